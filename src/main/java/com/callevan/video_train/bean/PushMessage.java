package com.callevan.video_train.bean;

import java.io.Serializable;

/**
 * Payload of a push message; message_type 1 is an order message whose data reads as Order, 4 an
 * alarm message.
 */
public class PushMessage implements Serializable {
    private int message_type;
    private Object data;

    public int getMessage_type() {
        return message_type;
    }

    public Object getData() {
        return data;
    }

    /**
     * The order a type-1 message is about.
     */
    public static class Order {
        private int role_id; // role the order is pushed to
        private int status; // order status, picks the tab

        public int getRole_id() {
            return role_id;
        }

        public int getStatus() {
            return status;
        }
    }
}
