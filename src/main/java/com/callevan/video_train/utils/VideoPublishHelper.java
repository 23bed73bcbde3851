package com.callevan.video_train.utils;

import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.network.ResponseData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Upload credential for TXUGCPublish. The video cloud key pair stays on the backend, which signs
 * the credential ("upload/signature" under the base URL) for a signed-in user.
 */
public class VideoPublishHelper {
    // How long the caller waits for the backend's answer
    private static final long TIMEOUT_MILLIS = 5000;

    /**
     * The signature the backend made, or null when none came (no network, login expired); the
     * upload then goes without one and the backend refuses it. Callers are on the main thread, so
     * the request runs on a worker thread that is waited for.
     */
    public static String getSignature() {
        Request request = new Request.Builder()
                .url(RequestManager.getInstance().getBaseUrl() + "upload/signature")
                .build();
        // the app's own client, which sends the login token
        Call call = RequestManager.getInstance().getClient().newCall(request);
        AtomicReference<String> signature = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try (Response response = call.execute()) {
                ResponseData<String> data = new Gson().fromJson(response.body().string(), new TypeToken<ResponseData<String>>() {
                }.getType());
                if (data != null && data.getCode() == RequestManager.CODE_OK) {
                    signature.set(data.getData());
                }
            } catch (Exception e) {
                // no signature: the upload is refused and told as failed
            }
        });
        worker.start();
        try {
            worker.join(TIMEOUT_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        call.cancel();
        return signature.get();
    }
}
