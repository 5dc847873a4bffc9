/*
 * Sends form POSTs and GETs through one lazily built OkHttpClient and turns each reply into one
 * onSuccess or onError on the given AppCallback. post and get merge the common params with the
 * caller's, and send adds the common headers and enqueues the call. The OkHttp callback either
 * reports a transport or HTTP error or hands the body to parse. parse reads the envelope on the
 * OkHttp thread, picks the data type with ApiDataTypes' help, and posts delivery to the main
 * thread.
 */
package app.core.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.novel.misc.AppTimers;
import app.novel.misc.LoginStateChecker;
import app.settings.ApiConfig;
import app.util3.AppUtils;
import app.util3.core.config.ConfigName;
import app.util3.net.callback.AppCallback;
import app.util3.tools.JsonUtils;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's API client. It sends each request to the API host that IApplication put into the
 * settings (ConfigName.API_HOST), with the common headers, cache and interceptor set there, and
 * parses the reply envelope {"code": int, "msg": string, "data": any}: code 0 is success, and data
 * is parsed into the type that the callback names, or, where it names none or a raw List or Map,
 * the type that ApiDataTypes gives for the path. Void callbacks get null. A reply that says the
 * session is missing or expired (CODE_SESSION_LOST) also starts the app's session check.
 * Callbacks run on the main thread.
 */
public class HttpClient {

    public static final int CODE_OK = 0;
    /**
     * Used for transport failures, unreadable replies and an envelope with no code, so onError
     * cannot tell these apart by code alone.
     */
    public static final int CODE_NETWORK = -1003;
    /** The reply's code when the request's session is missing or expired. */
    public static final int CODE_SESSION_LOST = 1003;

    /**
     * volatile lets the double-checked getInstance see a fully built instance without taking the
     * lock on every call.
     */
    private static volatile HttpClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Built from the settings on the first request and then reused, so later settings changes to
     * timeout, cache or interceptor never reach it. synchronized stops two first requests from
     * building two clients.
     */
    private synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            // In milliseconds and applied alike to connect, read and write; for example, 15000
            // gives 15 seconds each.
            long timeout = AppUtils.<Long>getConfigValue(ConfigName.REQ_TIMEOUT);
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .cache(AppUtils.<Cache>getConfigValue(ConfigName.CACHE))
                    .addInterceptor(AppUtils.<Interceptor>getConfigValue(ConfigName.INTERCEPTOR))
                    .build();
        }
        return okHttpClient;
    }

    public String getHost() {
        return AppUtils.getConfigValue(ConfigName.API_HOST);
    }

    private HttpUrl url(String apiPath) {
        // Full URLs beginning with http pass through unchanged; others get the host prefixed. The
        // host is read anew on each call.
        String path = apiPath.startsWith("http") ? apiPath : getHost() + apiPath;
        HttpUrl url = HttpUrl.parse(path);
        if (url == null) {
            // Thrown on the calling thread before anything is enqueued, so the callback gets
            // neither success nor error.
            throw new IllegalArgumentException("Bad API url: " + path);
        }
        return url;
    }

    /** POSTs params (with the common ones) as a form. */
    public void post(String apiPath, Map<String, Object> params, AppCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : withCommon(params).entrySet()) {
            // Null values are left out entirely rather than sent empty.
            if (e.getValue() != null) {
                // an entity (e.g. ConfigManager's read_config) or a list of them (the reading-length
                // events) goes as its JSON, not its toString
                Object v = e.getValue();
                // Only the first element is tested, so a collection counts as entities when it
                // starts with a BaseEntity. An empty list or a list of plain values goes through
                // String.valueOf, for example as [1, 2].
                boolean entities = v instanceof java.util.Collection && !((java.util.Collection<?>) v).isEmpty()
                        && ((java.util.Collection<?>) v).iterator().next() instanceof com.xnh.commonlibrary.net.expand.entity.BaseEntity;
                body.add(e.getKey(), v instanceof com.xnh.commonlibrary.net.expand.entity.BaseEntity || entities
                        ? JsonUtils.gson.toJson(v) : String.valueOf(v));
            }
        }
        send(apiPath, new Request.Builder().url(url(apiPath)).post(body.build()), callback);
    }

    /** Same as post: the API takes its requests as forms. */
    public void request(String apiPath, Map<String, Object> params, AppCallback callback) {
        post(apiPath, params, callback);
    }

    /** GETs with params (and the common ones) in the query. */
    public void get(String apiPath, Map<String, Object> params, AppCallback callback) {
        // Parameters are added to any query already in apiPath; they do not replace it.
        HttpUrl.Builder url = url(apiPath).newBuilder();
        for (Map.Entry<String, Object> e : withCommon(params).entrySet()) {
            if (e.getValue() != null) {
                // Values are always sent via String.valueOf; unlike post, entities get no JSON
                // here.
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(apiPath, new Request.Builder().url(url.build()).get(), callback);
    }

    private Map<String, Object> withCommon(Map<String, Object> params) {
        Map<String, Object> all = ApiConfig.buildCommonParams();
        if (params != null) {
            // Applied after the common params, so a caller's key overrides a common one of the
            // same name.
            all.putAll(params);
        }
        return all;
    }

    private void send(String apiPath, Request.Builder builder, AppCallback callback) {
        Headers headers = AppUtils.getConfigValue(ConfigName.COMMON_HEADERS);
        builder.headers(headers);
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, CODE_NETWORK, "Network connection timeout, please try again later");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        // An HTTP failure reports the HTTP status code, for example 500, with its
                        // reason phrase, instead of an envelope code.
                        deliverError(callback, response.code(), response.message());
                        return;
                    }
                    parse(apiPath, text, callback);
                } catch (Exception e) {
                    // Parse errors, such as a body that is not a JSON object, land here and reach
                    // onError as CODE_NETWORK.
                    deliverError(callback, CODE_NETWORK, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    void parse(String apiPath, String text, AppCallback callback) {
        JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
        // A reply without code counts as a failure with CODE_NETWORK. A missing or null msg
        // becomes an empty string.
        int code = reply.has("code") ? reply.get("code").getAsInt() : CODE_NETWORK;
        String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
        if (code != CODE_OK) {
            // The session check is queued before the error, and the callback still gets onError
            // with this code.
            if (code == CODE_SESSION_LOST) {
                // the app's session check signs a visitor in, or logs an expired account out
                AppTimers.mainHandler.post(LoginStateChecker.instance);
            }
            deliverError(callback, code, msg);
            return;
        }
        JsonElement data = reply.get("data");
        Type type = callback == null ? Object.class : callback.getDataType();
        if (type == Object.class || type == List.class || type == Map.class) {
            Type listed = ApiDataTypes.get(apiPath);
            // For example, a raw List callback on "/book/chapters" gets List<BookChapterInfo>. The
            // same callback on an unlisted path keeps raw List, so Gson gives maps.
            type = listed == Object.class ? type : listed;
        }
        // Missing or JSON-null data, or a Void callback, yields null. Parsing runs here on the
        // OkHttp thread; only the delivery is posted.
        Object value = data == null || data.isJsonNull() || type == Void.class ? null : JsonUtils.gson.fromJson(data, type);
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess(value, code, msg);
            }
        });
    }

    /**
     * Posted the same way as success, so errors also arrive on the main thread. With a null
     * callback the reply goes nowhere.
     */
    private void deliverError(AppCallback callback, int code, String msg) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(code, msg);
            }
        });
    }
}
