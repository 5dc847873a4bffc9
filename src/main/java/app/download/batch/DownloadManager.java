/*
 * One OkHttpClient with a 15 s connect and 30 s read timeout serves both the asynchronous
 * download, which reports through DownloadCallback, and the blocking downloadSync. Both end in
 * writeBody, which streams the body into target plus .tmp, posts progress when asked to, then
 * replaces target by delete and rename. post either runs a callback at once or queues it to the
 * main Handler.
 */
package app.download.batch;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads single files over HTTP into a target file. The body is written to a temporary file
 * next to the target and renamed on success, so a failed download never leaves a partial file
 * where readers look. Callbacks run on the main thread.
 */
public class DownloadManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadManager instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public DownloadManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /** Starts an asynchronous download of url into target. */
    public void download(final File target, final String url, final DownloadCallback callback) {
        // When download is called on the main thread, onStart runs synchronously here, before the
        // request is even built.
        post(() -> {
            if (callback != null) {
                callback.onStart();
            }
        });
        Request request;
        try {
            // A malformed url makes the builder throw IllegalArgumentException, which is reported
            // as onError(-1) without any network call.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            post(() -> {
                if (callback != null) {
                    callback.onError(-1, e.getMessage());
                }
            });
            return;
        }
        // enqueue runs these callbacks on OkHttp's own threads, so every listener call goes
        // through post.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> {
                    if (callback != null) {
                        callback.onError(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Code and message are read now because the finally block closes the
                        // response before the posted lambda runs.
                        final int code = response.code();
                        final String message = response.message();
                        post(() -> {
                            if (callback != null) {
                                callback.onError(code, message);
                            }
                        });
                        return;
                    }
                    // writeBody runs on OkHttp's thread, and onComplete is posted only after the
                    // rename has succeeded, so the file is in place when the listener hears of it.
                    writeBody(response.body(), target, callback);
                    post(() -> {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    });
                } catch (IOException e) {
                    post(() -> {
                        if (callback != null) {
                            callback.onError(-1, e.getMessage());
                        }
                    });
                } finally {
                    // Closing on every path releases the response and its connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Blocking download for callers already on a worker thread. Returns true when the file was
     * written.
     */
    public boolean downloadSync(File target, String url) {
        // A non-2xx status, an I/O error and a bad url all become false, and the caller gets no
        // reason.
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return false;
                }
                writeBody(response.body(), target, null);
                return true;
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * callback is null when called from downloadSync, and then no progress is posted.
     */
    private void writeBody(ResponseBody body, File target, DownloadCallback callback) throws IOException {
        if (body == null) {
            throw new IOException("empty body");
        }
        File dir = target.getParentFile();
        // The second exists check covers another thread creating the folder between the first
        // check and mkdirs, which then returns false.
        if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + dir);
        }
        // For example, book.zip is written as book.zip.tmp in the same directory, so the final
        // rename stays within one folder.
        File tmp = new File(target.getPath() + ".tmp");
        // contentLength is -1 when the server sends no length; total > 0 then fails and no
        // progress is posted.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (callback != null && total > 0) {
                    // done * 100 is long arithmetic, so large files do not overflow; for example,
                    // 4096 of 8192 bytes gives 50. Posting only on change limits progress calls to
                    // at most 101.
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(() -> callback.onProgress(percent));
                    }
                }
            }
        }
        // File.renameTo is not guaranteed to replace an existing file, so the old one is deleted
        // first.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot move " + tmp + " to " + target);
        }
    }

    private void post(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread, so such
        // callers get callbacks without a queue hop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
