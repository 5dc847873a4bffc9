/*
 * Uses Locale.US, so the separator is always a comma whatever the device language.
 */
package app.toolkit.core.util;

import java.text.NumberFormat;
import java.util.Locale;

/** Coin and bonus counts as shown to the user: grouped digits, e.g. 12,500. */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /** The count with grouping separators; null gives "0". */
    public static String format(Number value) {
        if (value == null) {
            return "0";
        }
        // longValue drops any fraction: 1234.9 shows as 1,234.
        return NumberFormat.getIntegerInstance(Locale.US).format(value.longValue());
    }

    /** Same as format, for coin totals. */
    public static String formatCoins(Number coins) {
        return format(coins);
    }
}
