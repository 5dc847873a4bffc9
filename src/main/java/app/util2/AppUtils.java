/*
 * Static helpers for a book-reading app: handleJump routes a jump descriptor to a web view, the
 * browser or an in-app screen; the to... methods copy book and chapter fields between network
 * entities and database beans; attachLanguage, applyLocale and updateLocale choose, save and apply
 * an app language; reportDeviceInfo posts signed device properties. State is shared through static
 * fields: application, set once by init or found by reflection in getApp; the language cache that
 * getLanguage fills and saveLanguage overwrites; and the debug switch read by the JsBridge2 log
 * helpers. Calling init early spares getApp its reflection fallback.
 */
package app.util2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.coupon.view.CouponActivity;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.inbox.InboxActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.setting.view.FeedbackDetailsActivity;
import com.cylerix.android.novel.vip.view.SubscribeActivity;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookListInfo;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonArray;
import com.syvitia.libs.statistics.IGGAgent;

import ad.manager.AdScene;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import app.core.CoreModule;
import app.core.CoreModuleHolder;
import app.core.http.HttpClient;
import app.device.DeviceIds;
import app.main.AppSession;
import app.novel.api.misc.RetryJsonArrayCallback;
import app.novel.misc.NovelHelper;
import app.novel.misc.PayManager;
import app.settings.AdErrorCodes;
import app.settings.ApiConfig;
import app.core.stat.StatReporter;
import app.feature.helper.DataLoadCallback;
import app.feature.helper.DataLoadListener;
import app.feature.task.jump.TaskJumpCallback;
import app.util3.event.EventBus;
import app.util3.log.AppLog;
import app.util3.tools.SharedPrefs;
import web.bridge.js.call.CallException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * All members are static, so callers use the class directly rather than through an instance.
 */
public final class AppUtils {
    /**
     * The sync account built by addSyncAccount; null until that method runs.
     */
    public static Account account;
    /**
     * Cache of the saved language code; getLanguage reloads it from preferences while it is null
     * or empty, and saveLanguage replaces it.
     */
    public static String language;
    public static List<Field> reflectFields;
    /**
     * Set by the first init call made while it is still null; getApp returns it, and resolves it
     * by reflection when it is null.
     */
    @SuppressLint("StaticFieldLeak")
    public static Application application;
    public static Context appContext;
    /** Enables the JsBridge2 logs and rethrowing in {@link #throwIfDebug}. */
    public static boolean debug;
    public static boolean initialized;

