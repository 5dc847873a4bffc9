/*
 * Shared keys and switches: APP_ID, APP_KEY and DebugMode are mutable statics, while the rest are
 * fixed key names.
 */
package com.syvitia.libs.base.constant;

public class Constant {
    public static String APP_ID = "IGG_APPID";
    public static String APP_KEY = "IGG_APPKEY";
    /**
     * Checked by the JsonArray sendPostRequest in OkHttpUtility before it logs the request body;
     * off by default.
     */
    public static boolean DebugMode = false;

    public static final boolean CACHE_LOG = false;

    public static final String REGISTER_TIME = "REGISTER_TIME";
    public static final String CONFIG_KEY = "CONFIG_KEY";
    public static final String CONTENT_KEY = "BEHAVIOR_CONTENT_NEW";
    public static final String RECORD_TIME = "RECORD_DAY_TIME_1";
    public static final String RECORD_DAY_TIME_INTERACT = "RECORD_DAY_INTERACT";

    public static final String APPLASTVERSION = "APPLASTVERSION";
    public static final String DEVICELASTVERSION = "DEVICELASTVERSION";

    public static final String CONFIG_TEST_GCS_URL = "CONFIG_TEST_GCS_URL";
}
