/*
 * Reads the Play install referrer and, when it names a Facebook source, takes an encrypted payload
 * and nonce from it and posts them to the backend. The payload sits in the utm_content parameter
 * as JSON whose "source" value is itself JSON holding "data" and "nonce". The pair is cached in
 * shared preferences before the post. Whenever the referrer is empty, not from Facebook, or lacks
 * a usable source, the last cached pair is posted again instead.
 */
package app.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.util3.common.callback.ResultCallback;
import app.util3.tools.SharedPrefs;
import app.util3.log.AppLog;
import app.settings.ApiConfig;
import app.core.http.HttpClient;
import app.order.reduce.OrderRepository;
import app.order.reduce.JudgeCallback;
import app.util2.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @description 记录下载渠道
 */
public class InstallReferrerHelper {
    /**
     * Preference keys are the fully qualified class name plus a suffix. cipherKey and nonceKey
     * hold the last parsed pair, which retryCachedInstallInfo reads back.
     */
    public String cipherKey = InstallReferrerHelper.class.getName() + "install_info_cipher";
    public String nonceKey = InstallReferrerHelper.class.getName() + "install_info_nonce";
    /**
     * Set to true only by the success callback in syncInstallInfo; nothing in this class reads it.
     */
    public String syncSuccessKey = InstallReferrerHelper.class.getName() + "is_sync_success";

    /**
     * The connection is asynchronous, so reporting happens later in the listener callback, not
     * before this method returns.
     */
    public void initInstallReferrer(Context context) {
        AppLog.debug("InstallReferrerClient", "initInstallReferrer.");
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    // Only OK leads to a report. The other handled codes, and any unlisted code,
                    // only log and do not fall back to the cached pair.
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        AppLog.debug("InstallReferrerClient", "Connection established.");
                        // 通知服务端,上报下载渠道, 安装后第一次上报一次即可
                        reportInstallInfo(context, referrerClient);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        AppLog.debug("InstallReferrerClient", "API not available on the current Play Store app.");

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        AppLog.debug("InstallReferrerClient", "Connection couldn't be established");
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                AppLog.debug("InstallReferrerClient", "onInstallReferrerServiceDisconnected");
            }
        });
    }

    /**
     * The client is closed right after the referrer is read. Any exception, such as missing JSON
     * keys or bad JSON, is caught below and only logged, with no cached retry in that case.
     */
    private void reportInstallInfo(Context context, InstallReferrerClient referrerClient) {
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            //呼起来源
            String referrerUrl = response.getInstallReferrer();
            referrerClient.endConnection();
            AppLog.debug("InstallReferrerClient", "referrerUrl:" + referrerUrl);
            if (TextUtils.isEmpty(referrerUrl)) {
                //尝试用上次缓存的值重新上报
                retryCachedInstallInfo(context);
                return;
            }

            // This is a plain substring test on the whole referrer, so "fb" anywhere in it counts,
            // even inside another parameter's value.
            if (referrerUrl.contains("fb") || referrerUrl.contains("facebook")) {
                // Example: "utm_source=a&utm_content=%7B...%7D" splits into two pairs, and the
                // second loses its "utm_content=" prefix. If several pairs match, the last one
                // wins, and the raw value is URL-decoded afterwards.
                String[] split = referrerUrl.split("&");
                String utmContent = null;
                for (String str : split) {
                    if (str.startsWith("utm_content")) {
                        utmContent = str.replace("utm_content=", "");
                    }
                }
                utmContent = Uri.decode(utmContent);
                if (TextUtils.isEmpty(utmContent)) {
                    //尝试用上次缓存的值重新上报
                    retryCachedInstallInfo(context);
                    return;
                }
                AppLog.debug("InstallReferrerClient", "utm_content:" + utmContent);
                // utm_content must be a JSON object with a "source" key, and getString throws if
                // the key is absent. Its value is parsed again as JSON below.
                String source = new JSONObject(utmContent).getString("source");
                AppLog.debug("InstallReferrerClient", "source:" + source);
                // The literal text "null" is rejected as well as an empty value.
                if (TextUtils.isEmpty(source) || source.equals("null")) {
                    //尝试用上次缓存的值重新上报
                    retryCachedInstallInfo(context);
                    return;
                }
                JSONObject sourceObject = new JSONObject(source);
                String cipher = sourceObject.getString("data");
                String nonce = sourceObject.getString("nonce");
                //加密密文,初始向量上报

                //暂存, 防上报失败
                SharedPrefs.get(context).putString(cipherKey, cipher);
                SharedPrefs.get(context).putString(nonceKey, nonce);
                syncInstallInfo(context, cipher, nonce);
            } else {
                AppLog.debug("InstallReferrerClient", "not from facebook");
                //尝试用上次缓存的值重新上报
                retryCachedInstallInfo(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("InstallReferrerClient", e.getLocalizedMessage());
        }
    }

    /**
     * Sends the nonce as "hex" and the cipher as "cipher". On failure the cached pair stays but
     * nothing retries here. Nothing checks syncSuccessKey before posting, so each fallback resends
     * the cached pair.
     */
    public final void syncInstallInfo(Context context, String cipher, String nonce) {
        OrderRepository orderRepository = AppUtils.getInstance().getOrderRepository();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                AppLog.debug("InstallReferrerClient", "post success");
                SharedPrefs.get(context).putBoolean(syncSuccessKey, true);
            }

            @Override
            public void onError(int code, String message) {
                AppLog.debug("InstallReferrerClient", "post fail");
            }
        };
        String host = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put("hex", nonce);
        params.put("cipher", cipher);
        HttpClient.getInstance().post("/orderReduce/relation", params, new JudgeCallback(orderRepository, callback));
    }

    //尝试用上次缓存的值重新上报
    public final void retryCachedInstallInfo(Context context) {
        // Both values must be non-empty; if either is missing, nothing is sent.
        String cipher = SharedPrefs.get(context).getString(cipherKey);
        String nonce = SharedPrefs.get(context).getString(nonceKey);
        if (!TextUtils.isEmpty(cipher) && !TextUtils.isEmpty(nonce)) {
            AppLog.debug("InstallReferrerClient", "cache cipher:" + cipher);
            AppLog.debug("InstallReferrerClient", "cache nonce:" + nonce);
            syncInstallInfo(context, cipher, nonce);
        }
    }
}
