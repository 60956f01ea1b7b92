/*
 * Sends the whole file in one request to uploadHost, never to Qiniu's own upload servers, and has
 * no resumable, chunked upload, which Qiniu's manager uses for large files.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Qiniu's UploadManager (cloud storage these machines cannot reach): put sends the
 * file, off the main thread, as multipart/form-data with the fields key, token and file (and any
 * UploadOptions params) to uploadHost + "/qiniu/upload", and hands the status, the key and the
 * JSON reply {"key":..,"hash":..} to the completion handler on the main thread.
 */
public final class UploadManager {
    /** The upload server's base URL, with no trailing slash: the start and the tests set it. */
    public static String uploadHost = "";
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(file, key, token, completionHandler, options);
            }
        }).start();
    }

    private void send(File file, String key, String token, final UpCompletionHandler completionHandler,
                      final UploadOptions options) {
        ResponseInfo info;
        JSONObject reply = null;
        String answeredKey = key;
        // The cancellation signal is asked only once, before the request is built; Qiniu's manager
        // also asks it while the file is being sent.
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            info = new ResponseInfo(ResponseInfo.CANCELLED, "cancelled");
        } else {
            try {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (key != null) {
                    body.addFormDataPart("key", key);
                }
                body.addFormDataPart("token", token);
                if (options != null && options.params != null) {
                    for (Map.Entry<String, String> param : options.params.entrySet()) {
                        body.addFormDataPart(param.getKey(), param.getValue());
                    }
                }
                String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
                body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
                Request request = new Request.Builder().url(uploadHost + "/qiniu/upload").post(body.build()).build();
                try (Response response = client.newCall(request).execute()) {
                    String text = response.body().string();
                    info = new ResponseInfo(response.code(), response.isSuccessful() ? null : text);
                    if (response.isSuccessful()) {
                        reply = new JSONObject(text);
                        answeredKey = reply.optString("key", key);
                    }
                }
            } catch (IOException | JSONException | IllegalArgumentException e) {
                info = new ResponseInfo(ResponseInfo.NETWORK_ERROR, e.toString());
            }
        }
        final ResponseInfo finalInfo = info;
        final JSONObject finalReply = reply;
        final String finalKey = answeredKey;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Progress comes only once, as 1.0 after a successful upload, while Qiniu reports
                // it many times as the bytes go out.
                if (finalInfo.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(finalKey, 1.0);
                }
                completionHandler.complete(finalKey, finalInfo, finalReply);
            }
        });
    }
}
