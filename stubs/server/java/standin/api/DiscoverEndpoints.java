// Part of the stand-in API server (see ApiServer): the endpoints of the discover, book lists, deals and new-user picks area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DiscoverEndpoints {

    private DiscoverEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // The tags card's "more" page: the tags in their groups, page p (from 1) of l groups
        s.route("/bookTag/list", r -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement g : d.root.getAsJsonArray("tag_groups")) {
                long groupId = g.getAsJsonObject().get("group_id").getAsLong();
                JsonArray tags = new JsonArray();
                for (JsonElement t : d.tags()) {
                    if (t.getAsJsonObject().get("group_id").getAsLong() == groupId) {
                        tags.add(t);
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("groupId", groupId);
                group.add("groupName", g.getAsJsonObject().get("group_name"));
                group.add("bookTagItems", tags);
                groups.add(group);
            }
            return Endpoints.slice(groups, r.getLong("p", 1), r.getLong("l", 10));
        });

        // The limited-time cards' lists (TimeLimitActivity): the deal's books until its finish time
        s.route("/timelimit/free/books", r -> promotion(st, "free", r));
        s.route("/timelimit/discount/books", r -> promotion(st, "discount", r));

        // Buying a cheap bag (CheapBuyDialog): the signed-in account pays the bag's price in coins
        // and gets every paid chapter of its books; too few coins (10006) or a bag that is over or
        // bought limit_count times (10010) buys nothing
        s.route("/cheapBag/buy", r -> buyBag(st, bag(d, r.requireLong("card_id")), r));
        // The cheap list's buy button names the bag by its discount_id
        s.route("/timelimit/discount/buy", r -> buyBag(st, bag(d, r.requireLong("discount_id")), r));

        // A new reader's picks (SecondRecommendActivity, type 3): the best-rated books the
        // account has neither shelved nor read
        s.route("/book/listBookByRecommend", r -> {
            List<JsonObject> books = newReaderPicks(st);
            return Endpoints.bookList(st, books, (int) r.getLong("limit", books.size()));
        });

        // Where a new reader is sent at first start (BookNewUser): the same picks, the top one
        // opened as the Store's newUserJump says (1 details, 2 reader); no picks while it is 0
        s.route("/book/listBookByNewUser", r -> {
            int jump = st.newUserJump;
            List<JsonObject> books = jump == 0 ? new ArrayList<>() : newReaderPicks(st);
            JsonObject o = new JsonObject();
            o.addProperty("jump_type", books.isEmpty() ? 0 : jump);
            o.add("books", Endpoints.bookList(st, books, books.size()));
            return o;
        });

        // Reading habits (ReadHabitSettingActivity): the genres the reader chose replace the
        // earlier choice; each must be a known category, at most five
        s.route("/user/set_category", r -> {
            String raw = r.get("category_ids");
            List<Long> ids = new ArrayList<>();
            if (raw != null && !raw.trim().isEmpty()) {
                JsonElement e = com.google.gson.JsonParser.parseString(raw);
                for (JsonElement id : e.isJsonArray() ? e.getAsJsonArray() : wrap(e)) {
                    if (d.categoryName(id.getAsLong()).isEmpty()) {
                        throw new ApiServer.ApiError(2003, "no category " + id);
                    }
                    ids.add(id.getAsLong());
                }
            }
            if (ids.isEmpty() || ids.size() > 5) {
                throw new ApiServer.ApiError(2005, "choose one to five genres");
            }
            st.readingCategories.clear();
            st.readingCategories.addAll(ids);
            return null;
        });

        // First run's preference screen: the discover pages a new reader may start on
        s.route("/preference/configList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : d.root.getAsJsonArray("preferences")) {
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.addProperty("img", "");
                list.add(o);
            }
            return list;
        });
    }

    /** The best-rated books the account has neither shelved nor read, best first. */
    private static List<JsonObject> newReaderPicks(Store st) {
        List<JsonObject> books = new ArrayList<>();
        synchronized (st) {
            for (JsonObject b : st.data.books) {
                long id = b.get("book_id").getAsLong();
                if (!st.shelf.contains(id) && !st.history.containsKey(id)) {
                    books.add(b);
                }
            }
        }
        books.sort(Comparator.comparing((JsonObject b) -> b.get("score").getAsDouble()).reversed());
        return books;
    }

    /**
     * The Featured page's deal cards after its own: limited-time free and discount rows (cardType 4
     * and 5), the cheap bags (cardType 8) and the tiled editor's picks (cardType 2, style 8), after
     * which the page goes on with books the reader may like.
     */
    static void featuredCards(Store st, long pageId, List<JsonObject> cards) {
        Data d = st.data;
        // after the page's own four cards (carousel, popular, new arrivals, tags)
        int place = 4;
        for (String kind : new String[]{"free", "discount"}) {
            JsonObject deal = d.root.getAsJsonObject("time_limit").getAsJsonObject(kind);
            JsonObject card = card(pageId * 10 + ++place, kind.equals("free") ? "Free for a limited time" : "Half price",
                    kind.equals("free") ? 4 : 5, 0);
            JsonObject discountData = new JsonObject();
            discountData.add("finishTime", deal.get("finish_time"));
            discountData.add("books", dealBooks(st, kind));
            card.add("discountData", discountData);
            cards.add(card);
        }
        for (JsonElement b : d.root.getAsJsonArray("cheap_bags")) {
            JsonObject bag = b.getAsJsonObject();
            JsonObject card = card(pageId * 10 + ++place, bag.get("name").getAsString(), 8, 0);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"discount_id", "discount_price", "bag_price", "discount", "limit_count"}) {
                info.add(key, bag.get(key));
            }
            // the app counts the bag's time from now (expire_time is the time left, in ms)
            info.addProperty("expire_time", Math.max(0, bag.get("expire_time").getAsLong() - System.currentTimeMillis()));
            JsonArray books = new JsonArray();
            for (JsonElement id : bag.getAsJsonArray("books")) {
                books.add(Endpoints.bookInfo(st, d.book(id.getAsLong())));
            }
            info.add("books", books);
            card.add("cheapBagInfo", info);
            cards.add(card);
        }
        List<JsonObject> picks = new ArrayList<>(d.books);
        picks.sort(Comparator.comparing((JsonObject b) -> b.get("score").getAsDouble()).reversed());
        JsonObject tiled = card(pageId * 10 + ++place, "Editor's picks", 2, 8);
        JsonArray items = new JsonArray();
        picks.forEach(b -> items.add(Endpoints.bookInfo(st, b)));
        tiled.add("bookItems", items);
        cards.add(tiled);
    }

    private static JsonObject card(long id, String name, int type, int style) {
        return Endpoints.card(id, name, type, style, new ArrayList<>());
    }

    /** The deal's books, each with the deal's discount (0 for free) and end time. */
    private static JsonArray dealBooks(Store st, String kind) {
        JsonObject deal = st.data.root.getAsJsonObject("time_limit").getAsJsonObject(kind);
        JsonArray books = new JsonArray();
        for (JsonElement id : deal.getAsJsonArray("books")) {
            JsonObject book = Endpoints.bookInfo(st, st.data.book(id.getAsLong()));
            book.addProperty("discount", deal.has("discount") ? deal.get("discount").getAsInt() : 0);
            book.addProperty("discount_type", kind.equals("free") ? 4 : 5);
            book.add("discount_expire_time", deal.get("finish_time"));
            books.add(book);
        }
        return books;
    }

    private static JsonObject promotion(Store st, String kind, ApiServer.Request r) {
        long pageId = r.getLong("index_page_id", 1);
        long cardId = r.getLong("card_id", 0);
        JsonObject deal = st.data.root.getAsJsonObject("time_limit").getAsJsonObject(kind);
        List<JsonObject> cards = new ArrayList<>();
        featuredCards(st, 1, cards);
        boolean known = false;
        for (JsonObject c : cards) {
            known |= c.get("cardId").getAsLong() == cardId && c.get("cardType").getAsInt() == (kind.equals("free") ? 4 : 5);
        }
        if (pageId != 1 || !known) {
            throw new ApiServer.ApiError(2002, "no " + kind + " card " + cardId + " on page " + pageId);
        }
        JsonObject info = new JsonObject();
        info.addProperty("current_time", System.currentTimeMillis());
        info.add("finish_time", deal.get("finish_time"));
        info.add("books", dealBooks(st, kind));
        return info;
    }

    private static JsonObject buyBag(Store st, JsonObject bag, ApiServer.Request r) {
        Data d = st.data;
        long id = bag.get("discount_id").getAsLong();
        if (bag.get("expire_time").getAsLong() <= System.currentTimeMillis()
                || st.boughtBags.getOrDefault(id, 0) >= bag.get("limit_count").getAsInt()) {
            throw new ApiServer.ApiError(10010, "this offer is over");
        }
        long price = bag.get("discount_price").getAsLong();
        long coins = st.tokens.contains(r.get("token")) ? st.coins : 0;
        if (price > coins) {
            throw new ApiServer.ApiError(10006, "not enough coins");
        }
        st.coins -= price;
        st.boughtBags.merge(id, 1, Integer::sum);
        for (JsonElement bookId : bag.getAsJsonArray("books")) {
            JsonArray chapters = d.chapters(bookId.getAsLong());
            for (int i = 0; i < chapters.size(); i++) {
                JsonObject c = chapters.get(i).getAsJsonObject();
                if (c.has("charge") && c.get("charge").getAsFloat() > 0) {
                    st.bought.add(bookId.getAsLong() + ":" + (i + 1));
                }
            }
        }
        JsonObject wealth = new JsonObject();
        wealth.addProperty("coins", st.coins);
        wealth.addProperty("bonus", st.bonus);
        return wealth;
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject bag(Data d, long id) {
        for (JsonElement b : d.root.getAsJsonArray("cheap_bags")) {
            if (b.getAsJsonObject().get("discount_id").getAsLong() == id) {
                return b.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(2004, "no cheap bag " + id);
    }
}
