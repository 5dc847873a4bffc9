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
        java.util.Set<String> googleTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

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

        // The caller's own state (no user_id) is answered by /user/get_info below, by the token it sends

        // Only a signed-in account may change its profile or settings
        java.util.function.Function<ApiServer.Request, Boolean> signedIn = r -> st.tokens.contains(r.get("token"));

        // Another person's public page (OtherUserCenterActivity): the account itself or a book's author
        s.route("/user/get_info", r -> {
            long userId = r.getLong("user_id", 0);
            if (userId == 0) {
                JsonObject reply = userReply(st, r.get("token"));
                reply.remove("token");
                return reply;
            }
            JsonObject info = new JsonObject();
            info.addProperty("user_id", userId);
            info.addProperty("type", 1);
            if (userId == d.user().get("user_id").getAsLong()) {
                info.addProperty("nickname", st.accountField("nickname"));
                info.addProperty("avatar", st.accountField("avatar"));
            } else {
                for (JsonElement e : d.root.getAsJsonArray("books")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.has("author_user_id") && b.get("author_user_id").getAsLong() == userId) {
                        info.addProperty("nickname", b.get("author_nick_name").getAsString());
                        info.addProperty("is_author", 1);
                    }
                }
                if (!info.has("nickname")) {
                    throw new ApiServer.ApiError(10401, "no such user");
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("user_info", info);
            return reply;
        });

        // A verification code for a new email address, "sent" to it (tests read it from the Store)
        s.route("/user/send_code", r -> {
            String email = r.get("email") == null ? "" : r.get("email").trim();
            if (!signedIn.apply(r)) {
                throw new ApiServer.ApiError(1102, "log in first");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiServer.ApiError(1001, "bad email");
            }
            if (email.equalsIgnoreCase(st.accountField("email"))) {
                throw new ApiServer.ApiError(10508, "this email is already the account's");
            }
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            st.emailCodes.put(email, code);
            return new JsonObject();
        });

        // The code sent to the email makes it the account's email; any other code is refused
        s.route("/user/verify_code", r -> {
            String email = r.get("email") == null ? "" : r.get("email").trim();
            String code = r.get("code") == null ? "" : r.get("code").trim();
            if (!signedIn.apply(r)) {
                throw new ApiServer.ApiError(1102, "log in first");
            }
            if (code.isEmpty() || !code.equals(st.emailCodes.get(email))) {
                throw new ApiServer.ApiError(10507, "wrong verification code");
            }
            st.emailCodes.remove(email);
            st.profile.addProperty("email", email);
            JsonObject reply = userReply(st, r.get("token"));
            reply.remove("token");
            return reply;
        });

        // Profile changes (PersonInfoActivity, NicknameEditActivity): only the fields sent change
        s.route("/user/update_info", r -> {
            if (!signedIn.apply(r)) {
                throw new ApiServer.ApiError(1102, "log in first");
            }
            String nickname = r.get("nickname");
            if (nickname != null) {
                nickname = nickname.trim();
                if (nickname.isEmpty() || nickname.length() > 30) {
                    throw new ApiServer.ApiError(1001, "nickname must be 1 to 30 characters");
                }
                st.profile.addProperty("nickname", nickname);
            }
            if (r.get("avatar") != null) {
                st.profile.addProperty("avatar", r.get("avatar"));
            }
            if (r.get("birthday") != null) {
                st.profile.addProperty("birthday", r.get("birthday"));
            }
            for (String key : new String[]{"gender", "show_read_history_switch", "show_comment_switch"}) {
                if (r.get(key) != null) {
                    st.profile.addProperty(key, r.getLong(key, 0));
                }
            }
            JsonObject reply = userReply(st, r.get("token"));
            reply.remove("token");
            return reply;
        });

        // The three notification switches (SettingActivity), each 1 on or 0 off
        s.route("/user/update_setting", r -> {
            if (!signedIn.apply(r)) {
                throw new ApiServer.ApiError(1102, "log in first");
            }
            for (String key : SWITCHES) {
                if (r.get(key) != null) {
                    long v = r.getLong(key, 1);
                    if (v != 0 && v != 1) {
                        throw new ApiServer.ApiError(1001, "bad " + key);
                    }
                    st.pushSwitches.put(key, (int) v);
                }
            }
            return settingReply(st);
        });

        // Ends the session: the token is no longer the account's
        s.route("/user/logout", r -> {
            st.tokens.remove(r.get("token"));
            return new JsonObject();
        });

        // Facebook (2) or Google (3) sign-in: logs into the account linked to that social account
        // id in data.json (facebook_id / google_id); an unlinked id or a missing token is refused
        s.route("/user/third_login", r -> {
            long type = r.requireLong("type");
            String accountId = r.get("account_id");
            String accessToken = r.get("access_token");
            if ((type != 2 && type != 3) || accountId == null || accountId.isEmpty()
                    || accessToken == null || accessToken.isEmpty()) {
                throw new ApiServer.ApiError(1001, "bad sign-in");
            }
            JsonElement linked = d.user().get(type == 2 ? "facebook_id" : "google_id");
            if (linked == null || !linked.getAsString().equals(accountId)) {
                throw new ApiServer.ApiError(1103, "no account is linked to this sign-in");
            }
            String token = "user-" + UUID.randomUUID();
            st.tokens.add(token);
            if (type == 3) googleTokens.add(token);
            return userReply(st, token);
        });

        // Whether the caller's session came from a Google sign-in (asked after each login)
        s.route("/google/check", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("is_google", googleTokens.contains(r.get("token")) ? 1 : 0);
            return reply;
        });

        // Experience history (ExpHistoryActivity), 10 a page from p=1, newest first; a visitor has none
        s.route("/user/exp_detail", r -> {
            long page = Math.max(1, r.getLong("p", 1));
            JsonArray all = signedIn.apply(r) && d.user().has("exp_log") ? d.user().getAsJsonArray("exp_log") : new JsonArray();
            JsonArray out = new JsonArray();
            for (int i = (int) (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                out.add(all.get(i));
            }
            return out;
        });

        // File uploads (avatar, feedback images), multipart with fields "key" and "file": the file is
        // kept and its address returned in the API envelope; a request without a file is refused
        s.files(UPLOAD_PATH, exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(text);
            JsonObject reply = new JsonObject();
            if (m.find() && !m.group(1).isEmpty()) {
                String name = m.group(1);
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                String url;
                synchronized (st) {
                    url = s.baseUrl() + "/statics/upload/" + (st.uploads.size() + 1) + ext;
                    st.uploads.add(url);
                }
                reply.addProperty("code", 0);
                reply.addProperty("msg", "ok");
                reply.addProperty("data", url);
            } else {
                reply.addProperty("code", 1001);
                reply.addProperty("msg", "no file");
            }
            byte[] out = reply.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (java.io.OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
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

        // The account's spending (WealthConsumeInfo, the rating prompt's rule): coins given in
        // gifts and paid for chapters, its top-ups and the last one's time; a visitor spent nothing
        s.route("/user/wealth", r -> {
            JsonObject o = new JsonObject();
            long spent = 0;
            int topUps = 0;
            long lastTopUp = 0;
            synchronized (st) {
                if (st.tokens.contains(r.get("token"))) {
                    spent = st.giftGivers.values().stream().mapToLong(Long::longValue).sum();
                    for (String order : st.orders) {
                        if (order.startsWith("chapter ")) {
                            String[] ids = order.substring("chapter ".length()).split(":");
                            JsonObject chapter = d.chapters(Long.parseLong(ids[0])).get(Integer.parseInt(ids[1]) - 1).getAsJsonObject();
                            spent += chapter.has("charge") ? chapter.get("charge").getAsLong() : 0;
                        }
                    }
                    topUps = st.topUps.size();
                    lastTopUp = topUps == 0 ? 0 : st.topUps.get(0).get("pay_time").getAsLong();
                }
            }
            o.addProperty("consume_amount", spent);
            o.addProperty("recharge_times", topUps);
            o.addProperty("last_recharge_time", lastTopUp);
            return o;
        });

        // Bonus tickets (page p from 1): the server issues no tickets on its own, so the list holds
        // only those the bonus centre granted (BonusEndpoints: type 1 valid, 0 expired or used)
        s.route("/user/bonus", r -> BonusEndpoints.tickets(st, r));

        // The install's landing page (LandingPageInfo): the first page_id the user reported is
        // kept as theirs; page_id 0 when they came from none
        s.route("/fb/user", r -> {
            long uid = BonusEndpoints.userId(st, r);
            long page = r.getLong("page_id", 0);
            long kept;
            synchronized (st) {
                if (page > 0 && uid > 0) {
                    st.landingPages.putIfAbsent(uid, page);
                }
                kept = st.landingPages.getOrDefault(uid, Math.max(page, 0));
            }
            JsonObject o = new JsonObject();
            o.addProperty("page_id", kept);
            return o;
        });
    }

    /** Where FileUploadRequest posts files (on the upload host, which is this server). */
    private static final String UPLOAD_PATH = "/upload/file";

    private static final String[] SWITCHES = {"comment_switch_flag", "reward_switch_flag", "chapter_update_switch_flag"};

    /** UserSettingInfo: the account's notification switches, on until it turns them off. */
    static JsonObject settingReply(Store st) {
        JsonObject o = new JsonObject();
        for (String key : SWITCHES) {
            o.addProperty(key, st.pushSwitches.getOrDefault(key, 1));
        }
        return o;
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
            info.addProperty("nickname", st.accountField("nickname"));
            info.addProperty("email", st.accountField("email"));
            for (String key : new String[]{"avatar", "gender", "birthday", "show_read_history_switch", "show_comment_switch"}) {
                if (st.profile.has(key)) {
                    info.add(key, st.profile.get(key));
                }
            }
            reply.add("user_setting", settingReply(st));
            wealth.addProperty("user_id", id);
            wealth.addProperty("coins", st.coins);
            wealth.addProperty("bonus", st.bonus);
            WalletEndpoints.addWealth(st, wealth);
        } else {
            Long guestId = token == null ? null : st.guests.get(token);
            long id = guestId == null ? 0 : guestId;
            info.addProperty("user_id", id);
            info.addProperty("type", 0);
            wealth.addProperty("user_id", id);
            wealth.addProperty("coins", 0);
            wealth.addProperty("pay_time", 0);
            // a visitor's bonus is what the bonus centre granted it
            wealth.addProperty("bonus", BonusEndpoints.ticketBonus(st, id));
        }
        wealth.addProperty("server_current_time", System.currentTimeMillis());
        wealth.addProperty("is_white", SystemEndpoints.adUser(st, info.get("user_id").getAsLong(), wealth) ? 1 : 0);
        reply.add("user_info", info);
        reply.add("user_wealth", wealth);
        reply.addProperty("token", token);
        return reply;
    }
}
