/*
 * Each int field is a separate static variable that starts at APP_CODE. Writing one never changes
 * the others, so code and the alias fields agree only while whatever sets them sets each of them.
 */
package app.settings;

/**
 * The build's app code, which picks the market flavour: 10001 the default build, 10002 and 10003
 * the two regional builds (util2.AppUtils fixes their languages to "id" and "tl"). Callers read
 * it under several names; all of them hold the same code. IApplication sets code (and flag) at
 * start-up.
 */
public final class AdErrorCodes {

    public static final int APP_CODE = 10001;

    public static int code = APP_CODE;
    public static boolean flag;

    public static int serverType = APP_CODE;
    public static int errorCode = APP_CODE;
    public static int currentCode = APP_CODE;
    public static int productId = APP_CODE;
    public static int appCode = APP_CODE;
    public static int languageSwitchCode = APP_CODE;
    public static int currentMode = APP_CODE;
    public static int adHintCode = APP_CODE;
    public static int CHANNEL_ID = APP_CODE;
    public static int AD_LOAD_FAIL = APP_CODE;
    public static int AD_CARD_TYPE = APP_CODE;
    public static int INVALID_AID = APP_CODE;

    private AdErrorCodes() {
    }

    /**
     * Reads code, not errorCode or the other aliases, so it follows what start-up assigned to
     * code.
     */
    public static int getAdErrorCode() {
        return code;
    }
}