    /** PendingIntent flags: FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT from API 23, otherwise FLAG_UPDATE_CURRENT. */
    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE exists only from API 23, so earlier releases get the update flag alone.
        if (Build.VERSION.SDK_INT >= 23) {
            return 201326592;
        }
        return 134217728;
    }

    /**
     * Lazily creates the shared CoreModule held in CoreModuleHolder.instance on the first call;
     * getInstance, getDataManager and getApiService all return this same object.
     */
    public static final CoreModule getCoreManager() {
        if (CoreModuleHolder.instance == null) {
            synchronized (CoreModuleHolder.class) {
                // Checked again under the lock so that two threads which both saw null on the
                // outer check create only one CoreModule.
                if (CoreModuleHolder.instance == null) {
                    CoreModuleHolder.instance = new CoreModule();
                }
            }
        }
        return CoreModuleHolder.instance;
    }

    /** The module locator; same as getCoreManager. */
    public static CoreModule getInstance() {
        return getCoreManager();
    }

    /** State of the user's shelf: isDirty is set once the server-side shelf changed and the local copy needs a reload. */
    public static class ShelfState {
        public boolean isDirty;
    }

    /**
     * Returns the cached code, reading the "language" preference when the cache is null or empty;
     * an empty preference keeps the cache empty, so it is read again on every call.
     */
    public static String getLanguage(Context context) {
        if (TextUtils.isEmpty(language)) {
            language = SharedPrefs.getInstance(context).preferences.getString("language", "");
        }
        return language;
    }

    /** Opens the page or screen described by the jump info. */
    public static void handleJump(Context context, JumpInfo info) {
        // info must not be null, since its redirect type is read before any check; a null context
        // or redirect type does nothing. The redirect type picks the target: "2" the in-app web
        // view, "4" the external browser, "3" book details, "1" an in-app page chosen by
        // redirect_page; any other type does nothing.
        if (context != null && info.getRedirectType() != null) {
            if (Objects.equals(info.getRedirectType(), "2")) {
                if (!TextUtils.isEmpty(info.getRedirect_url())) {
                    NovelHelper.Companion.openWebView(context, info.getRedirect_url(), info.getUrl_name());
                }
            } else if (Objects.equals(info.getRedirectType(), "4")) {
                if (!TextUtils.isEmpty(info.getRedirect_url())) {
                    app.util3.AppUtils.openBrowser(context, info.getRedirect_url());
                }
            } else if (Objects.equals(info.getRedirectType(), "3")) {
                // Type 3 needs both redirect_page and param_1, though only param_1 is used, as the
                // book id; a non-numeric id is logged and nothing opens.
                if (info.getRedirect_page() != null && info.getParam_1() != null) {
                    try {
                        NovelDetailsActivity.openDetails(context, Long.parseLong(info.getParam_1().trim()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Objects.equals(info.getRedirectType(), "1")) {
                if (info.getRedirect_page() == null) {
                    return;
                }
                // Pages 101, 102 and 106 are MainActivity tabs: if MainActivity is already on top,
                // an EventBus event lets it switch tabs in place instead of starting another
                // instance; otherwise MainActivity is started, with a "command" extra naming the
                // tab for 102 and 106.
                if (info.getRedirect_page().equals("101")) {
                    if (AppSession.instance.getTopActivity() != null
                            && AppSession.instance.getTopActivity() instanceof MainActivity) {
                        EventBus.getInstance().post("", "jump_discover_event");
                    } else {
                        MainActivity.start(context);
                    }
                } else if (info.getRedirect_page().equals("102")) {
                    if (AppSession.instance.getTopActivity() != null
                            && AppSession.instance.getTopActivity() instanceof MainActivity) {
                        EventBus.getInstance().post("", "jump_jalrafen_event");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("command", "tab_book_shelf");
                        context.startActivity(intent);
                    }
                } else if (info.getRedirect_page().equals("106")) {
                    if (AppSession.instance.getTopActivity() != null
                            && AppSession.instance.getTopActivity() instanceof MainActivity) {
                        EventBus.getInstance().post("", "EVENT_HOME_ME");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("command", "tab_me");
                        context.startActivity(intent);
                    }
                } else if (info.getRedirect_page().equals("103")) {
                    Intent intent = new Intent(context, BookHistoryActivity.class);
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them; the history screen gets no extras.
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                } else if (info.getRedirect_page().equals("104")) {
                    BriraRenActivity.startActivity(context);
                } else {
                    // The remaining pages share id, which stays 0 when param_1 is missing or not a
                    // number; for 1001 details still open with that value, e.g. param_1 " 42 "
                    // trims to 42 while "abc" leaves 0.
                    boolean isBookDetails = info.getRedirect_page().equals("1001");
                    long id = 0L;
                    if (isBookDetails) {
                        if (info.getParam_1() != null) {
                            try {
                                id = Long.parseLong(info.getParam_1().trim());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        NovelDetailsActivity.openDetails(context, id);
                    } else if (!info.getRedirect_page().equals("1003") && !info.getRedirect_page().equals("107")) {
                        if (info.getRedirect_page().equals("1004")) {
                            SubscribeActivity.startActivity(context);
                        } else if (info.getRedirect_page().equals("105")) {
                            context.startActivity(new Intent(context, CouponActivity.class));
                        } else {
                            // Pages 1004, 109 and 1009 each open SubscribeActivity; a page code
                            // matched nowhere reaches the end of this chain and does nothing.
                            boolean isRead = info.getRedirect_page().equals("1002");
                            int chapter = 0;
                            if (isRead) {
                                if (info.getParam_1() != null) {
                                    try {
                                        id = Long.parseLong(info.getParam_1().trim());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (info.getParam_2() != null) {
                                    try {
                                        chapter = Integer.parseInt(info.getParam_2().trim());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // For 1002 the reader opens at the parsed book and chapter; e.g.
                                // param_1 "42" and param_2 "x" give book 42 at chapter 0.
                                ReadActivity.startWithChapter(context, id, chapter);
                            } else if (info.getRedirect_page().equals("1005")) {
                                // Unlike the other pages, 1005 parses param_1 without trimming and
                                // catches every exception, so " 7" leaves the feedback id at 0.
                                if (!TextUtils.isEmpty(info.getParam_1())) {
                                    try {
                                        id = Long.parseLong(info.getParam_1());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Intent intent = new Intent(context, FeedbackDetailsActivity.class);
                                intent.putExtra("feedbackDetailsid", id);
                                context.startActivity(intent);
                            } else if (info.getRedirect_page().equals("108")) {
                                InboxActivity.Companion.start(context, 0L);
                            } else if (info.getRedirect_page().equals("109")) {
                                SubscribeActivity.startActivity(context);
                            } else if (info.getRedirect_page().equals("1006")) {
                                // The stat event is sent before the inbox opens with position 1.
                                StatReporter.Companion.getInstance().onEvent("inbox_comment_txtclick");
                                InboxActivity.Companion.startWithPosition(context, 0L, 1);
                            } else if (info.getRedirect_page().equals("1009")) {
                                SubscribeActivity.startActivity(context);
                            } else if (info.getRedirect_page().equals("1008")) {
                                if (info.getParam_1() != null) {
                                    try {
                                        id = Long.parseLong(info.getParam_1().trim());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // For 1008 the details screen is started directly with a from_type
                                // extra of 1 instead of through openDetails.
                                context.startActivity(new Intent(context, NovelDetailsActivity.class)
                                        .putExtra("book_id", id).putExtra("from_type", 1));
                            } else if (info.getRedirect_page().equals("110")) {
                                // For 110 the task list is loaded first, and TaskJumpCallback
                                // receives the result together with the context.
                                getCoreManager().getTaskManager().loadTasks(false, new TaskJumpCallback(context));
                            }
                        }
                    } else {
                        TopUpActivity.startActivity(context);
                    }
                }
            }
        }
    }

    /**
     * Returns at once when application is already set, so the first stored Application stays and
     * Utils.init is not repeated for it; a null argument leaves application null, so a later call
     * can still store one.
     */
    public static void init(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        // Blankj utilcode: registers its activity lifecycle tracker and runs its preload task.
        Utils.init(app);
    }

    /**
     * Goes through getApp, so it also works before init by resolving the Application reflectively.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApp().getSystemService("connectivity");
        NetworkInfo info;
        if (connectivityManager == null) {
            info = null;
        } else {
            info = connectivityManager.getActiveNetworkInfo();
        }
        // False when the service is missing, no network is active, or the active one is not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * True for null or size 0; an empty list and a null reference both give true.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * True for null, for "" (the loop never runs) and for text made only of Character.isWhitespace
     * characters; e.g. " \t" gives true, while " a " returns false on reaching the a.
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a Locale to the app's codes: zh with country CN gives zh_CN, Java's old code in for
     * Indonesian gives id, fil gives tl, and every other locale, including zh with another country
     * such as TW, gives en. toLocale maps the other way.
     */
    public static String toLanguageCode(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equals(language) && "CN".equals(country)) {
            return "zh_CN";
        }
        if ("in".equals(language)) {
            return "id";
        }
        if ("fil".equals(language)) {
            return "tl";
        }
        if ("en".equals(language)) {}
        return "en";
    }

    /**
     * Copies a paid chapter into its database bean for the given user; no field is checked for
     * null.
     */
    public static PayChapterInfoBean toPayChapterInfoBean(long userId, PayChapterInfo info) {
        PayChapterInfoBean bean = new PayChapterInfoBean();
        bean.setUserId(userId);
        bean.setBookId(info.book_id);
        bean.setChapterId(info.chapter_id);
        bean.setChapterTitle(info.chapter_title);
        bean.setChapterUrl(info.chapter_url);
        bean.setEncryptKey(info.encrypt_key);
        bean.setScore(info.score);
        bean.setUpdateTime(info.update_time);
        // The key joins user id, book id and chapter id as text without separators: user 12, book
        // 345, chapter 6 give "123456".
        bean.setUserBookChapterId(String.valueOf(userId) + String.valueOf(info.book_id) + info.chapter_id);
        return bean;
    }

    /**
     * Creates the sync account from string resources, keeps it in the static account field and
     * adds it through AccountManager with no password, then marks it syncable with automatic sync
     * for the content authority and turns on the device-wide master sync switch.
     */
    public static void addSyncAccount(Context context) {
        String authority = context.getString(R.string.contentAuthority);
        // the app's one sync account: the app's name, of the authenticator's account type
        account = new Account(context.getString(R.string.app_name), context.getString(R.string.accountType));
        AccountManager manager = AccountManager.get(context);
        if (manager != null) {
            manager.addAccountExplicitly(account, null, Bundle.EMPTY);
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.setMasterSyncAutomatically(true);
        }
        ContentResolver.setIsSyncable(account, authority, -1);
    }

    /**
     * Only the READ_AD scene produces an event; a null scene returns early and any other scene
     * reports nothing. The failure event name has reason appended, e.g. reason "_cancel" gives
     * removead_read_chargefail_cancel, and a null reason appends "null".
     */
    public static void reportChargeResult(AdScene scene, boolean success, String reason) {
        AdScene readAd = AdScene.READ_AD;
        if (scene == null) {
            return;
        }
        if (success) {
            if (scene == readAd) {
                StatReporter.Companion.getInstance().onEvent("removead_read_chargesuc");
            }
        } else if (scene == readAd) {
            StatReporter.Companion.getInstance().onEvent("removead_read_chargefail" + reason);
        }
    }

    /** Posts the device properties together with the given data as a signed request. */
    public static void reportDeviceInfo(int type, JsonArray data) {
        String apiHost = ApiConfig.primaryApiUrl;
        String deviceId;
        try {
            deviceId = DeviceIds.getDeviceId(CoreModule.appContext);
        } catch (Exception e) {
            deviceId = DeviceIds.getDeviceId(CoreModule.appContext);
        }
        // An empty advertising id is replaced by the device id, so guid falls back to that value.
        String advertisingId = IGGAgent.getAdvertisingId(CoreModule.appContext);
        if (TextUtils.isEmpty(advertisingId)) {
            advertisingId = deviceId;
        }
        // The TreeMap keeps properties sorted by key, which fixes the order in which they are
        // flattened into the signed text below.
        TreeMap<String, Object> property = new TreeMap<>();
        property.put("device_id", deviceId);
        property.put("os", 1);
        property.put("device_model", Build.MODEL);
        property.put("app_lang", getAppLanguage());
        property.put("sys_lang", getSystemLanguage());
        property.put("app_version", app.util3.AppUtils.getVersionCode(CoreModule.appContext));
        property.put("sys_version", Build.VERSION.RELEASE);
        property.put("version_name", app.util3.AppUtils.getVersionName(CoreModule.appContext));
        property.put("channel", "ggps");
        property.put("user_id", getCoreManager().getUserAccountManager().getUserId());
        property.put("network_type", app.util3.AppUtils.getNetworkType2(CoreModule.appContext));
        property.put("ip", DeviceIds.getIpInfo(CoreModule.appContext).ip);
        // The carrier name is URL-encoded as UTF-8; if encoding throws, the carrier entry is left
        // out.
        try {
            property.put("carrier", URLEncoder.encode(app.util3.AppUtils.getOperatorName(CoreModule.appContext), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        property.put("package_name", CoreModule.appContext.getPackageName());
        property.put("guid", advertisingId);
        // Flattens the sorted properties as key=value pairs one after another inside braces, e.g.
        // {app_lang=idapp_version=...}; this text is what the signature covers, while the request
        // itself carries the map.
        StringBuffer propertyBuffer = new StringBuffer();
        propertyBuffer.append("{");
        for (Map.Entry<String, Object> entry : property.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            propertyBuffer.append(key);
            propertyBuffer.append("=");
            propertyBuffer.append(value);
        }
        StringBuffer propertyText = propertyBuffer.append("}");
        // The nonce and timestamp are generated once and reused in both the signed text and the
        // posted params, so the two agree.
        String nonce = ApiConfig.randomString(16);
        long timestamp = System.currentTimeMillis();
        // Sorted keys put the signed pairs in the order app_id, nonce_str, property, sign_type,
        // source, timestamp; adding or renaming a key changes where it falls in the signed text.
        TreeMap<String, Object> signParams = new TreeMap<>();
        signParams.put("app_id", String.valueOf(IGGAgent.getAppId(CoreModule.appContext)));
        signParams.put("nonce_str", nonce);
        signParams.put("property", propertyText.toString());
        signParams.put("sign_type", "MD5");
        signParams.put("source", String.valueOf(1));
        signParams.put("timestamp", timestamp);
        StringBuffer signBuffer = new StringBuffer();
        for (Map.Entry<String, Object> entry : signParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            signBuffer.append(key);
            signBuffer.append("=");
            signBuffer.append(value);
        }
        // Sign: upper-case MD5 of the sorted key=value pairs followed by the app key
        String sign = app.util3.AppUtils.md5(signBuffer.append(IGGAgent.getAppKey(CoreModule.appContext)).toString()).toUpperCase();
        // The posted params repeat the signed values as strings, except property, which is sent as
        // the map rather than the flattened text, and data, which the signature does not cover.
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", String.valueOf(IGGAgent.getAppId(CoreModule.appContext)));
        params.put("timestamp", String.valueOf(timestamp));
        params.put("nonce_str", nonce);
        params.put("source", String.valueOf(1));
        params.put("sign", sign);
        params.put("sign_type", "MD5");
        params.put("property", property);
        params.put("data", data);
        HttpClient httpService = HttpClient.getInstance();
        // The statistics upload host (the one IGGAgent is set up with).
        String url = ApiConfig.novelApiUrl;
        // On failure it posts the same data once more through postStatistics(type + 1, data).
        RetryJsonArrayCallback callback = new RetryJsonArrayCallback(type, data);
        // Throws NullPointerException when HttpClient.getInstance returned null, before any
        // request is made.
        Objects.requireNonNull(httpService);
        AppLog.d("Novel", ">>>>>>>>>>>>>post>>>>>>>>>===" + url + ":" + params);
        HttpClient.getInstance().post(url, params, callback);
    }

    /**
     * Inverse of toLanguageCode: id becomes Java's old code in and tl becomes fil; unknown codes,
     * null included, fall back to English.
     */
    public static Locale toLocale(String code) {
        if ("zh_CN".equals(code)) {
            return new Locale("zh", "CN");
        }
        if ("id".equals(code)) {
            return new Locale("in");
        }
        if ("tl".equals(code)) {
            return new Locale("fil");
        }
        if ("en".equals(code)) {
            return new Locale("en");
        }
        return new Locale("en");
    }

    /**
     * Updates the in-memory cache first, then writes the preference with commit, which writes
     * synchronously rather than in the background as apply does.
     */
    public static void saveLanguage(Context context, String code) {
        AppUtils.language = code;
        SharedPrefs.getInstance(context).preferences.edit().putString("language", code).commit();
    }

    /**
     * In night mode the dark argument is ignored and light status-bar icons are forced; otherwise
     * dark is passed on to setDarkMode.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (app.util3.AppUtils.isNightMode(activity)) {
            setDarkMode(activity, false);
        } else {
            setDarkMode(activity, dark);
        }
    }

    /**
     * Resolves colorRes to a colour and tints the drawable with it; returns null when the drawable
     * can't be loaded or a resource is missing.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        try {
            Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
            if (drawable == null) {
                return null;
            }
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            return tintDrawable(drawable.mutate(), context.getResources().getColor(colorRes), null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the drawable for tinting and sets color on it. On API 23 the support library's
     * DrawableCompatLollipop.wrapForTinting is looked up by reflection, and the drawable is used
     * unwrapped when that class or method is absent; other releases use DrawableCompat.wrap.
     */
    public static Drawable tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT == 23) {
            Drawable wrapped = null;
            try {
                wrapped = (Drawable) Class.forName("android.support.v4.graphics.drawable.DrawableCompatLollipop")
                        .getMethod("wrapForTinting", Drawable.class).invoke(null, drawable);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // falls back to the drawable as given
            }
            if (wrapped != null) {
                drawable = wrapped;
            }
        } else {
            drawable = DrawableCompat.wrap(drawable);
        }
        // The tint is set on the wrapper when one was made, so callers must use the returned
        // drawable, not the one they passed in.
        drawable.setTint(color);
        return drawable;
    }

    /**
     * Takes a colour value rather than a resource id, and unlike getTintedDrawable catches every
     * exception, not only a missing resource.
     */
    public static Drawable getColorTintedDrawable(Context context, int drawableRes, int color) {
        try {
            Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
            if (drawable == null) {
                return null;
            }
            return tintDrawable(drawable.mutate(), color, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Fills the layout with five stars, of which score / 2 are highlighted. */
    public static void showStars(float score, LinearLayout layout) {
        // Clears the row first, so repeated calls replace the stars instead of adding more.
        layout.removeAllViews();
        // The score is halved and truncated: 7.9 gives 3 highlighted and 2 dim stars, 1.9 gives
        // none highlighted. A score of 12 gives 6 highlighted stars and no dim one, since the
        // second loop bound 5 - 6 is negative.
        int highlighted = (int) (score / 2.0F);
        for (int i = 0; i < highlighted; i++) {
            // The first highlighted star gets no left margin and every later star a dp_6 gap; when
            // none is highlighted, the first dim star still gets the gap.
            if (i == 0) {
                addStar(0, R.drawable.ic_svg_star2, R.color.color_bg_c7_3,
                        layout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_11), layout);
            } else {
                addStar(layout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2,
                        R.color.color_bg_c7_3, layout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_11),
                        layout);
            }
        }
        for (int i = 0; i < 5 - highlighted; i++) {
            addStar(layout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2,
                    R.color.color_bg_c2, app.util3.AppUtils.dpToPx(layout.getContext(), 11), layout);
        }
    }

    /**
     * Same layout as showStars, with caller-chosen colour resources and one pixel size for every
     * star; the highlighted count is again (int) (score / 2).
     */
    public static void showColoredStars(float score, LinearLayout layout, int activeColorRes, int inactiveColorRes, int size) {
        layout.removeAllViews();
        int highlighted = (int) (score / 2.0F);
        for (int i = 0; i < highlighted; i++) {
            if (i == 0) {
                addStar(0, R.drawable.ic_svg_star2, activeColorRes, size, layout);
            } else {
                addStar(layout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2,
                        activeColorRes, size, layout);
            }
        }
        for (int i = 0; i < 5 - highlighted; i++) {
            addStar(layout.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6), R.drawable.ic_svg_star2,
                    inactiveColorRes, size, layout);
        }
    }

    /** Cross-fades the image view from its current drawable to the bitmap. */
    public static void crossFadeImage(ImageView view, Bitmap bitmap) {
        // An ImageView with no image gives null here, which falls to the placeholder branch below.
        Drawable drawable = view.getDrawable();
        boolean isTransition = drawable instanceof TransitionDrawable;
        TransitionDrawable transition = null;
        // After an earlier call the view already holds a TransitionDrawable; its second layer, the
        // last bitmap shown, becomes the starting layer so the fade begins from what is on screen.
        if (isTransition) {
            transition = (TransitionDrawable) drawable;
            drawable = transition.findDrawableByLayerId(transition.getId(1));
        } else if (!(drawable instanceof BitmapDrawable)) {
            // Anything that is not a bitmap, including null, is replaced by a fixed solid colour
            // as the starting layer.
            drawable = new ColorDrawable(-4013374);
        }
        if (transition == null) {
            transition = new TransitionDrawable(new Drawable[]{drawable, new BitmapDrawable(bitmap)});
            // Layer ids 0 and 1 let the next call find and replace these layers in place.
            transition.setId(0, 0);
            transition.setId(1, 1);
            // With cross-fade on, the first layer fades out while the second fades in, instead of
            // the second being drawn over an opaque first.
            transition.setCrossFadeEnabled(true);
            view.setImageDrawable(transition);
        } else {
            // The existing TransitionDrawable is reused: the previous bitmap moves to layer 0 and
            // the new bitmap goes to layer 1.
            transition.setDrawableByLayerId(transition.getId(0), drawable);
            transition.setDrawableByLayerId(transition.getId(1), new BitmapDrawable(bitmap));
        }
        // Runs the fade from layer 0 to layer 1 over 1000 ms.
        transition.startTransition(1000);
    }

    /**
     * Returns a context to use in place of the one given; a null context comes back as null. The
     * same context comes back untouched when its configuration already has that language and
     * country.
     */
    public static Context applyLocale(Context context, Locale locale) {
        if (context != null) {
            try {
                // prefer an available locale with the same language and country
                String language = locale.getLanguage();
                String country = locale.getCountry();
                // Swaps in the first available locale with the same language and country; if none
                // matches, or the lookup throws, the given locale is kept.
                for (Locale available : Locale.getAvailableLocales()) {
                    if (language.equals(available.getLanguage())
                            && (country == null || country.equals(available.getCountry()))) {
                        locale = available;
                        break;
                    }
                }
            } catch (Throwable e) {}
            // Also changes the JVM-wide default locale, which getAppLanguage falls back to when no
            // language is saved.
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            int sdkInt = Build.VERSION.SDK_INT;
            Locale current;
            // API 24 added a locale list whose first entry is the primary locale; older releases
            // have a single locale field.
            if (sdkInt >= 24) {
                current = configuration.getLocales().get(0);
            } else {
                current = configuration.locale;
            }
            if (current != null && locale.getLanguage().equals(current.getLanguage())) {
                String country = locale.getCountry();
                if (country == null || country.equals(current.getCountry())) {
                    return context;
                }
            }
            // This configuration is the one held by the current Resources and is changed in place;
            // layout direction is set from the locale as well.
            configuration.setLayoutDirection(locale);
            configuration.setLocale(locale);
            if (sdkInt >= 24) {
                configuration.setLocales(new LocaleList(locale));
            }
            // createConfigurationContext gives the context returned to the caller, and
            // updateConfiguration also switches the existing Resources so code still holding the
            // old context sees the new locale.
            context = context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }

    /**
     * Unlike applyLocale, changes the context in place and returns nothing; it stops early when
     * the primary locale already has the same language and country, compared through the null-safe
     * ObjectUtils.equals.
     */
    public static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale current = configuration.locale;
        if (ObjectUtils.equals(locale.getLanguage(), current.getLanguage()) && ObjectUtils.equals(locale.getCountry(), current.getCountry())) {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        // For an Application, ContextWrapper's base field mBase is replaced by reflection with a
        // context built for the new configuration, so the Application itself resolves resources in
        // the new locale; reflection failures are ignored.
        if (context instanceof Application) {
            Context configured = context.createConfigurationContext(configuration);
            try {
                Field baseField = ContextWrapper.class.getDeclaredField("mBase");
                baseField.setAccessible(true);
                baseField.set(context, configured);
            } catch (Exception e) {}
        }
        // The shared Resources are updated for every kind of context, Application or not.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Glide.with ties the returned request manager to the lifecycle of the given context, so an
     * Activity context stops its loads when that activity is destroyed.
     */
    public static RequestManager glideWith(Context context) {
        return Glide.with(context);
    }

    /**
     * A CallException gives its code and anything else 0: a CallException with code 3 gives
     * {"code":3}, an IOException gives {"code":0}.
     */
    public static String toErrorJson(Throwable e) {
        return "{\"code\":" + (e instanceof CallException ? ((CallException) e).code : 0) + "}";
    }

    /**
     * With debug off the exception is dropped and the caller carries on; with it on the exception
     * is thrown from here.
     */
    public static void throwIfDebug(RuntimeException e) {
        if (debug) {
            throw e;
        }
    }

    public static void logInfo(String message) {
        if (debug) {
            Log.i("JsBridge2", message);
        }
    }

    public static void logWarn(String message, Throwable e) {
        if (debug) {
            Log.w("JsBridge2", message, e);
            Log.w("JsBridge2", "Stacktrace: " + Log.getStackTraceString(e));
        }
    }

    /**
     * A regular file at dirPath is deleted so a directory can be made there; the returned file is
     * not created on disk. e.g. dirPath "cache" and name "book1" give cache/book1.temp.
     */
    public static File getTempFile(String dirPath, String name) {
        File dir = new File(dirPath);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".temp");
    }

    public static void logWarn(String message) {
        if (debug) {
            Log.w("JsBridge2", message);
        }
    }

    public static void logError(String message, Throwable e) {
        if (debug) {
            Log.e("JsBridge2", message, e);
            Log.e("JsBridge2", "Stacktrace: " + Log.getStackTraceString(e));
        }
    }

    /**
     * The list must not be null; toBookInfo makes one BookInfo per bean, in list order.
     */
    public static List<BookInfo> toBookInfoList(List<BookInfoBean> list) {
        ArrayList<BookInfo> result = new ArrayList<>();
        for (BookInfoBean bean : list) {
            result.add(toBookInfo(bean));
        }
        return result;
    }

    /**
     * Copies the chapter fields back from database beans; the book id, user id and key held in the
     * beans are not carried over.
     */
    public static List<BookChapterInfo> toBookChapterInfoList(List<BookChapterInfoBean> list) {
        ArrayList<BookChapterInfo> result = new ArrayList<>();
        for (BookChapterInfoBean bean : list) {
            BookChapterInfo info = new BookChapterInfo();
            info.chapter_id = bean.getChapterId();
            info.chapter_title = bean.getChapterTitle();
            info.chapter_part = bean.getChapterPart();
            info.charge = bean.getCharge();
            info.paid = bean.getPaid();
            info.sort = bean.getSort();
            info.recommend_type = bean.getRecommendType();
            info.discount_expire_time = bean.getDiscountExpireTime();
            info.discount_type = bean.getDiscountType();
            info.real_charge = bean.getRealCharge();
            info.update_time = bean.getUpdateTime();
            info.author_word = bean.getAuthorWord();
            result.add(info);
        }
        return result;
    }

    /**
     * Builds beans for one book and the current user, whose id is read from the core module's
     * account manager for each chapter.
     */
    public static List<BookChapterInfoBean> toBookChapterInfoBeanList(long bookId, List<BookChapterInfo> list) {
        ArrayList<BookChapterInfoBean> result = new ArrayList<>();
        for (BookChapterInfo info : list) {
            BookChapterInfoBean bean = new BookChapterInfoBean();
            bean.setChapterId(info.getChapter_id());
            bean.setChapterTitle(info.getChapter_title());
            bean.setChapterPart(info.getChapter_part());
            bean.setCharge(info.getCharge());
            bean.setPaid(info.getPaid());
            bean.setSort(info.getSort());
            bean.setBookId(bookId);
            bean.setRecommendType(info.getRecommend_type());
            bean.setDiscountExpireTime(info.getDiscount_expire_time());
            bean.setDiscountType(info.getDiscount_type());
            bean.setRealCharge(info.getReal_charge());
            bean.setUpdateTime(info.getUpdate_time());
            bean.setAuthorWord(info.getAuthor_word());
            // A user id of 0 is not written to the bean, but it is still used in the key below.
            if (getCoreManager().getUserAccountManager().getUserId() != 0L) {
                bean.setUserId(getCoreManager().getUserAccountManager().getUserId());
            }
            // User id, book id and chapter id joined without separators: user 0, book 77, chapter
            // 5 give "0775".
            bean.setUserBookChapterId(String.valueOf(getCoreManager().getUserAccountManager().getUserId()) + String.valueOf(bookId) + info.chapter_id);
            result.add(bean);
        }
        return result;
    }

    /**
     * Field-by-field copy from the database bean; the bean's user id and user/book key are not
     * carried over.
     */
    public static BookInfo toBookInfo(BookInfoBean bean) {
        BookInfo info = new BookInfo();
        info.book_id = bean.getBookId();
        info.book_name = bean.getBookName();
        info.book_desc = bean.getBookDesc();
        info.book_cover = bean.getBookCover();
        info.book_cover_thumb = bean.getBookCoverThumb();
        info.author_user_id = bean.getAuthorUserId();
        info.source = bean.getSource();
        info.author_nick_name = bean.getAuthorNickName();
        info.author_word = bean.getAuthorWord();
        info.serial_status = bean.getSerialStatus();
        info.chapter_count = bean.getChapterCount();
        info.click_count = bean.getClickCount();
        info.read_count = bean.getReadCount();
        info.score = bean.getScore();
        info.word_count = bean.getWordCount();
        info.add_shelf_time = bean.getAddShelfTime();
        info.last_read_chapter_number = bean.getLastReadChapterNumber();
        info.last_read_page_number = bean.getLastReadPageNumber();
        info.has_update = bean.getHasUpdate();
        info.last_read_time = bean.getLastReadTime();
        info.chapter_name = bean.getChapterName();
        info.preset_shelf_id = bean.getPresetShelfId();
        info.history_id = bean.getHistoryId();
        info.preset_user_type = bean.getPresetUserType();
        info.book_update_time = bean.getBookUpdateTime();
        info.test_type = bean.getTestType();
        info.book_tag_items = bean.getBookTagInfoList();
        info.ranking = bean.getRanking();
        info.rank_type = bean.getRankType();
        info.charge_start_chapter = bean.getChargeStartChapter();
        info.author_avatar = bean.getAuthorAvatar();
        info.author_book_count = bean.getAuthorBookCount();
        info.is_contract = bean.getIsContract();
        info.ad_status = bean.getAdStatus();
        info.category_id = bean.getCategoryId();
        info.category_names = bean.getCategoryNames();
        info.recommend_type = bean.getRecommendType();
        info.remark = bean.getRemark();
        info.editor_recommend = bean.getEditorRecommend();
        info.publish_time = bean.getPublishTime();
        info.is_hot = bean.getIsHot();
        info.member_book_type = bean.getMemberBookType();
        info.common_member_book_discount = bean.getCommonMemberBookDiscount();
        info.super_member_book_discount = bean.getSuperMemberBookDiscount();
        info.author_year_act_type = bean.getAuthorYearActType();
        info.author_year_act_rank = bean.getAuthorYearActRank();
        info.year_act_rank_info = bean.getYearTopInfoList();
        info.recommend_score = bean.getRecommendScore();
        return info;
    }

    /**
     * Reverse of toBookInfo, adding the user id and the user/book key.
     */
    public static BookInfoBean toBookInfoBean(long userId, BookInfo info) {
        BookInfoBean bean = new BookInfoBean();
        bean.setBookId(info.book_id);
        bean.setBookName(info.book_name);
        bean.setBookDesc(info.book_desc);
        bean.setBookCover(info.book_cover);
        bean.setBookCoverThumb(info.book_cover_thumb);
        bean.setAuthorUserId(info.author_user_id);
        bean.setSource(info.source);
        bean.setAuthorNickName(info.author_nick_name);
        bean.setAuthorWord(info.author_word);
        bean.setSerialStatus(info.serial_status);
        bean.setChapterCount(info.chapter_count);
        bean.setClickCount(info.click_count);
        bean.setReadCount(info.read_count);
        bean.setScore(info.score);
        bean.setWordCount(info.word_count);
        bean.setAddShelfTime(info.add_shelf_time);
        // A userId of 0 leaves the bean's user id unset, while the key below still starts with
        // "0".
        if (userId != 0L) {
            bean.setUserId(userId);
        }
        // User id and book id joined as text: user 12 and book 345 give "12345".
        bean.setUserBookId(String.valueOf(userId) + String.valueOf(info.book_id));
        bean.setLastReadChapterNumber(info.last_read_chapter_number);
        bean.setLastReadPageNumber(info.last_read_page_number);
        bean.setHasUpdate(info.has_update);
        bean.setLastReadTime(info.last_read_time);
        bean.setChapterName(info.chapter_name);
        bean.setPresetShelfId(info.preset_shelf_id);
        bean.setHistoryId(info.history_id);
        bean.setPresetUserType(info.preset_user_type);
        bean.setBookUpdateTime(info.book_update_time);
        bean.setTestType(info.test_type);
        bean.setBookTagInfoList(info.book_tag_items);
        bean.setRanking(info.ranking);
        bean.setRankType(info.rank_type);
        bean.setChargeStartChapter(info.charge_start_chapter);
        bean.setAuthorAvatar(info.author_avatar);
        bean.setAuthorBookCount(info.author_book_count);
        bean.setIsContract(info.is_contract);
        bean.setAdStatus(info.ad_status);
        bean.setCategoryId(info.category_id);
        bean.setCategoryNames(info.category_names);
        bean.setRecommendType(info.recommend_type);
        bean.setRemark(info.remark);
        bean.setEditorRecommend(info.editor_recommend);
        bean.setPublishTime(info.publish_time);
        bean.setIsHot(info.is_hot);
        bean.setMemberBookType(info.member_book_type);
        bean.setCommonMemberBookDiscount(info.common_member_book_discount);
        bean.setSuperMemberBookDiscount(info.super_member_book_discount);
        bean.setAuthorYearActType(info.author_year_act_type);
        bean.setAuthorYearActRank(info.author_year_act_rank);
        bean.setYearTopInfoList(info.year_act_rank_info);
        bean.setRecommendScore(info.recommend_score);
        return bean;
    }

    /**
     * Same directory handling as getTempFile, returning the file under its own name with no
     * suffix.
     */
    public static File getFile(String dirPath, String name) {
        File dir = new File(dirPath);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * Sets the current clip again and then an empty plain-text clip; an exception from either step
     * is logged and the remaining step is skipped.
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            try {
                clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Same as attachLanguage: the context with the app language applied (name used by IApplication and BaseActivity). */
    public static Context applyLanguage(Context context) {
        return attachLanguage(context);
    }

    /** Same as getApp. */
    public static Application getApplication() {
        return getApp();
    }

    /** Same as getCurrentProcessName. */
    public static String getProcessName() {
        return getCurrentProcessName();
    }

    /** Returns a context using the saved app language, or the supported system language when none is saved. */
    public static Context attachLanguage(Context context) {
        // For codes 10002 and 10003 the context is returned unchanged; getAppLanguage gives id and
        // tl for those codes.
        int productId = AdErrorCodes.code;
        if (productId != 10002 && productId != 10003) {
            String code = getLanguage(context);
            if (TextUtils.isEmpty(code)) {
                // With no saved language the system locale is mapped, and anything outside
                // getSupportedLanguages becomes en: a zh_CN system locale gives en, an Indonesian
                // one gives id.
                code = toLanguageCode(DeviceIds.getSystemLocale());
                if (!getSupportedLanguages().contains(code)) {
                    code = "en";
                }
            }
            // The chosen code is saved on every call, so the first launch's choice becomes the
            // saved language for later calls.
            saveLanguage(context, code);
            // The caller must use the returned context, since applyLocale may create a new one.
            context = applyLocale(context, toLocale(code));
        }
        return context;
    }

    /**
     * Adds one square star of size pixels with the given left margin; the colour resource is
     * resolved to a colour value before tinting.
     */
    public static void addStar(int leftMargin, int drawableRes, int colorRes, int size, LinearLayout layout) {
        ImageView view = new ImageView(layout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = 17;
        params.leftMargin = leftMargin;
        view.setLayoutParams(params);
        view.setImageDrawable(app.util3.AppUtils.getTintedDrawable(layout.getContext(), drawableRes, layout.getContext().getResources().getColor(colorRes)));
        layout.addView(view);
    }

    /** Keeps at most ten books before and ten from the position when the list has more than 30 books. */
    public static BookListInfo sliceBookList(List<BookInfo> list, int position) {
        // For more than 30 books the slice holds up to 10 books before position and up to 10 from
        // it, and info.position is rebased to the spot of position in the slice. List of 50,
        // position 5: books 0-14, position 5. Position 40: books 30-49, position 10. Position 45:
        // books 35-49, position 10.
        BookListInfo info = new BookListInfo();
        ArrayList<BookInfo> books = new ArrayList<>();
        if (list.size() > 30) {
            for (int i = position - 10; i < position; i++) {
                if (i >= 0) {
                    books.add(list.get(i));
                }
            }
            info.position = books.size();
            for (int i = position; i < position + 10; i++) {
                if (i < list.size()) {
                    books.add(list.get(i));
                }
            }
        } else {
            // Lists of 30 or fewer are kept whole and the position is used as given.
            info.position = position;
            books.addAll(list);
        }
        info.bookInfos = books;
        return info;
    }

    /**
     * Uses the system display density and rounds by adding 0.5 before truncating: 11 dp at density
     * 2.75 gives 30.25 + 0.5, so 30 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static void requestData(DataLoadListener listener) {
        // Type 1 is the top-up products; false uses the cached list when there is one.
        PayManager.INSTANCE.loadProducts(1, new DataLoadCallback(listener), false);
    }

    /**
     * Returns the stored Application, or resolves it through
     * ActivityThread.currentActivityThread().getApplication() by reflection and stores it with
     * init.
     */
    public static Application getApp() {
        Application app = AppUtils.application;
        if (app != null) {
            return app;
        }
        Application reflected = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Object result = activityThreadClass.getMethod("getApplication").invoke(activityThread);
            if (result != null) {
                reflected = (Application) result;
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // init runs before the log line below because getCurrentProcessName calls getApp; with
        // application already set, that nested call returns at once instead of reflecting again.
        init(reflected);
        // If reflection failed, application is still null and this throws NullPointerException
        // with the message "reflect failed.".
        Objects.requireNonNull(AppUtils.application, "reflect failed.");
        Log.i("Utils", getCurrentProcessName() + " reflect app success.");
        return AppUtils.application;
    }

    /**
     * A new mutable list on each call, so callers may change it; zh_CN is not in it, so a Chinese
     * system locale falls back to en in attachLanguage.
     */
    public static List<String> getSupportedLanguages() {
        return new ArrayList<>(Arrays.asList(new String[]{"id", "tl", "en"}));
    }

    /**
     * Height of the default display as Display.getSize reports it, or -1 when there is no window
     * service.
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getApp().getSystemService("window");
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * Width counterpart of getScreenHeight, also -1 without a window service.
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getApp().getSystemService("window");
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Codes 10002 and 10003 give id and tl whatever is saved; otherwise the saved code, or when
     * none is saved the JVM default locale mapped by toLanguageCode, which is not saved here.
     */
    public static String getAppLanguage() {
        int productId = AdErrorCodes.code;
        if (productId == 10002) {
            return "id";
        }
        if (productId == 10003) {
            return "tl";
        }
        String code = getLanguage(CoreModule.appContext);
        return TextUtils.isEmpty(code) ? toLanguageCode(Locale.getDefault()) : code;
    }

    /**
     * Maps the device's system locale, not the app's, to an app code; anything not special-cased
     * in toLanguageCode gives en.
     */
    public static String getSystemLanguage() {
        return toLanguageCode(DeviceIds.getSystemLocale());
    }

    /** Reads the process name from /proc, then the running processes, then the ActivityThread by reflection. */
    public static String getCurrentProcessName() {
        String reflectedName = "";
        String cmdline;
        try {
            // First choice: this process's cmdline file, whose first line starts with the process
            // name; trim also strips the NUL characters that end it.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // readLine returns null for an empty file, and the resulting exception is caught like
            // an unreadable file, leaving cmdline empty.
            cmdline = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            cmdline = "";
        }
        if (!TextUtils.isEmpty(cmdline)) {
            return cmdline;
        }
        String processName = "";
        try {
            // Second choice: the running process entry whose pid equals this process's; exceptions
            // here are ignored.
            ActivityManager activityManager = (ActivityManager) getApp().getSystemService("activity");
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                    int myPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        if (info.pid == myPid && info.processName != null) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {}
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Last choice: the ActivityThread reached through the Application's loaded-APK field,
        // asked for its process name by reflection; failure leaves the empty string.
        try {
            Application app = getApp();
            Field loadedApkField = app.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(app);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            reflectedName = (String) activityThread.getClass().getDeclaredMethod("getProcessName").invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reflectedName;
    }

    /**
     * Status-bar icon colour: dark true gives dark icons (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, for a
     * light bar), false light icons. Needs API 23; earlier releases are left as they are.
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags so only the light-status-bar bit is toggled and every other
            // system UI flag is kept.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /** Same as setStatusBarMode. */
    public static void applyStatusBarStyle(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    /** Same as setStatusBarMode. */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    /** Same as isEmpty(Collection). */
    public static boolean isCollectionEmpty(Collection collection) {
        return isEmpty(collection);
    }

    /** Same as isSpace: true for null, empty or all-whitespace text. */
    public static boolean isBlank(String s) {
        return isSpace(s);
    }

    /** Same as glideWith. */
    public static RequestManager getGlideRequests(Context context) {
        return glideWith(context);
    }

    /** Same as showStars. */
    public static void setStarRating(float score, LinearLayout layout) {
        showStars(score, layout);
    }

    /** Same as showColoredStars. */
    public static void setStarRatingColors(float score, LinearLayout layout, int activeColorRes, int inactiveColorRes, int size) {
        showColoredStars(score, layout, activeColorRes, inactiveColorRes, size);
    }

    /** Same as toBookChapterInfoBeanList. */
    public static List<BookChapterInfoBean> toChapterBeanList(long bookId, List<BookChapterInfo> list) {
        return toBookChapterInfoBeanList(bookId, list);
    }

    /** Same as toBookChapterInfoBeanList. */
    public static List<BookChapterInfoBean> toChapterInfoBeans(long bookId, List<BookChapterInfo> list) {
        return toBookChapterInfoBeanList(bookId, list);
    }

    /** Same as toBookChapterInfoList. */
    public static List<BookChapterInfo> toChapterInfoList(List<BookChapterInfoBean> list) {
        return toBookChapterInfoList(list);
    }

    /** Same as toPayChapterInfoBean. */
    public static PayChapterInfoBean toPayChapterBean(long userId, PayChapterInfo info) {
        return toPayChapterInfoBean(userId, info);
    }

    /** Same as sliceBookList. */
    public static BookListInfo buildBookList(List<BookInfo> list, int position) {
        return sliceBookList(list, position);
    }

    /** Same as reportChargeResult. */
    public static void reportRemoveAdResult(AdScene scene, boolean success, String reason) {
        reportChargeResult(scene, success, reason);
    }

    /** Same as reportDeviceInfo: type is the retry count, 0 for a first post. */
    public static void postStatistics(int type, JsonArray data) {
        reportDeviceInfo(type, data);
    }

    /** Same as getColorTintedDrawable: color is a colour value; any failure gives null. */
    public static Drawable tintDrawableSafe(Context context, int drawableRes, int color) {
        return getColorTintedDrawable(context, drawableRes, color);
    }

    /** Same as getTintedDrawable: colorRes is a colour resource id. */
    public static Drawable tintDrawable(Context context, int drawableRes, int colorRes) {
        return getTintedDrawable(context, drawableRes, colorRes);
    }

    /** Same as dp2px. */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * Metrics of the Application's resources, found through getApp.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return getApp().getResources().getDisplayMetrics();
    }

    /** True when an activity of the class is open and not finishing. */
    public static boolean isActivityRunning(Class<?> activityClass, Context context) {
        // Iterates over a copy, so activities opening or closing meanwhile do not disturb the
        // loop. The class must match exactly: a subclass of activityClass does not count.
        for (Activity activity : new ArrayList<>(AppSession.instance.activities)) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** The module locator; same as getCoreManager. */
    public static CoreModule getDataManager() {
        return getCoreManager();
    }

    /** The module locator; same as getCoreManager. */
    public static CoreModule getApiService() {
        return getCoreManager();
    }
}
