// Part of the stand-in API server (see ApiServer): the endpoints the app calls, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Endpoints {

    private Endpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        s.route("/book/info", r -> bookInfo(st, d.book(r.requireLong("book_id"))));
        s.route("/book/chapters", r -> chapters(st, r.requireLong("book_id")));
        s.route("/book/recommend/v2", r -> {
            long categoryId = r.getLong("category_id", -1);
            long exclude = r.getLong("book_id", -1);
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                if (b.get("book_id").getAsLong() != exclude
                        && (categoryId < 0 || b.get("category_id").getAsLong() == categoryId)) {
                    books.add(b);
                }
            }
            books.sort(Comparator.comparing((JsonObject b) -> b.get("score").getAsDouble()).reversed());
            return bookList(st, books, (int) r.getLong("limit", books.size()));
        });
    }

    static JsonArray bookList(Store st, List<JsonObject> books, int limit) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < books.size() && i < limit; i++) {
            out.add(bookInfo(st, books.get(i)));
        }
        return out;
    }

    /** A book as the app's BookInfo reads it. */
    static JsonObject bookInfo(Store st, JsonObject b) {
        long id = b.get("book_id").getAsLong();
        JsonObject o = new JsonObject();
        for (String key : new String[]{"book_id", "book_name", "book_desc", "author_nick_name", "author_user_id",
                "category_id", "serial_status", "score", "read_count", "publish_time", "charge_start_chapter"}) {
            o.add(key, b.get(key));
        }
        o.addProperty("book_cover", "");
        o.addProperty("category_names", st.data.categoryName(b.get("category_id").getAsLong()));
        o.addProperty("chapter_count", b.getAsJsonArray("chapters").size());
        long words = 0;
        for (JsonElement c : b.getAsJsonArray("chapters")) {
            words += c.getAsJsonObject().get("text").getAsString().split("\\s+").length;
        }
        o.addProperty("word_count", words);
        JsonArray tags = new JsonArray();
        for (JsonElement t : st.data.tags()) {
            for (JsonElement want : b.getAsJsonArray("tags")) {
                if (t.getAsJsonObject().get("tag_id").getAsLong() == want.getAsLong()) {
                    tags.add(t);
                }
            }
        }
        o.add("book_tag_items", tags);
        Integer read = st.history.get(id);
        o.addProperty("last_read_chapter_number", read == null ? 0 : read);
        return o;
    }

    /** The book's chapters as BookChapterInfo: chapter n (from 1) costs its charge unless bought. */
    static JsonArray chapters(Store st, long bookId) {
        JsonArray out = new JsonArray();
        JsonArray chapters = st.data.chapters(bookId);
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = chapters.get(i).getAsJsonObject();
            int number = i + 1;
            float charge = c.has("charge") ? c.get("charge").getAsFloat() : 0f;
            JsonObject o = new JsonObject();
            o.addProperty("chapter_id", bookId + "_" + number);
            o.addProperty("chapter_title", c.get("title").getAsString());
            o.addProperty("sort", number);
            o.addProperty("charge", charge);
            o.addProperty("real_charge", charge);
            o.addProperty("paid", charge == 0 || st.bought.contains(bookId + ":" + number) ? 1 : 0);
            out.add(o);
        }
        return out;
    }
}
