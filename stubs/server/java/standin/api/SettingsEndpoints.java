// Part of the stand-in API server (see ApiServer): the endpoints of the settings, feedback, FAQ and gift codes area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;

        // Feedback (FeedbackActivity): the text and the uploaded images' urls, kept for the sender's
        // token; nobody answers here, so each stays unanswered (status 0)
        s.route("/feedback/saveUserFeedback", r -> {
            String content = r.get("content") == null ? "" : r.get("content").trim();
            if (content.isEmpty()) {
                throw new ApiServer.ApiError(1001, "content is required");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", st.feedback.size() + 1);
            f.addProperty("content", content);
            f.addProperty("attach", r.get("attach") == null ? "" : r.get("attach"));
            f.addProperty("email", r.get("email") == null ? "" : r.get("email"));
            f.addProperty("add_time", System.currentTimeMillis());
            f.addProperty("status", 0);
            f.addProperty("answer_content", "");
            f.addProperty("token", String.valueOf(r.get("token")));
            st.feedback.add(f);
            return withoutToken(f);
        });

        // The caller's own feedback, newest first (FeedbackListActivity, the Me tab's red dot)
        s.route("/feedback/getUserFeedback", r -> {
            JsonArray out = new JsonArray();
            for (int i = st.feedback.size() - 1; i >= 0; i--) {
                if (st.feedback.get(i).get("token").getAsString().equals(String.valueOf(r.get("token")))) {
                    out.add(withoutToken(st.feedback.get(i)));
                }
            }
            return out;
        });

        // One of the caller's feedback entries (FeedbackDetailsActivity); others' are not found
        s.route("/feedback/getUserFeedbackByid", r -> {
            long id = r.requireLong("feedback_id");
            for (JsonObject f : st.feedback) {
                if (f.get("id").getAsLong() == id && f.get("token").getAsString().equals(String.valueOf(r.get("token")))) {
                    return withoutToken(f);
                }
            }
            throw new ApiServer.ApiError(10404, "no such feedback");
        });

        // FAQ categories with their questions (FeedbackFAQActivity); texts are language -> text maps as JSON strings
        s.route("/feedback/getAutoFeedback", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : d.root.getAsJsonArray("faq")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("classify_str", c.get("classify").toString());
                o.addProperty("classify_pic", "");
                JsonArray list = new JsonArray();
                for (JsonElement q : c.getAsJsonArray("questions")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", q.getAsJsonObject().get("id").getAsLong());
                    item.addProperty("question", q.getAsJsonObject().get("question").toString());
                    list.add(item);
                }
                o.add("auto_feedback_list_vos", list);
                out.add(o);
            }
            return out;
        });

        // One FAQ answer (FAQDetailsActivity), with the caller's earlier vote (like_flag 1 helpful, 0 not, -1 none)
        s.route("/feedback/getAutoFeedbackByid", r -> {
            long id = r.requireLong("feedback_id");
            JsonObject q = faq(d, id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("question", q.get("question").toString());
            o.addProperty("answer", q.get("answer").getAsString());
            o.addProperty("picture", "");
            Integer vote = st.faqVotes.get(id);
            o.addProperty("like_flag", vote == null ? -1 : vote);
            o.addProperty("like_count", vote != null && vote == 1 ? 1 : 0);
            o.addProperty("unlike_count", vote != null && vote == 0 ? 1 : 0);
            return o;
        });

        // Helpful (1) or not (0) on an FAQ answer; a later vote replaces the earlier one
        s.route("/feedback/likeAutoFeedback", r -> {
            long id = r.requireLong("feedback_id");
            long flag = r.requireLong("like_flag");
            faq(d, id);
            if (flag != 0 && flag != 1) {
                throw new ApiServer.ApiError(1001, "like_flag is 0 or 1");
            }
            st.faqVotes.put(id, (int) flag);
            return null;
        });

        // The app's latest release (VersionInfo) for the update check (start and Settings)
        s.route("/sys/version", r -> {
            synchronized (st) {
                return (st.release != null ? st.release : d.root.getAsJsonObject("app_release")).deepCopy();
            }
        });

        // Gift codes (GiftExchangeActivity): a code in data.json credits its reward to the account
        // once; a code it doesn't hold, an expired one or one already used is refused
        s.route("/code/exchange", r -> {
            String code = r.get("code") == null ? "" : r.get("code").trim();
            if (!st.tokens.contains(r.get("token"))) {
                throw new ApiServer.ApiError(1102, "log in first");
            }
            JsonObject gift = null;
            for (JsonElement e : d.root.getAsJsonArray("gift_codes")) {
                if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                    gift = e.getAsJsonObject();
                }
            }
            if (gift == null) {
                throw new ApiServer.ApiError(10805, "this code does not exist");
            }
            long now = System.currentTimeMillis();
            if (gift.has("start_time") && now < gift.get("start_time").getAsLong()) {
                throw new ApiServer.ApiError(10801, "this code is not valid yet");
            }
            if (gift.has("end_time") && now > gift.get("end_time").getAsLong()) {
                throw new ApiServer.ApiError(10803, "this code expired");
            }
            String key = gift.get("code").getAsString();
            if (!st.usedGiftCodes.add(key)) {
                throw new ApiServer.ApiError(10806, "this code was used");
            }
            int coins = gift.has("coins") ? gift.get("coins").getAsInt() : 0;
            int bonus = gift.has("commonBonus") ? gift.get("commonBonus").getAsInt() : 0;
            st.coins += coins;
            st.bonus += bonus;
            JsonObject o = new JsonObject();
            o.addProperty("coins", coins);
            o.addProperty("commonBonus", bonus);
            o.addProperty("specialBonus", 0);
            o.addProperty("coupon", 0);
            return o;
        });
    }

    private static JsonObject faq(Data d, long id) {
        for (JsonElement c : d.root.getAsJsonArray("faq")) {
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("id").getAsLong() == id) {
                    return q.getAsJsonObject();
                }
            }
        }
        throw new ApiServer.ApiError(10404, "no such question");
    }

    private static JsonObject withoutToken(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.remove("token");
        return o;
    }
}
