// Part of the stand-in API server (see ApiServer): the endpoints of the account area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountEndpoints {

    /** Visitor ids start here; the account in data.json has its own id. */
    private static final long FIRST_GUEST_ID = 900001;

    private AccountEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // A new visitor session: type 0 (tourist), no nickname, no wealth
        s.route("/user/guest_login", r -> {
            String token = "guest-" + UUID.randomUUID();
            st.guests.put(token, FIRST_GUEST_ID + st.guests.size());
            return userReply(st, token);
        });

        // Email login against the account in data.json; a wrong email or password is refused
        s.route("/user/email_login", r -> {
            JsonObject user = d.user();
            String email = r.get("email");
            String password = r.get("password");
            if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
                throw new ApiServer.ApiError(1001, "email and password are required");
            }
            if (!user.get("email").getAsString().equalsIgnoreCase(email.trim())
                    || !user.get("password").getAsString().equals(password)) {
                throw new ApiServer.ApiError(1101, "wrong email or password");
            }
            String token = "user-" + UUID.randomUUID();
            st.tokens.add(token);
            return userReply(st, token);
        });

        // The caller's own state, decided by the token it sends
        s.route("/user/get_info", r -> {
            JsonObject reply = userReply(st, r.get("token"));
            reply.remove("token");
            return reply;
        });

        s.route("/user/levelConfig", r -> d.root.getAsJsonArray("levels"));

        // Experience and the level it reaches in the level table; a visitor has none
        s.route("/user/get_exp", r -> {
            long exp = st.tokens.contains(r.get("token")) && d.user().has("exp") ? d.user().get("exp").getAsLong() : 0;
            int level = 0;
            for (JsonElement e : d.root.getAsJsonArray("levels")) {
                JsonObject l = e.getAsJsonObject();
                if (exp >= l.get("level_exp").getAsLong()) {
                    level = Math.max(level, l.get("level").getAsInt());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("exp", exp);
            o.addProperty("level", level);
            return o;
        });

        s.route("/sys/social_media_list", r -> d.root.getAsJsonObject("social_media"));

        // Bonus tickets (type 0 valid, page p from 1): the server issues no tickets on its own, so
        // the list holds only those that were granted, which is none.
        s.route("/user/bonus", r -> {
            r.getLong("type", 0);
            return new JsonArray();
        });
    }

    /** IggUserInfo: the account's state for an account token, a visitor's for any other token. */
    static JsonObject userReply(Store st, String token) {
        JsonObject reply = new JsonObject();
        JsonObject info = new JsonObject();
        JsonObject wealth = new JsonObject();
        if (token != null && st.tokens.contains(token)) {
            JsonObject user = st.data.user();
            long id = user.get("user_id").getAsLong();
            info.addProperty("user_id", id);
            info.addProperty("type", 1);
            info.addProperty("nickname", user.get("nickname").getAsString());
            info.addProperty("email", user.get("email").getAsString());
            wealth.addProperty("user_id", id);
            wealth.addProperty("coins", st.coins);
            wealth.addProperty("bonus", st.bonus);
        } else {
            Long guestId = token == null ? null : st.guests.get(token);
            long id = guestId == null ? 0 : guestId;
            info.addProperty("user_id", id);
            info.addProperty("type", 0);
            wealth.addProperty("user_id", id);
            wealth.addProperty("coins", 0);
            wealth.addProperty("bonus", 0);
        }
        wealth.addProperty("server_current_time", System.currentTimeMillis());
        reply.add("user_info", info);
        reply.add("user_wealth", wealth);
        reply.addProperty("token", token);
        return reply;
    }
}
