/*
 * Holds a cached response body string, the okhttp Response it came from and a time value.
 * toCachedResponse rebuilds a new Response from the stored string, keeping the original code,
 * protocol, message, headers and request.
 */
package app.novel.net.cache;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CachedResponse {
    public String content;
    public Response response;
    public long time;


    public CachedResponse(String content, Response response, long time) {
        this.content = content;
        this.response = response;
        this.time = time;
    }

    // 用缓存的内容重建响应，并加上 cachedResponse 标记头
    public Response toCachedResponse() {
        ResponseBody originBody = response.body();
        // A new body is built from the stored string because an okhttp body can be read only once.
        // The original content type is reused, and JSON UTF-8 is assumed when there is no original
        // body.
        ResponseBody cacheBody = ResponseBody.create(originBody != null ? originBody.contentType() : MediaType.get("application/json; charset=utf-8"), content);
        Response.Builder builder = new Response.Builder();
        builder.code(response.code());
        builder.protocol(response.protocol());
        builder.message(response.message());
        builder.body(cacheBody);
        builder.headers(response.headers());
        // This comes after headers(), so the marker is set on top of the copied headers rather
        // than being wiped by them.
        builder.header("cachedResponse", "yes");
        builder.request(response.request());
        return builder.build();
    }
}
