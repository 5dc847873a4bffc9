// Part of the stand-in API server (see ApiServer): the endpoints of the details area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

        // The gifts on sale (data.json's gifts, then Store.extraGifts more), as GiftInfo
        s.route("/gift/list", r -> {
            JsonArray gifts = d.root.getAsJsonArray("gifts").deepCopy();
            for (int i = 1; i <= st.extraGifts; i++) {
                JsonObject more = gifts.get(0).getAsJsonObject().deepCopy();
                more.addProperty("id", 100 + i);
                more.addProperty("name", "Gift " + i);
                gifts.add(more);
            }
            return gifts;
        });

        // Sending count of gift_id to book_id: the signed-in account pays price x count in coins;
        // the gift joins the book's givers and the account's gift records
        s.route("/gift/reward", r -> {
            if (!st.tokens.contains(r.get("token"))) {
                throw new ApiServer.ApiError(1002, "sign in to send gifts");
            }
            JsonObject book = d.book(r.requireLong("book_id"));
            JsonObject gift = gift(d, r.requireLong("gift_id"));
            long count = r.getLong("count", 1);
            if (count < 1) {
                throw new ApiServer.ApiError(1001, "bad count " + count);
            }
            long cost = gift.get("price").getAsLong() * count;
            if (cost > st.coins) {
                throw new ApiServer.ApiError(3003, "not enough coins");
            }
            st.coins -= cost;
            long bookId = book.get("book_id").getAsLong();
            st.giftGivers.merge(bookId, cost, Long::sum);
            JsonObject record = new JsonObject();
            record.add("gift_name", gift.get("name"));
            record.addProperty("number", count);
            record.addProperty("amount", cost);
            record.addProperty("reward_time", System.currentTimeMillis());
            record.add("icon_url", gift.get("icon_url"));
            if (!d.user().has("gift_records")) {
                d.user().add("gift_records", new JsonArray());
            }
            // newest first, as the wallet's gift history lists them
            JsonArray records = new JsonArray();
            records.add(record);
            records.addAll(d.user().getAsJsonArray("gift_records"));
            d.user().add("gift_records", records);
            return null;
        });

        // A book's gift givers (GiftRankInfo), most coins given first; the account is the only
        // giver this server knows
        s.route("/gift/rank", r -> {
            long bookId = d.book(r.requireLong("book_id")).get("book_id").getAsLong();
            JsonArray out = new JsonArray();
            if (st.giftGivers.containsKey(bookId)) {
                JsonObject user = d.user();
                JsonObject giver = new JsonObject();
                giver.add("user_id", user.get("user_id"));
                giver.add("email", user.get("email"));
                giver.add("nickname", user.get("nickname"));
                giver.addProperty("avatar", "");
                out.add(giver);
            }
            return out;
        });

        // Rating a book from its details page: score 0..10 (two per star) with a text; the
        // signed-in account's comment is kept and its id returned (CommentUploadSuccessInfo)
        s.route("/bookcomment/create", r -> {
            if (!st.tokens.contains(r.get("token"))) {
                throw new ApiServer.ApiError(1002, "sign in to comment");
            }
            long bookId = d.book(r.requireLong("book_id")).get("book_id").getAsLong();
            String content = r.get("content");
            double score = Double.parseDouble(r.params.getOrDefault("score", "0"));
            if (content == null || content.trim().isEmpty()) {
                throw new ApiServer.ApiError(1001, "missing content");
            }
            if (score < 0 || score > 10) {
                throw new ApiServer.ApiError(1001, "bad score " + score);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", String.valueOf(8000 + st.comments.size() + 1));
            comment.addProperty("book_id", bookId);
            comment.addProperty("content", content.trim());
            comment.addProperty("score", score);
            comment.addProperty("is_popup", r.getLong("is_popup", 0));
            st.comments.add(comment);
            JsonObject reply = new JsonObject();
            reply.add("comment_id", comment.get("comment_id"));
            return reply;
        });

        // Year-end vote (data.json's year_end_vote): the act, its vote tiers and rates; is_voted
        // once the signed-in account has voted
        s.route("/yearEndAct/voteInfo", r -> {
            JsonObject info = d.root.getAsJsonObject("year_end_vote").deepCopy();
            info.addProperty("is_voted", st.tokens.contains(r.get("token")) && !st.votes.isEmpty() ? 1 : 0);
            return info;
        });

        // A vote of tier item_id for book_id: the tier's votes are paid in coins first (vote_list.coin
        // votes a coin), the rest in bonus taken in steps of 5 (vote_list.bonus votes each)
        s.route("/yearEndAct/vote", r -> {
            if (!st.tokens.contains(r.get("token"))) {
                throw new ApiServer.ApiError(1002, "sign in to vote");
            }
            JsonObject act = d.root.getAsJsonObject("year_end_vote");
            long actId = act.getAsJsonObject("config").get("id").getAsLong();
            if (r.getLong("act_id", actId) != actId) {
                throw new ApiServer.ApiError(1001, "no act " + r.get("act_id"));
            }
            long bookId = d.book(r.requireLong("book_id")).get("book_id").getAsLong();
            long itemId = r.requireLong("item_id");
            JsonObject item = null;
            for (JsonElement e : act.getAsJsonArray("item_list")) {
                if (e.getAsJsonObject().get("id").getAsLong() == itemId) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                throw new ApiServer.ApiError(1001, "no vote tier " + itemId);
            }
            // the free first vote (user_source 1) is for new accounts only; this one is not new
            if (r.getLong("user_source", 0) == 1) {
                throw new ApiServer.ApiError(16002, "no free vote for this account");
            }
            long value = item.get("value").getAsLong();
            long perCoin = act.getAsJsonObject("vote_list").get("coin").getAsLong();
            long perBonus = act.getAsJsonObject("vote_list").get("bonus").getAsLong();
            long coins = Math.min(st.coins, (value + perCoin - 1) / perCoin);
            long rest = Math.max(0, value - coins * perCoin);
            long bonus = (rest + perBonus - 1) / perBonus;
            bonus = (bonus + 4) / 5 * 5;
            if (bonus > st.bonus) {
                throw new ApiServer.ApiError(3003, "not enough coins and bonus for " + value + " votes");
            }
            st.coins -= coins;
            st.bonus -= bonus;
            st.votes.merge(bookId, value, Long::sum);
            return null;
        });

        // Whether a shelf book's vote rank (all books by votes, most first) moved since the shelf
        // last asked: flag 1 up, 2 down, with the book
        s.route("/yearEndAct/bookRankChange", r -> {
            List<JsonObject> ranked = new ArrayList<>(d.books);
            ranked.sort(Comparator.comparing((JsonObject b) -> -st.votes.getOrDefault(b.get("book_id").getAsLong(), 0L))
                    .thenComparing(b -> b.get("book_id").getAsLong()));
            JsonObject out = new JsonObject();
            out.addProperty("is_change", 0);
            for (int i = 0; i < ranked.size(); i++) {
                long id = ranked.get(i).get("book_id").getAsLong();
                if (!st.shelf.contains(id)) {
                    continue;
                }
                Integer before = st.shownRanks.put(id, i + 1);
                if (before != null && before != i + 1 && out.get("is_change").getAsInt() == 0) {
                    out.addProperty("is_change", 1);
                    out.addProperty("flag", i + 1 < before ? 1 : 2);
                    out.addProperty("rank", i + 1);
                    JsonArray books = new JsonArray();
                    books.add(Endpoints.bookInfo(st, ranked.get(i)));
                    out.add("book_vos", books);
                }
            }
            return out;
        });

        // Reading history, most recently read first, page p (from 1) of l
        s.route("/bookHistory/list", r -> {
            List<JsonObject> books = new ArrayList<>();
            List<Map.Entry<Long, Integer>> read = new ArrayList<>(st.history.entrySet());
            for (int i = read.size() - 1; i >= 0; i--) {
                // bookInfo carries the chapter last read (last_read_chapter_number)
                JsonObject book = Endpoints.bookInfo(st, d.book(read.get(i).getKey()));
                // one history record per book: its id is the book's
                book.addProperty("history_id", String.valueOf(read.get(i).getKey()));
                books.add(book);
            }
            return Endpoints.slice(books, r.getLong("p", 1), r.getLong("l", 20));
        });
    }

    static JsonObject gift(Data d, long giftId) {
        for (JsonElement e : d.root.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsLong() == giftId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(1001, "no gift " + giftId);
    }
}
