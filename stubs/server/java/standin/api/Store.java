// Part of the stand-in API server (see ApiServer): the state it keeps in memory — the account's
// balances and sign-in, its shelf, reading history and bought chapters.
package standin.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    final Data data;
    long coins;
    long bonus;
    /** Tokens handed out at login. */
    final Set<String> tokens = new HashSet<>();
    /** Guest (visitor) tokens handed out by guest_login -> the visitor's user id. */
    final Map<String, Long> guests = new java.util.HashMap<>();
    final Set<Long> shelf = new LinkedHashSet<>();
    /** book id -> last chapter number read, most recent last. */
    final Map<Long, Integer> history = new LinkedHashMap<>();
    /** "bookId:chapterNumber" of bought chapters. */
    final Set<String> bought = new HashSet<>();
    final List<String> orders = new ArrayList<>();
    /** "bookId_chapterNumber" -> the key its chapter file is encrypted with. */
    final Map<String, String> chapterKeys = new LinkedHashMap<>();
    /** Reading events received: "bookId:chapterId:page". */
    final List<String> readingEvents = new ArrayList<>();
    /** Statistics uploads received. */
    int statUploads;
    /** Discover: cheap bags (discount_id) the account bought -> times bought. */
    final Map<Long, Integer> boughtBags = new LinkedHashMap<>();

    /** Search: the keywords of the searches received (/search/book), in order. */
    final List<String> searches = new ArrayList<>();

    /** Search: the keywords of the searches received, in order, as tests read them. */
    public synchronized List<String> searchesReceived() {
        return new ArrayList<>(searches);
    }

    /** Must-read: the pages of the rank boards asked for (/book/rank "p"), in order. */
    final List<Long> rankPages = new ArrayList<>();

    /** Must-read: how many of the next rank board requests fail; none unless a test sets it. */
    public volatile int rankFailures;

    /** Must-read: the pages of the rank boards asked for, in order, as tests read them. */
    public synchronized List<Long> rankPagesReceived() {
        return new ArrayList<>(rankPages);
    }

    /** Genre tab: the pages of the category book lists asked for (/search/bookList "p"), in order. */
    final List<Long> categoryPages = new ArrayList<>();

    /** Genre tab: how many of the next category book list requests fail; none unless a test sets it. */
    public volatile int categoryFailures;

    /** Genre tab: the pages of the category book lists asked for, in order, as tests read them. */
    public synchronized List<Long> categoryPagesReceived() {
        return new ArrayList<>(categoryPages);
    }

    /** New-user picks: the genres (category ids) the reader last chose as reading habits. */
    final List<Long> readingCategories = new ArrayList<>();

    /** New-user picks: the genres the reader chose, as tests read them. */
    public synchronized List<Long> readingCategories() {
        return new ArrayList<>(readingCategories);
    }

    /** Discover: how many times the account bought the cheap bag, as tests read it. */
    public synchronized int bagsBought(long discountId) {
        return boughtBags.getOrDefault(discountId, 0);
    }
    /** System: statistics events received (each upload's "data" items), in order. */
    final List<com.google.gson.JsonObject> statEvents = new ArrayList<>();
    /** System: push tokens the app registered (/sys/push_token), in order. */
    final List<String> pushTokens = new ArrayList<>();
    /** System: books pushed as local reminders (/bookRecommend/push), in order. */
    final List<Long> pushedBooks = new ArrayList<>();
    /**
     * System: the users the ad campaign is served to (their wealth says is_white 1), unless they
     * hold an active VIP; empty until a test sets its audience.
     */
    public final Set<Long> adUsers = new java.util.concurrent.CopyOnWriteArraySet<>();

    /** Reader: whether the reading clock-in campaign of data.json ("clock_activity") runs; off until a test starts it. */
    public volatile boolean clockInRunning;

    /** Reader: the config's year_end_switch (the year-end vote shown at chapter ends); off until a test turns it on. */
    public volatile boolean yearEndSwitch;

    /** Reader: the scores readers gave chapters' translations ("bookId_n" -> stars), /chapter/set_translate_score. */
    final Map<String, Integer> translationScores = new LinkedHashMap<>();

    public synchronized Integer translationScore(String chapterId) {
        return translationScores.get(chapterId);
    }

    /** System: the behaviour ids ("behavior_id", else "event") of the statistics events received. */
    public synchronized List<String> statEventNames() {
        List<String> out = new ArrayList<>();
        statEvents.forEach(e -> out.add(e.has("behavior_id") ? e.get("behavior_id").getAsString()
                : e.has("event") ? e.get("event").getAsString() : ""));
        return out;
    }

    /** System: the push tokens the app registered, in order. */
    public synchronized List<String> pushTokens() {
        return new ArrayList<>(pushTokens);
    }
    /** Details: coins given in gifts to each book by the account (book id -> coins). */
    final Map<Long, Long> giftGivers = new LinkedHashMap<>();
    /** Bonus centre (BonusEndpoints): each user's check-in streak, task claims and bonus tickets. */
    public final BonusEndpoints.State welfare = new BonusEndpoints.State();
    /** Comments and inbox (CommentEndpoints): replies, likes, blocks, reports and inbox state. */
    public final CommentEndpoints.State talk = new CommentEndpoints.State();
    /** Year-end vote: votes each book got from the account (book id -> votes). */
    final Map<Long, Long> votes = new LinkedHashMap<>();
    /** Year-end vote: the vote rank of each shelf book when the shelf last asked (/yearEndAct/bookRankChange). */
    final Map<Long, Integer> shownRanks = new LinkedHashMap<>();

    /** Year-end vote: the votes the account gave the book. */
    public synchronized long votesFor(long bookId) {
        return votes.getOrDefault(bookId, 0L);
    }

    /** Details: the account's ratings/comments (/bookcomment/create), in order. */
    final List<com.google.gson.JsonObject> comments = new ArrayList<>();

    /** Details: whether the account's shelf holds the book, as tests read it. */
    public synchronized boolean onShelf(long bookId) {
        return shelf.contains(bookId);
    }

    /** Details: the coins the account gave the book in gifts. */
    public synchronized long giftCoins(long bookId) {
        return giftGivers.getOrDefault(bookId, 0L);
    }

    /** Details: "bookId:score:content" of each rating the account sent, in order. */
    public synchronized List<String> ratings() {
        List<String> out = new ArrayList<>();
        comments.forEach(c -> out.add(c.get("book_id").getAsLong() + ":" + c.get("score").getAsDouble()
                + ":" + c.get("content").getAsString()));
        return out;
    }

    /** Tests: puts back the shelf and reading history as they are now (call run()). */
    public synchronized Runnable keepShelfAndHistory() {
        List<Long> had = new ArrayList<>(shelf);
        Map<Long, Integer> read = new LinkedHashMap<>(history);
        return () -> {
            synchronized (this) {
                shelf.clear();
                shelf.addAll(had);
                history.clear();
                history.putAll(read);
            }
        };
    }

    /** Reader: the reading events received so far, "bookId:chapterId:page". */
    public synchronized List<String> readingEvents() {
        return new ArrayList<>(readingEvents);
    }

    /** Reader: reading-length events received (/bookHistory/multi_reading_length_event): "bookId:chapterId:ms". */
    final List<String> readingLengths = new ArrayList<>();

    public synchronized List<String> readingLengths() {
        return new ArrayList<>(readingLengths);
    }

    /** Account: the landing page each user's install came from (/fb/user), user id -> page id. */
    final Map<Long, Long> landingPages = new LinkedHashMap<>();

    /** Details: how many gifts /gift/list offers after data.json's ("Gift 1", ...); none until a test sets it. */
    public volatile int extraGifts;

    /** Discover: how new readers are sent to their top pick (/book/listBookByNewUser): 0 not at all (until a test sets it), 1 its details, 2 the reader. */
    public volatile int newUserJump;

    /** Tests: links bookId to linkedId (its link_book_id, /book/linkBook) until run() takes the link away. */
    public synchronized Runnable linkBook(long bookId, long linkedId) {
        JsonObject b = data.book(bookId);
        b.addProperty("link_book_id", linkedId);
        return () -> {
            synchronized (this) {
                b.remove("link_book_id");
            }
        };
    }

    /** Tests: makes bookId a contracted book of the given word count until run() undoes it. */
    public synchronized Runnable contractBook(long bookId, long words) {
        JsonObject b = data.book(bookId);
        b.addProperty("is_contract", 1);
        b.addProperty("word_count", words);
        return () -> {
            synchronized (this) {
                b.remove("is_contract");
                b.remove("word_count");
            }
        };
    }

    /** Tests: shows a hot tag ("HOT", of the given type) on the top-up product itemId (its _icon_info) until run() takes it away. */
    public synchronized Runnable hotTag(String itemId, int type) {
        JsonObject tag = new JsonObject();
        tag.addProperty("is_show", 1);
        tag.addProperty("text", "HOT");
        tag.addProperty("type", type);
        JsonObject product = WalletEndpoints.product(data, itemId);
        product.add("_icon_info", tag);
        return () -> {
            synchronized (this) {
                product.remove("_icon_info");
            }
        };
    }

    /** Tests: gives the top-up product itemId a VIP extra bonus (its subscription_extra_bonus) until run() takes it away. */
    public synchronized Runnable vipExtraBonus(String itemId, int bonus) {
        JsonObject product = WalletEndpoints.product(data, itemId);
        product.addProperty("subscription_extra_bonus", bonus);
        return () -> {
            synchronized (this) {
                product.remove("subscription_extra_bonus");
            }
        };
    }

    /** History: whether the account's reading history holds the book. */
    public synchronized boolean inHistory(long bookId) {
        return history.containsKey(bookId);
    }
    /** Wallet: top-up and VIP orders by server_order_id (see WalletEndpoints). */
    final Map<String, com.google.gson.JsonObject> payOrders = new LinkedHashMap<>();
    /** Wallet: pay-center orders (pc_order_id) -> the Google Play purchase token they ack. */
    final Map<String, String> payCenterOrders = new LinkedHashMap<>();
    /** Wallet: purchase tokens already credited, each once; coupons spent; top-up records. */
    final Set<String> creditedTokens = new HashSet<>();
    final Set<String> usedCoupons = new HashSet<>();
    final List<com.google.gson.JsonObject> topUps = new ArrayList<>();
    /** Wallet: credited Google Play orders by their order id, as /orderReduce lists them (OrderInfo + "reported"). */
    final Map<String, com.google.gson.JsonObject> reportOrders = new LinkedHashMap<>();

    /** Whether the purchase event of the credited Google Play order was reported, as tests read it. */
    public synchronized boolean orderReported(String googleOrderId) {
        com.google.gson.JsonObject o = reportOrders.get(googleOrderId);
        return o != null && o.get("reported").getAsBoolean();
    }

    /** Wallet: coupons the account received for top-ups (a product's reward_coupon). */
    final List<com.google.gson.JsonObject> issuedCoupons = new ArrayList<>();
    /** Wallet: VIP end times (ms) by the product's power_type (1 month, 2 super month, 6 year). */
    final Map<Integer, Long> vipEnds = new java.util.HashMap<>();

    /** Tests: forgets the wallet's orders, top-ups, VIP and spent or received coupons (balances: see keepPurchases). */
    public synchronized void resetWallet() {
        payOrders.clear();
        payCenterOrders.clear();
        creditedTokens.clear();
        usedCoupons.clear();
        topUps.clear();
        vipEnds.clear();
        issuedCoupons.clear();
        reportOrders.clear();
    }

    /** The account's coins, as tests read them. */
    public synchronized long accountCoins() {
        return coins;
    }

    /** The account's bonus, as tests read it. */
    public synchronized long accountBonus() {
        return bonus;
    }

    /** "server_order_id:pc_order_id" of the last credited order, or null, as tests read it. */
    public synchronized String lastCreditedOrder() {
        String last = null;
        for (com.google.gson.JsonObject o : payOrders.values()) {
            if ("credited".equals(o.get("state").getAsString())) {
                last = o.get("server_order_id").getAsString() + ":" + o.get("pid").getAsString();
            }
        }
        return last;
    }

    /** How many paid purchases were credited, as tests read them. */
    public synchronized int creditedPurchases() {
        return creditedTokens.size();
    }

    /** The end (ms) of the account's VIP of power_type, 0 when it never had one. */
    public synchronized long vipEnd(int powerType) {
        return vipEnds.getOrDefault(powerType, 0L);
    }

    /** Account: profile fields the app changed (nickname, email, avatar, gender, birthday, switches). */
    final com.google.gson.JsonObject profile = new com.google.gson.JsonObject();
    /** Account: notification switches saved by /user/update_setting. */
    final Map<String, Integer> pushSwitches = new LinkedHashMap<>();
    /** Account: verification codes sent by /user/send_code, by email. */
    final Map<String, String> emailCodes = new java.util.HashMap<>();
    /** Settings: feedback the account sent, in order; FAQ votes (faq id -> 1 helpful, 0 not); gift codes used. */
    final List<com.google.gson.JsonObject> feedback = new ArrayList<>();
    final Map<Long, Integer> faqVotes = new LinkedHashMap<>();
    final Set<String> usedGiftCodes = new HashSet<>();
    /** Addresses of the files uploaded to /upload/file, in order. */
    final List<String> uploads = new ArrayList<>();

    /** A profile field of the account (as changed by the app, else as in data.json), as tests read it. */
    public synchronized String accountField(String key) {
        com.google.gson.JsonElement v = profile.has(key) ? profile.get(key) : data.user().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** Ends the account's session of token, as when it expires: its next request is refused. */
    public synchronized void expire(String token) {
        tokens.remove(token);
    }

    /** Whether token is a signed-in session of the account. */
    public synchronized boolean hasToken(String token) {
        return tokens.contains(token);
    }

    /** The code last sent to email, as a test reads it from the mail it would get; null if none. */
    public synchronized String sentCode(String email) {
        return emailCodes.get(email);
    }

    /** A notification switch the account saved (1 on, 0 off), null if never saved. */
    public synchronized Integer pushSwitch(String name) {
        return pushSwitches.get(name);
    }

    /** The texts of the feedback received, in order. */
    public synchronized List<String> feedbackTexts() {
        List<String> texts = new ArrayList<>();
        feedback.forEach(f -> texts.add(f.get("content").getAsString()));
        return texts;
    }

    /** The helpful (1) or not (0) vote on an FAQ answer, null if none. */
    public synchronized Integer faqVote(long id) {
        return faqVotes.get(id);
    }

    /** Settings: the app's latest release that /sys/version reports; null: data.json's app_release. */
    com.google.gson.JsonObject release;

    /** Tests: publishes a newer release (VersionInfo: force_update 1 red dot, 3 forced below versionUnder, 4 forced). */
    public synchronized void publishRelease(long versionNumber, String notes, int forceUpdate, long versionUnder) {
        release = data.root.getAsJsonObject("app_release").deepCopy();
        release.addProperty("version_number", versionNumber);
        release.addProperty("content", notes);
        release.addProperty("force_update", forceUpdate);
        release.addProperty("version_under", versionUnder);
    }

    /** Tests: the latest release is data.json's again; the config puts the app in no rating group. */
    public synchronized void resetReleaseAndRating() {
        release = null;
        data.root.getAsJsonObject("config").remove("score_guide");
    }

    /** Tests: the rating group the server's config puts the app in (config score_guide; "0" none). */
    public synchronized void rateGroup(String group) {
        data.root.getAsJsonObject("config").addProperty("score_guide", group);
    }

    /**
     * Tests: the bonus centre's four task groups until run() takes them away: the config's task_tab
     * "2,3,4,5" (newbie, daily, monthly, weekly) and, besides data.json's daily and weekly tasks,
     * a newbie task (group "2") and a monthly task (group "4").
     */
    public synchronized Runnable allTaskGroups() {
        JsonObject config = data.root.getAsJsonObject("config");
        config.addProperty("task_tab", "2,3,4,5");
        com.google.gson.JsonArray tasks = data.root.getAsJsonObject("welfare").getAsJsonArray("tasks");
        JsonObject newbie = welfareTask(201, "2", 1, 10);
        JsonObject monthly = welfareTask(402, "4", 10, 60);
        tasks.add(newbie);
        tasks.add(monthly);
        return () -> {
            synchronized (this) {
                config.remove("task_tab");
                tasks.remove(newbie);
                tasks.remove(monthly);
            }
        };
    }

    /** A chapter-unlocking task of data.json's kind ("welfare" "tasks"): number chapters, once, for bonus. */
    private static JsonObject welfareTask(long id, String group, int number, int bonus) {
        JsonObject t = new JsonObject();
        t.addProperty("task_id", id);
        t.addProperty("group", group);
        t.addProperty("type", "10");
        t.addProperty("judge", 2);
        t.addProperty("number", number);
        t.addProperty("times", 1);
        t.addProperty("bonus", bonus);
        return t;
    }

    /** Purchases: each session's reader settings (/user/save_config read_config), "account" for the account, else the visitor's token. */
    final Map<String, com.google.gson.JsonObject> readConfigs = new java.util.HashMap<>();

    /** Purchases: the account's saved unlock mode (1 manual, 2 auto-buy), null if never saved. */
    public synchronized Integer accountUnlockMode() {
        com.google.gson.JsonObject c = readConfigs.get("account");
        return c == null || !c.has("unlock") ? null : c.get("unlock").getAsInt();
    }

    /** Purchases: whether chapter number n (from 1) of the book was bought. */
    public synchronized boolean isBought(long bookId, int n) {
        return bought.contains(bookId + ":" + n);
    }


    /** Tests: an account that spent its balance elsewhere (keepPurchases' run() puts it back). */
    public synchronized void spendBalanceTo(long coinsLeft, long bonusLeft) {
        coins = Math.min(coins, coinsLeft);
        bonus = Math.min(bonus, bonusLeft);
    }

    /** Wallet: whether the account's coupon was spent on a credited top-up. */
    public synchronized boolean couponUsed(String couponId) {
        return usedCoupons.contains(couponId);
    }

    /** Tests: puts back the account's balances, bought chapters, reader settings, reading history and shelf as they are now (call run()), so one test's purchases don't carry into the next. */
    public synchronized Runnable keepPurchases() {
        long c = coins;
        long b = bonus;
        Set<String> had = new HashSet<>(bought);
        Map<String, com.google.gson.JsonObject> configs = new java.util.HashMap<>(readConfigs);
        Map<Long, Integer> read = new LinkedHashMap<>(history);
        Set<Long> books = new LinkedHashSet<>(shelf);
        return () -> {
            synchronized (this) {
                history.clear();
                history.putAll(read);
                shelf.clear();
                shelf.addAll(books);
                coins = c;
                bonus = b;
                bought.retainAll(had);
                readConfigs.clear();
                readConfigs.putAll(configs);
            }
        };
    }

    Store(Data data) {
        this.data = data;
        coins = data.user().get("coins").getAsLong();
        bonus = data.user().get("bonus").getAsLong();
        // a new account's shelf holds the preset books
        data.root.getAsJsonArray("preset_shelf").forEach(id -> shelf.add(id.getAsLong()));
    }
}
