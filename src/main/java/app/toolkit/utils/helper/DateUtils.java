/*
 * Keeps the HH:mm pattern here and passes both helpers straight on to app.util3.tools.DateUtils,
 * whose rules decide their results.
 */
package app.toolkit.utils.helper;

/**
 * The local pushes' date helpers: DATE_FORMAT is the hour and minute that the push slot times
 * ("18:30") are written in; the rest is app.util3.tools.DateUtils.
 */
public final class DateUtils {

    /**
     * 24-hour clock: 6:30 pm is written 18:30.
     */
    public static final String DATE_FORMAT = "HH:mm";

    private DateUtils() {
    }

    public static String formatDate(long time, String pattern) {
        return app.util3.tools.DateUtils.formatDate(time, pattern);
    }

    /** Whether time falls on today. */
    public static boolean isValidDate(long time) {
        return app.util3.tools.DateUtils.isValidDate(time);
    }
}
