// Part of the stand-in API server (see ApiServer): the endpoints the app calls, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Endpoints {

    private Endpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;
        ReaderEndpoints.register(s);
        DetailsEndpoints.register(s);
        SearchEndpoints.register(s);
        AccountEndpoints.register(s);
        PurchaseEndpoints.register(s);
        LibraryEndpoints.register(s);
        DiscoverEndpoints.register(s);
        SettingsEndpoints.register(s);
        WalletEndpoints.register(s);
        BonusEndpoints.register(s);
        CommentEndpoints.register(s);
        SystemEndpoints.register(s);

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

        // Statistics uploads post to the host itself; their events are kept (SystemEndpoints)
        s.route("/", r -> SystemEndpoints.statUpload(st, r));

        // Library tab: the account's shelf, page p (from 1) of l books
        s.route("/bookShelf/pageList", r -> {
            List<JsonObject> books = new ArrayList<>();
            for (long id : st.shelf) {
                JsonObject book = bookInfo(st, d.book(id));
                if (d.root.getAsJsonArray("preset_shelf").contains(new JsonPrimitive(id))) {
                    book.addProperty("preset_shelf_id", 1);
                }
                books.add(book);
            }
            return slice(books, r.getLong("p", 1), r.getLong("l", 20));
        });

        // Rank boards (RankApi): 2 new books, 6 by score, 9 finished books only, 10/11 the
        // must-read lists by score; the other boards by reads
        s.route("/book/rank", r -> {
            long type = r.getLong("type", 1);
            st.rankPages.add(r.getLong("p", 1));
            if (st.rankFailures > 0) {
                st.rankFailures--;
                throw new ApiServer.ApiError(500, "server busy");
            }
            List<JsonObject> books = new ArrayList<>(d.books);
            if (type == 9) {
                books.removeIf(b -> b.get("serial_status").getAsInt() != 2);
            }
            String key = type == 6 || type == 10 || type == 11 ? "score" : type == 2 ? "publish_time" : "read_count";
            books.sort(Comparator.comparing((JsonObject b) -> b.get(key).getAsDouble()).reversed());
            JsonObject result = new JsonObject();
            result.addProperty("total_count", books.size());
            result.add("list", slice(bookObjects(st, books), r.getLong("p", 1), r.getLong("l", books.size())));
            return result;
        });

        // Genre tab: the categories
        s.route("/bookCategory/list", r -> {
            JsonArray list = new JsonArray();
            int sort = 0;
            for (JsonElement c : d.categories()) {
                JsonObject cat = c.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("category_id", cat.get("category_id"));
                // the app reads a category's name as a JSON map of language to name
                o.addProperty("category_name", languages(cat.get("category_name").getAsString()).toString());
                o.add("category_name_en", cat.get("category_name"));
                o.addProperty("sort", ++sort);
                o.addProperty("status", 1);
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.addProperty("domain", "");
            info.add("book_category_list", list);
            return info;
        });

        // Discover tab: page 1 is "Featured", then one page per category
        s.route("/index/pageList", r -> {
            JsonArray pages = new JsonArray();
            pages.add(page(1, "Featured"));
            for (JsonElement c : d.categories()) {
                JsonObject cat = c.getAsJsonObject();
                pages.add(page(100 + cat.get("category_id").getAsInt(), cat.get("category_name").getAsString()));
            }
            return pages;
        });
        s.route("/index/cardPage", r -> {
            List<JsonObject> cards = cards(st, r.requireLong("page_id"));
            return slice(cards, r.getLong("p", 1), r.getLong("l", cards.size()));
        });
        s.route("/book/card", r -> {
            long cardId = r.requireLong("card_id");
            for (JsonObject card : cards(st, cardId / 10)) {
                if (card.get("cardId").getAsLong() == cardId) {
                    List<JsonObject> books = new ArrayList<>();
                    for (JsonElement b : card.getAsJsonArray("bookItems")) {
                        books.add(b.getAsJsonObject());
                    }
                    return slice(books, r.getLong("p", 1), r.getLong("l", books.size()));
                }
            }
            throw new ApiServer.ApiError(2002, "no card " + cardId);
        });
        s.route("/book/mayLike", r -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                if (!st.shelf.contains(b.get("book_id").getAsLong())) {
                    books.add(b);
                }
            }
            books.sort(Comparator.comparing((JsonObject b) -> b.get("score").getAsDouble()).reversed());
            return bookList(st, books, (int) r.getLong("limit", books.size()));
        });
    }

    /** A name in each of the app's languages (data.json holds one). */
    private static JsonObject languages(String name) {
        JsonObject names = new JsonObject();
        for (String lang : new String[]{"en", "id", "tl"}) {
            names.addProperty(lang, name);
        }
        return names;
    }

    private static JsonObject page(int id, String name) {
        JsonObject page = new JsonObject();
        page.addProperty("pageId", id);
        page.addProperty("pageName", languages(name).toString());
        return page;
    }

    /** A page's cards; card ids are the page id times ten plus the card's place. */
    private static List<JsonObject> cards(Store st, long pageId) {
        List<JsonObject> books = new ArrayList<>(st.data.books);
        List<JsonObject> cards = new ArrayList<>();
        if (pageId == 1) {
            books.sort(Comparator.comparing((JsonObject b) -> b.get("score").getAsDouble()).reversed());
            JsonObject carousel = card(pageId * 10 + 1, "Top rated", 1, 0, new ArrayList<>());
            JsonArray items = new JsonArray();
            for (JsonObject b : books.subList(0, Math.min(3, books.size()))) {
                items.add(carouselItem(b));
            }
            carousel.add("carouselItems", items);
            cards.add(carousel);
            List<JsonObject> popular = new ArrayList<>(books);
            popular.sort(Comparator.comparing((JsonObject b) -> b.get("read_count").getAsLong()).reversed());
            cards.add(card(pageId * 10 + 2, "Popular", 2, 2, bookObjects(st, popular)));
            List<JsonObject> fresh = new ArrayList<>(books);
            fresh.sort(Comparator.comparing((JsonObject b) -> b.get("publish_time").getAsLong()).reversed());
            cards.add(card(pageId * 10 + 3, "New arrivals", 2, 3, bookObjects(st, fresh)));
            JsonObject tags = card(pageId * 10 + 4, "Tags", 3, 0, new ArrayList<>());
            tags.add("bookTagItems", st.data.tags());
            cards.add(tags);
            DiscoverEndpoints.featuredCards(st, pageId, cards);
        } else {
            long categoryId = pageId - 100;
            String name = st.data.categoryName(categoryId);
            if (name.isEmpty()) {
                throw new ApiServer.ApiError(2003, "no page " + pageId);
            }
            List<JsonObject> inCategory = new ArrayList<>();
            for (JsonObject b : books) {
                if (b.get("category_id").getAsLong() == categoryId) {
                    inCategory.add(b);
                }
            }
            cards.add(card(pageId * 10 + 1, name, 2, 3, bookObjects(st, inCategory)));
        }
        return cards;
    }

    /** A HomeCarouselItemInfo opening the book's details (target type 1, param_1 = book id). */
    static JsonObject carouselItem(JsonObject b) {
        JsonObject item = new JsonObject();
        item.addProperty("carouselId", b.get("book_id").getAsInt());
        item.addProperty("carouselName", b.get("book_name").getAsString());
        item.addProperty("carouselUrl", "");
        item.addProperty("targetType", 1);
        item.addProperty("targetUrl", "");
        JsonObject param = new JsonObject();
        param.addProperty("param_1", b.get("book_id").getAsString());
        item.add("param", param);
        return item;
    }

    static JsonObject card(long id, String name, int type, int style, List<JsonObject> books) {
        JsonObject card = new JsonObject();
        card.addProperty("cardId", id);
        card.addProperty("cardName", name);
        card.addProperty("subheadName", "");
        card.addProperty("cardType", type);
        card.addProperty("cardStyle", style);
        JsonArray items = new JsonArray();
        books.forEach(items::add);
        card.add("bookItems", items);
        return card;
    }

    private static List<JsonObject> bookObjects(Store st, List<JsonObject> books) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : books) {
            out.add(bookInfo(st, b));
        }
        return out;
    }

    /** Page p (from 1) of l items. */
    static JsonArray slice(List<JsonObject> items, long p, long l) {
        JsonArray out = new JsonArray();
        long from = Math.max(0, (p - 1) * l);
        for (long i = from; i < items.size() && i < from + l; i++) {
            out.add(items.get((int) i));
        }
        return out;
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
        if (b.has("source")) {
            // 2: a translated book (the reader asks for a score of each chapter's translation)
            o.add("source", b.get("source"));
        }
        o.addProperty("book_cover", "");
        // rows that rank books (must-read) show the score as the book's recommend score
        o.add("recommend_score", b.get("score"));
        // the app reads a book's category names as a JSON map of language to name, like the categories'
        o.addProperty("category_names", languages(st.data.categoryName(b.get("category_id").getAsLong())).toString());
        o.addProperty("chapter_count", b.getAsJsonArray("chapters").size());
        long words = 0;
        for (JsonElement c : b.getAsJsonArray("chapters")) {
            words += c.getAsJsonObject().get("text").getAsString().split("\\s+").length;
        }
        o.addProperty("word_count", words);
        if (b.has("is_contract")) {
            // a contracted book (a test's Store.contractBook), with the length it is sold at
            o.add("is_contract", b.get("is_contract"));
            o.add("word_count", b.get("word_count"));
        }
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
            if (c.has("author_word")) {
                o.add("author_word", c.get("author_word"));
            }
            out.add(o);
        }
        return out;
    }
}
