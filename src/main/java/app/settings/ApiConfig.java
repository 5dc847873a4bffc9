package app.settings;

import app.config.BuildFlags;
import app.core.CoreModule;
import app.util2.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 接口配置类
 */
public class ApiConfig {

    /**
     * secondaryApiUrl copies this value once at class load, so reassigning primaryApiUrl later
     * leaves it unchanged. Each host below is taken from the system property novel.api.host
     * when that is set (secondaryApiUrl through its copy), so a run can be pointed at another
     * server.
     */
    public static String primaryApiUrl = System.getProperty("novel.api.host", BuildFlags.useInterApi ? "http://api.inter.novelreader.example" : "https://api.novelreader.example");
    public static String secondaryApiUrl = primaryApiUrl;
    public static String novelApiUrl = System.getProperty("novel.api.host", BuildFlags.isRelease ? "https://api.data.novelreader.example/novel/api" : "http://10.0.3.166:8020/novel/api");
    public static String payUrl = System.getProperty("novel.api.host", BuildFlags.isRelease ? "https://pay.novelreader.example" : "http://10.0.2.70:11771");

    /**
     * Returns a new mutable map on each call so callers can add keys. CoreModule.appContext must be
     * set first, or getPackageName throws.
     */
    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("lang", AppUtils.getAppLanguage());
        params.put("package_name", CoreModule.appContext.getPackageName());
        // the session token handed out at login (guest or account), so the server knows the caller
        String token = CoreModule.getInstance().getUserAccountManager().token;
        if (token != null && !token.isEmpty()) {
            params.put("token", token);
        }
        return params;
    }

    public static Random random = new Random();

    /**
     * Each of len characters is a digit or an ASCII letter, with even odds of letter versus digit.
     * A len of 0 or less returns "". For example, len 4 can give "a7Q2".
     */
    public static String randomString(int len) {
        String rs = "";
        for (int i = 0; i < len; i++) {
            String type = "num";
            if (random.nextInt(2) % 2 == 0) {
                type = "char";
            }
            if ("char".equalsIgnoreCase(type)) {
                // 65 and 97 start the upper and lower case ASCII letters, and adding 0..25 picks
                // one letter.
                int d = random.nextInt(2) % 2 == 0 ? 65 : 97;
                char tc = (char) (d + random.nextInt(26));
                rs = new StringBuilder()
                        .append(rs)
                        .append(tc)
                        .toString();
            } else if ("num".equalsIgnoreCase(type)) {
                rs = new StringBuilder()
                        .append(rs)
                        .append(String.valueOf(random.nextInt(10)))
                        .toString();
            }
        }
        return rs;
    }
}
