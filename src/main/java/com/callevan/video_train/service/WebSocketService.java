package com.callevan.video_train.service;

/**
 * Holds the callback through which pushed socket messages reach a screen.
 */
public class WebSocketService {

    public interface OnWebSocketResponseListener {
        void onResponse(String action, Object response);
    }
}
