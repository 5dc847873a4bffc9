package com.syvitia.libs.contentprovider;

import android.net.Uri;

/**
 * Uris of the statistics event queue, served by IggEventDataProvider. Rows have the columns
 * _id, event (JSON text) and version (app version code).
 */
public final class IggEventDataContract {

    public static final String AUTHORITY = "com.cylerix.android.novel.statistics.events";

    public static final String TABLE_EVENTS = "events";
    public static final String PATH_TOTAL_CNT = "total_cnt";
    public static final String PATH_LIMIT = "limit";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_EVENT = "event";
    public static final String COLUMN_VERSION = "version";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    /** All events: insert, delete and query. */
    public static final Uri CONTENT_URI_ALL = Uri.withAppendedPath(CONTENT_URI, TABLE_EVENTS);
    /** Query only; use the projection "count(*)". */
    public static final Uri CONTENT_URI_TOTAL_CNT = Uri.withAppendedPath(CONTENT_URI_ALL, PATH_TOTAL_CNT);

    private IggEventDataContract() {
    }

    /** Query at most limit rows. */
    public static Uri getLimitContentUri(int limit) {
        return CONTENT_URI_ALL.buildUpon().appendPath(PATH_LIMIT).appendPath(String.valueOf(limit)).build();
    }
}
