// Stand-in for the app's own HTTP API, which can't be had here: a small working server on
// 127.0.0.1 at a free port, started in the same JVM by the start command and by the tests. It
// answers in the envelope that app.core.http.HttpClient parses ({"code","msg","data"}; code 0 is
// success) and computes each reply from the request, from data.json (books, chapters, categories,
// tags, one user account) and from the state it keeps in memory (Store).
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** The system property that app.settings.ApiConfig reads for the API host. */
    public static final String HOST_PROPERTY = "novel.api.host";
    /** The code of a reply to a request without a valid session (the app's HttpClient.CODE_SESSION_LOST). */
    public static final int SESSION_LOST = 1003;
    /** Paths that answer for the caller's own session: its orders, bonus centre and reader settings. */
    private static final String[] SESSION_PATHS = {"/orderReduce/", "/welfare/", "/retain/", "/user/get_config", "/user/save_config"};

    private static ApiServer running;

    private final HttpServer server;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new Gson();
    public final Store store;

    /** A request's parameters, from its query and its form body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final String baseUrl;
        /** The request's body as sent (e.g. the JSON the statistics uploads post). */
        public String body = "";

        Request(String path, Map<String, String> params, String baseUrl) {
            this.path = path;
            this.params = params;
            this.baseUrl = baseUrl;
        }

        public String get(String key) {
            return params.get(key);
        }

        public long getLong(String key, long def) {
            String v = params.get(key);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "bad " + key);
            }
        }

        public long requireLong(String key) {
            if (!params.containsKey(key)) {
                throw new ApiError(1001, "missing " + key);
            }
            return getLong(key, 0);
        }
    }

    /** An error reply: the envelope's code and msg. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Endpoint {
        Object handle(Request request);
    }

    private ApiServer() throws IOException {
        store = new Store(Data.load());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-api");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        Endpoints.register(this);
        server.start();
    }

    /** Starts the server once for this JVM and points the app at it; returns its base URL. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in API server did not start", e);
            }
            System.setProperty(HOST_PROPERTY, running.baseUrl());
        }
        return running.baseUrl();
    }

    public static synchronized ApiServer get() {
        start();
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The endpoint registered for path (one area's endpoint may answer through another's). */
    Endpoint endpoint(String path) {
        Endpoint e = routes.get(path);
        if (e == null) {
            throw new ApiError(404, "no such endpoint: " + path);
        }
        return e;
    }

    /** Serves raw files (not the JSON envelope) under prefix, e.g. chapter files. */
    void files(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String requestBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (!requestBody.trim().startsWith("{") && !requestBody.trim().startsWith("[")) {
            parseForm(requestBody, params);
        }
        JsonObject reply = new JsonObject();
        Endpoint endpoint = routes.get(path);
        if (Boolean.getBoolean("standin.api.log")) {
            System.err.println("stand-in API: " + path + " " + params);
        }
        int status = 200;
        if (endpoint == null) {
            status = 404;
            System.err.println("stand-in API: no endpoint " + path + " " + params.keySet());
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no such endpoint: " + path);
            reply.add("data", JsonNull.INSTANCE);
        } else {
            try {
                Object data;
                synchronized (store) {
                    Request request = new Request(path, params, baseUrl());
                    request.body = requestBody;
                    checkSession(path, request);
                    data = endpoint.handle(request);
                }
                reply.addProperty("code", 0);
                reply.addProperty("msg", "ok");
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
                reply.add("data", JsonNull.INSTANCE);
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Refuses with SESSION_LOST a request whose token is no session (expired or ended), but for the
     * logins, the logout and statistics uploads, and a request without a token to a path that answers
     * for the caller's own session.
     */
    private void checkSession(String path, Request r) {
        String token = r.get("token");
        if (token != null && (store.tokens.contains(token) || store.guests.containsKey(token))
                || path.endsWith("_login") || path.equals("/user/logout") || path.equals("/")) {
            return;
        }
        if (token != null) {
            throw new ApiError(SESSION_LOST, "session expired");
        }
        for (String p : SESSION_PATHS) {
            if (path.startsWith(p)) {
                throw new ApiError(SESSION_LOST, "no session");
            }
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
