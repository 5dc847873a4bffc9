/*
 * Reads the device calendar through the CalendarContract provider, asking only for account ids.
 */
package app.util3.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

/** Lookups in the device calendar (needs READ_CALENDAR). */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /**
     * Id of the first calendar account on the device, or -1 when there is none or the calendar
     * cannot be read.
     */
    public static int getCalendarAccountId(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            // The first row in the provider's order wins; a null or empty cursor gives -1.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return -1;
        } catch (Exception e) {
            // A SecurityException when READ_CALENDAR is not granted also ends here.
            return -1;
        } finally {
            // Runs on every path, including the early returns, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
