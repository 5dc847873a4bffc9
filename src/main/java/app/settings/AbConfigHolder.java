/*
 * Holds plain static fields that other code reads and assigns directly; nothing here loads, saves
 * or guards them. Until something assigns them, readers get the Java defaults: 0, false or null.
 * No field is synchronized or volatile, so a value written on one thread has no visibility
 * guarantee on another.
 */
package app.settings;

import com.cylerix.android.novelcore.config.entity.ABConfigInfo;

/**
 * In-memory copies of values kept in AppPrefs (ad/A-B config, reward and hint dates), loaded by
 * their readers on first use, plus a few process-wide flags.
 */
public final class AbConfigHolder {

    /** The A/B ad-unit config; AppPrefs keeps it as JSON under "saveABConfigInfo". */
    public static ABConfigInfo abConfigInfo;

    /** End of the ad-free period (ms); 0 until read from AppPrefs. */
    public static long noAdEndTime;
    /** End of the reader's ad-free period (ms); 0 until read from AppPrefs. */
    public static long noReadAdEndTime;
    /** Time the last interstitial was shown (ms); 0 until read from AppPrefs. */
    public static long lastInterAdTime;

    /** Dates (yyyy-MM-dd) a hint or popup was last shown; null until read from AppPrefs. */
    public static String lastPopupDate;
    public static String lastHint;
    public static String monthCardRewardDate;

    /** Whether the landing-page install has been reported, and the landing info still to report. */
    public static boolean repoLanding;
    public static String landingInfo;

    /** Set when the subscribe page is opened from the reader's top bar. */
    public static boolean subscribeFromReadTop;

    /**
     * Private constructor: the class only groups static state and is never instantiated.
     */
    private AbConfigHolder() {
    }
}
