// Part of the stand-in API server (see ApiServer): the endpoints of the comments and inbox area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CommentEndpoints {

    private static final long DAY_MS = 24L * 3600 * 1000;

    private CommentEndpoints() {
    }

    /** What users did to comments and inbox messages. */
    public static final class State {
        /** comment id -> the replies posted to it (CommentLevelTwoInfo), in order. */
        final Map<String, List<JsonObject>> replies = new LinkedHashMap<>();
        /** comment id -> when a comment the account posted was first listed (its time). */
        final Map<String, Long> posted = new HashMap<>();
        /** "userId:commentId:replyId" of each like. */
        final Set<String> likes = new HashSet<>();
        /** user id -> the users whose comments that user blocked. */
        final Map<Long, Set<Long>> blocked = new HashMap<>();
        /** Reports received (/report/submit), in order. */
        final List<JsonObject> reports = new ArrayList<>();
        /** "userId:messageId" -> the reply the user sent to an inbox message. */
        final Map<String, String> inboxReplies = new HashMap<>();
        /** "userId:messageId" of the inbox rewards received. */
        final Set<String> received = new HashSet<>();
        /** Inbox messages a test added after data.json's. */
        final List<JsonObject> addedInbox = new ArrayList<>();

        /** The texts of the replies posted to the comment, in order. */
        public synchronized List<String> replyTexts(String commentId) {
            List<String> out = new ArrayList<>();
            replies.getOrDefault(commentId, new ArrayList<>()).forEach(r -> out.add(r.get("content").getAsString()));
            return out;
        }

        /** How many users like the comment (replyId 0) or the reply. */
        public synchronized int likeCount(String commentId, String replyId) {
            int n = 0;
            for (String l : likes) {
                if (l.endsWith(":" + commentId + ":" + replyId)) {
                    n++;
                }
            }
            return n;
        }

        /** Whether userId blocked the comments of other. */
        public synchronized boolean isBlocked(long userId, long other) {
            return blocked.getOrDefault(userId, new HashSet<>()).contains(other);
        }

        /** Each report as "type:report_type:comment_id:reason[:images]". */
        public synchronized List<String> reports() {
            List<String> out = new ArrayList<>();
            for (JsonObject r : reports) {
                String line = r.get("type").getAsString() + ":" + r.get("report_type").getAsString() + ":"
                        + r.get("comment_id").getAsString() + ":" + r.get("report_reason").getAsString();
                out.add(r.has("images") ? line + ":" + r.get("images").getAsString() : line);
            }
            return out;
        }

        /** The reply userId sent to inbox message id, null if none. */
        public synchronized String inboxReply(long userId, long messageId) {
            return inboxReplies.get(userId + ":" + messageId);
        }

        /** Whether userId received the reward of inbox message id. */
        public synchronized boolean receivedReward(long userId, long messageId) {
            return received.contains(userId + ":" + messageId);
        }

        /** Adds an inbox message after data.json's, given as JSON with the fields of its "inbox" entries. */
        public synchronized void addInbox(String json) {
            addedInbox.add(com.google.gson.JsonParser.parseString(json).getAsJsonObject());
        }

        /** Forgets everything users did (tests start clean). */
        public synchronized void reset() {
            replies.clear();
            likes.clear();
            blocked.clear();
            reports.clear();
            inboxReplies.clear();
            received.clear();
            addedInbox.clear();
        }
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;
        State t = st.talk;

        // A book's comments (CommentLevelOneInfo), newest first, page p (from 1) of l, without those of
        // users the caller blocked
        s.route("/bookcomment/list", r -> Endpoints.slice(comments(st, r), r.getLong("p", 1), r.getLong("l", 10)));

        s.route("/bookcomment/listWithTotal", r -> {
            List<JsonObject> all = comments(st, r);
            JsonObject o = new JsonObject();
            o.addProperty("total", all.size());
            o.add("comment_list", Endpoints.slice(all, r.getLong("p", 1), r.getLong("l", 10)));
            return o;
        });

        // How many comments a book's chapter has (the reader menu's count), without those of users
        // the caller blocked; the whole book's when no chapter is named
        s.route("/bookcomment/getTotalCount", r -> {
            long bookId = st.data.book(r.requireLong("book_id")).get("book_id").getAsLong();
            String chapterId = r.get("chapter_id");
            long uid = BonusEndpoints.userId(st, r);
            long n = 0;
            for (JsonObject c : allComments(st)) {
                if (c.get("book_id").getAsLong() == bookId && !t.isBlocked(uid, c.get("user_id").getAsLong())
                        && (chapterId == null || chapterId.isEmpty()
                        || c.has("chapter_id") && c.get("chapter_id").getAsString().equals(chapterId))) {
                    n++;
                }
            }
            return n;
        });

        // A user's comments and replies (PersonCommentInfo), newest first, page p of l: a reply
        // carries its reply_id and the comment it answers
        s.route("/bookcomment/listByUser", r -> {
            long userId = r.requireLong("user_id");
            long uid = BonusEndpoints.userId(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : allComments(st)) {
                if (c.get("user_id").getAsLong() == userId) {
                    out.add(personComment(st, c, level1(st, t, uid, c), null));
                }
                for (JsonObject reply : replies(st, c)) {
                    if (reply.get("user_id").getAsLong() == userId) {
                        out.add(personComment(st, c, level1(st, t, uid, c), reply));
                    }
                }
            }
            out.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            return Endpoints.slice(out, r.getLong("p", 1), r.getLong("l", 10));
        });

        // A comment's replies (CommentLevelTwoInfo), oldest first, page p of l
        s.route("/bookcomment/replyList", r -> {
            String commentId = String.valueOf(r.requireLong("comment_id"));
            long uid = BonusEndpoints.userId(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject reply : replies(st, comment(st, commentId))) {
                if (!t.isBlocked(uid, reply.get("user_id").getAsLong())) {
                    out.add(withLikes(t, uid, reply, commentId, reply.get("reply_id").getAsString()));
                }
            }
            return Endpoints.slice(out, r.getLong("p", 1), r.getLong("l", 10));
        });

        // Replying to a comment (or to one of its replies): the signed-in account only, with a text
        s.route("/bookcomment/reply", r -> {
            if (!st.tokens.contains(r.get("token"))) {
                throw new ApiServer.ApiError(1002, "sign in to reply");
            }
            String commentId = String.valueOf(r.requireLong("comment_id"));
            comment(st, commentId);
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiServer.ApiError(1001, "missing content");
            }
            JsonObject user = d.user();
            JsonObject reply = new JsonObject();
            reply.addProperty("reply_id", String.valueOf(9000 + countReplies(t) + 1));
            reply.addProperty("comment_id", commentId);
            reply.add("user_id", user.get("user_id"));
            reply.add("nickname", user.get("nickname"));
            reply.addProperty("reply_user_id", r.getLong("reply_user_id", 0));
            reply.addProperty("reply_reply_id", String.valueOf(r.getLong("reply_reply_id", 0)));
            reply.addProperty("content", content.trim());
            reply.addProperty("create_time", System.currentTimeMillis());
            t.replies.computeIfAbsent(commentId, k -> new ArrayList<>()).add(reply);
            JsonObject o = new JsonObject();
            o.add("reply_id", reply.get("reply_id"));
            return o;
        });

        // Liking (status 1) or unliking (0) a comment (reply_id 0) or a reply; the reply is the new count
        s.route("/bookcomment/like", r -> {
            String commentId = String.valueOf(r.requireLong("comment_id"));
            String replyId = String.valueOf(r.getLong("reply_id", 0));
            JsonObject comment = comment(st, commentId);
            if (!"0".equals(replyId)) {
                boolean found = false;
                for (JsonObject reply : replies(st, comment)) {
                    found |= reply.get("reply_id").getAsString().equals(replyId);
                }
                if (!found) {
                    throw new ApiServer.ApiError(1001, "no reply " + replyId);
                }
            }
            long status = r.requireLong("status");
            String key = BonusEndpoints.userId(st, r) + ":" + commentId + ":" + replyId;
            if (status == 1) {
                t.likes.add(key);
            } else if (status == 0) {
                t.likes.remove(key);
            } else {
                throw new ApiServer.ApiError(1001, "bad status " + status);
            }
            JsonObject o = new JsonObject();
            o.addProperty("like_count", String.valueOf(t.likeCount(commentId, replyId)));
            return o;
        });

        // Blocking a user's comments: the caller no longer gets them
        s.route("/bookcomment/filterUser", r -> {
            long other = r.requireLong("user_id");
            long uid = BonusEndpoints.userId(st, r);
            if (other == uid) {
                throw new ApiServer.ApiError(1001, "can't block yourself");
            }
            t.blocked.computeIfAbsent(uid, k -> new HashSet<>()).add(other);
            return null;
        });

        // Reports: type 1 a comment (its id), type 2 a user; report_type the chosen reasons; images the
        // uploaded photos' addresses, if any
        s.route("/report/submit", r -> {
            long type = r.requireLong("type");
            String reasons = r.get("report_type");
            if (reasons == null || reasons.trim().isEmpty()) {
                throw new ApiServer.ApiError(1001, "choose a reason");
            }
            JsonObject report = new JsonObject();
            report.addProperty("type", type);
            report.addProperty("report_type", reasons);
            report.addProperty("comment_id", r.params.getOrDefault("comment_id", ""));
            report.addProperty("report_reason", r.params.getOrDefault("report_reason", ""));
            report.addProperty("user_id", r.params.getOrDefault("user_id", ""));
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                // the photos' field: the app's source hides its name (sent blank)
                if ((e.getKey().isEmpty() || e.getKey().startsWith("image") || e.getKey().startsWith("pic"))
                        && !e.getValue().isEmpty()) {
                    report.addProperty("images", e.getValue());
                }
            }
            if (type == 1) {
                comment(st, report.get("comment_id").getAsString());
            }
            t.reports.add(report);
            return null;
        });

        // Comment notices: the replies others wrote to the caller's comments, newest first
        s.route("/bookcomment/notice", r -> {
            long uid = BonusEndpoints.userId(st, r);
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject c : allComments(st)) {
                if (c.get("user_id").getAsLong() != uid || uid == 0) {
                    continue;
                }
                JsonObject book = d.book(c.get("book_id").getAsLong());
                for (JsonObject reply : replies(st, c)) {
                    if (reply.get("user_id").getAsLong() == uid) {
                        continue;
                    }
                    JsonObject n = reply.deepCopy();
                    n.add("book_id", book.get("book_id"));
                    n.add("book_name", book.get("book_name"));
                    n.add("author_user_id", book.get("author_user_id"));
                    n.add("comment_content", c.get("content"));
                    n.add("comment_id", c.get("comment_id"));
                    n.add("book_comment", level1(st, t, uid, c));
                    notices.add(n);
                }
            }
            notices.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
            JsonObject o = new JsonObject();
            o.addProperty("total", notices.size());
            JsonArray list = Endpoints.slice(notices, r.getLong("p", 1), r.getLong("l", 10));
            o.add("list", list);
            return o;
        });

        // The inbox (BatchInboxMsg): data.json's messages with the caller's replies, newest first
        s.route("/userInbox/list/v2", r -> {
            long uid = BonusEndpoints.userId(st, r);
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonElement e : d.root.getAsJsonArray("inbox")) {
                msgs.add(message(t, uid, e.getAsJsonObject()));
            }
            for (JsonObject e : t.addedInbox) {
                msgs.add(message(t, uid, e));
            }
            JsonObject o = new JsonObject();
            o.add("datav2", Endpoints.slice(msgs, r.getLong("p", 1), r.getLong("l", 10)));
            o.addProperty("count", msgs.size());
            return o;
        });

        s.route("/userInbox/detail", r -> message(t, BonusEndpoints.userId(st, r), inboxMessage(d, t, r.requireLong("id"))));

        // Replying to a message that asks for one (push_type 5), once
        s.route("/userInbox/reply", r -> {
            long id = r.requireLong("id");
            JsonObject msg = inboxMessage(d, t, id);
            if (msg.get("push_type").getAsInt() != 5) {
                throw new ApiServer.ApiError(1001, "message " + id + " takes no reply");
            }
            String content = r.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiServer.ApiError(1001, "missing content");
            }
            String key = BonusEndpoints.userId(st, r) + ":" + id;
            if (t.inboxReplies.containsKey(key)) {
                throw new ApiServer.ApiError(14002, "already replied");
            }
            t.inboxReplies.put(key, content.trim());
            return null;
        });

        // Receiving a message's reward (push_type 4), once: granted as a bonus ticket
        s.route("/userInbox/receive", r -> {
            long id = r.requireLong("id");
            JsonObject msg = inboxMessage(d, t, id);
            if (msg.get("push_type").getAsInt() != 4) {
                throw new ApiServer.ApiError(1001, "message " + id + " has no reward");
            }
            long uid = BonusEndpoints.userId(st, r);
            if (!t.received.add(uid + ":" + id)) {
                throw new ApiServer.ApiError(14001, "already received");
            }
            BonusEndpoints.grant(st, uid, msg.get("bonus").getAsInt(), 7);
            return null;
        });
    }

    private static JsonObject inboxMessage(Data d, State t, long id) {
        for (JsonElement e : d.root.getAsJsonArray("inbox")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        for (JsonObject e : t.addedInbox) {
            if (e.get("id").getAsLong() == id) {
                return e;
            }
        }
        throw new ApiServer.ApiError(1001, "no message " + id);
    }

    /** An InboxMsg: times from days_ago (open for two weeks), the caller's reply or receipt as its status. */
    private static JsonObject message(State t, long uid, JsonObject def) {
        long id = def.get("id").getAsLong();
        long time = System.currentTimeMillis() / DAY_MS * DAY_MS - def.get("days_ago").getAsLong() * DAY_MS;
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        // the text by language (the app shows its language's entry)
        JsonObject text = new JsonObject();
        text.add("en", def.get("content"));
        m.addProperty("content", text.toString());
        m.add("push_type", def.get("push_type"));
        m.addProperty("create_time", time);
        m.addProperty("execute_time", time);
        m.addProperty("start_time", time);
        m.addProperty("end_time", time + 14 * DAY_MS);
        m.addProperty("_localType", 0);
        int type = def.get("push_type").getAsInt();
        String reply = t.inboxReply(uid, id);
        if (type == 5) {
            m.addProperty("msg_status", reply != null ? 4 : 0);
            if (reply != null) {
                m.addProperty("reply_content", reply);
            }
        } else if (type == 4) {
            boolean got = t.receivedReward(uid, id);
            m.addProperty("msg_status", got ? 3 : 0);
            JsonObject body = new JsonObject();
            if (def.has("welfareTyp")) {
                body.add("welfareTyp", def.get("welfareTyp"));
            }
            body.add("bonus", def.get("bonus"));
            body.addProperty("isReceive", got ? 1 : 0);
            m.addProperty("welfare_msg_body", body.toString());
        } else {
            m.addProperty("msg_status", 0);
        }
        return m;
    }

    /** data.json's comments and those the account posted (DetailsEndpoints' /bookcomment/create). */
    private static List<JsonObject> allComments(Store st) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject user = st.data.user();
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            JsonObject c = st.comments.get(i).deepCopy();
            c.add("user_id", user.get("user_id"));
            c.add("nickname", user.get("nickname"));
            if (!c.has("create_time")) {
                // when the server first saw it
                c.addProperty("create_time", st.talk.posted.computeIfAbsent(c.get("comment_id").getAsString(),
                        k -> System.currentTimeMillis()));
            }
            all.add(c);
        }
        for (JsonElement e : st.data.root.getAsJsonArray("comments")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        return all;
    }

    private static JsonObject comment(Store st, String commentId) {
        for (JsonObject c : allComments(st)) {
            if (c.get("comment_id").getAsString().equals(commentId)) {
                return c;
            }
        }
        throw new ApiServer.ApiError(1001, "no comment " + commentId);
    }

    private static List<JsonObject> replies(Store st, JsonObject comment) {
        List<JsonObject> out = new ArrayList<>();
        if (comment.has("replies")) {
            for (JsonElement e : comment.getAsJsonArray("replies")) {
                JsonObject reply = e.getAsJsonObject().deepCopy();
                reply.add("comment_id", comment.get("comment_id"));
                // a reply to the comment itself: no reply replied to, the comment's writer
                reply.addProperty("reply_reply_id", "0");
                reply.add("reply_user_id", comment.get("user_id"));
                out.add(reply);
            }
        }
        for (JsonObject reply : st.talk.replies.getOrDefault(comment.get("comment_id").getAsString(), new ArrayList<>())) {
            out.add(reply.deepCopy());
        }
        return out;
    }

    private static int countReplies(State t) {
        int n = 0;
        for (List<JsonObject> l : t.replies.values()) {
            n += l.size();
        }
        return n;
    }

    private static JsonObject withLikes(State t, long uid, JsonObject item, String commentId, String replyId) {
        item.addProperty("like_count", t.likeCount(commentId, replyId));
        item.addProperty("is_like", t.likes.contains(uid + ":" + commentId + ":" + replyId) ? 1 : 0);
        return item;
    }

    /** A comment as CommentLevelOneInfo for the caller: reply and like counts, the caller's like and report. */
    private static JsonObject level1(Store st, State t, long uid, JsonObject c) {
        String id = c.get("comment_id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", id);
        o.add("user_id", c.get("user_id"));
        o.add("nickname", c.get("nickname"));
        o.addProperty("avatar", "");
        o.add("content", c.get("content"));
        o.add("score", c.get("score"));
        o.add("create_time", c.get("create_time"));
        o.addProperty("position", -1);
        o.addProperty("reply_count", replies(st, c).size());
        boolean reported = false;
        for (JsonObject rep : t.reports) {
            reported |= rep.get("type").getAsLong() == 1 && rep.get("comment_id").getAsString().equals(id);
        }
        o.addProperty("report_status", reported ? 1 : 0);
        return withLikes(t, uid, o, id, "0");
    }

    /** A comment (reply null) or a reply to it as PersonCommentInfo, with its book's name and cover. */
    private static JsonObject personComment(Store st, JsonObject c, JsonObject one, JsonObject reply) {
        JsonObject book = st.data.book(c.get("book_id").getAsLong());
        JsonObject src = reply == null ? c : reply;
        JsonObject o = new JsonObject();
        o.add("comment_id", c.get("comment_id"));
        o.add("user_id", src.get("user_id"));
        o.add("nickname", src.get("nickname"));
        o.addProperty("avatar", "");
        o.add("book_id", book.get("book_id"));
        o.add("book_name", book.get("book_name"));
        o.addProperty("book_cover", "");
        if (c.has("chapter_id")) {
            String chapterId = c.get("chapter_id").getAsString();
            o.addProperty("chapter_id", chapterId);
            int n = ReaderEndpoints.chapterNumber(st, book.get("book_id").getAsLong(), chapterId);
            o.add("chapter_title", st.data.chapters(book.get("book_id").getAsLong()).get(n - 1).getAsJsonObject().get("title"));
        }
        o.add("content", src.get("content"));
        o.add("score", c.get("score"));
        o.add("create_time", src.get("create_time"));
        o.add("report_status", one.get("report_status"));
        o.addProperty("is_top", 0);
        if (reply == null) {
            o.add("reply_count", one.get("reply_count"));
            o.add("like_count", one.get("like_count"));
        } else {
            o.add("reply_id", reply.get("reply_id"));
            o.addProperty("like_count", st.talk.likeCount(c.get("comment_id").getAsString(), reply.get("reply_id").getAsString()));
            o.add("book_comment", one);
        }
        return o;
    }

    private static List<JsonObject> comments(Store st, ApiServer.Request r) {
        long bookId = st.data.book(r.requireLong("book_id")).get("book_id").getAsLong();
        long uid = BonusEndpoints.userId(st, r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : allComments(st)) {
            if (c.get("book_id").getAsLong() == bookId && !st.talk.isBlocked(uid, c.get("user_id").getAsLong())) {
                out.add(level1(st, st.talk, uid, c));
            }
        }
        return out;
    }
}
