// Part of the stand-in API server (see ApiServer): the endpoints of the library and reading history area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class LibraryEndpoints {

    private LibraryEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // Library tab banner (HomeCarouselItemInfo): up to three best-scored books not on the shelf,
        // each opening its details (target type 1, param_1 = book id)
        s.route("/book/banner", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : offShelf(st, "score")) {
                if (out.size() == 3) {
                    break;
                }
                out.add(Endpoints.carouselItem(b));
            }
            return out;
        });

        // "Add books" (BookRecommendActivity): the books not on the shelf, most read first, page p of 10
        s.route("/book/listBookCustomize", r -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : offShelf(st, "read_count")) {
                books.add(Endpoints.bookInfo(st, b));
            }
            return Endpoints.slice(books, r.getLong("p", 1), 10);
        });

        // Reading history: history_ids (a list, "[1001, 1002]"; a record's id is its book's) leave it
        s.route("/bookHistory/batch_delete", r -> {
            List<Long> ids = ids(r.get("history_ids"));
            if (ids.isEmpty()) {
                throw new ApiServer.ApiError(1001, "missing history_ids");
            }
            for (long id : ids) {
                if (!st.history.containsKey(id)) {
                    throw new ApiServer.ApiError(2004, "no history record " + id);
                }
            }
            ids.forEach(st.history::remove);
            return null;
        });
    }

    /** The books not on the account's shelf, highest key first. */
    private static List<JsonObject> offShelf(Store st, String key) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : st.data.books) {
            if (!st.shelf.contains(b.get("book_id").getAsLong())) {
                books.add(b);
            }
        }
        books.sort(Comparator.comparing((JsonObject b) -> b.get(key).getAsDouble()).reversed());
        return books;
    }

    /** The numbers of a list parameter ("[1, 2]", "1,2", "[\"1\"]"). */
    private static List<Long> ids(String raw) {
        List<Long> ids = new ArrayList<>();
        if (raw == null) {
            return ids;
        }
        for (String part : raw.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
            if (part.isEmpty() || part.equals("null")) {
                continue;
            }
            try {
                ids.add((long) Double.parseDouble(part));
            } catch (NumberFormatException e) {
                throw new ApiServer.ApiError(1001, "bad id " + part);
            }
        }
        return ids;
    }
}
