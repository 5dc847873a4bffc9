// Part of the stand-in API server (see ApiServer): the endpoints of the search area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // Genre tab's category pages and the filter screen: books of the listed categories/tags,
        // filtered by word_count (1: up to 20k, 2: 20k-50k, 3: over 50k), serial_status
        // (1 ongoing, 2 complete) and pay_status (1 free, 2 paid); 0 or absent means any
        s.route("/search/bookList", r -> {
            st.categoryPages.add(r.getLong("p", 1));
            if (st.categoryFailures > 0) {
                st.categoryFailures--;
                throw new ApiServer.ApiError(500, "server busy");
            }
            Set<Long> categories = ids(r.get("category_id"));
            Set<Long> tags = ids(r.get("tag_id"));
            long words = r.getLong("word_count", 0);
            long serial = r.getLong("serial_status", 0);
            long pay = r.getLong("pay_status", 0);
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                JsonObject info = Endpoints.bookInfo(st, b);
                long count = info.get("word_count").getAsLong();
                boolean complete = b.get("serial_status").getAsInt() == 2;
                boolean paid = false;
                for (JsonElement c : b.getAsJsonArray("chapters")) {
                    JsonObject ch = c.getAsJsonObject();
                    paid |= ch.has("charge") && ch.get("charge").getAsFloat() > 0;
                }
                boolean tagged = tags.isEmpty();
                for (JsonElement t : b.getAsJsonArray("tags")) {
                    tagged |= tags.contains(t.getAsLong());
                }
                if ((categories.isEmpty() || categories.contains(b.get("category_id").getAsLong()))
                        && tagged
                        && (words != 1 || count <= 20_000)
                        && (words != 2 || (count > 20_000 && count <= 50_000))
                        && (words != 3 || count > 50_000)
                        && (serial != 1 || !complete) && (serial != 2 || complete)
                        && (pay != 1 || !paid) && (pay != 2 || paid)) {
                    books.add(info);
                }
            }
            books.sort(Comparator.comparing((JsonObject b) -> b.get("read_count").getAsLong()).reversed());
            return Endpoints.slice(books, r.getLong("p", 1), r.getLong("l", 10));
        });

        // Search step one: the author whose pen name holds the keyword, with the author's books;
        // no match gives an empty author
        s.route("/search/author", r -> {
            String keyword = keyword(r);
            JsonObject author = new JsonObject();
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                String pen = b.get("author_nick_name").getAsString();
                if (!keyword.isEmpty() && pen.toLowerCase(Locale.ROOT).contains(keyword)
                        && (books.isEmpty() || author.get("pen_name").getAsString().equals(pen))) {
                    author.add("id", b.get("author_user_id"));
                    author.addProperty("type", 1);
                    author.addProperty("avatar", "");
                    author.addProperty("gender", 0);
                    author.addProperty("pen_name", pen);
                    books.add(Endpoints.bookInfo(st, b));
                }
            }
            if (!books.isEmpty()) {
                author.add("book_list", Endpoints.slice(books, r.getLong("p", 1), r.getLong("l", books.size())));
            }
            return author;
        });

        // Suggestions while typing: books whose name holds the keyword
        s.route("/search/keyword", r -> Endpoints.slice(match(st, r), r.getLong("p", 1), r.getLong("l", 10)));
        // Results: books whose name holds the keyword, or the given author's books (the keyword's
        // author and their books come from /search/author)
        s.route("/search/book", r -> {
            st.searches.add(r.get("keyword") == null ? "" : r.get("keyword"));
            return Endpoints.slice(match(st, r), r.getLong("p", 1), r.getLong("l", 10));
        });

        // The search screen: most-read books as the popular list, tag names as hot searches
        s.route("/search/config", r -> {
            List<JsonObject> books = new ArrayList<>(d.books);
            books.sort(Comparator.comparing((JsonObject b) -> b.get("read_count").getAsLong()).reversed());
            JsonObject config = new JsonObject();
            config.add("book_list", Endpoints.bookList(st, books, books.size()));
            JsonArray texts = new JsonArray();
            for (JsonElement t : d.tags()) {
                JsonObject text = new JsonObject();
                text.add("text_id", t.getAsJsonObject().get("tag_id"));
                text.addProperty("type", 1);
                text.add("text_name", t.getAsJsonObject().get("tag_name"));
                texts.add(text);
            }
            config.add("text_list", texts);
            config.add("tag_list", d.tags());
            return config;
        });

        // DIY tags (HotTagsActivity, the steps): the tags, those of the most-read books first,
        // page p (from 1) of l
        s.route("/bookTag/bestSell", r -> {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonElement t : d.tags()) {
                tags.add(t.getAsJsonObject());
            }
            tags.sort(Comparator.comparing((JsonObject t) -> -tagReads(d, t.get("tag_id").getAsLong())));
            return Endpoints.slice(tags, r.getLong("p", 1), r.getLong("l", tags.size()));
        });

        // The search box's hint: the most-read book's name
        s.route("/index/hotWord", r -> {
            JsonObject top = null;
            for (JsonObject b : d.books) {
                if (top == null || b.get("read_count").getAsLong() > top.get("read_count").getAsLong()) {
                    top = b;
                }
            }
            JsonObject hot = new JsonObject();
            hot.addProperty("hotWord", top == null ? "" : top.get("book_name").getAsString());
            return hot;
        });
    }

    /** The reads of the books that carry the tag. */
    private static long tagReads(Data d, long tagId) {
        long reads = 0;
        for (JsonObject b : d.books) {
            for (JsonElement t : b.getAsJsonArray("tags")) {
                if (t.getAsLong() == tagId) {
                    reads += b.get("read_count").getAsLong();
                }
            }
        }
        return reads;
    }

    private static String keyword(ApiServer.Request r) {
        String k = r.get("keyword");
        return k == null ? "" : k.trim().toLowerCase(Locale.ROOT);
    }

    private static List<JsonObject> match(Store st, ApiServer.Request r) {
        String keyword = keyword(r);
        long authorId = r.getLong("author_user_id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.data.books) {
            boolean hit = authorId != 0
                    ? b.get("author_user_id").getAsLong() == authorId
                    : !keyword.isEmpty() && b.get("book_name").getAsString().toLowerCase(Locale.ROOT).contains(keyword);
            if (hit) {
                out.add(Endpoints.bookInfo(st, b));
            }
        }
        return out;
    }

    /** Ids sent as a list ("[1, 2]") or a single number; absent or empty means none. */
    private static Set<Long> ids(String value) {
        Set<Long> out = new HashSet<>();
        if (value == null || value.trim().isEmpty() || value.equals("null")) {
            return out;
        }
        JsonElement e = JsonParser.parseString(value);
        if (e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                out.add(id.getAsLong());
            }
        } else {
            out.add(e.getAsLong());
        }
        return out;
    }
}
