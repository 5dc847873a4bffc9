/*
 * Formats and parses with SimpleDateFormat in the default locale and time zone; each call builds
 * its own formatter, so nothing is shared between threads. format accepts seconds or milliseconds,
 * parseTime returns milliseconds, and addDays and isValidDate combine the two.
 */
package app.util3.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting with the app's patterns. */
public final class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String FORMAT_DATE = DATE_FORMAT;
    public static final String FORMAT_DATE_COMPACT = "yyyyMMdd";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH-mm-ss";
    /** The day pattern (same as DATE_FORMAT), under the names some screens use. */
    public static final String DEFAULT_PATTERN = DATE_FORMAT;
    public static final String DEFAULT_FORMAT = DATE_FORMAT;

    private DateUtils() {
    }

    /** Formats a time stamp; values below 10^11 are taken as seconds, as the API sends them. */
    public static String format(long time, String pattern) {
        // Example: 1,500 is below 10^11, so it is read as seconds and becomes 1,500,000 ms;
        // 200,000,000,000 stays milliseconds.
        long millis = time < 100000000000L ? time * 1000L : time;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    public static long parseTime(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            // Text that does not match the pattern gives 0 rather than an exception.
            return 0L;
        }
    }

    public static String addDays(String date, String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseTime(date, pattern));
        // DAY_OF_YEAR arithmetic rolls over month and year ends; a negative days moves backwards.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(calendar.getTimeInMillis(), pattern);
    }

    /** Whether the time (ms) falls on today's date: data stamped with it is still current. */
    public static boolean isValidDate(long time) {
        // Both sides are formatted as yyyy-MM-dd in the default time zone, so only the calendar
        // day is compared; 0 or below is never valid.
        return time > 0 && format(time, DATE_FORMAT).equals(format(System.currentTimeMillis(), DATE_FORMAT));
    }
}
