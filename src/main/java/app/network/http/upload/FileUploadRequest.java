/*
 * prepare lazily builds one OkHttpClient shared by every instance and points this request at it.
 * upload checks the file on the calling thread and calls onStart right there. It then enqueues the
 * multipart POST. On OkHttp's callback thread the reply is read and parsed by parseUrl. Success,
 * failure and progress all go through post to the main looper, so only onStart can arrive on
 * another thread.
 */
package app.network.http.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.settings.ApiConfig;
import app.upload.FileUploader;
import net.gotev.uploadservice.UploadNotificationConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one local file to the upload server as a multipart POST to {@code <server>/upload/file}
 * (form fields "key" and "file"). The reply is the API envelope {"code":0,"msg":..,"data":..}
 * whose data is the stored file's URL, either as a string or as {"url": ...}. The listener is
 * told on the main thread.
 */
public class FileUploadRequest {

    public static final String UPLOAD_PATH = "/upload/file";

    /**
     * Created once per process under the class lock and reused by every instance.
     */
    private static OkHttpClient sharedClient;

    private final Context context;
    private final String serverUrl;
    /** Notification shown by an upload service; kept for the caller, not used for plain uploads. */
    public UploadNotificationConfig notificationConfig;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until prepare runs; upload calls prepare itself when it is still null.
     */
    private OkHttpClient client;

    public FileUploadRequest(Context context, String serverUrl) {
        this.context = context;
        // A null or empty serverUrl falls back to ApiConfig.secondaryApiUrl.
        this.serverUrl = TextUtils.isEmpty(serverUrl) ? ApiConfig.secondaryApiUrl : serverUrl;
    }

    /** Sets up the HTTP client used for the upload. */
    public FileUploadRequest prepare() {
        // Locking on the class lets two threads preparing at once build only one client. That
        // client gets a 20 s connect timeout and 60 s read and write timeouts.
        synchronized (FileUploadRequest.class) {
            if (sharedClient == null) {
                sharedClient = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
            client = sharedClient;
        }
        return this;
    }

    public void startUpload(String key, String filePath, FileUploader.UploadListener listener) {
        upload(key, filePath, listener);
    }

    public void upload(String key, File file, FileUploader.UploadListener listener) {
        upload(key, file == null ? null : file.getAbsolutePath(), listener);
    }

    public void upload(String key, final String filePath, final FileUploader.UploadListener listener) {
        if (client == null) {
            prepare();
        }
        final File file = filePath == null ? null : new File(filePath);
        // A null path, a missing file or a directory ends here. onStart is never called, and the
        // "file not found" failure is posted rather than delivered at once.
        if (file == null || !file.isFile()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(filePath, "file not found");
                    }
                }
            });
            return;
        }
        if (listener != null) {
            listener.onStart(filePath);
        }
        // A null key is sent as an empty field. The file part's MIME type comes from its extension
        // via mimeOf.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key == null ? "" : key)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeOf(file.getName())), file))
                .build();
        // One trailing slash is dropped so the path is not doubled: "server/" plus UPLOAD_PATH
        // gives "server/upload/file".
        String base = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        Request request = new Request.Builder().url(base + UPLOAD_PATH).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, filePath, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before the status check. A non-2xx reply fails with
                    // code and status text, for example "500 Internal Server Error".
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(listener, filePath, response.code() + " " + response.message());
                        return;
                    }
                    // A reply that is not a JSON object throws inside parseUrl and is caught
                    // below, so the failure carries the exception message.
                    final String url = parseUrl(text);
                    if (url == null) {
                        fail(listener, filePath, "upload failed: " + text);
                        return;
                    }
                    // Only the final size is known, so onProgress reports the full length as both
                    // done and total, right before onSuccess.
                    final long length = file.length();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onProgress(filePath, length, length);
                                listener.onSuccess(filePath, url);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(listener, filePath, String.valueOf(e.getMessage()));
                } finally {
                    // Runs on every path, including the early returns, so the response is always
                    // closed.
                    response.close();
                }
            }
        });
    }

    /** The stored file's URL from the reply envelope, or null when the upload was refused. */
    static String parseUrl(String text) {
        JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
        if (reply.has("code") && reply.get("code").getAsInt() != 0) {
            return null;
        }
        JsonElement data = reply.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        if (data.isJsonObject() && data.getAsJsonObject().has("url")) {
            return data.getAsJsonObject().get("url").getAsString();
        }
        return null;
    }

    /**
     * Always posts, so failures raised on OkHttp's thread still reach the listener on the main
     * thread.
     */
    private void fail(final FileUploader.UploadListener listener, final String filePath, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(filePath, msg);
                }
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * The match ignores case, so "Photo.JPEG" gives image/jpeg; any other extension is sent as
     * application/octet-stream.
     */
    private static String mimeOf(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }
}
