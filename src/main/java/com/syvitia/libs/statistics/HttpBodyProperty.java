/*
 * Snapshot of device and app properties sent as the property object of an upload request. The
 * constructor reads ids, locale, network, screen, memory, storage and channel once. toJson
 * produces the object that is sent, and toString produces the key=value string that EventHttpBuild
 * signs. Both list the fields in the same order, so a field added to only one of them appears in
 * only the body or only the signed string.
 */
package com.syvitia.libs.statistics;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.syvitia.libs.base.utils.IGGLibUtils;

import app.device.DeviceIds;
import app.util2.AppUtils;

import java.util.Locale;

public class HttpBodyProperty {
    private final static int os = 1;
    private String device_id;
    private String guid;
    private String user_id;
    /**
     * Always sent as an empty string.
     */
    private final static String ip = "";
    /**
     * Static: it is read once per process on the first construction, lower-cased, and shared by
     * all instances.
     */
    private static String device_model = "";
    private String brand;
    /**
     * Stays empty unless READ_PHONE_STATE is granted and the operator name can be read.
     */
    private String carrier = "";
    private String sys_lang;
    private String network_type;
    private String app_lang;
    private String sys_version;
    private String app_version;
    private int screen_width;
    private int screen_height;
    private String memory;
    private String storage;
    private String channel;
    private String package_name;

    private HttpBodyProperty() {
    }

    /**
     * Divides by 1073741824 (1024^3) and keeps two decimals in English format. For example,
     * 3221225472 gives 3.00 and 1610612736 gives 1.50. Returns an empty string if formatting
     * fails.
     */
    private static String sizeConvertToGB(long size) {
        try {
            return String.format(Locale.ENGLISH, "%.2f", size / 1073741824d);
        } catch (Throwable t) {

        }
        return "";
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    /**
     * Gson stores null string fields as JSON null, while os, ip, screen_width and screen_height
     * are always present as values.
     */
    public JsonObject toJson() {
        JsonObject jobject = new JsonObject();
        jobject.addProperty("os", os);
        jobject.addProperty("device_id", device_id);
        jobject.addProperty("guid", guid);
        jobject.addProperty("user_id", user_id);
        jobject.addProperty("ip", ip);
        jobject.addProperty("device_model", device_model);
        jobject.addProperty("brand", brand);
        jobject.addProperty("carrier", carrier);
        jobject.addProperty("sys_lang", sys_lang);
        jobject.addProperty("network_type", network_type);
        jobject.addProperty("app_lang", app_lang);
        jobject.addProperty("sys_version", sys_version);
        jobject.addProperty("app_version", app_version);
        jobject.addProperty("screen_width", screen_width);
        jobject.addProperty("screen_height", screen_height);
        jobject.addProperty("memory", memory);
        jobject.addProperty("storage", storage);
        jobject.addProperty("channel", channel);
        jobject.addProperty("package_name", package_name);
        return jobject;
    }

    @Override
    public String toString() {
        // Pairs are joined without separators, and a null field appears as the text null.
        StringBuilder builder = new StringBuilder("os=").append(os).append("device_id=");
        builder.append(device_id);
        builder.append("guid=");
        builder.append(guid);
        builder.append("user_id=");
        builder.append(user_id);
        builder.append("ip=").append(ip).append("device_model=");
        return builder
                .append(device_model)
                .append("brand=").append(brand)
                .append("carrier=").append(carrier)
                .append("sys_lang=").append(sys_lang)
                .append("network_type=").append(network_type)
                .append("app_lang=").append(app_lang)
                .append("sys_version=").append(sys_version)
                .append("app_version=").append(app_version)
                .append("screen_width=").append(screen_width)
                .append("screen_height=").append(screen_height)
                .append("memory=").append(memory)
                .append("storage=").append(storage)
                .append("channel=").append(channel)
                .append("package_name=").append(package_name)
                .toString();
    }


    public HttpBodyProperty(Context context) {
        this.device_id = DeviceIds.getDeviceId(context);
        this.guid = IGGAgent.getAdvertisingId(context);
        this.user_id = IGGAgent.getUserIdentifier(context);
        if (TextUtils.isEmpty(device_model)) {
            device_model = DeviceIds.getDeviceModel().toLowerCase();
        }
        this.brand = IGGLibUtils.getBrand();
        // Exceptions from the telephony service are ignored, which leaves carrier empty.
        if (PermissionsHelper.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String vCar = tm.getNetworkOperatorName();
                this.carrier = vCar;
            } catch (Exception ignored) {
            }
        }
        this.sys_lang = DeviceIds.getLanguageTag(DeviceIds.getSystemLocale());
        String vNetType = null;
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo[] netInfo = mConnectivityManager.getAllNetworkInfo();
                if (netInfo != null) {
                    // Every connected network is visited and the last one in the array wins. With
                    // none connected, network_type stays null.
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            vNetType = netInfo[i].getTypeName();
                        }
                    }
                }
            }
        }
        if (vNetType != null)
            this.network_type = vNetType;
        this.app_lang = IGGAgent.getLanguage(context);
        this.sys_version = String.valueOf(Build.VERSION.SDK_INT);
        this.screen_width = AppUtils.getScreenWidth();
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics();
        this.screen_height = displayMetrics.heightPixels;
        // Both values come from IGGAgent and are stored as strings produced by sizeConvertToGB.
        long memory = IGGAgent.getMemory(context);
        long storage = IGGAgent.getStorage(context);
        this.memory = sizeConvertToGB(memory);
        this.storage = sizeConvertToGB(storage);
        this.channel = IGGAgent.getChannel(context);
        // A null context leaves package_name null, and the network lookup above is guarded the
        // same way.
        if (context != null)
            this.package_name = context.getPackageName();
    }
}
