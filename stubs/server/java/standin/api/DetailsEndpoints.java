// Part of the stand-in API server (see ApiServer): the endpoints of the details area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class DetailsEndpoints {

    private DetailsEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // Details page "you may also like": the other books, best scored first, num of them
        s.route("/book/recommendUserLike", r -> {
            long bookId = r.requireLong("book_id");
            d.book(bookId);
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                if (b.get("book_id").getAsLong() != bookId) {
                    books.add(b);
                }
            }
            books.sort(Comparator.comparing((JsonObject b) -> b.get("score").getAsDouble()).reversed());
            return Endpoints.bookList(st, books, (int) r.getLong("num", books.size()));
        });

        // Details page "similar books": the other books of the same category, most read first
        s.route("/book/recommendSale", r -> {
            JsonObject book = d.book(r.requireLong("book_id"));
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                if (b != book && b.get("category_id").getAsLong() == book.get("category_id").getAsLong()) {
                    books.add(b);
                }
            }
            books.sort(Comparator.comparing((JsonObject b) -> b.get("read_count").getAsLong()).reversed());
            return Endpoints.bookList(st, books, books.size());
        });

        // The author's books, page p (from 1) of l
        s.route("/book/byAuthor", r -> {
            long author = r.requireLong("author_user_id");
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                if (b.get("author_user_id").getAsLong() == author) {
                    books.add(Endpoints.bookInfo(st, b));
                }
            }
            return Endpoints.slice(books, r.getLong("p", 1), r.getLong("l", 10));
        });

        // Shelf changes: opt 1 adds the books, opt 3 removes them; book_ids is a list ("[1,2]")
        s.route("/bookShelf/operation", r -> {
            long opt = r.requireLong("opt");
            String raw = r.get("book_ids");
            if (raw == null || raw.replaceAll("[\\[\\]\\s,]", "").isEmpty()) {
                throw new ApiServer.ApiError(1001, "missing book_ids");
            }
            List<Long> ids = new ArrayList<>();
            for (String part : raw.replaceAll("[\\[\\]\\s]", "").split(",")) {
                try {
                    ids.add(d.book((long) Double.parseDouble(part)).get("book_id").getAsLong());
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiError(1001, "bad book_ids");
                }
            }
            if (opt == 1) {
                st.shelf.addAll(ids);
            } else if (opt == 3) {
                st.shelf.removeAll(ids);
            } else {
                throw new ApiServer.ApiError(1001, "bad opt " + opt);
            }
            return null;
        });

        // Reading history, most recently read first, page p (from 1) of l
        s.route("/bookHistory/list", r -> {
            List<JsonObject> books = new ArrayList<>();
            List<Map.Entry<Long, Integer>> read = new ArrayList<>(st.history.entrySet());
            for (int i = read.size() - 1; i >= 0; i--) {
                // bookInfo carries the chapter last read (last_read_chapter_number)
                books.add(Endpoints.bookInfo(st, d.book(read.get(i).getKey())));
            }
            return Endpoints.slice(books, r.getLong("p", 1), r.getLong("l", 20));
        });
    }
}
