// Part of the stand-in API server (see ApiServer): the endpoints of the reader purchases (chapter unlock, batch buy) area, each reply
// computed from the request's parameters, data.json and the Store.
//
// Chapters cost their "charge" in data.json. Only the signed-in account holds coins and bonus; a
// visitor's session holds none. Buying spends bonus first, then coins, or coins first with
// payment_method 2 (the order the app's own estimate in ChapterPayManager uses). With too little
// balance nothing is bought or charged (pay_info.flag 2 with coins_lack). Bought chapters come
// back as PayChapterInfo: where the chapter's file is and the key it is encrypted with (see
// ReaderEndpoints).
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

final class PurchaseEndpoints {

    private PurchaseEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;

        // Single chapters (the reader's unlock page, auto-buy) and batches (BatchBuyActivity)
        s.route("/chapter/purchase", r -> {
            synchronized (st) {
                return purchase(st, s.baseUrl(), r, 100);
            }
        });

        // A pack of the app config's unlock_config.chapter_config (config_id): its rate (percent)
        // applies to the pack's price
        s.route("/unlock/purchase", r -> {
            long configId = r.requireLong("config_id");
            JsonObject pack = null;
            JsonObject config = st.data.root.getAsJsonObject("config");
            if (config != null && config.has("unlock_config")
                    && config.getAsJsonObject("unlock_config").has("chapter_config")) {
                for (JsonElement e : config.getAsJsonObject("unlock_config").getAsJsonArray("chapter_config")) {
                    if (e.getAsJsonObject().get("id").getAsLong() == configId) {
                        pack = e.getAsJsonObject();
                    }
                }
            }
            if (pack == null) {
                throw new ApiServer.ApiError(1001, "no unlock pack " + configId);
            }
            synchronized (st) {
                return purchase(st, s.baseUrl(), r, pack.get("rate").getAsInt());
            }
        });

        // The session's reader settings; unlock 1 (manual, the default) or 2 (auto-buy: the reader
        // buys each paid chapter it opens while the balance lasts)
        s.route("/user/get_config", r -> {
            JsonObject saved = st.readConfigs.get(session(st, r));
            JsonObject readConfig = saved == null ? new JsonObject() : saved.deepCopy();
            if (!readConfig.has("unlock")) {
                readConfig.addProperty("unlock", 1);
            }
            JsonObject o = new JsonObject();
            o.add("read_config", readConfig);
            return o;
        });

        // Saves the fields of read_config (a JSON object) that the request sends
        s.route("/user/save_config", r -> {
            String key = session(st, r);
            JsonObject sent;
            try {
                sent = JsonParser.parseString(String.valueOf(r.get("read_config"))).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiServer.ApiError(1001, "read_config is not a JSON object");
            }
            if (sent.has("unlock") && sent.get("unlock").getAsInt() != 1 && sent.get("unlock").getAsInt() != 2) {
                throw new ApiServer.ApiError(1001, "bad unlock " + sent.get("unlock"));
            }
            JsonObject saved = st.readConfigs.computeIfAbsent(key, k -> new JsonObject());
            sent.entrySet().forEach(e -> {
                if (!e.getValue().isJsonNull()) {
                    saved.add(e.getKey(), e.getValue());
                }
            });
            return null;
        });

        // The reader's no-coin offer (NoCoinCouponDialog) redeems one of the account's coupons
        // before paying for a top-up with it: accepted only for a coupon the account holds that
        // is neither spent nor expired (the top-up's credit spends it, see WalletEndpoints)
        s.route("/coupon/reward", r -> {
            synchronized (st) {
                if (!st.tokens.contains(r.get("token"))) {
                    throw new ApiServer.ApiError(1102, "please log in");
                }
                String couponId = String.valueOf(r.requireLong("coupon_id"));
                JsonObject coupon = null;
                JsonArray held = new JsonArray();
                st.issuedCoupons.forEach(held::add);
                if (st.data.user().has("coupons")) {
                    held.addAll(st.data.user().getAsJsonArray("coupons"));
                }
                for (JsonElement e : held) {
                    if (e.getAsJsonObject().get("coupon_id").getAsString().equals(couponId)) {
                        coupon = e.getAsJsonObject();
                    }
                }
                if (coupon == null || st.usedCoupons.contains(couponId)
                        || coupon.get("expire_time").getAsLong() < System.currentTimeMillis()) {
                    throw new ApiServer.ApiError(3002, "coupon " + couponId + " can't be used");
                }
                return null;
            }
        });

