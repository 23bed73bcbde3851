/*
 * Uploads a video file, with an optional cover and signature, as one multipart POST over the
 * shared RequestManager client. publishVideo checks the video path, builds the body, wraps it in
 * ProgressBody and enqueues the call, then returns at once. OkHttp calls back on its own threads,
 * so every listener call, whether progress, success or a failure through fail, is posted to the
 * main-thread handler. Success and failure both arrive as onPublishComplete and are told apart by
 * retCode. The listener must be set and RequestManager.init must have run before publishVideo is
 * called.
 */
package com.callevan.video_train.modules.videoTrain.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.network.ResponseData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video and its cover to the app's backend ("upload/video" under the base URL) as one
 * multipart post with the login token, reporting progress and the stored URLs, or a failure, to
 * the listener on the main thread.
 */
public class TXUGCPublish {
    private static final String TAG = "TXUGCPublish";

    /**
     * Listener calls are posted here because OkHttp's enqueue callbacks and the body writes run on
     * background threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Called with no null check in every callback, so it must be set before publishVideo.
     */
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    /**
     * customKey names the uploading app to the video cloud; the app's backend needs neither.
     */
    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the upload and returns 0, or -1 when the video file is missing (nothing is sent).
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // Checked before anything is built, so a path that is missing or is a directory returns -1
        // synchronously and no callback follows.
        if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            return -1;
        }
        File video = new File(param.videoPath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video", video.getName(),
                        RequestBody.create(MediaType.parse("video/mp4"), video));
        // A cover path that is empty or is not a file is left out without error, and the upload
        // goes on with the video alone.
        if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile()) {
            File cover = new File(param.coverPath);
            builder.addFormDataPart("cover", cover.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        // Only null leaves the part out; an empty signature is still sent as a form field.
        if (param.signature != null) {
            builder.addFormDataPart("signature", param.signature);
        }
        Request request = new Request.Builder()
                .url(RequestManager.getInstance().getBaseUrl() + "upload/video")
                .post(new ProgressBody(builder.build()))
                .build();
        // This client's interceptor adds the login token header to the upload just as it does for
        // the Retrofit services.
        RequestManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed: " + e);
                fail(-1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both the parse and
                // the error log.
                String body = response.body().string();
                ResponseData<TXUGCPublishTypeDef.TXPublishResult> data = null;
                // Parsing inside the try means malformed JSON leaves data null and ends in the
                // failure branch, instead of throwing on OkHttp's thread.
                try {
                    data = new Gson().fromJson(body,
                            new TypeToken<ResponseData<TXUGCPublishTypeDef.TXPublishResult>>() {
                            }.getType());
                } catch (RuntimeException e) {
                    Log.e(TAG, "bad reply: " + e);
                }
                if (!response.isSuccessful() || data == null || data.getCode() != 0 || data.getData() == null) {
                    Log.e(TAG, "upload refused: " + response.code() + " " + body);
                    // Code choice: an HTTP 500 reports 500; HTTP 200 with envelope code 3 reports
                    // 3; HTTP 200 with code 0 but no data, or an unparseable body, reports -1.
                    fail(!response.isSuccessful() ? response.code() : data != null && data.getCode() != 0 ? data.getCode() : -1, body);
                    return;
                }
                TXUGCPublishTypeDef.TXPublishResult result = data.getData();
                handler.post(() -> listener.onPublishComplete(result));
            }
        });
        return 0;
    }

    /**
     * Reports a failed upload to the listener on the main thread: a result with a non-zero
     * retCode, its reason and empty ids and URLs.
     */
    private void fail(int code, String msg) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = msg;
        // Empty strings rather than nulls, so the listener can read every field of a failed result
        // without null checks.
        result.videoId = result.videoURL = result.coverURL = "";
        handler.post(() -> listener.onPublishComplete(result));
    }

    /**
     * Wraps the multipart body and reports bytes written, once per percent.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Taken from the wrapped multipart body, whose file parts give it a known length.
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // With total = 2,000,000 bytes, 20,000 bytes written gives percent 1; further
                    // writes within the same percent post nothing. Since lastPercent starts at -1,
                    // the first write always posts, even at 0 percent.
                    long percent = written * 100 / total;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // Copied into a local that does not change, because written keeps changing
                        // while the posted lambda waits to run.
                        long uploaded = written;
                        handler.post(() -> listener.onPublishProgress(uploaded, total));
                    }
                }
            });
            body.writeTo(counting);
            // counting buffers its writes, so flushing pushes the last bytes through the counting
            // sink; without it the final progress would not be reported and the tail would not
            // reach OkHttp.
            counting.flush();
        }
    }
}
