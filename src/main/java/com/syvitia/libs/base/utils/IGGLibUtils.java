package com.syvitia.libs.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTime;

import java.io.File;
import java.security.SecureRandom;
import java.util.Map;

/** Small helpers of the statistics library. */
public final class IGGLibUtils {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Folder, under the app's files dir, where the first cache format kept its event files. */
    private static final String AGENT_DIR = "IGG_Agent";

    private IGGLibUtils() {
    }

    /** The app's version code, or 0 when it cannot be read. */
    public static int getCurAppVersion(Context context) {
        try {
            return (int) app.util3.AppUtils.getVersionCode(context);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * A "clientBehavior" event for the behaviour id name, stamped with server time; the members of
     * extra are copied in. Null for an empty name.
     */
    public static JsonObject genClientBehaviorEvent(String name, JsonObject extra) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        JsonObject event = new JsonObject();
        event.addProperty("event", "clientBehavior");
        event.addProperty("behavior_id", name);
        event.addProperty("timestamp", ServerTime.currentTimeMillis());
        if (extra != null) {
            for (Map.Entry<String, JsonElement> entry : extra.entrySet()) {
                event.add(entry.getKey(), entry.getValue());
            }
        }
        return event;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** length characters drawn from letters and digits. */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean arrayNoEmpty(JsonArray array) {
        return array != null && array.size() > 0;
    }

    /** The library's folder; it is not created here. */
    public static File getAgentDir(Context context) {
        return new File(context.getFilesDir(), AGENT_DIR);
    }
}
