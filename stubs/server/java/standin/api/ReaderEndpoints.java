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
        s.route("/sys/v1/config", r -> {
            JsonObject config = st.data.root.has("config") ? st.data.root.getAsJsonObject("config").deepCopy() : new JsonObject();
            if (st.yearEndSwitch) {
                config.addProperty("year_end_switch", 1);
            }
            return config;
        });

        // Year-end vote (data.json's year_end_vote, votes in the Store; voting: DetailsEndpoints):
        // a book's place among all books by votes (0: no votes yet, unranked) and its voters
        s.route("/yearEndAct/bookRankInfo", r -> {
            long bookId = st.data.book(r.requireLong("book_id")).get("book_id").getAsLong();
            synchronized (st) {
                long mine = st.votes.getOrDefault(bookId, 0L);
                int rank = 0;
                if (mine > 0) {
                    rank = 1;
                    for (JsonObject b : st.data.books) {
                        long other = st.votes.getOrDefault(b.get("book_id").getAsLong(), 0L);
                        if (other > mine || other == mine && b.get("book_id").getAsLong() < bookId) {
                            rank++;
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("rank", rank);
                o.addProperty("vote_total", mine);
                return o;
            }
        });
        s.route("/yearEndAct/voteDetail", r -> {
            long bookId = st.data.book(r.requireLong("book_id")).get("book_id").getAsLong();
            JsonArray voters = new JsonArray();
            synchronized (st) {
                long votes = st.votes.getOrDefault(bookId, 0L);
                if (votes > 0) {
                    // only the account votes on this server
                    JsonObject v = new JsonObject();
                    v.add("user_id", st.data.user().get("user_id"));
                    v.add("user_name", st.data.user().get("nickname"));
                    v.addProperty("avatar", "");
                    v.addProperty("vote_count", votes);
                    voters.add(v);
                }
            }
            return voters;
        });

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

        // Books to recommend beside a book (reader: chapter end type 11, on leaving type 12; the
        // book-end screen): the other books of the given categories (all categories when none is
        // given; all other books when the categories hold none), most read first, at most l of them
        s.route("/bookRecommend/list", r -> {
            long exclude = r.getLong("exclude_book_id", 0);
            String cats = r.get("category_id");
            List<Long> categories = new ArrayList<>();
            if (cats != null) {
                for (String c : cats.replaceAll("[\\[\\]\"]", "").split(",")) {
                    if (!c.trim().isEmpty()) {
                        categories.add((long) Double.parseDouble(c.trim()));
                    }
                }
            }
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : st.data.books) {
                if (b.get("book_id").getAsLong() != exclude
                        && (categories.isEmpty() || categories.contains(b.get("category_id").getAsLong()))) {
                    books.add(b);
                }
            }
            if (books.isEmpty() && !categories.isEmpty()) {
                // a category with no other book: the most read of the others
                for (JsonObject b : st.data.books) {
                    if (b.get("book_id").getAsLong() != exclude) {
                        books.add(b);
                    }
                }
            }
            books.sort((a, b) -> Long.compare(b.get("read_count").getAsLong(), a.get("read_count").getAsLong()));
            synchronized (st) {
                return Endpoints.bookList(st, books, (int) r.getLong("l", 10));
            }
        });

        // What follows a chapter's end: recommend_type 2 (a book card on the chapter-end page)
        // while the book has chapters after it, 1 (the book-end screen) after its last chapter
        s.route("/chapter/endRecommend", r -> {
            long bookId = r.requireLong("book_id");
            int n = chapterNumber(st, bookId, r.get("chapter_id"));
            JsonObject o = new JsonObject();
            o.addProperty("recommend_type", n < st.data.chapters(bookId).size() ? 2 : 1);
            return o;
        });

        // The reader's last place in a book goes to the account's history
        s.route("/bookHistory/reading_event", r -> {
            long bookId = r.requireLong("book_id");
            synchronized (st) {
                int number = chapterNumber(st, bookId, r.get("chapter_id"));
                st.history.remove(bookId);
                st.history.put(bookId, number);
                st.readingEvents.add(bookId + ":" + r.get("chapter_id") + ":" + r.getLong("page_number", 1));
            }
            return null;
        });

        // Reading time (ReadEventEntity items, "events" as a JSON list): each slice of a chapter read,
        // kept like the other reading events; every book and chapter must exist
        s.route("/bookHistory/multi_reading_length_event", r -> {
            String raw = r.get("events");
            if (raw == null || raw.trim().isEmpty()) {
                throw new ApiServer.ApiError(1001, "missing events");
            }
            com.google.gson.JsonElement parsed;
            try {
                parsed = com.google.gson.JsonParser.parseString(raw);
            } catch (RuntimeException e) {
                throw new ApiServer.ApiError(1001, "bad events");
            }
            if (!parsed.isJsonArray()) {
                throw new ApiServer.ApiError(1001, "bad events");
            }
            List<String> got = new ArrayList<>();
            for (com.google.gson.JsonElement e : parsed.getAsJsonArray()) {
                JsonObject ev = e.getAsJsonObject();
                long bookId = st.data.book(ev.get("book_id").getAsLong()).get("book_id").getAsLong();
                String chapterId = ev.get("chapter_id").getAsString();
                chapterNumber(st, bookId, chapterId);
                long length = ev.has("length") ? ev.get("length").getAsLong() : 0;
                if (length < 0) {
                    throw new ApiServer.ApiError(1001, "bad length " + length);
                }
                got.add(bookId + ":" + chapterId + ":" + length);
            }
            synchronized (st) {
                st.readingLengths.addAll(got);
            }
            return null;
        });

        // The book linked to this one (BookLinkInfo): data.json's link_book_id, 0 when it has none
        s.route("/book/linkBook", r -> {
            JsonObject b = st.data.book(r.requireLong("book_id"));
            JsonObject o = new JsonObject();
            o.addProperty("book_id", b.has("link_book_id") ? b.get("link_book_id").getAsLong() : 0L);
            return o;
        });

        // The top-up pack (BookPayItem) that pays for the book's chapters the account has not bought:
        // the smallest whose coins cover what the balance lacks (else the largest); "" when nothing is lacking
        s.route("/book/getBookItemId", r -> {
            long bookId = st.data.book(r.requireLong("book_id")).get("book_id").getAsLong();
            long lacking;
            synchronized (st) {
                long cost = 0;
                JsonArray chapters = Endpoints.chapters(st, bookId);
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject c = chapters.get(i).getAsJsonObject();
                    if (c.get("paid").getAsInt() == 0) {
                        cost += (long) Math.ceil(c.get("charge").getAsDouble());
                    }
                }
                lacking = cost - st.coins;
            }
            String item = "";
            if (lacking > 0) {
                long best = Long.MAX_VALUE;
                long most = -1;
                for (com.google.gson.JsonElement e : st.data.root.getAsJsonArray("topup_products")) {
                    JsonObject p = e.getAsJsonObject();
                    long coins = p.get("coins").getAsLong();
                    if (coins >= lacking && coins < best) {
                        best = coins;
                        item = p.get("item_id").getAsString();
                    }
                    if (best == Long.MAX_VALUE && coins > most) {
                        most = coins;
                        item = p.get("item_id").getAsString();
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("item_id", item);
            return o;
        });

        // The reading clock-in campaign's popup (ReadClockInInfo): the campaign of data.json while
        // it runs (flage 0: not joined; the campaign's own web page does the joining), else none
        s.route("/clockActivity/clock_pop", r -> {
            if (!st.clockInRunning || !st.data.root.has("clock_activity")) {
                throw new ApiServer.ApiError(2020, "no clock-in campaign");
            }
            JsonObject o = st.data.root.getAsJsonObject("clock_activity").deepCopy();
            o.addProperty("flage", 0);
            return o;
        });

        // A score (1 to 5 stars) of a readable chapter's translation, once a chapter
        s.route("/chapter/set_translate_score", r -> {
            long bookId = r.requireLong("book_id");
            long score = r.requireLong("score");
            if (score < 1 || score > 5) {
                throw new ApiServer.ApiError(2021, "a score is 1 to 5 stars");
            }
            synchronized (st) {
                int n = chapterNumber(st, bookId, r.get("chapter_id"));
                if (charge(st.data.chapters(bookId).get(n - 1).getAsJsonObject()) > 0 && !st.bought.contains(bookId + ":" + n)) {
                    throw new ApiServer.ApiError(403, "chapter not bought");
                }
                if (st.translationScores.putIfAbsent(bookId + "_" + n, (int) score) != null) {
                    throw new ApiServer.ApiError(2022, "already scored");
                }
            }
            return null;
        });

        // Buying chapters (/chapter/purchase, /unlock/purchase): see PurchaseEndpoints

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
    static JsonObject payChapter(Store st, String baseUrl, long bookId, int n) {
        JsonObject c = st.data.chapters(bookId).get(n - 1).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("book_id", bookId);
        o.addProperty("chapter_id", bookId + "_" + n);
        o.addProperty("chapter_title", c.get("title").getAsString());
        o.addProperty("encrypt_key", key(st, bookId, n));
        o.addProperty("chapter_url", "chapter/" + bookId + "/" + bookId + "_" + n + ".txt");
        // -1 while the chapter's translation has no score
        Integer score = st.translationScores.get(bookId + "_" + n);
        o.addProperty("score", score == null ? -1 : score);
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

    static long charge(JsonObject chapter) {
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
