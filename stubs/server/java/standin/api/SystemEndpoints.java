// Part of the stand-in API server (see ApiServer): the endpoints of the push, widgets, notifications, ads, statistics, web pages and deep links area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SystemEndpoints {

    /** Books one local-reminder recommendation holds at most (the app has five push windows a day). */
    static final int PUSH_BOOKS = 5;

    private SystemEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // Push: the device's FCM token, kept for the account or visitor that sent it
        s.route("/sys/push_token", r -> {
            String token = r.get("push_token");
            if (token == null || token.trim().isEmpty()) {
                throw new ApiServer.ApiError(1001, "missing push_token");
            }
            st.pushTokens.add(token.trim());
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "success");
            return reply;
        });

        // Widgets: today's check-in state of the bonus centre and the bonus the (next) check-in gives
        s.route("/sign/check", r -> {
            BonusEndpoints.Account a = st.welfare.of(BonusEndpoints.userId(st, r));
            JsonArray rewards = d.root.getAsJsonObject("welfare").getAsJsonObject("sign_in").getAsJsonArray("rewards");
            boolean today = a.signedInToday();
            int streak = a.streak();
            // today's reward once checked in, else the one the next check-in gives (a full week starts again)
            int day = today ? streak : streak >= rewards.size() ? 1 : streak + 1;
            JsonObject reply = new JsonObject();
            reply.addProperty("status", today);
            reply.addProperty("sign_award_bonus", String.valueOf(rewards.get(Math.max(day, 1) - 1).getAsInt()));
            return reply;
        });

        // Widgets: the sign button checks in through the bonus centre's own check-in (once a day)
        s.route("/sign/widget", r -> {
            Map<String, String> params = new HashMap<>(r.params);
            params.put("task_id", d.root.getAsJsonObject("welfare").getAsJsonObject("sign_in").get("task_id").getAsString());
            ApiServer.Request checkIn = new ApiServer.Request("/welfare/task/complete", params, r.baseUrl);
            s.endpoint("/welfare/task/complete").handle(checkIn);
            return null;
        });

        // Local notifications: books to remind the user of, best first, without the ones already
        // pushed (exclude_book_id) nor those on the shelf
        s.route("/bookRecommend/push", r -> {
            Set<Long> exclude = new HashSet<>(ids(r.get("exclude_book_id")));
            exclude.addAll(st.shelf);
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject b : d.books) {
                if (!exclude.contains(b.get("book_id").getAsLong())) {
                    books.add(b);
                }
            }
            books.sort(Comparator.comparing((JsonObject b) -> b.get("score").getAsDouble()).reversed());
            JsonArray reply = new JsonArray();
            for (int i = 0; i < books.size() && i < PUSH_BOOKS; i++) {
                long id = books.get(i).get("book_id").getAsLong();
                st.pushedBooks.add(id);
                reply.add(id);
            }
            return reply;
        });
    }

    /**
     * Statistics: one upload (posted to the host itself) as EventHttpBuild writes it — app_id,
     * timestamp, nonce_str, sign and the events in "data"; each event is kept.
     */
    static Object statUpload(Store st, ApiServer.Request r) {
        JsonObject upload = new JsonObject();
        try {
            if (r.body.trim().startsWith("{")) {
                upload = JsonParser.parseString(r.body).getAsJsonObject();
            } else {
                // the app's own statistics post (AppUtils.reportDeviceInfo) sends the same fields as a form
                for (String key : new String[]{"app_id", "sign"}) {
                    if (r.get(key) != null) {
                        upload.addProperty(key, r.get(key));
                    }
                }
                if (r.get("data") != null) {
                    upload.add("data", JsonParser.parseString(r.get("data")));
                }
            }
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(1001, "the upload is not JSON");
        }
        if (!upload.has("app_id") || !upload.has("sign") || !upload.has("data") || !upload.get("data").isJsonArray()) {
            throw new ApiServer.ApiError(1001, "app_id, sign and data are required");
        }
        st.statUploads++;
        for (JsonElement e : upload.getAsJsonArray("data")) {
            if (e.isJsonObject()) {
                st.statEvents.add(e.getAsJsonObject());
            }
        }
        return null;
    }

    /**
     * Ads: whether the user is served ads (UserWealthBean.is_white): in the ad audience and without
     * an active month card or year VIP in its wealth.
     */
    static boolean adUser(Store st, long userId, JsonObject wealth) {
        long now = System.currentTimeMillis();
        for (String vip : new String[]{"general_month_expire_time", "super_month_expire_time", "infinite_expire_time"}) {
            if (wealth.has(vip) && wealth.get(vip).getAsLong() > now) {
                return false;
            }
        }
        return st.adUsers.contains(userId);
    }

    /** Book ids sent as a list ("[1001, 1002]"), a comma list or one id; blanks are none. */
    static List<Long> ids(String value) {
        List<Long> out = new ArrayList<>();
        if (value == null) {
            return out;
        }
        for (String part : value.replace("[", "").replace("]", "").split(",")) {
            String id = part.trim();
            if (!id.isEmpty()) {
                try {
                    out.add((long) Double.parseDouble(id));
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiError(1001, "bad exclude_book_id");
                }
            }
        }
        return out;
    }
}