        // The price of chapters before buying them: what the account would pay and what it lacks
        s.route("/chapter/calc_total_price", r -> {
            synchronized (st) {
                long bookId = r.requireLong("book_id");
                long cost = cost(st, bookId, numbers(st, bookId, r), 100);
                boolean account = st.tokens.contains(r.get("token"));
                long coins = account ? st.coins : 0;
                long bonus = account ? st.bonus : 0;
                JsonObject o = new JsonObject();
                o.addProperty("flag", cost == 0 ? 0 : cost > coins + bonus ? 2 : 1);
                o.addProperty("total_cost", cost);
                o.addProperty("coins_lack", Math.max(0, cost - coins - bonus));
                o.addProperty("coins_wealth", coins);
                o.addProperty("bonus_wealth", bonus);
                o.addProperty("wealth", coins + bonus);
                return o;
            }
        });
    }

    /** The request's session: "account" for the signed-in account, else the visitor's token. */
    private static String session(Store st, ApiServer.Request r) {
        String token = r.get("token");
        if (st.tokens.contains(token)) {
            return "account";
        }
        if (token != null && st.guests.containsKey(token)) {
            return token;
        }
        throw new ApiServer.ApiError(1002, "not signed in");
    }

    /** Buys the request's chapters that are not bought yet, at rate percent of their charge. */
    private static JsonObject purchase(Store st, String baseUrl, ApiServer.Request r, int rate) {
        long bookId = r.requireLong("book_id");
        Set<Integer> numbers = numbers(st, bookId, r);
        long cost = cost(st, bookId, numbers, rate);
        boolean account = st.tokens.contains(r.get("token"));
        long coins = account ? st.coins : 0;
        long bonus = account ? st.bonus : 0;
        JsonObject payInfo = new JsonObject();
        JsonArray out = new JsonArray();
        long coinsCost = 0;
        long bonusCost = 0;
        if (cost > coins + bonus) {
            payInfo.addProperty("flag", 2);
            payInfo.addProperty("coins_lack", cost - coins - bonus);
        } else {
            if (r.getLong("payment_method", 0) == 2) {
                coinsCost = Math.min(coins, cost);
                bonusCost = cost - coinsCost;
            } else {
                bonusCost = Math.min(bonus, cost);
                coinsCost = cost - bonusCost;
            }
            if (account) {
                st.coins -= coinsCost;
                st.bonus -= bonusCost;
            }
            JsonArray chapters = st.data.chapters(bookId);
            for (int n : numbers) {
                if (ReaderEndpoints.charge(chapters.get(n - 1).getAsJsonObject()) > 0 && st.bought.add(bookId + ":" + n)) {
                    st.orders.add("chapter " + bookId + ":" + n);
                }
                out.add(ReaderEndpoints.payChapter(st, baseUrl, bookId, n));
            }
            payInfo.addProperty("flag", cost > 0 ? 1 : 0);
            payInfo.addProperty("coins_lack", 0);
        }
        payInfo.addProperty("coins_cost", coinsCost);
        payInfo.addProperty("bonus_cost", bonusCost);
        payInfo.addProperty("total_cost", coinsCost + bonusCost);
        payInfo.addProperty("wealth", account ? st.coins : 0);
        payInfo.addProperty("coins_wealth", account ? st.coins : 0);
        payInfo.addProperty("bonus_wealth", account ? st.bonus : 0);
        JsonObject wealth = new JsonObject();
        wealth.addProperty("coins", account ? st.coins : 0);
        wealth.addProperty("bonus", account ? st.bonus : 0);
        JsonObject result = new JsonObject();
        result.add("current_wealth", wealth);
        result.add("pay_info", payInfo);
        result.add("chapters", out);
        return result;
    }

    /** The chapter numbers (from 1) of the request's chapter_ids, a list of "bookId_number". */
    private static Set<Integer> numbers(Store st, long bookId, ApiServer.Request r) {
        String ids = r.get("chapter_ids");
        if (ids == null) {
            throw new ApiServer.ApiError(1001, "missing chapter_ids");
        }
        Set<Integer> numbers = new LinkedHashSet<>();
        for (String id : ids.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                numbers.add(ReaderEndpoints.chapterNumber(st, bookId, id.trim()));
            }
        }
        if (numbers.isEmpty()) {
            throw new ApiServer.ApiError(1001, "no chapters to buy");
        }
        return numbers;
    }

    /** What the chapters not bought yet cost at rate percent, rounded down. */
    private static long cost(Store st, long bookId, Set<Integer> numbers, int rate) {
        JsonArray chapters = st.data.chapters(bookId);
        long cost = 0;
        for (int n : numbers) {
            if (!st.bought.contains(bookId + ":" + n)) {
                cost += ReaderEndpoints.charge(chapters.get(n - 1).getAsJsonObject());
            }
        }
        return cost * rate / 100;
    }
}
