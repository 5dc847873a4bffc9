/*
 * Reads and writes statistics events through a content provider: single and batch inserts,
 * deletion by row id, newest-first loading and a total count. Each row holds the event JSON text
 * and a version, and a row id comes back as the last path segment of the inserted row's Uri.
 * Failures are caught and logged or ignored, so callers get empty results instead of exceptions.
 */
package com.syvitia.libs.statistics.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.syvitia.libs.contentprovider.IggEventDataContract;

import app.util3.log.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：数据表操作实现类
 */

public class EventsDao {
    public static String TAG = "EventsDao";
    /**
     * Columns read by loadLastEvents; _id is read as a string to match ReportData.id.
     */
    private static final String[] PROJECTION = {
            "_id",
            "event",
            "version"
    };

    private final Context mContext;

    public EventsDao(Context context) {
        mContext = context;
    }

    /**
     * A null or empty event returns null; otherwise a record is returned even when the insert
     * failed, with an empty id in that case.
     */
    public ReportData addEvent(String event, int version) {
        String id = "";
        ReportData reportData = null;
        if (!TextUtils.isEmpty(event)) {
            try {
                ContentValues cv = getContentValuesForEvent(event, version);
                Uri rowAdded = mContext.getContentResolver().insert(IggEventDataContract.CONTENT_URI_ALL, cv);
                if (rowAdded != null)
                    id = rowAdded.getLastPathSegment();
            } catch (Throwable e) {
            }
            reportData = new ReportData();
            reportData.version = version;
            reportData.event = event;
            reportData.id = id;
        }
        return reportData;
    }

    private static ContentValues getContentValuesForEvent(String event, int version) {
        if (event != null) {
            ContentValues cv = new ContentValues(2);
            cv.put("event", event);
            cv.put("version", version);
            return cv;
        } else {
            return null;
        }
    }

    /**
     * 添加多个事件
     *
     * @param array  事件数组
     * @param srcV   版本号
     * @param verify 是否验证插入成功
     */
    public List<ReportData> addEvents(JsonArray array, final int srcV, boolean verify) {
        // Records are built before the batch runs; if applyBatch throws the list is cleared, so an
        // empty result means the insert failed and a full-size list means the batch ran.
        List<ReportData> datas = new ArrayList<>();
        if (null == array || array.size() == 0) {
            return datas;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (JsonElement item : array) {
            ReportData rd = new ReportData();
            rd.event = item.toString();
            rd.version = srcV;
            datas.add(rd);
            ContentValues cv = getContentValuesForEvent(rd.event, srcV);
            ops.add(ContentProviderOperation.newInsert(IggEventDataContract.CONTENT_URI_ALL).withValues(cv).build());
        }
        try {
            ContentProviderResult[] results = mContext.getContentResolver().applyBatch(IggEventDataContract.AUTHORITY, ops);
            // Ids are filled only when verify is true and there is one result per operation,
            // matched by position; with verify false every record keeps a null id.
            if (verify && results.length == ops.size()) {
                // 每个事件对应同序号的插入结果
                for (int i = 0; i < datas.size(); i++) {
                    Uri uri = results[i].uri;
                    if (uri != null) {
                        datas.get(i).id = uri.getLastPathSegment();
                    }
                }
            }
        } catch (Throwable e) {
            datas.clear();
            Log.e(TAG, "addEvents: " + e);
        }
        return datas;
    }

    /**
     * 根据主键删除数据表中指定的数据
     */
    public void clearEvents(List<String> ids) {

        // One delete per id, all sent in a single batch; a failure is only logged, so those rows
        // stay and can be loaded again.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (String id : ids) {
            ops.add(ContentProviderOperation.newDelete(IggEventDataContract.CONTENT_URI_ALL)
                    .withSelection("_id = ?", new String[]{id})
                    .build());
        }
        try {
            mContext.getContentResolver().applyBatch(IggEventDataContract.AUTHORITY, ops);
        } catch (Throwable e) {
            Log.e(TAG, "clearEvents: " + e.toString());
        }
    }

    /**
     * reading ordered by version & id
     */
    public List<ReportData> loadLastEvents(int size) {

        Cursor cursor = null;
        try {
            // The row limit travels in the Uri; rows come with the highest version first and,
            // within a version, the highest id first.
            cursor = mContext.getContentResolver().query(IggEventDataContract.getLimitContentUri(size),
                    PROJECTION,
                    null, null, "version DESC, _id DESC");
            if (null == cursor) {
                return Collections.emptyList();
            }
            int cnt = cursor.getCount();
            Log.d(TAG, "loadEvents: db total count: " + cnt);
            if (cnt > 0) {
                List<ReportData> datas = new ArrayList<>();
                AppLog.logDebug(TAG, "cursor.getCount() > 0");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String event = cursor.getString(cursor.getColumnIndex("event"));
                    int ver = cursor.getInt(cursor.getColumnIndex("version"));
                    String id = cursor.getString(cursor.getColumnIndex("_id"));

                    ReportData rd = new ReportData();
                    rd.event = event;
                    rd.version = ver;
                    rd.id = id;
                    datas.add(rd);
                    cursor.moveToNext();
                }
                cursor.close();
                return datas;
            }
        } catch (Throwable e) {
            AppLog.logError("Exception while loading events: ", e.getMessage());
        } finally {

            // Closes the cursor on the error and empty-result paths; the isClosed check skips the
            // cursor already closed on the normal path.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return Collections.emptyList();
    }

    public int queryTotalCnt() {

        try {
            Cursor cursor = mContext.getContentResolver().query(IggEventDataContract.CONTENT_URI_TOTAL_CNT, new String[]{"count(*)"},
                    null, null, null);

            if (null == cursor) {
                return 0;
            } else {
                int count = 0;
                if (cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        // If several rows come back, the value from the last one wins.
                        count = cursor.getInt(cursor.getColumnIndex("count(*)"));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return count;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "queryTotalCnt: " + e.toString());
        }
        // A null cursor, an empty result or an exception all give 0.
        return 0;
    }
}
