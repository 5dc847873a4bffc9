/*
 * Gathers device facts for statistics as plain strings: the ANDROID_ID, an account name, the first
 * usable IPv4 address, the model, and the system locale with its language tag. Every method is
 * static and keeps no state. Each falls back to an empty string rather than null, so callers can
 * send the values without null checks.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/** Device identity and network facts sent with statistics. */
public final class DeviceIds {

    private DeviceIds() {
    }

    /** The device's IP address, as found by getIpInfo. */
    public static class IpInfo {
        public String ip = "";
    }

    /** Settings.Secure.ANDROID_ID, or "" when it is not available. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The e-mail of the given account (the user's Google account), or "" when there is none. */
    public static String getEmail(String account) {
        // The account string comes back as it is; nothing is looked up or checked here.
        return account == null ? "" : account;
    }

    /** The first IPv4 address of an interface that is up and not loopback; "" when there is none. */
    public static IpInfo getIpInfo(Context context) {
        IpInfo info = new IpInfo();
        try {
            // Collections.list turns each Enumeration into a list. getNetworkInterfaces may return
            // null, and the exception that follows ends up in the catch, as does any
            // SocketException from isUp, leaving ip as "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are passed over, so an interface with only IPv6 yields
                    // nothing and the scan moves on; the first match ends the whole search.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        info.ip = address.getHostAddress();
                        return info;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /** Build.MODEL, or "" when it is not set. */
    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** BCP 47 tag of the locale, e.g. "en-US"; "" for null. */
    public static String getLanguageTag(Locale locale) {
        return locale == null ? "" : locale.toLanguageTag();
    }

    /** The system's first locale, which the app's own language setting does not change. */
    public static Locale getSystemLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        // SDK 24 added LocaleList; older releases expose only the single, deprecated locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
