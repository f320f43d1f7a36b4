/*
 * Sends a local file's bytes as an octet-stream POST to the storage upload path, under the
 * Retrofit base URL, with key and token as query values, through an asynchronous OkHttp call. The
 * request body streams the file in reads of up to 8192 bytes and reports the fraction sent to the
 * progress callback. The JSON answer then decides between complete and failure. Every callback is
 * posted to the main looper's handler, so callers may touch views and LiveData directly.
 */
package core.module.app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import java.io.File;
import java.io.IOException;

import core.common.app.network.ApiManager;
import json.JsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Stores a file in the server's object storage: the server hands out a token for a key, and the
 * file's bytes go up with both. The callbacks run on the main thread: progress (0 to 1) as the
 * bytes go out, then complete or failure.
 */
public final class FileUploader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long CHUNK = 8192;

    private FileUploader() {
    }

    public interface Complete {
        void onComplete(String key);
    }

    public interface Failure {
        void onFailure(String message);
    }

    public interface Progress {
        void onProgress(String key, double percent);
    }

    public static void upload(String path, String token, String key, Complete complete, Failure failure, Progress progress) {
        File file = new File(path);
        if (!file.isFile()) {
            // Sent as a request, a missing file would fail half-way through it.
            MAIN.post(() -> failure.onFailure("No file " + path));
            return;
        }
        // The path is resolved against the base URL the way a relative link is, so it lands under
        // the base URL's last directory.
        HttpUrl url = ApiManager.retrofit.baseUrl().newBuilder("api/storage/upload")
                .addQueryParameter("key", key).addQueryParameter("token", token).build();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // A known length lets OkHttp send a Content-Length header rather than a chunked
                // body.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The floor of 1 keeps the division below defined for an empty file; such a file
                // reads -1 at once and posts no progress.
                long total = Math.max(1, file.length());
                long sent = 0;
                try (Source source = Okio.source(file)) {
                    // Each read moves up to 8192 bytes into the sink's buffer, and the flush hands
                    // them on before progress is posted. For example, a 20000-byte file posts
                    // about 0.41, 0.82, then 1.0.
                    for (long read; (read = source.read(sink.buffer(), CHUNK)) != -1; ) {
                        sink.flush();
                        sent += read;
                        double percent = sent / (double) total;
                        MAIN.post(() -> progress.onProgress(key, percent));
                    }
                }
            }
        };
        ApiManager.retrofit.callFactory().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> failure.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's thread, so the body is read and parsed here and only the
                // outcome goes to the main thread. Any HTTP status takes this path; success rests
                // only on the parsed answer's success flag.
                ResponseMessage answer = read(response.body().string());
                MAIN.post(() -> {
                    if (answer != null && answer.getSuccess()) {
                        complete.onComplete(key);
                    } else {
                        // Without a parsed answer, the HTTP reason phrase becomes the message.
                        failure.onFailure(answer == null ? response.message() : answer.getMessage());
                    }
                });
            }
        });
    }

    /** The storage's answer, or null if the body is none. */
    private static ResponseMessage read(String body) {
        try {
            return JsonHelper.gson().fromJson(body, ResponseMessage.class);
        } catch (JsonParseException e) {
            // A body that is not valid JSON for ResponseMessage counts as no answer and ends in
            // failure.
            return null;
        }
    }
}
