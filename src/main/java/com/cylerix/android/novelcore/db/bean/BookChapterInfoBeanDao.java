/*
 * Maps BookChapterInfoBean objects to rows of one SQLite table through greenDAO, keyed by the
 * String userBookChapterId. Properties fixes each field's column ordinal from 0 to 14. bindValues
 * writes an entity into a statement at ordinal plus one, because statement parameters are 1-based,
 * and readEntity reads columns back from a cursor starting at a caller-given offset. createTable
 * must have run before any insert or query. Its column list, Properties, the bind indices and the
 * cursor offsets all have to stay in the same order.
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
 * DAO for table "BOOK_CHAPTER_INFO_BEAN".
*/
public class BookChapterInfoBeanDao extends AbstractDao<BookChapterInfoBean, String> {

    public static final String TABLENAME = "BOOK_CHAPTER_INFO_BEAN";

    /**
     * Properties of entity BookChapterInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its offset. The fourth
         * marks the primary key, and only this property sets it to true.
         */
        public final static Property UserBookChapterId = new Property(0, String.class, "userBookChapterId", true, "USER_BOOK_CHAPTER_ID");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterTitle = new Property(4, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property ChapterPart = new Property(5, String.class, "chapterPart", false, "CHAPTER_PART");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        public final static Property Charge = new Property(7, float.class, "charge", false, "CHARGE");
        public final static Property Paid = new Property(8, int.class, "paid", false, "PAID");
        public final static Property RecommendType = new Property(9, int.class, "recommendType", false, "RECOMMEND_TYPE");
        public final static Property DiscountType = new Property(10, int.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property DiscountExpireTime = new Property(11, long.class, "discountExpireTime", false, "DISCOUNT_EXPIRE_TIME");
        public final static Property RealCharge = new Property(12, float.class, "realCharge", false, "REAL_CHARGE");
        public final static Property UpdateTime = new Property(13, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AuthorWord = new Property(14, String.class, "authorWord", false, "AUTHOR_WORD");
    }

    ;


    /**
     * Both constructors hand their arguments straight to AbstractDao; the second one also supplies
     * the session.
     */
    public BookChapterInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public BookChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix goes into both the table and the index statement, so a
        // repeated call on an existing schema does nothing. With false, a second call makes SQLite
        // report that the object already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive fields are NOT NULL, while String columns other than the key
        // accept NULL; this is why readEntity checks isNull only on TEXT columns. The BOOK_ID
        // index serves queries filtered by book. For example, ifNotExists true yields CREATE TABLE
        // IF NOT EXISTS "BOOK_CHAPTER_INFO_BEAN" (...).
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_INFO_BEAN\" (" +
                "\"USER_BOOK_CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userBookChapterId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"CHAPTER_TITLE\" TEXT," + // 4: chapterTitle
                "\"CHAPTER_PART\" TEXT," + // 5: chapterPart
                "\"SORT\" INTEGER NOT NULL ," + // 6: sort
                "\"CHARGE\" REAL NOT NULL ," + // 7: charge
                "\"PAID\" INTEGER NOT NULL ," + // 8: paid
                "\"RECOMMEND_TYPE\" INTEGER NOT NULL ," + // 9: recommendType
                "\"DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 10: discountType
                "\"DISCOUNT_EXPIRE_TIME\" INTEGER NOT NULL ," + // 11: discountExpireTime
                "\"REAL_CHARGE\" REAL NOT NULL ," + // 12: realCharge
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 13: updateTime
                "\"AUTHOR_WORD\" TEXT);"); // 14: authorWord
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BOOK_CHAPTER_INFO_BEAN_BOOK_ID ON \"BOOK_CHAPTER_INFO_BEAN\"" +
                " (\"BOOK_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "BOOK_CHAPTER_INFO_BEAN", which is
        // harmless when the table is absent. With false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookChapterInfoBean entity) {
        // A statement can be reused across entities. Clearing first means any String skipped below
        // is bound as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // The key is bound only when non-null. A null key leaves parameter 1 NULL, which the
        // PRIMARY KEY NOT NULL column rejects, so the key must be set before insert.
        String userBookChapterId = entity.getUserBookChapterId();
        if (userBookChapterId != null) {
            stmt.bindString(1, userBookChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getUserId());

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(5, chapterTitle);
        }

        String chapterPart = entity.getChapterPart();
        if (chapterPart != null) {
            stmt.bindString(6, chapterPart);
        }
        stmt.bindLong(7, entity.getSort());
        // Floats are widened to double for binding, and int fields go through bindLong. readEntity
        // narrows them back with getFloat and getInt.
        stmt.bindDouble(8, entity.getCharge());
        stmt.bindLong(9, entity.getPaid());
        stmt.bindLong(10, entity.getRecommendType());
        stmt.bindLong(11, entity.getDiscountType());
        stmt.bindLong(12, entity.getDiscountExpireTime());
        stmt.bindDouble(13, entity.getRealCharge());
        stmt.bindLong(14, entity.getUpdateTime());

        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(15, authorWord);
        }
    }

    /**
     * Performs the same bindings as the DatabaseStatement overload, but on Android's own statement
     * type. Both must change together, or writes made through the two paths store different
     * columns.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookChapterInfoBean entity) {
        stmt.clearBindings();

        String userBookChapterId = entity.getUserBookChapterId();
        if (userBookChapterId != null) {
            stmt.bindString(1, userBookChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getUserId());

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(5, chapterTitle);
        }

        String chapterPart = entity.getChapterPart();
        if (chapterPart != null) {
            stmt.bindString(6, chapterPart);
        }
        stmt.bindLong(7, entity.getSort());
        stmt.bindDouble(8, entity.getCharge());
        stmt.bindLong(9, entity.getPaid());
        stmt.bindLong(10, entity.getRecommendType());
        stmt.bindLong(11, entity.getDiscountType());
        stmt.bindLong(12, entity.getDiscountExpireTime());
        stmt.bindDouble(13, entity.getRealCharge());
        stmt.bindLong(14, entity.getUpdateTime());

        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(15, authorWord);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. With offset 0 this reads column 0;
        // with offset 5 it reads column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BookChapterInfoBean readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row, so the same code works when
        // they follow other columns. Primitive columns are read without isNull because the schema
        // declares them NOT NULL.
        BookChapterInfoBean entity = new BookChapterInfoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userBookChapterId
                cursor.getLong(offset + 1), // bookId
                cursor.getLong(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterTitle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterPart
                cursor.getInt(offset + 6), // sort
                cursor.getFloat(offset + 7), // charge
                cursor.getInt(offset + 8), // paid
                cursor.getInt(offset + 9), // recommendType
                cursor.getInt(offset + 10), // discountType
                cursor.getLong(offset + 11), // discountExpireTime
                cursor.getFloat(offset + 12), // realCharge
                cursor.getLong(offset + 13), // updateTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // authorWord
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BookChapterInfoBean entity, int offset) {
        // Overwrites all fifteen fields of an existing instance instead of allocating a new one,
        // using the same offsets as the method above.
        entity.setUserBookChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterPart(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        entity.setCharge(cursor.getFloat(offset + 7));
        entity.setPaid(cursor.getInt(offset + 8));
        entity.setRecommendType(cursor.getInt(offset + 9));
        entity.setDiscountType(cursor.getInt(offset + 10));
        entity.setDiscountExpireTime(cursor.getLong(offset + 11));
        entity.setRealCharge(cursor.getFloat(offset + 12));
        entity.setUpdateTime(cursor.getLong(offset + 13));
        entity.setAuthorWord(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final String updateKeyAfterInsert(BookChapterInfoBean entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied string, not SQLite's row number.
        // The key the entity already holds is returned as is.
        return entity.getUserBookChapterId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(BookChapterInfoBean entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getUserBookChapterId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BookChapterInfoBean entity) {
        // Unlike getKey, this dereferences entity directly, so the argument must be non-null. An
        // entity counts as keyed once userBookChapterId is set.
        return entity.getUserBookChapterId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity may be updated.
        return true;
    }

}
