// Part of the stand-in API server (see ApiServer): the endpoints of the reader area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class ReaderEndpoints {

    /** The system property NovelHelper reads for the base URL of chapter files. */
    static final String STATICS_PROPERTY = "novel.statics.host";
    /** Chapter files are served under this path: /statics/chapter/{bookId}/{chapterId}.txt */
    static final String STATICS = "/statics/";

    private static final SecureRandom RANDOM = new SecureRandom();

    private ReaderEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        System.setProperty(STATICS_PROPERTY, s.baseUrl() + STATICS);

        // The app's global settings (ConfigInfo): this server sets none, so the app's defaults
        // apply; the reader needs the config to have arrived before it downloads chapter files
        s.route("/sys/v1/config", r -> st.data.root.has("config") ? st.data.root.get("config") : new JsonObject());

        // Chapters by number ("sorts", from 1) or all of the book's chapters
        s.route("/book/chapters/info", r -> {
            long bookId = r.requireLong("book_id");
            JsonArray all = Endpoints.chapters(st, bookId);
            long sorts = r.getLong("sorts", 0);
            if (sorts <= 0) {
                return all;
            }
            if (sorts > all.size()) {
                throw new ApiServer.ApiError(2004, "no chapter " + sorts);
            }
            JsonArray one = new JsonArray();
            one.add(all.get((int) sorts - 1));
            return one;
        });

        // The reader's last place in a book goes to the account's history
        s.route("/bookHistory/reading_event", r -> {
            long bookId = r.requireLong("book_id");
            int number = chapterNumber(st, bookId, r.get("chapter_id"));
            st.history.remove(bookId);
            st.history.put(bookId, number);
            st.readingEvents.add(bookId + ":" + r.get("chapter_id") + ":" + r.getLong("page_number", 1));
            return null;
        });

        // Unlocking chapters: free or already bought ones cost nothing, the rest cost their charge
        // in coins; with too few coins nothing is bought (pay_info.flag 2, coins_lack).
        ApiServer.Endpoint purchase = r -> {
            long bookId = r.requireLong("book_id");
            List<Integer> numbers = new ArrayList<>();
            String ids = r.get("chapter_ids");
            if (ids == null) {
                throw new ApiServer.ApiError(1001, "missing chapter_ids");
            }
            for (String id : ids.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    numbers.add(chapterNumber(st, bookId, id.trim()));
                }
            }
            JsonArray chapters = st.data.chapters(bookId);
            long cost = 0;
            for (int n : numbers) {
                if (!st.bought.contains(bookId + ":" + n)) {
                    cost += charge(chapters.get(n - 1).getAsJsonObject());
                }
            }
            JsonObject payInfo = new JsonObject();
            JsonArray out = new JsonArray();
            // only the signed-in account holds coins; a visitor's session has none
            long balance = st.tokens.contains(r.get("token")) ? st.coins : 0;
            if (cost > balance) {
                payInfo.addProperty("flag", 2);
                payInfo.addProperty("coins_cost", 0);
                payInfo.addProperty("coins_lack", cost - balance);
            } else {
                st.coins -= cost;
                for (int n : numbers) {
                    if (charge(chapters.get(n - 1).getAsJsonObject()) > 0 && st.bought.add(bookId + ":" + n)) {
                        st.orders.add("chapter " + bookId + ":" + n);
                    }
                    out.add(payChapter(st, s.baseUrl(), bookId, n));
                }
                payInfo.addProperty("flag", cost > 0 ? 1 : 0);
                payInfo.addProperty("coins_cost", cost);
                payInfo.addProperty("coins_lack", 0);
            }
            payInfo.addProperty("bonus_cost", 0);
            boolean account = st.tokens.contains(r.get("token"));
            payInfo.addProperty("wealth", account ? st.coins : 0);
            JsonObject wealth = new JsonObject();
            wealth.addProperty("coins", account ? st.coins : 0);
            wealth.addProperty("bonus", account ? st.bonus : 0);
            JsonObject result = new JsonObject();
            result.add("current_wealth", wealth);
            result.add("pay_info", payInfo);
            result.add("chapters", out);
            return result;
        };
        s.route("/chapter/purchase", purchase);
        s.route("/unlock/purchase", purchase);

        // Chapter files: the chapter's text encrypted with its key, only once it is free or bought
        s.files(STATICS, exchange -> {
            int status = 200;
            byte[] body;
            try {
                String[] parts = exchange.getRequestURI().getPath().substring(STATICS.length()).split("/");
                if (parts.length != 3 || !parts[0].equals("chapter") || !parts[2].endsWith(".txt")) {
                    throw new ApiServer.ApiError(404, "no file");
                }
                long bookId = Long.parseLong(parts[1]);
                String chapterId = parts[2].substring(0, parts[2].length() - 4);
                String text;
                synchronized (st) {
                    int n = chapterNumber(st, bookId, chapterId);
                    JsonObject c = st.data.chapters(bookId).get(n - 1).getAsJsonObject();
                    if (charge(c) > 0 && !st.bought.contains(bookId + ":" + n)) {
                        throw new ApiServer.ApiError(403, "chapter not bought");
                    }
                    text = encrypt(c.get("text").getAsString(), key(st, bookId, n));
                }
                body = text.getBytes(StandardCharsets.UTF_8);
            } catch (ApiServer.ApiError e) {
                status = e.code;
                body = e.getMessage().getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                status = 404;
                body = "no file".getBytes(StandardCharsets.UTF_8);
            }
            if (Boolean.getBoolean("standin.api.log")) {
                System.err.println("stand-in API: " + exchange.getRequestURI().getPath() + " -> " + status);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(body);
            }
        });
    }

    /** A bought or free chapter as PayChapterInfo: where its file is and the key to read it. */
    private static JsonObject payChapter(Store st, String baseUrl, long bookId, int n) {
        JsonObject c = st.data.chapters(bookId).get(n - 1).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("book_id", bookId);
        o.addProperty("chapter_id", bookId + "_" + n);
        o.addProperty("chapter_title", c.get("title").getAsString());
        o.addProperty("encrypt_key", key(st, bookId, n));
        o.addProperty("chapter_url", "chapter/" + bookId + "/" + bookId + "_" + n + ".txt");
        o.addProperty("score", 0);
        o.addProperty("update_time", 0);
        return o;
    }

    /** The chapter's number (from 1) from its id "bookId_number" as /book/chapters sends it. */
    static int chapterNumber(Store st, long bookId, String chapterId) {
        String prefix = bookId + "_";
        if (chapterId == null || !chapterId.startsWith(prefix)) {
            throw new ApiServer.ApiError(2004, "no chapter " + chapterId);
        }
        int n;
        try {
            n = Integer.parseInt(chapterId.substring(prefix.length()));
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(2004, "no chapter " + chapterId);
        }
        if (n < 1 || n > st.data.chapters(bookId).size()) {
            throw new ApiServer.ApiError(2004, "no chapter " + chapterId);
        }
        return n;
    }

    private static long charge(JsonObject chapter) {
        return chapter.has("charge") ? chapter.get("charge").getAsLong() : 0;
    }

    /** Each chapter's own key, made once. */
    private static String key(Store st, long bookId, int n) {
        return st.chapterKeys.computeIfAbsent(bookId + "_" + n, k -> {
            byte[] b = new byte[12];
            RANDOM.nextBytes(b);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        });
    }

    /** The scheme the app's NE.D reads here (see ShadowNE): UTF-8 bytes XORed with the key, Base64. */
    static String encrypt(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return Base64.getEncoder().encodeToString(out);
    }
}
