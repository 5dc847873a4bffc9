// Part of the stand-in API server (see ApiServer): the endpoints of the bonus centre, tickets and rewards area, each reply
// computed from the request's parameters, data.json and the Store.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BonusEndpoints {

    /** Code of a task (or today's check-in) already claimed; the app marks the task done on it. */
    static final int ALREADY_DONE = 10702;
    /** Code of a task whose progress has not reached its total yet. */
    static final int NOT_FINISHED = 10703;

    private BonusEndpoints() {
    }

    /** One user's bonus-centre state: check-in streak, claims of the day and the tickets granted. */
    public static final class Account {
        LocalDate lastSignIn;
        int streak;
        LocalDate claimDay;
        final Map<Long, Integer> claims = new HashMap<>();
        final List<JsonObject> tickets = new ArrayList<>();
        /** One-off rewards received: "retain", "event:<reward id>", "oppo". */
        final java.util.Set<String> received = new java.util.HashSet<>();

        /** Whether the one-off reward was received. */
        public synchronized boolean received(String reward) {
            return received.contains(reward);
        }

        /** Days of the current check-in streak (0 when it is broken). */
        public synchronized int streak() {
            LocalDate today = LocalDate.now();
            return lastSignIn != null && !lastSignIn.isBefore(today.minusDays(1)) ? streak : 0;
        }

        /** Whether the user checked in today. */
        public synchronized boolean signedInToday() {
            return LocalDate.now().equals(lastSignIn);
        }

        /** Sets the streak as if the user last checked in on day (tests use it for yesterday's streak). */
        public synchronized void setStreak(LocalDate day, int days) {
            lastSignIn = day;
            streak = days;
        }

        /** The bonus of each ticket granted, in order. */
        public synchronized List<Integer> ticketBonuses() {
            List<Integer> out = new ArrayList<>();
            tickets.forEach(t -> out.add(t.get("bonus").getAsInt()));
            return out;
        }

        /** Times task_id was claimed today. */
        public synchronized int claimsToday(long taskId) {
            return LocalDate.now().equals(claimDay) ? claims.getOrDefault(taskId, 0) : 0;
        }

        /** Bonus left on the tickets that have not expired. */
        synchronized long ticketBonus() {
            long now = System.currentTimeMillis();
            long sum = 0;
            for (JsonObject t : tickets) {
                if (t.get("expire_time").getAsLong() > now) {
                    sum += t.get("left_bonus").getAsLong();
                }
            }
            return sum;
        }

        /** Forgets everything (tests start from a new user's state). */
        public synchronized void reset() {
            lastSignIn = null;
            streak = 0;
            claimDay = null;
            claims.clear();
            tickets.clear();
            received.clear();
        }
    }

    /** The bonus-centre state of every user, by user id (0: the visitor without a session). */
    public static final class State {
        final Map<Long, Account> accounts = new HashMap<>();

        public synchronized Account of(long userId) {
            return accounts.computeIfAbsent(userId, k -> new Account());
        }
    }

    /** The user a request speaks for: the account for its token, a guest's id, else 0 (a visitor). */
    public static long userId(Store st, ApiServer.Request r) {
        String token = r.get("token");
        if (token != null && st.tokens.contains(token)) {
            return st.data.user().get("user_id").getAsLong();
        }
        Long guest = token == null ? null : st.guests.get(token);
        return guest == null ? 0 : guest;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Data d = st.data;
        JsonObject welfare = d.root.getAsJsonObject("welfare");

        // The bonus centre's task groups: "1" check-in, "3" daily and "5" weekly tasks, each with the user's progress
        s.route("/welfare/task/list", r -> {
            long uid = userId(st, r);
            Account a = st.welfare.of(uid);
            JsonObject all = new JsonObject();
            JsonArray clockIn = new JsonArray();
            clockIn.add(signInTask(welfare, a));
            all.add("1", clockIn);
            Map<String, JsonArray> groups = new HashMap<>();
            for (JsonElement e : welfare.getAsJsonArray("tasks")) {
                JsonObject def = e.getAsJsonObject();
                groups.computeIfAbsent(def.get("group").getAsString(), k -> new JsonArray()).add(task(st, def, a));
            }
            groups.forEach(all::add);
            return all;
        });

        // Claims a task: the check-in once a day (its streak decides the reward), other tasks once their
        // progress reaches their total, at most their times a day; each reward is granted as a bonus ticket
        s.route("/welfare/task/complete", r -> {
            long taskId = r.requireLong("task_id");
            long uid = userId(st, r);
            Account a = st.welfare.of(uid);
            JsonObject signIn = welfare.getAsJsonObject("sign_in");
            synchronized (a) {
                if (taskId == signIn.get("task_id").getAsLong()) {
                    if (a.signedInToday()) {
                        throw new ApiServer.ApiError(ALREADY_DONE, "already checked in today");
                    }
                    JsonArray rewards = signIn.getAsJsonArray("rewards");
                    int days = a.streak();
                    days = days >= rewards.size() ? 1 : days + 1;
                    a.lastSignIn = LocalDate.now();
                    a.streak = days;
                    grant(st, uid, a, rewards.get(days - 1).getAsInt(), signIn.get("ticket_days").getAsInt());
                    return signInTask(welfare, a);
                }
                JsonObject def = taskDef(welfare, taskId);
                JsonObject task = task(st, def, a);
                float progress = task.getAsJsonObject("progress").get("progress").getAsFloat();
                float total = task.getAsJsonObject("progress").get("total").getAsFloat();
                int times = def.get("times").getAsInt();
                if (a.claimsToday(taskId) >= times) {
                    throw new ApiServer.ApiError(ALREADY_DONE, "task already done today");
                }
                // a video task's progress is the claim itself (the app claims after the reward ad)
                if (!"7".equals(def.get("type").getAsString()) && progress < total) {
                    throw new ApiServer.ApiError(NOT_FINISHED, "task not finished");
                }
                if (!LocalDate.now().equals(a.claimDay)) {
                    a.claimDay = LocalDate.now();
                    a.claims.clear();
                }
                a.claims.merge(taskId, 1, Integer::sum);
                grant(st, uid, a, def.get("bonus").getAsInt(), signIn.get("ticket_days").getAsInt());
                return task(st, def, a);
            }
        });

        // Retention award offered to a signed-in account until it receives it (RetainAwardInfo), else none
        s.route("/retain/award", r -> {
            long uid = userId(st, r);
            if (!st.tokens.contains(r.get("token")) || st.welfare.of(uid).received("retain")) {
                return null;
            }
            return welfare.getAsJsonObject("retain_award");
        });

        // Receiving the retention award: once, for the account it was offered to
        s.route("/retain/receive", r -> {
            if (!st.tokens.contains(r.get("token"))) {
                throw new ApiServer.ApiError(1002, "sign in to receive");
            }
            long uid = userId(st, r);
            receiveOnce(st, uid, "retain", 14001);
            grant(st, uid, welfare.getAsJsonObject("retain_award").get("bonus").getAsInt(), 7);
            return null;
        });

        // An event reward (a push's reward_id): once per user
        s.route("/eventReward/receive", r -> {
            long id = r.requireLong("reward_id");
            JsonObject reward = null;
            for (JsonElement e : welfare.getAsJsonArray("event_rewards")) {
                if (e.getAsJsonObject().get("reward_id").getAsLong() == id) {
                    reward = e.getAsJsonObject();
                }
            }
            if (reward == null) {
                throw new ApiServer.ApiError(1001, "no reward " + id);
            }
            long uid = userId(st, r);
            receiveOnce(st, uid, "event:" + id, 14001);
            grant(st, uid, reward.get("bonus").getAsInt(), 7);
            return null;
        });

        // The promotion reward (ReceiveRewardInfo; type 3 reading bonus): once per user
        s.route("/oppo/receive", r -> {
            long uid = userId(st, r);
            receiveOnce(st, uid, "oppo", 14001);
            JsonObject reward = welfare.getAsJsonObject("oppo_reward");
            grant(st, uid, reward.get("reward_number").getAsInt(), 7);
            return reward;
        });
    }

    /** Marks a one-off reward received; refused with code if it already was. */
    private static void receiveOnce(Store st, long uid, String reward, int code) {
        Account a = st.welfare.of(uid);
        synchronized (a) {
            if (!a.received.add(reward)) {
                throw new ApiServer.ApiError(code, "already received");
            }
        }
    }

    /** Grants a user bonus as a ticket valid for days (other areas' rewards, e.g. the inbox's). */
    static void grant(Store st, long uid, int bonus, int days) {
        Account a = st.welfare.of(uid);
        synchronized (a) {
            grant(st, uid, a, bonus, days);
        }
    }

    /** Grants bonus as a ticket valid for days; the account's balance grows by it. */
    private static void grant(Store st, long uid, Account a, int bonus, int days) {
        long now = System.currentTimeMillis();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("bonus_id", 5000 + a.tickets.size() + 1);
        ticket.addProperty("bonus", bonus);
        ticket.addProperty("left_bonus", bonus);
        ticket.addProperty("status", 1);
        ticket.addProperty("book_id", 0);
        ticket.addProperty("expire_time", now + days * 24L * 3600 * 1000);
        ticket.addProperty("receive_time", now);
        a.tickets.add(ticket);
        if (uid == st.data.user().get("user_id").getAsLong()) {
            st.bonus += bonus;
        }
    }

    /** The bonus tickets of the request's user: type 1 those still valid, else the expired or used ones. */
    static JsonArray tickets(Store st, ApiServer.Request r) {
        Account a = st.welfare.of(userId(st, r));
        boolean valid = r.getLong("type", 0) == 1;
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        synchronized (a) {
            for (int i = a.tickets.size() - 1; i >= 0; i--) {
                JsonObject t = a.tickets.get(i);
                boolean live = t.get("expire_time").getAsLong() > now && t.get("left_bonus").getAsLong() > 0;
                if (live == valid) {
                    list.add(t.deepCopy());
                }
            }
        }
        return Endpoints.slice(list, r.getLong("p", 1), r.getLong("l", 10));
    }

    /** Bonus left on a user's valid tickets. */
    static long ticketBonus(Store st, long userId) {
        return st.welfare.of(userId).ticketBonus();
    }

    private static JsonObject taskDef(JsonObject welfare, long taskId) {
        for (JsonElement e : welfare.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("task_id").getAsLong() == taskId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(1001, "no task " + taskId);
    }

    /** The check-in task (GoodTask): the week's rewards, today's state and the streak (detail.index). */
    private static JsonObject signInTask(JsonObject welfare, Account a) {
        JsonObject signIn = welfare.getAsJsonObject("sign_in");
        JsonArray rewards = signIn.getAsJsonArray("rewards");
        boolean today = a.signedInToday();
        int streak = a.streak();
        // a finished week starts again from its first day
        if (!today && streak >= rewards.size()) {
            streak = 0;
        }
        JsonObject task = new JsonObject();
        task.addProperty("task_id", signIn.get("task_id").getAsLong());
        task.addProperty("category", 1);
        // the check-in's type is the value the app's source hides (blank), which its checks compare with
        task.addProperty("type", "");
        task.addProperty("judge", 1);
        JsonArray period = new JsonArray();
        for (JsonElement b : rewards) {
            period.add(reward(b.getAsInt()));
        }
        task.add("period_rewards", period);
        JsonArray todays = new JsonArray();
        todays.add(reward(rewards.get(today ? streak - 1 : streak).getAsInt()));
        task.add("rewards", todays);
        task.add("progress", progress(today ? 1 : 0, 1));
        task.add("done", progress(today ? 1 : 0, 1));
        JsonObject detail = new JsonObject();
        detail.addProperty("index", streak);
        detail.addProperty("vip_last_receive_day", 0);
        detail.addProperty("current_rate", 0);
        task.add("detail", detail);
        return task;
    }

    /** A daily task (GoodTask) with the user's progress and today's claims. */
    private static JsonObject task(Store st, JsonObject def, Account a) {
        String type = def.get("type").getAsString();
        int times = def.get("times").getAsInt();
        int claimed = a.claimsToday(def.get("task_id").getAsLong());
        JsonObject task = new JsonObject();
        task.add("task_id", def.get("task_id"));
        task.addProperty("category", Integer.parseInt(def.get("group").getAsString()));
        task.addProperty("type", type);
        task.add("judge", def.get("judge"));
        JsonArray rewards = new JsonArray();
        rewards.add(reward(def.get("bonus").getAsInt()));
        task.add("rewards", rewards);
        JsonObject detail = new JsonObject();
        detail.addProperty("index", 0);
        detail.addProperty("vip_last_receive_day", 0);
        if (def.has("number")) {
            detail.addProperty("number", def.get("number").getAsString());
        }
        task.add("detail", detail);
        if ("7".equals(type)) {
            // videos watched today
            task.add("progress", progress(claimed, times));
        } else {
            // chapters unlocked (bought) by the account
            int number = def.get("number").getAsInt();
            task.add("progress", progress(Math.min(st.bought.size(), number), number));
        }
        task.add("done", progress(claimed, times));
        return task;
    }

    private static JsonObject reward(int bonus) {
        JsonObject o = new JsonObject();
        o.addProperty("bonus", bonus);
        o.addProperty("type", 1);
        o.addProperty("is_point", 0);
        o.addProperty("book_id", 0);
        return o;
    }

    private static JsonObject progress(float progress, float total) {
        JsonObject o = new JsonObject();
        o.addProperty("progress", progress);
        o.addProperty("total", total);
        return o;
    }
}
