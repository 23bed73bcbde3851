/*
 * Holds draft order fields that are package-private and have no accessors, so only code in this
 * package reads or sets them.
 */
package com.callevan.video_train.modules.chx.bean;

import java.io.Serializable;

public class OrderDraft implements Serializable {
    /**
     * id
     */
    int id ;
    /**
     * 收件人姓名
     */
    String receiver_name;
    /**
     * 收件地址地址
     */
    String receiver_addr;
    /**
     * 投保人类型
     */
    int insurant_type ;
    /**
     * 身份证// 营业执照
     */
    String img;
}
