/*
 * Base class for one report sent by HTTP POST. report decides whether to send now, send after
 * delayTime, or not send at all. sendReport builds the body once through getBody and IGGAgent's
 * filter, keeps it in mBody and posts it with the app version code. The server's JSON code field
 * then leads to success or to handleFail. handleFail logs, calls failed and, when autoRetry allows
 * and a body exists, schedules another sendReport through retry on a growing delay. mBody,
 * mVersionCode and retryCount live on the instance and carry over between attempts.
 */
package com.syvitia.libs.statistics;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.base.constant.Constant;
import com.syvitia.libs.base.http.OkHttpUtility;
import com.syvitia.libs.base.utils.IGGLibUtils;
import com.syvitia.libs.base.utils.LocalLog;
import com.syvitia.libs.statistics.event.AppInteractLaunchEvent;
import com.syvitia.libs.statistics.event.AppRunEvent;
import com.syvitia.libs.statistics.event.TagInstallRegisterEvent;

import bolts.Task;

import app.device.DeviceIds;
import app.util3.log.AppLog;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class BaseEvent {
    private static final boolean uploadMockSwitch = false;
    private static final String TAG = "IGGAgent";
    public static final int INVALID_VERSION_CODE = -1;
    /**
     * The first five retry delays are used as they are: 1, 2, 5, 15 and 30 seconds.
     */
    public static final int[] retryTime_1 = new int[]{1 * 1000, 2 * 1000, 5 * 1000, 15 * 1000, 30 * 1000};
    /**
     * Bounds for later retries: each later attempt picks a random delay between two neighbouring
     * entries, so four bounds give three random ranges.
     */
    public static final int[] retryTime_rnd = new int[]{1 * 60 * 1000, 5 * 60 * 1000, 15 * 60 * 1000, 30 * 60 * 1000};
    public static final int retryTime_rnd_count = retryTime_rnd.length - 1;
    private static final Random retryRandom = new Random(System.currentTimeMillis());
    /**
     * The body is kept here after it is first built, and retries resend this same array instead of
     * calling getBody again.
     */
    public JsonArray mBody;
    /**
     * Stays at -1 until checkVersionCode fills it from the installed app or setVersionCode sets
     * it.
     */
    public int mVersionCode = INVALID_VERSION_CODE;
    /**
     * Counts scheduled retries. retry reads it before incrementing, so the first retry uses index
     * 0.
     */
    public int retryCount = 0;


    /**
     * 是否立即上报
     */
    public abstract boolean isReportImmediately(Context context);

    /**
     * 延迟上报时间,ms
     *
     * @return 延迟时间 毫秒
     */
    public long delayTime() {
        return 0;
    }

    /**
     * 自动重试
     *
     * @return true 自动重试，false 不自动重试
     */
    public boolean autoRetry() {
        return true;
    }

    /**
     * 重试的延迟时间
     *
     * @param times retry count
     * @return -1 不需要重试，否则 毫秒
     */
    public int retryDelay(final int times) {
        // Example: times 0 to 4 return 1 s to 30 s. times 5 gives a random value in [60000,
        // 300000), 6 gives one in [300000, 900000) and 7 gives one in [900000, 1800000). times 8
        // and above return -1, which stops retrying. Negative input is treated as 0.
        int t = times < 0 ? 0 : times;
        if (t < retryTime_1.length) {
            return retryTime_1[t];
        }
        t -= retryTime_1.length;
        if (t < retryTime_rnd_count) {
            int min = retryTime_rnd[t];
            int max = retryTime_rnd[t + 1];
            // nextInt excludes its bound, so the delay lies in [min, max).
            return retryRandom.nextInt(max - min) + min;
        }
        return -1;
    }

    /**
     * 获取上报的body
     */
    public abstract JsonArray getBody(Context context);

    /**
     * 成功回调
     */
    public abstract void success(Context context);

    /**
     * 失败回调
     */
    public abstract void failed(Context context, String failMsg);

    /**
     * 设备id是否为空
     *
     * @return true 为空，否则 不为空
     */
    public boolean isDuidEmpty(Context context) {
        String duid = DeviceIds.getDeviceId(context);
        return TextUtils.isEmpty(duid);
    }

    private void checkVersionCode(Context context) {
        // The version is looked up only when it was never set, so a value given through
        // setVersionCode is kept.
        if (mVersionCode == INVALID_VERSION_CODE) {
            mVersionCode = IGGLibUtils.getCurAppVersion(context);
        }
    }

    /**
     * Returns true when the event was sent or scheduled. It returns false when isReportImmediately
     * said no, or threw (the exception is printed and treated as no); in that case nothing is
     * sent.
     */
    public final boolean report(Context context) {
        boolean reportImmediately = false;
        try {
            reportImmediately = isReportImmediately(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reportImmediately) {
            long t = delayTime();
            // A zero delay sends on the calling thread. Otherwise the send runs on the UI thread
            // executor once the delay has passed.
            if (t == 0) {
                sendReport(context);
            } else {
                AppLog.log(TAG, "report delay : " + t + " ms");
                Task.delay(t)
                        .continueWith(task -> triggerReport(context, task), Task.UI_THREAD_EXECUTOR, null);
            }
            return true;
        }
        return false;
    }

    public void localCoreLog(String errorType, JsonArray mBody, Context context) {
        if (!LocalLog.isEnable()) return;
        // Local logging covers only these three event types, and only while LocalLog is enabled.
        if (this instanceof AppInteractLaunchEvent
                || this instanceof AppRunEvent
                || this instanceof TagInstallRegisterEvent) {
            Calendar calendar = Calendar.getInstance();
            String timeZone = IGGAgent.getIGGAgent().getZoneId();
            String devideId = "";
            String guid = "";
            // A null context leaves both ids empty instead of failing.
            if (context != null) {
                guid = IGGAgent.getAdvertisingId(context);
                devideId = DeviceIds.getDeviceId(context);
            }
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
            long currentTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTime);
            long startTime = calendar.getTime().getTime();
            StringBuilder msg = new StringBuilder("event ").append(errorType).append(":   time zone->").append(timeZone).append(",   start time->")
                    .append(startTime).append("\n,   retry count->").append(retryCount).append(",   device id->").append(devideId).append(",   user id->").append(guid).append("\n")
                    .append("body->").append(mBody).append("\n");
            LocalLog.getInstance().i(msg.toString());
        }
    }

    private void sendReport(final Context context) {
        try {
            JsonArray body = mBody;
            // The first attempt builds the body and lets IGGAgent filter it. The result is stored
            // in mBody, so a non-null body is reused by later attempts.
            if (body == null) {
                mBody = body = IGGAgent.getIGGAgent().filterBody(this, getBody(context));
            }
            // A null body fails with DataNull, and isNetworkOff is true only when no network is
            // available. handleFail never retries a DataNull failure.
            if (body == null) {
                boolean isAvailableNetwork = OkHttpUtility.isAvailableNetwork(context);
                handleFail(context, "DataNull", isAvailableNetwork ? false : true);
                return;
            }
            // The network check is skipped when context is null. When offline, the failure is
            // marked as network-off, and retry then does nothing.
            if (context != null && !OkHttpUtility.isAvailableNetwork(context)) {
                handleFail(context, "NetWorkError", true);
                return;
            }
            localCoreLog("start", body, context);
            // The version code must be filled in before the post because it is passed along with
            // the request.
            checkVersionCode(context);
            final JsonArray finalBody = body;
            OkHttpUtility.sendPostRequest(context, body, getUrl(context), mVersionCode, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (Constant.DebugMode)
                        Log.e(TAG, "onResponse onFailure");
                    handleFail(context, e.getMessage(), false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    try {
                        String content = body.string();
                        JSONObject jsonObject = new JSONObject(content);
                        // getInt throws when code is missing or not a number, and that lands in
                        // the catch below as a response error.
                        int code = jsonObject.getInt("code");
                        if (AppLog.enabled)
                            AppLog.log(TAG, "onResponse content = " + content);
                        // Only code 0 counts as success. Any other value goes through handleFail
                        // with ResponeError.
                        if (code == 0) {
                            localCoreLog("success", finalBody, context);
                            success(context);
                            if (Constant.DebugMode)
                                Log.d(TAG, "onResponse success:" + finalBody.size());
                        } else {
                            handleFail(context, "ResponeError", false);
                            if (Constant.DebugMode)
                                Log.e(TAG, "onResponse onFailure:" + finalBody.size());
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        handleFail(context, "ResponeError", false);
                        if (Constant.DebugMode)
                            Log.e(TAG, "onResponse onFailure By catch");
                    }
                }
            });
        } catch (Throwable throwable) {
            // Catches failures while building or posting the request and reports them with the
            // exception message.
            throwable.printStackTrace();
            handleFail(context, throwable.getMessage(), false);
        }
    }

    public void retry(final Context context, boolean isNetworkOff) {
        // Offline failures are not rescheduled here, and retryCount is left unchanged.
        if (isNetworkOff) {
            return;
        }
        // Post-increment: the first call uses retryDelay(0), which is 1000 ms. Once retryDelay
        // returns -1, nothing more is scheduled.
        int delay = retryDelay(retryCount++);
        if (delay > -1) {
            // Retries run on the background executor, unlike delayed first sends, which run on the
            // UI thread.
            Task.delay(delay)
                    .continueWith(task -> triggerReport(context, task), Task.BACKGROUND_EXECUTOR, null);
        }
    }

    public void handleFail(Context context, String msg, boolean isNetworkOff) {
        localCoreLog(isNetworkOff ? "notNet" : "fail", mBody, context);
        failed(context, msg);
        // Retries happen only when the subclass allows them, a body was built, and the failure was
        // not DataNull.
        if (autoRetry() && mBody != null && !"DataNull".equals(msg)) {
            retry(context, isNetworkOff);
        }
    }

    /**
     * Continuation target for Task.delay. The task argument is unused and null is returned as the
     * continuation result.
     */
    public Object triggerReport(final Context context, Task task) {
        sendReport(context);
        return null;
    }

    public final void setVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public String getUrl(Context context) {
        return IGGAgent.getUrl(context);
    }

    public static final String KEY_EVENT = "event";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_MCC = "mcc";
    public static final String KEY_MNC = "mnc";

    /**
     * Reads the mobile country and network codes from the current Configuration and always adds
     * both keys. If reading throws, any value not yet read stays 0.
     */
    public static void fillMccMnc(Context context, JsonObject body) {
        int mcc = 0, mnc = 0;
        try {
            Resources r = context.getResources();
            Configuration config = r.getConfiguration();
            mcc = config.mcc;
            mnc = config.mnc;
            // A mnc of 0xFFFF is written as 0.
            if (mnc == 0xFFFF) {
                mnc = 0;
            }
        } catch (Throwable e) {
        }
        body.addProperty(KEY_MCC, mcc);
        body.addProperty(KEY_MNC, mnc);
    }

}
