/*
 * Keeps per-user and per-install settings in one process-wide object, with public fields as an
 * in-memory cache over SharedPrefs' SharedPreferences. Setters update the field and then write the
 * key. Most getters load lazily: they read prefs only while the field holds its "unloaded" value
 * (null, -1, 0, empty or true), so a cached value hides later writes made to the store elsewhere.
 * Many methods use CoreModule.appContext instead of a passed Context, so it must be set before
 * they run. Lists and maps are stored as Gson JSON strings, and a few keys get the account's user
 * id appended.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.cylerix.android.novelcore.common.entity.LocalNotificationEntity;
import com.cylerix.android.novelcore.config.entity.LockMode;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CoreModule;
import app.util2.AppUtils;
import app.util3.tools.DateUtils;
import app.util3.tools.JsonUtils;
import app.util3.tools.SharedPrefs;

/**
 * 用户相关数据设置类
 */
public class UserSettings {

    /**
     * Millisecond timestamp from the first start; only saveInstallTime writes it, and only once.
     */
    private static final String SAVE_INSTALL_TIME = "SAVE_INSTALL_TIME";
    private static final String SYSTEM_VERSION = "SYSTEM_VERSION";
    private static final String FIRST_INSTALL = "FIRST_INSTALL"; // 第一次安装
    private static final String SAVE_APP_SHOW_MODE = "SAVE_APP_SHOW_MODE";
    /**
     * JSON array of integers, read by getActivePopIds and written by saveActivePopIds.
     */
    private static final String SAVE_ACTIVE_POP_ID_LIST = "SAVE_ACTIVE_POP_ID_LIST";
    private static final String SAVE_FIREBASE_MESSAGE_TOKEN = "SAVE_FIREBASE_MESSAGE_TOKEN"; // firebase token
    /**
     * JSON array of longs, read by getFeedbackIds.
     */
    private static final String SAVE_FEEDBACK_ID = "SAVE_FEEDBACK_ID";
    private static final String appwidget_event = "appwidget_event";
    /**
     * JSON object mapping one formatted day string to a list of rule-id strings; saveNovelDtEvent
     * keeps only one day.
     */
    private static final String SAVE_INTO_NOVEL_DT_EVENT = "SAVE_INTO_NOVEL_DT_EVENT";
    private static final String SAVE_COUPON_RECENT_GET_TIME = "SAVE_COUPON_RECENT_GET_TIME"; // 上次领券时间
    private static final String save_exit_show_time = "save_exit_show_time";
    /**
     * Int key written by setCloseReadPageCount.
     */
    private static final String SAVE_CLOSE_READ_PAGE_SMALL_FIVE = "SAVE_CLOSE_READ_PAGE_SMALL_FIVE";
    private static final String SAVE_USER_PREFERENCE_PAGE_ID = "SAVE_USER_PREFERENCE_PAGE_ID";

    /**
     * The user id is appended to this key; the value is the claim time in millis, compared by day
     * in isWelfareToday.
     */
    private static final String SAVE_CURRENT_DATE_IS_WELFARE = "SAVE_CURRENT_DATE_IS_WELFARE"; // 本日领取过福利

    /**
     * The value is a formatted day string, not a millisecond timestamp.
     */
    private static final String save_share = "save_share"; // 分享时间

