/*
 * OkHttp interceptor that stores the body text of each successful reply under a key built from the
 * method, URL and request body. It replays that text when the device is offline or the call throws
 * an IOException. Replies that are not successful, or have no body, are passed on untouched and
 * never stored. One map is shared by every call through this interceptor and is guarded by
 * synchronizing on it.
 */
package app.novel.net.cache;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.main.NetworkModule;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Keeps the text of the last successful reply to each request (method, URL and body) in memory,
 * and answers with it, marked by CachedResponse, when the device is offline or the network call
 * fails. At most MAX_ENTRIES replies are kept; the least recently used go first.
 */
public class CacheInterceptor implements Interceptor {

    public static final int MAX_ENTRIES = 100;

    private final NetworkModule networkModule;

    /**
     * With access order set to true, get counts as use, so removeEldestEntry drops the least
     * recently read or written entry once a 101st is added.
     */
    private final Map<String, CachedResponse> cache = new LinkedHashMap<String, CachedResponse>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CachedResponse> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public CacheInterceptor(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = cacheKey(request);
        // If the device is offline but nothing is stored for the key, the request still goes to
        // the network, so the caller sees the real failure.
        if (!networkModule.isNetworkAvailable()) {
            CachedResponse cached = get(key);
            if (cached != null) {
                return cached.toCachedResponse();
            }
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            CachedResponse cached = get(key);
            if (cached != null) {
                return cached.toCachedResponse();
            }
            throw e;
        }
        ResponseBody body = response.body();
        // Error statuses such as 500 are neither stored nor replaced by a stored reply.
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        // The body can be read once: keep its text and hand the caller a fresh body with it.
        String content = body.string();
        synchronized (cache) {
            // Each success overwrites the earlier entry for the same key, together with the time
            // it was stored.
            cache.put(key, new CachedResponse(content, response, System.currentTimeMillis()));
        }
        // The new body keeps the original content type; the original body has already been read in
        // full by string().
        return response.newBuilder().body(ResponseBody.create(body.contentType(), content)).build();
    }

    /**
     * Reads take the lock too, because get on an access-ordered LinkedHashMap moves the entry and
     * so changes the map.
     */
    private CachedResponse get(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    /**
     * The request body is written into the key, so two POSTs to one URL with bodies a=1 and a=2
     * get two entries, while a GET is keyed only by method and URL.
     */
    private static String cacheKey(Request request) throws IOException {
        StringBuilder key = new StringBuilder(request.method()).append(' ').append(request.url());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            key.append('\n').append(buffer.readUtf8());
        }
        return key.toString();
    }
}
