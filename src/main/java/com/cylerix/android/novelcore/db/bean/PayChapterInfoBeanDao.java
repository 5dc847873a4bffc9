/*
 * Maps PayChapterInfoBean to the PAY_CHAPTER_INFO_BEAN table for greenDAO. Properties fixes each
 * field's column position and name, and createTable and dropTable manage the schema. The
 * bindValues methods write an entity into statement parameters 1 to 9, and readEntity and readKey
 * read a cursor row starting at a given offset. The key is the caller-supplied string
 * userBookChapterId, not the SQLite rowid. The same position must hold in Properties, the CREATE
 * TABLE column order, each bind index (position plus one) and each cursor offset.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PayChapterInfoBeanDao extends AbstractDao<PayChapterInfoBean, String> {

    /**
     * The same name also appears as a literal in createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "PAY_CHAPTER_INFO_BEAN";

    /**
     * Properties of entity PayChapterInfoBean.
     */
    public static class Properties {
        /**
         * The first argument is the column position, 0 to 8; true marks this as the primary key.
         */
        public final static Property UserBookChapterId = new Property(0, String.class, "userBookChapterId", true, "USER_BOOK_CHAPTER_ID");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterTitle = new Property(4, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property ChapterUrl = new Property(5, String.class, "chapterUrl", false, "CHAPTER_URL");
        public final static Property EncryptKey = new Property(6, String.class, "encryptKey", false, "ENCRYPT_KEY");
        public final static Property Score = new Property(7, int.class, "score", false, "SCORE");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public PayChapterInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used by DaoSession so the DAO can reach its session.
     */
    public PayChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its BOOK_ID index are skipped if they already
        // exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL, while the string columns other than the key
        // accept NULL; an extra index on BOOK_ID speeds lookups by book.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_CHAPTER_INFO_BEAN\" (" +
                "\"USER_BOOK_CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userBookChapterId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"CHAPTER_TITLE\" TEXT," + // 4: chapterTitle
                "\"CHAPTER_URL\" TEXT," + // 5: chapterUrl
                "\"ENCRYPT_KEY\" TEXT," + // 6: encryptKey
                "\"SCORE\" INTEGER NOT NULL ," + // 7: score
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 8: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PAY_CHAPTER_INFO_BEAN_BOOK_ID ON \"PAY_CHAPTER_INFO_BEAN\"" +
                " (\"BOOK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error.
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"PAY_CHAPTER_INFO_BEAN\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PayChapterInfoBean entity) {
        // Statements are reused between entities and null strings are skipped rather than bound,
        // so clearing is needed. For example, if one entity had chapterUrl "a" and the next has
        // null, the old "a" would be written again without this call.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, which the TEXT PRIMARY KEY NOT NULL column rejects
        // on insert.
        String userBookChapterId = entity.getUserBookChapterId();
        if (userBookChapterId != null) {
            stmt.bindString(1, userBookChapterId);
        }
        // Primitive fields are bound unconditionally since they cannot be null.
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
 
        String chapterUrl = entity.getChapterUrl();
        if (chapterUrl != null) {
            stmt.bindString(6, chapterUrl);
        }
 
        String encryptKey = entity.getEncryptKey();
        if (encryptKey != null) {
            stmt.bindString(7, encryptKey);
        }
        // The int score is widened to long for bindLong; reading it back uses getInt.
        stmt.bindLong(8, entity.getScore());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    /**
     * Same binding as the DatabaseStatement version for the platform SQLiteStatement; the two
     * bodies must stay identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PayChapterInfoBean entity) {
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
 
        String chapterUrl = entity.getChapterUrl();
        if (chapterUrl != null) {
            stmt.bindString(6, chapterUrl);
        }
 
        String encryptKey = entity.getEncryptKey();
        if (encryptKey != null) {
            stmt.bindString(7, encryptKey);
        }
        stmt.bindLong(8, entity.getScore());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset, returning null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PayChapterInfoBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset upward, so offset 0 reads columns 0 to 8 and offset 9 reads
        // columns 9 to 17 of a wider row. Strings map NULL to null, while numeric columns are read
        // directly.
        PayChapterInfoBean entity = new PayChapterInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userBookChapterId
            cursor.getLong(offset + 1), // bookId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // encryptKey
            cursor.getInt(offset + 7), // score
            cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PayChapterInfoBean entity, int offset) {
        // Overwrites every field of an existing instance from the row instead of making a new one.
        entity.setUserBookChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEncryptKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScore(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
     }
    
    @Override
    public final String updateKeyAfterInsert(PayChapterInfoBean entity, long rowId) {
        // The row id is ignored because the key is the entity's own string, which insert does not
        // change.
        return entity.getUserBookChapterId();
    }
    
    @Override
    public String getKey(PayChapterInfoBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getUserBookChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayChapterInfoBean entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getUserBookChapterId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True lets the base DAO update and refresh existing rows of this entity.
        return true;
    }
    
}