    /**
     * setCloseReadPageCount updates this together with its pref; nothing in this class reads the
     * pref back into the field.
     */
    public int closeReadPageCount = 0;
    /** Whether this user has ever paid for a chapter (pref HAVE_PAYED). */
    public boolean hasPaid;
    /** Id of the reader's floating layer last tapped (pref READ_FLOATVIEW_FIRST_CLIXK_ONE), -1 for none. */
    public int floatViewClickId = -1;
    public long pendingTime;
    /**
     * -1 means not loaded yet; getPreferencePageId reads prefs again on each call while the value
     * stays -1.
     */
    public int preferencePageId = -1;
    public boolean bookNewUser;
    public int pendingId;
    /** Whether the Discover first page's red dot was seen this session (its date is in pref SAVE_CURRENT_DATE_HOME_PAGE_IS_SHOW_RED). */
    public boolean homeRedShown;
    /**
     * Stays null until getShowMode or setShowMode fills it.
     */
    public ShowMode showMode;
    public String appWidgetEvent;
    /**
     * 0 means unresolved; getUnlockType fills this from prefs, then from server config, then with
     * 2.
     */
    public int unlockType;
    public String systemVersion;
    /**
     * Starts true so that isFirstInstall consults prefs; once it is false it is never read again.
     */
    public boolean firstInstall = true;
    /**
     * Stays null until getLockMode or setLockMode fills it.
     */
    public LockMode lockMode;
    /**
     * Cache for the JSON stored under "SaveLocalNotificationEntity".
     */
    public LocalNotificationEntity localNotification;
    public boolean commentAppFirst;
    public long installTime;
    public String firebaseToken;
    /**
     * Stays null until getUserType or setUserType fills it.
     */
    public DeeplinkSource userType;
    public int pendingCode = -1;
    public int pendingIndex = -1;
    public boolean pendingFlag;
    public boolean pendingToggle = false;
    public int pendingValue;
    /** How often the first-run preference screen was offered (pref SAVE_SHOW_PREFERENCE); 0: never. */
    public int pendingCount;
    public String pendingText;
    public long lastExitTime;
    public int inboxReadComment;
    public long lastSyncTime;

    private final static String save_book_new_user = "save_book_new_user"; // 新手标志

    /**
     * Stores a DeeplinkSource ordinal, so reordering that enum changes how already-saved values
     * are read.
     */
    private static final String SAVE_USER_TYPE = "save_user_type";

    /**
     * Stores a LockMode ordinal, so reordering that enum changes how already-saved values are
     * read.
     */
    private static final String save_lock_mode = "save_lock_mode";
    private static final String save_unlock_type = "save_unlock_type";
    private static final String save_book_rack_sort = "save_book_rack_sort"; //书架页 排序条件
    private static final String save_book_rack_sort_show = "save_book_rack_sort_show";

    /**
     * Holds the single shared object created by getInstance.
     */
    public static UserSettings instance;
    private static final String INBOX_READ_COMMENT = "INBOX_READ_COMMENT";

    private static final String COMMENT_APP_FIRST = "COMMENT_APP_FIRST"; // 应用内评分标识

