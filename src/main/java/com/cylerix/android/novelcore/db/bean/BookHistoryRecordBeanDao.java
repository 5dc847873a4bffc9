/*
 * Maps BookHistoryRecordBean to one SQLite table with greenDAO: createTable and dropTable build
 * the schema, bindValues writes an entity into an insert or update statement, and readEntity and
 * readKey turn a cursor row back into an entity. All of them share one column order, fixed by the
 * ordinals in Properties, so adding or moving a column means changing the schema string, both
 * bindValues, both readEntity and the ordinals together. The key is the string userBookId set by
 * the caller, not the row id, so rows are found and replaced by that id.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_HISTORY_RECORD_BEAN": one reading record per user book, keyed by the string
 * userBookId.
 */
public class BookHistoryRecordBeanDao extends AbstractDao<BookHistoryRecordBean, String> {

    /**
     * The same name is written out again inside the schema strings below, so both places must
     * change together.
     */
    public static final String TABLENAME = "BOOK_HISTORY_RECORD_BEAN";

    /**
     * Properties of entity BookHistoryRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the field order of BookHistoryRecordBean and its full constructor; each is
         * the cursor offset in readEntity and one less than the bind index in bindValues.
         */
        public final static Property ChapterPos = new Property(0, int.class, "chapterPos", false, "CHAPTER_POS");
        public final static Property PagePos = new Property(1, int.class, "pagePos", false, "PAGE_POS");
        public final static Property RecentContent = new Property(2, String.class, "recentContent", false, "RECENT_CONTENT");
        public final static Property ChapterTitle = new Property(3, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChapterCount = new Property(5, int.class, "chapterCount", false, "CHAPTER_COUNT");
        /**
         * The only property marked as primary key (the true flag); greenDAO's key lookups, such as
         * load and deleteByKey, go through this column.
         */
        public final static Property UserBookId = new Property(6, String.class, "userBookId", true, "USER_BOOK_ID");
        public final static Property UserId = new Property(7, long.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(8, long.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(9, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookDesc = new Property(10, String.class, "bookDesc", false, "BOOK_DESC");
        public final static Property BookCover = new Property(11, String.class, "bookCover", false, "BOOK_COVER");
        public final static Property BookCoverThumb = new Property(12, String.class, "bookCoverThumb", false, "BOOK_COVER_THUMB");
    }

    public BookHistoryRecordBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Ties the DAO to a DaoSession, which is how greenDAO builds the DAOs of a session.
     */
    public BookHistoryRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS
        // "BOOK_HISTORY_RECORD_BEAN" (...), so running it on a database that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to INTEGER NOT NULL and string fields to nullable TEXT;
        // USER_BOOK_ID is TEXT PRIMARY KEY NOT NULL, so an entity without a userBookId cannot be
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_HISTORY_RECORD_BEAN\" (" +
                "\"CHAPTER_POS\" INTEGER NOT NULL ," + // 0: chapterPos
                "\"PAGE_POS\" INTEGER NOT NULL ," + // 1: pagePos
                "\"RECENT_CONTENT\" TEXT," + // 2: recentContent
                "\"CHAPTER_TITLE\" TEXT," + // 3: chapterTitle
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"CHAPTER_COUNT\" INTEGER NOT NULL ," + // 5: chapterCount
                "\"USER_BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 6: userBookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 7: userId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 8: bookId
                "\"BOOK_NAME\" TEXT," + // 9: bookName
                "\"BOOK_DESC\" TEXT," + // 10: bookDesc
                "\"BOOK_COVER\" TEXT," + // 11: bookCover
                "\"BOOK_COVER_THUMB\" TEXT);"); // 12: bookCoverThumb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"BOOK_HISTORY_RECORD_BEAN\"").toString();
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookHistoryRecordBean entity) {
        // greenDAO reuses one compiled statement for many rows, so old bindings are cleared first;
        // a null string is then left unbound, which SQLite reads as NULL, instead of keeping the
        // previous row's value.
        stmt.clearBindings();
        // Bind indexes are one-based, so each is the Properties ordinal plus one: chapterPos,
        // ordinal 0, goes to index 1, and bookCoverThumb, ordinal 12, to index 13.
        stmt.bindLong(1, entity.getChapterPos());
        stmt.bindLong(2, entity.getPagePos());

        String recentContent = entity.getRecentContent();
        if (recentContent != null) {
            stmt.bindString(3, recentContent);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(4, chapterTitle);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getChapterCount());

        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            // A null userBookId leaves the key unbound, and the NOT NULL key column then makes the
            // insert fail.
            stmt.bindString(7, userBookId);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getBookId());

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(10, bookName);
        }

        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(11, bookDesc);
        }

        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(12, bookCover);
        }

        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(13, bookCoverThumb);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for greenDAO's path over a plain Android
     * SQLiteStatement; the two must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookHistoryRecordBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapterPos());
        stmt.bindLong(2, entity.getPagePos());

        String recentContent = entity.getRecentContent();
        if (recentContent != null) {
            stmt.bindString(3, recentContent);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(4, chapterTitle);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getChapterCount());

        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            stmt.bindString(7, userBookId);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getBookId());

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(10, bookName);
        }

        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(11, bookDesc);
        }

        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(12, bookCover);
        }

        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(13, bookCoverThumb);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row; it is not 0 when a query
     * returns other columns in front of them.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 6 (USER_BOOK_ID), not the first column.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    /**
     * Builds a new entity through the full constructor, whose parameter order must match the
     * column order; string columns are null-checked, while primitive columns are read directly.
     */
    @Override
    public BookHistoryRecordBean readEntity(Cursor cursor, int offset) {
        // CHAPTER_COUNT was added later by ALTER TABLE without a default; a NULL there reads as 0.
        BookHistoryRecordBean entity = new BookHistoryRecordBean( //
                cursor.getInt(offset + 0), // chapterPos
                cursor.getInt(offset + 1), // pagePos
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recentContent
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterTitle
                cursor.getLong(offset + 4), // updateTime
                cursor.getInt(offset + 5), // chapterCount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userBookId
                cursor.getLong(offset + 7), // userId
                cursor.getLong(offset + 8), // bookId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bookDesc
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bookCover
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // bookCoverThumb
        );
        return entity;
    }

    /**
     * Overwrites every field of an entity the caller already holds, the key included, with the
     * row's values, in the same column order as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, BookHistoryRecordBean entity, int offset) {
        entity.setChapterPos(cursor.getInt(offset + 0));
        entity.setPagePos(cursor.getInt(offset + 1));
        entity.setRecentContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setChapterCount(cursor.getInt(offset + 5));
        entity.setUserBookId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.getLong(offset + 7));
        entity.setBookId(cursor.getLong(offset + 8));
        entity.setBookName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBookCover(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBookCoverThumb(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(BookHistoryRecordBean entity, long rowId) {
        // rowId is ignored; the key is the caller-set userBookId.
        return entity.getUserBookId();
    }

    @Override
    public String getKey(BookHistoryRecordBean entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getUserBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookHistoryRecordBean entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null one; a null userBookId
        // reports that there is no key.
        return entity.getUserBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates are allowed; greenDAO's update statement finds the row by USER_BOOK_ID.
        return true;
    }

}
