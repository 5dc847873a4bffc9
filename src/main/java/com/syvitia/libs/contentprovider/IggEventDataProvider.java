package com.syvitia.libs.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.syvitia.libs.statistics.db.UpdateDb;

import java.util.ArrayList;

/** Local queue of statistics events waiting for upload (see IggEventDataContract). */
public class IggEventDataProvider extends ContentProvider {

    private static final String DB_NAME = "igg_event_data.db";
    /** One version per group of statements in UpdateDb.SQL. */
    private static final int DB_VERSION = UpdateDb.SQL.length;

    private static final int MATCH_ALL = 1;
    private static final int MATCH_TOTAL_CNT = 2;
    private static final int MATCH_LIMIT = 3;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String all = IggEventDataContract.TABLE_EVENTS;
        MATCHER.addURI(IggEventDataContract.AUTHORITY, all, MATCH_ALL);
        MATCHER.addURI(IggEventDataContract.AUTHORITY, all + "/" + IggEventDataContract.PATH_TOTAL_CNT, MATCH_TOTAL_CNT);
        MATCHER.addURI(IggEventDataContract.AUTHORITY, all + "/" + IggEventDataContract.PATH_LIMIT + "/#", MATCH_LIMIT);
    }

    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case MATCH_ALL:
                return db.query(IggEventDataContract.TABLE_EVENTS, projection, selection, selectionArgs, null, null, sortOrder);
            case MATCH_TOTAL_CNT:
                return db.query(IggEventDataContract.TABLE_EVENTS, projection, selection, selectionArgs, null, null, null);
            case MATCH_LIMIT:
                // The "#" pattern guarantees digits only.
                String limit = uri.getLastPathSegment();
                return db.query(IggEventDataContract.TABLE_EVENTS, projection, selection, selectionArgs, null, null, sortOrder, limit);
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != MATCH_ALL) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        long id = dbHelper.getWritableDatabase().insert(IggEventDataContract.TABLE_EVENTS, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(IggEventDataContract.CONTENT_URI_ALL, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != MATCH_ALL) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return dbHelper.getWritableDatabase().delete(IggEventDataContract.TABLE_EVENTS, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != MATCH_ALL) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return dbHelper.getWritableDatabase().update(IggEventDataContract.TABLE_EVENTS, values, selection, selectionArgs);
    }

    /** Runs the whole batch in one transaction. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + IggEventDataContract.TABLE_EVENTS + " ("
                    + IggEventDataContract.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + IggEventDataContract.COLUMN_EVENT + " TEXT, "
                    + IggEventDataContract.COLUMN_VERSION + " INTEGER)");
        }

        /** Runs the statement groups of UpdateDb.SQL that lead from oldVersion to newVersion. */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (int v = oldVersion; v < newVersion && v < UpdateDb.SQL.length; v++) {
                for (String sql : UpdateDb.SQL[v]) {
                    db.execSQL(sql);
                }
            }
        }
    }
}