    /**
     * Double-checked creation: the outer check skips the lock once the object exists, and the
     * inner check stops two threads that both saw null from each building their own.
     */
    public static UserSettings getInstance() {
        if (instance == null) {
            synchronized (UserSettings.class) {
                if (instance == null) {
                    instance = new UserSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The field is set first, so reads in this process see the new token even before apply
     * finishes its asynchronous write.
     */
    public void saveFirebaseToken(Context context, String firebaseToken) {
        this.firebaseToken = firebaseToken;
        SharedPrefs instance = SharedPrefs.getInstance(context);
        instance.preferences.edit().putString(SAVE_FIREBASE_MESSAGE_TOKEN, firebaseToken).apply();
    }

    /**
     * Appends ruleId to the list for the day of ts, then clears the map, so only that day
     * survives. Example: with {A:["3"]} stored, a call on day A with rule 5 gives {A:["3","5"]}; a
     * later call on day B with rule 7 gives {B:["7"]}. The same rule saved twice is added twice.
     */
    public void saveNovelDtEvent(Context context, long ts, long ruleId) {
        String timeFormat = DateUtils.formatDate(ts, DateUtils.DATE_FORMAT);
        String json = SharedPrefs.getInstance(context).preferences.getString(SAVE_INTO_NOVEL_DT_EVENT, "");
        Map<String, List<String>> eventMaps = null;
        // An empty pref skips parsing; a JSON "null" parses to null. Either way the null check
        // below supplies a fresh map.
        if (!TextUtils.isEmpty(json)) {
            eventMaps = JsonUtils.gson.fromJson(json, new TypeToken<Map<String, List<String>>>() {
            }.getType());
        }
        if (eventMaps == null) {
            eventMaps = new HashMap<>();
        }
        List<String> ruleIds = eventMaps.get(timeFormat);
        if (ruleIds == null) {
            ruleIds = new ArrayList<>();
        }
        ruleIds.add(String.valueOf(ruleId));
        // 只保留当天的记录
        eventMaps.clear();
        eventMaps.put(timeFormat, ruleIds);
        SharedPrefs instance = SharedPrefs.getInstance(context);
        String jsonEventMaps = JsonUtils.gson.toJson(eventMaps);
        instance.preferences.edit().putString(SAVE_INTO_NOVEL_DT_EVENT, jsonEventMaps).apply();
    }

    /**
     * The field is set even when CoreModule.appContext is null, and in that case the value lives only
     * in memory.
     */
    public void saveLocalNotification(LocalNotificationEntity localNotification) {
        this.localNotification = localNotification;
        // The entity is serialised before the context check, so the in-memory field and the stored
        // JSON come from the same value.
        String localNotificationJson = JsonUtils.gson.toJson(localNotification);
        if (CoreModule.appContext != null) {
            SharedPrefs.getInstance(CoreModule.appContext).preferences.edit()
                    .putString("SaveLocalNotificationEntity", localNotificationJson).apply();
        }
    }

    /**
     * Writes with commit, which is synchronous, unlike the apply calls elsewhere. lockMode must
     * not be null, because its ordinal is taken.
     */
    public void setLockMode(LockMode lockMode) {
        this.lockMode = lockMode;
        SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
        pref.preferences.edit().putInt(save_lock_mode, lockMode.ordinal()).commit();
    }

    /**
     * Can only set the flag to true; nothing in this class sets it back to false.
     */
    public void markNewUser(Context context) {
        bookNewUser = true;
        SharedPrefs pref = SharedPrefs.getInstance(context);
        pref.preferences.edit().putBoolean(save_book_new_user, bookNewUser).apply();
    }

    /**
     * Nothing is cached in a field; isJalraFenSort reads the pref again on every call.
     */
    public void setJalraFenSort(boolean jalraFenSort) {
        SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
        SharedPreferences.Editor editor = pref.preferences.edit();
        editor.putBoolean(UserSettings.save_book_rack_sort, jalraFenSort).apply();
    }

    public void setJalraFenSortShow(boolean jalraFenSortShow) {
        SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
        SharedPreferences.Editor editor = pref.preferences.edit();
        editor.putBoolean(UserSettings.save_book_rack_sort_show, jalraFenSortShow).apply();
    }

    /**
     * The key joins the user id and the item id, so each flag is per account. Example: user 42 and
     * id 7 give "42SAVE_RETAIN_RECEIVE_7".
     */
    public void saveRetainReceive(int id) {
        long userId = AppUtils.getInstance().getAccount().getUserId();
        SharedPrefs instance = SharedPrefs.getInstance(CoreModule.appContext);
        instance.putBoolean(userId + "SAVE_RETAIN_RECEIVE_" + id, true);
    }

    /**
     * Only the day is kept, so two shares on the same day store the same string.
     */
    public void saveShareDate(Context context, long ts) {
        String date = DateUtils.formatDate(ts, DateUtils.DATE_FORMAT);
        SharedPrefs.getInstance(context).preferences.edit().putString(UserSettings.save_share, date).apply();
    }

    public void saveSystemVersion(Context context, String systemVersion) {
        this.systemVersion = systemVersion;
        SharedPrefs instance = SharedPrefs.getInstance(context);
        instance.preferences.edit().putString(SYSTEM_VERSION, systemVersion).apply();
    }

    /**
     * Storing 0 counts as unset, so getUnlockType will fall back to the config value or 2.
     */
    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
        SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putInt(save_unlock_type, unlockType).apply();
    }

    /**
     * Written with commit as an ordinal; userType must not be null.
     */
    public void setUserType(DeeplinkSource userType) {
        this.userType = userType;
        SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
        pref.preferences.edit().putInt(SAVE_USER_TYPE, userType.ordinal()).commit();
    }

    /**
     * Returns null, not an empty list, when nothing is stored, so callers must check for null.
     */
    public List<Integer> getActivePopIds() {
        SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
        String listJson = prefs.preferences.getString(SAVE_ACTIVE_POP_ID_LIST, "");
        if (TextUtils.isEmpty(listJson)) {
            return null;
        }
        List<Integer> staticLayouts = JsonUtils.gson.fromJson(listJson, new TypeToken<List<Integer>>() {
        }.getType());
        return staticLayouts;
    }

    /**
     * Gson writes a null list as "null", which getActivePopIds parses back to null.
     */
    public void saveActivePopIds(List<Integer> list) {
        SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
        String listJson = JsonUtils.gson.toJson(list);
        prefs.preferences.edit().putString(SAVE_ACTIVE_POP_ID_LIST, listJson).apply();
    }

    /**
     * The default depends on the platform: SDK 29 and later gives SYSTEM, older versions give
     * NORMAL. ShowMode.valueOf throws if the stored string is not a constant name. The result is
     * cached after the first call.
     */
    public ShowMode getShowMode(Context context) {
        if (showMode == null) {
            String mode;
            if (Build.VERSION.SDK_INT >= 29) {
                mode = SharedPrefs.getInstance(context).preferences
                        .getString(SAVE_APP_SHOW_MODE, ShowMode.SYSTEM.name());
            } else {
                mode = SharedPrefs.getInstance(context).preferences
                        .getString(SAVE_APP_SHOW_MODE, ShowMode.NORMAL.name());
            }
            showMode = ShowMode.valueOf(mode);
        }
        return showMode;
    }

    /**
     * Stores the constant's name, so renaming a ShowMode constant breaks reading older saved
     * values.
     */
    public void setShowMode(Context context, ShowMode showMode) {
        this.showMode = showMode;
        SharedPrefs instance = SharedPrefs.getInstance(context);
        instance.preferences.edit().putString(SAVE_APP_SHOW_MODE, showMode.name()).apply();
    }

    /**
     * An empty string counts as not loaded, so when nothing is stored this reads prefs on every
     * call and returns "".
     */
    public String getAppWidgetEvent(Context context) {
        if (TextUtils.isEmpty(appWidgetEvent)) {
            appWidgetEvent = SharedPrefs.getInstance(context).preferences.getString(appwidget_event, "");
        }
        return appWidgetEvent;
    }

    public void setAppWidgetEvent(Context context, String event) {
        this.appWidgetEvent = event;
        SharedPrefs instance = SharedPrefs.getInstance(context);
        instance.preferences.edit().putString(appwidget_event, event).apply();
    }

    /**
     * Writes only the pref; no field is updated.
     */
    public void saveExitShowTime(Context context, long v) {
        SharedPrefs instance = SharedPrefs.getInstance(context);
        instance.preferences.edit().putLong(UserSettings.save_exit_show_time, v).apply();
    }

    public void setCloseReadPageCount(Context context, int v) {
        closeReadPageCount = v;
        SharedPrefs instance = SharedPrefs.getInstance(context);
        instance.preferences.edit().putInt(SAVE_CLOSE_READ_PAGE_SMALL_FIVE, closeReadPageCount).apply();
    }

    /**
     * Updates both the field and the stored flag that isCommentAppFirst reads.
     */
    public void setCommentAppFirst(Context context, boolean commentAppFirst) {
        this.commentAppFirst = commentAppFirst;
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        prefs.preferences.edit().putBoolean(COMMENT_APP_FIRST, commentAppFirst).apply();
    }

    /**
     * Compares the day string of now with the day string of the stored millis for this user. An
     * unset key reads as 0. Example: marked at 23:50 and checked at 00:10 the next day gives two
     * different day strings, so the result is false.
     */
    public boolean isWelfareToday(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        long userId = AppUtils.getInstance().getAccount().getUserId();
        String dateFormat = DateUtils.formatDate(currentTimeMillis, DateUtils.DATE_FORMAT);

        long longValue = SharedPrefs.getInstance(context).getLong(UserSettings.SAVE_CURRENT_DATE_IS_WELFARE + userId, 0);
        String format = DateUtils.formatDate(longValue, DateUtils.DATE_FORMAT);

        return !TextUtils.isEmpty(format) && dateFormat.equals(format);
    }

    /**
     * Stores the current millis under the key for this user, e.g. "SAVE_CURRENT_DATE_IS_WELFARE42"
     * for user 42.
     */
    public void markWelfareToday(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        long userId = AppUtils.getInstance().getAccount().getUserId();
        SharedPrefs instance = SharedPrefs.getInstance(context);
        instance.putLong(UserSettings.SAVE_CURRENT_DATE_IS_WELFARE + userId, currentTimeMillis);
    }


    /**
     * Reads prefs on every call and overwrites the field; the default is false.
     */
    public boolean isCommentAppFirst(Context context) {
        commentAppFirst = SharedPrefs.getInstance(context).preferences.getBoolean(COMMENT_APP_FIRST, false);
        return commentAppFirst;
    }

    /**
     * Returns null when nothing is stored.
     */
    public List<Long> getFeedbackIds() {
        SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
        String listJson = prefs.preferences.getString(SAVE_FEEDBACK_ID, "");
        if (TextUtils.isEmpty(listJson)) {
            return null;
        }
        List<Long> staticLayouts = JsonUtils.gson.fromJson(listJson, new TypeToken<List<Long>>() {
        }.getType());
        return staticLayouts;
    }

    /**
     * Reads on every call; returns 0 until saveInstallTime has run.
     */
    public long getInstallTime(Context context) {
        installTime = SharedPrefs.getInstance(context).preferences.getLong(SAVE_INSTALL_TIME, 0);
        return installTime;
    }

    /**
     * Loads lazily from prefs only while the field is null and a context exists. Without a context
     * it returns whatever is in memory, which may be null.
     */
    public LocalNotificationEntity getLocalNotification() {
        if (localNotification == null && CoreModule.appContext != null) {
            String localNotificaitionJson = SharedPrefs.getInstance(CoreModule.appContext).preferences.getString("SaveLocalNotificationEntity", "");
            if(!TextUtils.isEmpty(localNotificaitionJson)){
                localNotification = JsonUtils.gson.fromJson(localNotificaitionJson, LocalNotificationEntity.class);
            }
        }

        return localNotification;
    }

    /**
     * 是否已记录该日期的事件
     */
    public boolean hasNovelEvent(Context context, long ts, String ruleId) {
        // Only the one day kept by saveNovelDtEvent can match, and the match is by exact string.
        // Example: after saveNovelDtEvent(ts, 5), hasNovelEvent(ts, "5") is true but
        // hasNovelEvent(ts, "05") is false.
        String date = DateUtils.formatDate(ts, DateUtils.DATE_FORMAT);
        String json = SharedPrefs.getInstance(context).preferences.getString(SAVE_INTO_NOVEL_DT_EVENT, "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        Map<String, List<String>> map = JsonUtils.gson.fromJson(json, new TypeToken<Map<String, List<String>>>() {
        }.getType());
        if (null == map) {
            return false;
        }
        List<String> list = map.get(date);
        return null != list && list.contains(ruleId);
    }

    /**
     * Defaults to Manual. A stored ordinal outside LockMode's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public LockMode getLockMode() {
        if (lockMode == null) {
            SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
            lockMode = LockMode.values()[pref.preferences.getInt(save_lock_mode, LockMode.Manual.ordinal())];
        }
        return lockMode;
    }

    /**
     * Reads prefs on every call; the default is 0.
     */
    public int getInboxReadComment() {
        SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
        inboxReadComment = pref.preferences.getInt(INBOX_READ_COMMENT, 0);
        return inboxReadComment;
    }

    /**
     * Not cached; returns 0 when no value has been stored.
     */
    public long getCouponRecentGetTime() {
        SharedPrefs prefs = SharedPrefs.getInstance(CoreModule.appContext);
        return prefs.preferences.getLong(SAVE_COUPON_RECENT_GET_TIME, 0);
    }

    public int getPreferencePageId() {
        if (preferencePageId == -1) {
            SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
            preferencePageId = pref.preferences.getInt(SAVE_USER_PREFERENCE_PAGE_ID, -1);
        }
        return preferencePageId;
    }

    /**
     * Resolves in order: cached field, stored pref, server config unlock_type, then 2. Example:
     * with nothing stored and no config the result is 2. Because 2 is then cached, a config that
     * arrives later is ignored for the rest of the process.
     */
    public int getUnlockType() {
        if (unlockType == 0) {
            SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
            unlockType = pref.preferences.getInt(save_unlock_type, 0);
        }
        if (unlockType == 0 && AppUtils.getInstance().getConfigManager().getConfigInfo() != null) {
            unlockType = AppUtils.getInstance().getConfigManager().getConfigInfo().unlock_type;
        }
        if (unlockType == 0) {
            unlockType = 2;
        }
        return unlockType;
    }

    /**
     * Defaults to ordinal 0, which is NORMAL.
     */
    public DeeplinkSource getUserType() {
        if (userType == null) {
            SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
            userType = DeeplinkSource.values()[pref.preferences.getInt(SAVE_USER_TYPE, 0)];
        }
        return userType;
    }

    /**
     * Once the stored or set value is false, the field stays false and prefs are never read again.
     */
    public boolean isFirstInstall(Context context) {
        if (firstInstall) {
            firstInstall = SharedPrefs.getInstance(context).preferences.getBoolean(FIRST_INSTALL, true);
        }
        return firstInstall;
    }

    /** Stores the install time at the app's first start; later starts keep it. */
    public void saveInstallTime(Context context) {
        SharedPreferences preferences = SharedPrefs.getInstance(context).preferences;
        // Uses a presence check rather than a default value, so a second call leaves the first
        // timestamp in place.
        if (!preferences.contains(SAVE_INSTALL_TIME)) {
            preferences.edit().putLong(SAVE_INSTALL_TIME, System.currentTimeMillis()).apply();
        }
    }

    /** Stores whether the app still counts as just installed (cleared once a login succeeds). */
    public void setFirstInstall(Context context, boolean firstInstall) {
        this.firstInstall = firstInstall;
        SharedPrefs.getInstance(context).preferences.edit().putBoolean(FIRST_INSTALL, firstInstall).apply();
    }

    /**
     * Defaults to true when unset, while isJalraFenSortShow defaults to false.
     */
    public boolean isJalraFenSort() {
        SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
        boolean isJalraFenSort = pref.preferences.getBoolean(save_book_rack_sort, true);
        return isJalraFenSort;
    }

    /**
     * Not cached; reads prefs on every call.
     */
    public boolean isJalraFenSortShow() {
        SharedPrefs pref = SharedPrefs.getInstance(CoreModule.appContext);
        boolean isJalraFenSortShow = pref.preferences.getBoolean(save_book_rack_sort_show, false);
        return isJalraFenSortShow;
    }
}
