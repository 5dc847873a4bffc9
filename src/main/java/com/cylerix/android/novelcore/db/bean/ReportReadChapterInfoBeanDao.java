/*
 * Maps ReportReadChapterInfoBean to the REPORT_READ_CHAPTER_INFO_BEAN table for greenDAO. The six
 * columns follow the positions in Properties, and each bind index is that position plus one. The
 * three booleans are written as 1 or 0 and read back as true for any non-zero value. The key is
 * the caller-supplied string bookIdChapterId, returned unchanged after insert.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReportReadChapterInfoBeanDao extends AbstractDao<ReportReadChapterInfoBean, String> {

    public static final String TABLENAME = "REPORT_READ_CHAPTER_INFO_BEAN";

    /**
     * Properties of entity ReportReadChapterInfoBean.
     */
    public static class Properties {
        /**
         * Column positions 0 to 5; true marks the string key as primary.
         */
        public final static Property BookIdChapterId = new Property(0, String.class, "bookIdChapterId", true, "BOOK_ID_CHAPTER_ID");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property StartReport = new Property(3, boolean.class, "startReport", false, "START_REPORT");
        public final static Property EndReport = new Property(4, boolean.class, "endReport", false, "END_REPORT");
        public final static Property UnlockReport = new Property(5, boolean.class, "unlockReport", false, "UNLOCK_REPORT");
    }

    public ReportReadChapterInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ReportReadChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The empty prefix makes creation fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, including CHAPTER_ID; booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_READ_CHAPTER_INFO_BEAN\" (" +
                "\"BOOK_ID_CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookIdChapterId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 2: chapterId
                "\"START_REPORT\" INTEGER NOT NULL ," + // 3: startReport
                "\"END_REPORT\" INTEGER NOT NULL ," + // 4: endReport
                "\"UNLOCK_REPORT\" INTEGER NOT NULL );"); // 5: unlockReport
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"REPORT_READ_CHAPTER_INFO_BEAN\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReportReadChapterInfoBean entity) {
        // Clears values left from the previous entity so a skipped null key is bound as NULL.
        stmt.clearBindings();
 
        String bookIdChapterId = entity.getBookIdChapterId();
        if (bookIdChapterId != null) {
            stmt.bindString(1, bookIdChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        // Bound directly without the null check used for the key, so chapterId must be set.
        stmt.bindString(3, entity.getChapterId());
        // true becomes 1 and false becomes 0.
        stmt.bindLong(4, entity.getStartReport() ? 1L: 0L);
        stmt.bindLong(5, entity.getEndReport() ? 1L: 0L);
        stmt.bindLong(6, entity.getUnlockReport() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement version for the platform SQLiteStatement; keep both in
     * step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ReportReadChapterInfoBean entity) {
        stmt.clearBindings();
 
        String bookIdChapterId = entity.getBookIdChapterId();
        if (bookIdChapterId != null) {
            stmt.bindString(1, bookIdChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindString(3, entity.getChapterId());
        stmt.bindLong(4, entity.getStartReport() ? 1L: 0L);
        stmt.bindLong(5, entity.getEndReport() ? 1L: 0L);
        stmt.bindLong(6, entity.getUnlockReport() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset, mapping NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ReportReadChapterInfoBean readEntity(Cursor cursor, int offset) {
        // Any non-zero stored value reads as true, so 1 or 2 both give true and only 0 gives
        // false.
        ReportReadChapterInfoBean entity = new ReportReadChapterInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookIdChapterId
            cursor.getLong(offset + 1), // bookId
            cursor.getString(offset + 2), // chapterId
            cursor.getShort(offset + 3) != 0, // startReport
            cursor.getShort(offset + 4) != 0, // endReport
            cursor.getShort(offset + 5) != 0 // unlockReport
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReportReadChapterInfoBean entity, int offset) {
        // Overwrites every field of an existing instance from the row at the offset.
        entity.setBookIdChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setChapterId(cursor.getString(offset + 2));
        entity.setStartReport(cursor.getShort(offset + 3) != 0);
        entity.setEndReport(cursor.getShort(offset + 4) != 0);
        entity.setUnlockReport(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    public final String updateKeyAfterInsert(ReportReadChapterInfoBean entity, long rowId) {
        // The row id is ignored; the string key already set on the entity stays as the key.
        return entity.getBookIdChapterId();
    }
    
    @Override
    public String getKey(ReportReadChapterInfoBean entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getBookIdChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReportReadChapterInfoBean entity) {
        // Dereferences entity, so a null argument is not accepted here.
        return entity.getBookIdChapterId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
