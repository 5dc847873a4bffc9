// Part of the stand-in API server (see ApiServer): the endpoints of the wallet, top-up, coupons, orders and VIP area, each reply
// computed from the request's parameters, data.json and the Store.
//
// Paying runs in three steps, as in the app's pay path: /pay/v2/create_order makes an order for a
// product (optionally with a coupon); the pay center (/google/ack, on ApiConfig.payUrl) acks a
// Google Play purchase only when the billing stand-in holds it as paid, and answers a pc_order_id;
// /pay/check then credits the order's product once per paid purchase. Nothing is credited for a
// purchase that the billing stand-in does not report paid.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class WalletEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private WalletEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // Products for sale: type 1 top-up (coins), type 2 VIP subscriptions
        s.route("/pay/product_list", r -> {
            long type = r.getLong("type", 1);
            if (type != 1 && type != 2) {
                throw new ApiServer.ApiError(1001, "bad type " + type);
            }
            return products(d, type);
        });

        // A new order for product_id (with coupon_id), or, for a purchase being repaired, the order
        // whose server_order_id the app kept (a new one without a product when it kept none)
        s.route("/pay/v2/create_order", r -> {
            requireAccount(st, r);
            String productId = blankToNull(r.get("product_id"));
            String kept = blankToNull(r.get("server_order_id"));
            if (productId == null && kept != null && st.payOrders.containsKey(kept)) {
                return orderInfo(st.payOrders.get(kept));
            }
            JsonObject product = null;
            if (productId != null) {
                product = product(d, productId);
                if (product == null) {
                    throw new ApiServer.ApiError(3001, "no product " + productId);
                }
            }
            String couponId = blankToNull(r.get("coupon_id"));
            if (couponId != null) {
                JsonObject coupon = coupon(st, couponId);
                if (coupon == null || st.usedCoupons.contains(couponId)
                        || coupon.get("expire_time").getAsLong() < System.currentTimeMillis()) {
                    throw new ApiServer.ApiError(3002, "coupon " + couponId + " can't be used");
                }
                if (product == null || product.has("power_type")
                        || product.get("price").getAsDouble() < coupon.get("limit_price").getAsDouble()) {
                    throw new ApiServer.ApiError(3002, "coupon " + couponId + " doesn't apply to this product");
                }
            }
            JsonObject order = new JsonObject();
            order.addProperty("server_order_id", "SO" + (10001 + st.payOrders.size()));
            order.addProperty("create_time", System.currentTimeMillis());
            if (productId != null) {
                order.addProperty("product_id", productId);
            }
            if (couponId != null) {
                order.addProperty("coupon_id", couponId);
            }
            order.addProperty("state", "created");
            st.payOrders.put(order.get("server_order_id").getAsString(), order);
            return orderInfo(order);
        });

        // The pay center's ack of a Google Play purchase: only one that the billing stand-in holds
        // as purchased, made for this app's account, gets a pay-center order (the same one again
        // for the same purchase)
        s.route("/google/ack", r -> {
            String token = r.get("purchase_token");
            JsonObject purchase = paidPurchase(token);
            if (purchase == null) {
                throw new ApiServer.ApiError(4001, "purchase is not paid");
            }
            String productId = r.get("product_id");
            if (productId != null && !productOf(purchase).equals(productId)) {
                throw new ApiServer.ApiError(4002, "purchase is of another product");
            }
            String accountId = purchase.has("obfuscatedAccountId") ? purchase.get("obfuscatedAccountId").getAsString() : null;
            if (accountId == null || !accountId.equals("app,v1," + d.user().get("user_id").getAsLong())) {
                throw new ApiServer.ApiError(4003, "purchase is not of this account");
            }
            String pcOrderId = null;
            for (java.util.Map.Entry<String, String> e : st.payCenterOrders.entrySet()) {
                if (e.getValue().equals(token)) {
                    pcOrderId = e.getKey();
                }
            }
            if (pcOrderId == null) {
                pcOrderId = "PC" + (50001 + st.payCenterOrders.size());
                st.payCenterOrders.put(pcOrderId, token);
            }
            JsonObject o = new JsonObject();
            o.addProperty("pc_order_id", pcOrderId);
            return o;
        });

        // Checks an order against its pay-center order (pid) and credits the product once: coins
        // and bonus (plus the coupon's bonus) for a top-up, the VIP period for a subscription
        s.route("/pay/check", r -> {
            requireAccount(st, r);
            JsonObject order = st.payOrders.get(r.get("server_order_id"));
            if (order == null) {
                throw new ApiServer.ApiError(3004, "no such order");
            }
            String token = st.payCenterOrders.get(r.get("pid"));
            if (token == null) {
                throw new ApiServer.ApiError(3005, "no such pay-center order");
            }
            JsonObject purchase = paidPurchase(token);
            if (purchase == null) {
                throw new ApiServer.ApiError(3006, "purchase is not paid");
            }
            if (st.creditedTokens.contains(token)) {
                throw new ApiServer.ApiError(3007, "purchase was already credited");
            }
            String productId = order.has("product_id") ? order.get("product_id").getAsString() : productOf(purchase);
            if (!productOf(purchase).equals(productId)) {
                throw new ApiServer.ApiError(3008, "purchase is of another product");
            }
            JsonObject product = product(d, productId);
            if (product == null) {
                throw new ApiServer.ApiError(3001, "no product " + productId);
            }
            boolean paidBefore = !st.creditedTokens.isEmpty();
            long now = System.currentTimeMillis();
            int coins = product.get("coins").getAsInt();
            int bonus = product.get("bonus").getAsInt();
            if (order.has("coupon_id")) {
                String couponId = order.get("coupon_id").getAsString();
                if (!st.usedCoupons.add(couponId)) {
                    throw new ApiServer.ApiError(3002, "coupon " + couponId + " was already used");
                }
                bonus += coupon(st, couponId).get("bonus").getAsInt();
            }
            st.coins += coins;
            st.bonus += bonus;
            int recordType = 1;
            if (product.has("power_type")) {
                int power = product.get("power_type").getAsInt();
                long from = Math.max(now, st.vipEnds.getOrDefault(power, 0L));
                st.vipEnds.put(power, from + product.get("days").getAsLong() * DAY);
                recordType = power == 2 ? 3 : 2;
            }
            st.creditedTokens.add(token);
            order.addProperty("product_id", productId);
            order.addProperty("pid", r.get("pid"));
            order.addProperty("state", "credited");
            JsonObject record = new JsonObject();
            record.addProperty("type", recordType);
            record.addProperty("currency", product.get("currency").getAsString());
            record.addProperty("price", product.get("price").getAsDouble());
            record.addProperty("coins", coins);
            record.addProperty("bonus", bonus);
            record.addProperty("pay_time", now);
            st.topUps.add(0, record);
            // the purchase event of the order still has to be reported (see /orderReduce/*)
            if (purchase.has("orderId")) {
                JsonObject report = new JsonObject();
                report.addProperty("order_id", purchase.get("orderId").getAsString());
                report.addProperty("money", String.valueOf(product.get("price").getAsDouble()));
                report.addProperty("currency", product.get("currency_code").getAsString());
                JsonObject infos = new JsonObject();
                infos.addProperty("fb_iap_product_id", productId);
                infos.addProperty("fb_iap_purchase_token", token);
                infos.addProperty("fb_iap_package_name", purchase.has("packageName") ? purchase.get("packageName").getAsString() : "");
                report.addProperty("infos", infos.toString());
                report.addProperty("reported", false);
                st.reportOrders.put(purchase.get("orderId").getAsString(), report);
            }
            // a product with a reward_coupon gives the account that coupon, valid for its days
            JsonObject rewarded = null;
            if (product.has("reward_coupon")) {
                JsonObject template = product.getAsJsonObject("reward_coupon");
                rewarded = new JsonObject();
                rewarded.addProperty("coupon_id", 3000 + st.issuedCoupons.size() + 1);
                rewarded.addProperty("bonus", template.get("bonus").getAsInt());
                rewarded.addProperty("limit_price", template.get("limit_price").getAsDouble());
                rewarded.addProperty("currency", product.get("currency").getAsString());
                rewarded.addProperty("expire_time", now + template.get("days").getAsLong() * DAY);
                rewarded.addProperty("receive_time", now);
                st.issuedCoupons.add(rewarded);
            }

            JsonObject result = new JsonObject();
            result.add("user_wealth", AccountEndpoints.userReply(st, r.get("token")).getAsJsonObject("user_wealth"));
            result.addProperty("order_id", order.get("server_order_id").getAsString());
            if (rewarded != null) {
                JsonObject coupon = rewarded.deepCopy();
                coupon.addProperty("status", 1);
                result.add("user_coupon", coupon);
            }
            result.addProperty("price", product.get("price").getAsDouble());
            result.addProperty("is_buy_before", paidBefore);
            return result;
        });

        // Top-up history: the account's credited orders, newest first, page p (from 1) of l
        s.route("/pay/record", r -> {
            JsonArray out = new JsonArray();
            if (st.tokens.contains(r.get("token"))) {
                st.topUps.forEach(out::add);
            }
            return page(out, r);
        });

        // Book purchase history: the chapters the account bought with coins, newest first
        s.route("/chapter/purchase_record", r -> {
            JsonArray out = new JsonArray();
            if (st.tokens.contains(r.get("token"))) {
                List<String> orders = new ArrayList<>(st.orders);
                java.util.Collections.reverse(orders);
                for (String o : orders) {
                    if (!o.startsWith("chapter ")) {
                        continue;
                    }
                    String[] ids = o.substring("chapter ".length()).split(":");
                    long bookId = Long.parseLong(ids[0]);
                    int n = Integer.parseInt(ids[1]);
                    JsonObject chapter = d.chapters(bookId).get(n - 1).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("book_name", d.book(bookId).get("book_name").getAsString());
                    item.addProperty("chapter_title", chapter.get("title").getAsString());
                    item.addProperty("price", chapter.has("charge") ? chapter.get("charge").getAsDouble() : 0);
                    item.addProperty("start_chapter_number", n);
                    item.addProperty("chapter_count", 1);
                    out.add(item);
                }
            }
            return page(out, r);
        });

        // Gift history: the gifts the account gave (data.json's gift_records)
        s.route("/gift/record", r -> {
            JsonArray out = new JsonArray();
            if (st.tokens.contains(r.get("token")) && d.user().has("gift_records")) {
                out = d.user().getAsJsonArray("gift_records");
            }
            return page(out, r);
        });

        // The account's coupons (data.json's user.coupons): type 1 asks for the usable ones only
        // (not spent, not expired); without a type, every coupon with its status (1 usable,
        // 2 used, 3 expired). A visitor holds none.
        s.route("/coupon/list", r -> {
            JsonArray out = new JsonArray();
            boolean usable = r.getLong("type", 0) == 1;
            if (st.tokens.contains(r.get("token"))) {
                long now = System.currentTimeMillis();
                for (JsonElement e : coupons(st)) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    int status = st.usedCoupons.contains(c.get("coupon_id").getAsString()) ? 2
                            : c.get("expire_time").getAsLong() < now ? 3 : 1;
                    c.addProperty("status", status);
                    if (!usable || status == 1) {
                        out.add(c);
                    }
                }
            }
            return page(out, r);
        });

        // Credited orders whose purchase event was not reported yet (OrderInfo)
        s.route("/orderReduce/findList", r -> {
            JsonArray out = new JsonArray();
            if (st.tokens.contains(r.get("token"))) {
                for (JsonObject o : st.reportOrders.values()) {
                    if (!o.get("reported").getAsBoolean()) {
                        JsonObject info = o.deepCopy();
                        info.remove("reported");
                        out.add(info);
                    }
                }
            }
            return out;
        });

        // Whether a credited order's purchase event was reported (1) or not (0); a 0 hands the
        // report to the asking client, so the order counts as reported from then on
        s.route("/orderReduce/judge", r -> {
            requireAccount(st, r);
            JsonObject o = st.reportOrders.get(r.get("order_id"));
            if (o == null) {
                throw new ApiServer.ApiError(3010, "no such order");
            }
            boolean reported = o.get("reported").getAsBoolean();
            o.addProperty("reported", true);
            return reported ? 1 : 0;
        });

        // The client reported a credited order's purchase event
        s.route("/orderReduce/changeStatus", r -> {
            requireAccount(st, r);
            JsonObject o = st.reportOrders.get(r.get("order_id"));
            if (o == null) {
                throw new ApiServer.ApiError(3010, "no such order");
            }
            o.addProperty("reported", true);
            return true;
        });

        // Year VIP intro: the latest year subscribers (data.json's infinite_subscribers) and their count
        s.route("/infinite/info", r -> {
            JsonArray list = d.root.has("infinite_subscribers") ? d.root.getAsJsonArray("infinite_subscribers") : new JsonArray();
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total_sub_num", list.size() + (st.vipEnds.getOrDefault(6, 0L) > System.currentTimeMillis() ? 1 : 0));
            return o;
        });
    }

    /** The account's VIP state in its wealth (UserWealthBean): paid before and when, month cards, year VIP. */
    static void addWealth(Store st, JsonObject wealth) {
        wealth.addProperty("is_pay", st.creditedTokens.isEmpty() ? 0 : 1);
        // time of the last credited top-up (newest first), 0 before any
        wealth.addProperty("pay_time", st.topUps.isEmpty() ? 0 : st.topUps.get(0).get("pay_time").getAsLong());
        wealth.addProperty("general_month_expire_time", st.vipEnds.getOrDefault(1, 0L));
        wealth.addProperty("super_month_expire_time", st.vipEnds.getOrDefault(2, 0L));
        long year = st.vipEnds.getOrDefault(6, 0L);
        wealth.addProperty("infinite_expire_time", year);
        wealth.addProperty("is_infinite_expire_time", year > System.currentTimeMillis() ? 1 : 0);
    }

    /**
     * The purchase (Google Play's purchase JSON) that the billing stand-in holds as purchased under
     * token, or null: asked through the lookup the stand-in publishes in the system properties (a
     * real server asks Google Play), since the app's billing classes live in the test's sandbox.
     */
    @SuppressWarnings("unchecked")
    private static JsonObject paidPurchase(String token) {
        Object lookup = System.getProperties().get("standin.billing.purchase");
        if (token == null || !(lookup instanceof java.util.function.Function)) {
            return null;
        }
        String json = ((java.util.function.Function<String, String>) lookup).apply(token);
        if (json == null) {
            return null;
        }
        JsonObject purchase = JsonParser.parseString(json).getAsJsonObject();
        // purchaseState 0 is purchased, 4 pending
        return purchase.has("purchaseState") && purchase.get("purchaseState").getAsInt() == 0 ? purchase : null;
    }

    private static String productOf(JsonObject purchase) {
        return purchase.has("productId") ? purchase.get("productId").getAsString()
                : purchase.getAsJsonArray("productIds").get(0).getAsString();
    }

    private static void requireAccount(Store st, ApiServer.Request r) {
        if (!st.tokens.contains(r.get("token"))) {
            throw new ApiServer.ApiError(1102, "please log in");
        }
    }

    private static String blankToNull(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
    }

    private static JsonArray products(Data d, long type) {
        String key = type == 2 ? "vip_products" : "topup_products";
        return d.root.has(key) ? d.root.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject product(Data d, String productId) {
        for (long type = 1; type <= 2; type++) {
            for (JsonElement e : products(d, type)) {
                if (e.getAsJsonObject().get("item_id").getAsString().equals(productId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The account's coupons: data.json's, then those it received for top-ups, newest first. */
    private static JsonArray coupons(Store st) {
        JsonArray all = new JsonArray();
        for (int i = st.issuedCoupons.size() - 1; i >= 0; i--) {
            all.add(st.issuedCoupons.get(i));
        }
        if (st.data.user().has("coupons")) {
            all.addAll(st.data.user().getAsJsonArray("coupons"));
        }
        return all;
    }

    private static JsonObject coupon(Store st, String couponId) {
        for (JsonElement e : coupons(st)) {
            if (e.getAsJsonObject().get("coupon_id").getAsString().equals(couponId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject orderInfo(JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("server_order_id", order.get("server_order_id").getAsString());
        o.addProperty("create_time", order.get("create_time").getAsLong());
        return o;
    }

    /** Page p (from 1) of l items; without p, the whole list. */
    private static JsonArray page(JsonArray all, ApiServer.Request r) {
        long p = r.getLong("p", 0);
        if (p <= 0) {
            return all;
        }
        long l = r.getLong("l", 10);
        JsonArray out = new JsonArray();
        for (long i = (p - 1) * l; i < Math.min(all.size(), p * l); i++) {
            out.add(all.get((int) i));
        }
        return out;
    }
}
