/*
 * Bridges a page in a WebView to native features. Script calls the @JavascriptInterface methods to
 * read client and user data as JSON strings, close the page, open native screens, show toasts and
 * dialogs, or start a purchase. Asynchronous results go back through a loaded javascript: URL that
 * calls _IGH.callback with the escaped callbackId and a JSON object holding data and event.
 * Interface calls arrive on a WebView background thread, so work that touches views, activities or
 * the WebView is posted with runOnUiThread. Most actions need context to be an Activity and return
 * silently when it is not.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.common.entity.ClientInfo;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.Channeldata;
import com.cylerix.android.novelcore.common.entity.H5PayInfo;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.syvitia.libs.statistics.IGGAgent;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.pay.google.api.PayState;

import app.core.CoreModule;
import app.device.DeviceIds;
import app.novel.analytics.AgentHelper;
import app.novel.misc.NovelHelper;
import app.novel.misc.PayListener;
import app.novel.misc.PayManager;
import app.novel.util2.Md5Util;
import g.e.a.d.prompt.UserStatusHelper;
import app.settings.ApiConfig;
import app.user.account.UserAccountManager;
import app.util.StringUtils;
import app.util2.AppUtils;
import app.util3.tools.JsonUtils;
import app.util3.toast.ToastUtils;
import app.util3.dialog.BaseDialog;
import app.util3.dialog.CenterDialogView;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class JsBridge {
    public static final String JAVAINTERFACE = "_IGA";
    public static final String JUMP_DISCOVER_EVENT = "jump_discover_event";
    /**
     * This field is static, so every bridge shares it. login replaces it with an empty
     * DefaultCallBack each time a guest user is sent to the login screen.
     */
    public static DefaultCallBack dispatchCallBacks;
    public Context context;
    public WebView webView;

    /**
     * Maps the viewType values the page sends to names that openNativeView resolves with
     * ViewType.valueOf. Keys not listed here are ignored, and each value has to be a ViewType
     * constant name, or valueOf throws on the UI thread.
     */
    public static final Map<String, String> viewTypes = new HashMap<>();
    static {
        viewTypes.put("login", "LOGIN");
        viewTypes.put("topup", "TOPUP");
        viewTypes.put("bonusCenter", "BONUSCENTER");
        viewTypes.put("bonus", "BONUS");
        viewTypes.put("coupon", "COUPON");
        viewTypes.put("library", "LIBRARY");
        viewTypes.put("discover", "DISCOVER");
        viewTypes.put("bookDetail", "BOOKDETAIL");
        viewTypes.put("reader", "READE");
    }

    public JsBridge(Context context, WebView webView) {
        SystemClock.elapsedRealtime();
        this.context = context;
        this.webView = webView;
    }

    /**
     * Replaces each control character, both quote marks, backslash, angle brackets, ampersand,
     * percent sign, U+2028 and U+2029 with a six-character Unicode escape built from the
     * character's four hex digits; all other characters are kept. For example, the apostrophe in
     * a'b becomes the escape for 0027. This stops a callback id from ending the single-quoted
     * argument of the javascript: URL or breaking its line. Null input returns null.
     */
    static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Divides the byte count by 1024 cubed and prints two decimals in the English locale, so
     * 3221225472 gives 3.00 and 1610612736 gives 1.50. Any exception yields an empty string.
     */
    public static String formatGigabytes(long bytes) {
        try {
            return String.format(Locale.ENGLISH, "%.2f", new Object[]{Double.valueOf(((double) bytes) / (((double) 1024) * (((double) 1024) * (((double) 1024) * ((double) 1)))))});
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Finishes the hosting activity on the UI thread; a non-Activity context makes this a no-op.
     */
    @JavascriptInterface
    public void closeWebview() {
        if (!(this.context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) this.context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * Returns ClientInfo as JSON. It holds the app id read from manifest meta-data, the
     * signing-certificate MD5 as sign, and a base map of device, app, locale, time-zone, user,
     * memory, storage and IP values.
     */
    @JavascriptInterface
    public String getClientInfo() {
        int appId = 0;
        try {
            // Flag 128 is PackageManager.GET_META_DATA. When the meta-data bundle is absent, the
            // resulting NullPointerException is caught by the generic handler and appId stays 0.
            appId = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128).metaData.getInt("IGG_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        String appIdText = StringUtils.concatStringInt("", appId);
        String memory = formatGigabytes(IGGAgent.getMemory(this.context));
        String storage = formatGigabytes(IGGAgent.getStorage(this.context));
        String userId = String.valueOf(UserStatusHelper.instance.getUserId());
        String ip = DeviceIds.getIpInfo(this.context).ip;
        ClientInfo clientInfo = new ClientInfo();
        if (!TextUtils.isEmpty(appIdText)) {
            clientInfo.appId = Long.parseLong(appIdText);
        }
        // MD5 of the first signing certificate of the installed package
        Context appContext = CoreModule.appContext;
        String signature = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures; a null
            // or empty array leaves signature null.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
            if ((packageInfo != null ? packageInfo.signatures : null) != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures.length != 0) {
                    signature = Md5Util.INSTANCE.md5(packageInfo.signatures[0].toByteArray());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Any failure above leaves signature null or empty, and then this fixed literal is sent,
        // so sign is never empty.
        if (TextUtils.isEmpty(signature)) {
            signature = "YOUR_APP_SIGNATURE_MD5";
        }
        clientInfo.sign = signature;
        Context ctx = this.context;
        String baseUrl = ApiConfig.primaryApiUrl;
        String deviceId;
        try {
            deviceId = DeviceIds.getDeviceId(ctx);
        } catch (Exception e) {
            deviceId = DeviceIds.getDeviceId(ctx);
        }
        String advertisingId = IGGAgent.getAdvertisingId(ctx);
        // guid uses the advertising id and falls back to the device id when that is empty.
        String guid = TextUtils.isEmpty(advertisingId) ? deviceId : advertisingId;
        // A TreeMap keeps its keys sorted, so the serialized base object lists its fields in
        // alphabetical key order.
        TreeMap<String, Object> base = new TreeMap<>();
        base.put("device_id", deviceId);
        base.put("os", 1);
        base.put("device_model", Build.MODEL);
        base.put("app_lang", AppUtils.getAppLanguage());
        base.put("sys_lang", AppUtils.getSystemLanguage());
        base.put("app_version", app.util3.AppUtils.getVersionCode(ctx));
        base.put("sys_version", Build.VERSION.RELEASE);
        base.put("version_name", app.util3.AppUtils.getVersionName(ctx));
        base.put("channel", "ggps");
        // getRawOffset is in milliseconds and ignores daylight saving. Integer division by 3600000
        // keeps whole hours, so UTC+5:30 (19800000 ms) gives 5 and UTC-3 gives -3.
        base.put("time_zone", Calendar.getInstance().getTimeZone().getRawOffset() / 3600000);
        base.put("package_name", ctx.getPackageName());
        base.put("guid", guid);
        base.put("user_id", userId);
        base.put("memory", memory);
        base.put("storage", storage);
        base.put("ip", ip);
        clientInfo.base = base;
        return JsonUtils.gson.toJson((Object) clientInfo);
    }

    /**
     * Uses the user info held in UserStatusHelper's live data and writes the account manager's
     * token into that shared object when its own token is empty. With no user info, it returns
     * only token and user_id. A null account manager leaves the token null.
     */
    @JavascriptInterface
    public String getUserInfo() {
        UserStatusHelper instance = UserStatusHelper.instance;
        UserAccountManager account = AppUtils.getInstance().getAccountManager();
        String token = account != null ? account.token : null;
        IggUserInfo iggUserInfo = (IggUserInfo) instance.getUserInfoLiveData().getValue();
        if (iggUserInfo != null) {
            if (TextUtils.isEmpty(iggUserInfo.token)) {
                iggUserInfo.token = token;
            }
            return JsonUtils.gson.toJson((Object) iggUserInfo);
        }
        HashMap map = new HashMap();
        map.put("token", token);
        map.put("user_id", String.valueOf(instance.getUserId()));
        return JsonUtils.gson.toJson((Object) map);
    }

    /**
     * Guest users are sent to LoginActivity, and the method returns without calling back for
     * callbackId. Signed-in users get an immediate success callback on the UI thread carrying the
     * current user info, or an empty string as data when none is loaded.
     */
    @JavascriptInterface
    public void login(final String callbackId) {
        if (!(this.context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) this.context;
        if (UserStatusHelper.instance.isTourist()) {
            Context context = this.context;
            Boolean bool = Boolean.TRUE;
            LoginActivity.Companion.start(context, bool, Boolean.FALSE);
            dispatchCallBacks = new DefaultCallBack() {
            };
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IggUserInfo iggUserInfo = (IggUserInfo) UserStatusHelper.instance.getUserInfoLiveData().getValue();
                HashMap hashMap = new HashMap();
                if (iggUserInfo != null) {
                    hashMap.put("data", iggUserInfo);
                } else {
                    hashMap.put("data", "");
                }
                hashMap.put("event", "success");
                String json = JsonUtils.gson.toJson((Object) hashMap);
                WebView webView = JsBridge.this.webView;
                // Builds javascript: _IGH.callback('id','json'), the same reply format that
                // onTopUpFail, the pay success path and UserInfoCallbackRunnable use.
                webView.loadUrl(StringUtils.appendFourStrings(StringUtils.newBuilderFromString("javascript: _IGH.callback('"), escapeJsString(callbackId), "','", json, "')"));
            }
        });
    }

    /**
     * Sends event error with the given code as data to the page's callback on the UI thread; the
     * pay listener routes its failure outcomes through here. A null activity skips the reply.
     */
    public void onTopUpFail(final int errorCode, final Activity activity, final String callbackId) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("data", Integer.valueOf(errorCode));
                hashMap.put("event", "error");
                String json = JsonUtils.gson.toJson((Object) hashMap);
                WebView webView = JsBridge.this.webView;
                webView.loadUrl(StringUtils.appendFourStrings(StringUtils.newBuilderFromString("javascript: _IGH.callback('"), escapeJsString(callbackId), "','", json, "')"));
            }
        });
    }

    /**
     * Reads viewType from the JSON, maps it through viewTypes, and on the UI thread passes the
     * whole original JSON and the context to ViewType's open. Bad JSON, a missing key or an
     * unmapped value does nothing.
     */
    @JavascriptInterface
    public void openNativeView(final String json) {
        String viewType = "";
        try {
            viewType = new JSONObject(json).getString("viewType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(viewType)) {
            String viewName = (String) viewTypes.get(viewType);
            if (!TextUtils.isEmpty(viewName) && this.context != null) {
                final String targetView = viewName;
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewType.valueOf(targetView).open(json, JsBridge.this.context);
                    }
                });
            }
        }
    }

    /**
     * Parses payJson into H5PayInfo, looks the product up in PayManager and starts a purchase
     * whose outcome reaches callbackId through the listener. An empty productId does nothing. An
     * unknown product only triggers a product reload, and the page gets no reply for that call.
     */
    @JavascriptInterface
    public void pay(final String callbackId, String payJson) {
        if (!(this.context instanceof Activity)) {
            return;
        }
        H5PayInfo h5PayInfo = (H5PayInfo) JsonUtils.gson.fromJson(payJson, H5PayInfo.class);
        String productId = h5PayInfo.productId;
        String channel = h5PayInfo.channel;
        Channeldata channeldata = h5PayInfo.channelData;
        long groupId = 0;
        // Missing channelData leaves both activityId and groupId at 0.
        long activityId = channeldata != null ? channeldata.activityId : 0;
        if (channeldata != null) {
            groupId = channeldata.groupId;
        }
        if (!TextUtils.isEmpty(productId)) {
            final Activity activity = (Activity) this.context;
            final ProductItem item = PayManager.INSTANCE.findProduct(productId);
            if (item == null) {
                PayManager.INSTANCE.loadProducts(1, null, true);
                return;
            }
            // Channel checkin gives source 5 and resets any activity and group ids to 0. Channel
            // activity gives source 6. Any other channel keeps source 0 and the ids from
            // channelData.
            int source = 0;
            if (channel.equals("checkin")) {
                source = 5;
            } else if (channel.equals("activity")) {
                source = 6;
            }
            if (channel.equals("checkin")) {
                groupId = 0;
                activityId = 0;
            }
            // This is captured after the checkin reset, so a checkin purchase never logs
            // promotion_order_close, even if channelData carried an activity id.
            final long orderActivityId = activityId;
            PayListener listener = new PayListener() {
                @Override
                public void onPayError(PayState request, int error, int subCode, String errorMsg) {
                    // subCode 1 is checked before error. It replies 30046 and logs
                    // promotion_order_close for activity orders; otherwise error -102 replies
                    // 30048 and anything else replies 30040.
                    if (1 == subCode) {
                        JsBridge.this.onTopUpFail(30046, activity, callbackId);
                        if (orderActivityId != 0) {
                            AgentHelper.getInstance().logEvent("promotion_order_close");
                            return;
                        }
                        return;
                    }
                    if (-102 == error) {
                        JsBridge.this.onTopUpFail(30048, activity, callbackId);
                    } else {
                        JsBridge.this.onTopUpFail(30040, activity, callbackId);
                    }
                }

                @Override
                public void onPayCheckResult(final PayCheckResult result) {
                    // Records the purchase with the item price, whether the user bought before and
                    // whether user_wealth.is_pay is 1. It then replies success with the whole
                    // check result as data.
                    if (result != null && activity != null) {
                        TopUpActivity.trackPurchase(item.getPrice().toString(), result.is_buy_before(), result.getUser_wealth().is_pay == 1, 0L, null);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HashMap hashMap = new HashMap();
                                hashMap.put("data", result);
                                hashMap.put("event", "success");
                                String json = JsonUtils.gson.toJson((Object) hashMap);
                                WebView webView = JsBridge.this.webView;
                                webView.loadUrl(StringUtils.appendFourStrings(StringUtils.newBuilderFromString("javascript: _IGH.callback('"), escapeJsString(callbackId), "','", json, "')"));
                            }
                        });
                    }
                }

                @Override
                public void onPayCheckError(String message) {
                }

                @Override
                public void onPayStatus(PayState request, Object status) {
                }

                @Override
                public void onPaySuccess(PayState request, boolean success, PayCenterData payCenterData, GoogleAckModel googleAckModel) {
                    JsBridge.this.onTopUpFail(30041, activity, callbackId);
                }

                @Override
                public void onVerifyError(int errorCode, String errorMessage) {
                    JsBridge.this.onTopUpFail(30041, activity, callbackId);
                }

                @Override
                public void onOrderCreated(String orderSession) {
                    // Logs the unlock event with the order session, passing book id 0 and an empty
                    // string.
                    NovelHelper.Companion.logUnlockEvent(JsBridge.this.context, 0L, "", orderSession);
                }

                @Override
                public void onCreateOrderError(int errorCode, String errorMessage) {
                    // The charge-failure toast is shown natively before the error reply is sent to
                    // the page.
                    ToastUtils.show(R.string.Charge_failtxt);
                    JsBridge.this.onTopUpFail(30041, activity, callbackId);
                }

                @Override
                public void onPayResultWithMessage(PayState request, boolean success, PayCenterData payCenterData, GoogleAckModel googleAckModel, String message) {
                }
            };
            // Passes the catalogue item's own id rather than the productId string, together with
            // the adjusted activityId and groupId and the chosen source.
            PayManager.INSTANCE.startPay(item.getItem_id(), activityId, groupId, null, false, source, activity, listener, false, null);
        }
    }

    /**
     * Shows a native toast with message and duration taken from the JSON. Parsing stops at the
     * first missing or bad key, so a message without a duration still shows with duration 0, and
     * bad JSON shows an empty toast.
     */
    @JavascriptInterface
    public void toast(String json) {
        if (!(this.context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) this.context;
        String message = "";
        int duration = 0;
        try {
            JSONObject jSONObject = new JSONObject(json);
            message = jSONObject.getString("message");
            duration = jSONObject.getInt("duration");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int toastDuration = duration;
        final String toastMessage = message;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A duration of 5 or more uses Toast.LENGTH_LONG (1) and anything smaller uses
                // LENGTH_SHORT (0); duration 3, for example, shows a short toast.
                if (toastDuration >= 5) {
                    Toast.makeText(activity, toastMessage, 1).show();
                } else {
                    Toast.makeText(activity, toastMessage, 0).show();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog built from params, whose confirm button opens this package's
     * store listing in a browser. Parsing stops at the first missing key: if cancelText is absent,
     * confirmText is kept while cancelText and message stay empty.
     */
    @JavascriptInterface
    public void upgradeAPP(String callbackId, String params) {
        String confirmText = "";
        String cancelText = "";
        String message = "";
        try {
            JSONObject jSONObject = new JSONObject(params);
            confirmText = jSONObject.getString("confirmText");
            cancelText = jSONObject.getString("cancelText");
            message = jSONObject.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String dialogCancelText = cancelText;
        final String dialogConfirmText = confirmText;
        final String dialogMessage = message;
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CenterDialogView.CommonDialogBuilder commonDialogBuilder = new CenterDialogView.CommonDialogBuilder();
                commonDialogBuilder.cancelText = dialogCancelText;
                commonDialogBuilder.confirmText = dialogConfirmText;
                commonDialogBuilder.message = dialogMessage;
                commonDialogBuilder.listener = new CenterDialogView.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        StringBuilder url = StringUtils.newBuilderFromString("https://play.google.com/store/apps/details?id=");
                        url.append(JsBridge.this.context.getPackageName());
                        app.util3.AppUtils.openBrowser(JsBridge.this.context, url.toString());
                    }
                };
                Context context = JsBridge.this.context;
                BaseDialog dialogView = new CenterDialogView(context, commonDialogBuilder);
                Context context2 = JsBridge.this.context;
                Dialog dialog = new Dialog(context2, R.style.CenterDialogStyle);
                dialog.setContentView(dialogView);
                dialogView.setDialog(dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A 20dp side padding on the decor view plus a window width of the full screen
                    // makes the dialog span the screen with a 20dp margin on each side.
                    window.getDecorView().setPadding(app.util3.AppUtils.dpToPx(context2, 20), 0, app.util3.AppUtils.dpToPx(context2, 20), 0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = context2.getResources().getDisplayMetrics().widthPixels;
                    window.setAttributes(attributes);
                }
                dialog.setCancelable(false);
                // The dialog is only shown when a context exists and, if that context is an
                // Activity, the activity is not finishing.
                if (context2 != null && (!(context2 instanceof Activity) || !((Activity) context2).isFinishing())) {
                    dialog.show();
                }
            }
        });
    }
}
