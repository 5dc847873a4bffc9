/*
 * Maps BookInfoBean objects to rows of the SQLite table BOOK_INFO_BEAN through greenDAO's
 * AbstractDao, with the String column USER_BOOK_ID as the primary key. Each of the 50 columns has
 * one position, shared by the Properties ordinals, the column order in createTable, the 1-based
 * bind indexes in bindValues (ordinal + 1) and the cursor reads in readEntity (offset + ordinal).
 * All four must change together, or values land in the wrong columns. Nullable text columns are
 * bound only when non-null and read back as null when the cursor holds NULL. The two list fields
 * pass through the converter fields, which store them as TEXT.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.BookTopInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_INFO_BEAN".
*/
public class BookInfoBeanDao extends AbstractDao<BookInfoBean, String> {

    /**
     * The SQL in createTable and dropTable spells out this same name as a quoted literal instead
     * of using the constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean, for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position, and the fourth marks the primary
         * key; only UserBookId sets it to true. Its position 0 means bind index 1 and cursor
         * column offset + 0. The last argument is the column name that greenDAO query conditions
         * such as Properties.BookId.eq(...) put into SQL.
         */
        public final static Property UserBookId = new Property(0, String.class, "userBookId", true, "USER_BOOK_ID");
        /**
         * Primitive Java types such as long and int go to columns declared NOT NULL in
         * createTable, so their values are always bound and read back without an isNull check.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(2, long.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookDesc = new Property(4, String.class, "bookDesc", false, "BOOK_DESC");
        public final static Property BookCover = new Property(5, String.class, "bookCover", false, "BOOK_COVER");
        public final static Property BookCoverThumb = new Property(6, String.class, "bookCoverThumb", false, "BOOK_COVER_THUMB");
        public final static Property AuthorUserId = new Property(7, long.class, "authorUserId", false, "AUTHOR_USER_ID");
        public final static Property Source = new Property(8, int.class, "source", false, "SOURCE");
        public final static Property AuthorNickName = new Property(9, String.class, "authorNickName", false, "AUTHOR_NICK_NAME");
        public final static Property AuthorWord = new Property(10, String.class, "authorWord", false, "AUTHOR_WORD");
        public final static Property SerialStatus = new Property(11, int.class, "serialStatus", false, "SERIAL_STATUS");
        public final static Property ChapterCount = new Property(12, int.class, "chapterCount", false, "CHAPTER_COUNT");
        public final static Property ClickCount = new Property(13, int.class, "clickCount", false, "CLICK_COUNT");
        public final static Property ReadCount = new Property(14, int.class, "readCount", false, "READ_COUNT");
        /**
         * A float property is stored in a REAL column: bindValues writes it with bindDouble and
         * readEntity narrows it back with getFloat.
         */
        public final static Property Score = new Property(15, float.class, "score", false, "SCORE");
        public final static Property WordCount = new Property(16, long.class, "wordCount", false, "WORD_COUNT");
        public final static Property LastReadChapterNumber = new Property(17, int.class, "lastReadChapterNumber", false, "LAST_READ_CHAPTER_NUMBER");
        public final static Property LastReadPageNumber = new Property(18, int.class, "lastReadPageNumber", false, "LAST_READ_PAGE_NUMBER");
        public final static Property AddShelfTime = new Property(19, long.class, "addShelfTime", false, "ADD_SHELF_TIME");
        /**
         * A boolean property has no SQLite type of its own, so it is kept in an INTEGER column as
         * 1 for true and 0 for false.
         */
        public final static Property HasUpdate = new Property(20, boolean.class, "hasUpdate", false, "HAS_UPDATE");
        public final static Property LastReadTime = new Property(21, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property ChapterName = new Property(22, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property PresetShelfId = new Property(23, long.class, "presetShelfId", false, "PRESET_SHELF_ID");
        public final static Property HistoryId = new Property(24, String.class, "historyId", false, "HISTORY_ID");
        public final static Property PresetUserType = new Property(25, int.class, "presetUserType", false, "PRESET_USER_TYPE");
        public final static Property BookUpdateTime = new Property(26, long.class, "bookUpdateTime", false, "BOOK_UPDATE_TIME");
        public final static Property TestType = new Property(27, String.class, "testType", false, "TEST_TYPE");
        public final static Property Ranking = new Property(28, int.class, "ranking", false, "RANKING");
        public final static Property RankType = new Property(29, int.class, "rankType", false, "RANK_TYPE");
        public final static Property ChargeStartChapter = new Property(30, int.class, "chargeStartChapter", false, "CHARGE_START_CHAPTER");
        public final static Property AuthorAvatar = new Property(31, String.class, "authorAvatar", false, "AUTHOR_AVATAR");
        public final static Property AuthorBookCount = new Property(32, int.class, "authorBookCount", false, "AUTHOR_BOOK_COUNT");
        public final static Property IsContract = new Property(33, int.class, "isContract", false, "IS_CONTRACT");
        public final static Property AdStatus = new Property(34, int.class, "adStatus", false, "AD_STATUS");
        public final static Property CategoryId = new Property(35, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryNames = new Property(36, String.class, "categoryNames", false, "CATEGORY_NAMES");
        public final static Property RecommendType = new Property(37, int.class, "recommendType", false, "RECOMMEND_TYPE");
        public final static Property Remark = new Property(38, String.class, "remark", false, "REMARK");
        public final static Property EditorRecommend = new Property(39, String.class, "editorRecommend", false, "EDITOR_RECOMMEND");
        public final static Property PublishTime = new Property(40, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property IsHot = new Property(41, int.class, "isHot", false, "IS_HOT");
        public final static Property MemberBookType = new Property(42, int.class, "memberBookType", false, "MEMBER_BOOK_TYPE");
        public final static Property CommonMemberBookDiscount = new Property(43, int.class, "commonMemberBookDiscount", false, "COMMON_MEMBER_BOOK_DISCOUNT");
        public final static Property SuperMemberBookDiscount = new Property(44, int.class, "superMemberBookDiscount", false, "SUPER_MEMBER_BOOK_DISCOUNT");
        public final static Property AuthorYearActType = new Property(45, int.class, "authorYearActType", false, "AUTHOR_YEAR_ACT_TYPE");
        public final static Property AuthorYearActRank = new Property(46, int.class, "authorYearActRank", false, "AUTHOR_YEAR_ACT_RANK");
        public final static Property RecommendScore = new Property(47, float.class, "recommendScore", false, "RECOMMEND_SCORE");
        /**
         * Declared as String because the column holds converter text, while the entity field is a
         * List<BookTopInfo>.
         */
        public final static Property YearTopInfoList = new Property(48, String.class, "yearTopInfoList", false, "YEAR_TOP_INFO_LIST");
        /**
         * Also stored as converter text; on the entity it is a List<BookTagInfo>.
         */
        public final static Property BookTagInfoList = new Property(49, String.class, "bookTagInfoList", false, "BOOK_TAG_INFO_LIST");
    }

    /**
     * Each DAO instance keeps one instance of each converter and reuses it for every bind and
     * read. The two bindValues overloads and both readEntity overloads must use these same fields
     * so that writing and reading stay symmetric.
     */
    private final BookTopConverter yearTopInfoListConverter = new BookTopConverter();
    private final BookTagConverter bookTagInfoListConverter = new BookTagConverter();

    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public BookInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also ties the DAO to a DaoSession, which AbstractDao keeps for session-based access.
     */
    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS "BOOK_INFO_BEAN"
        // (", so running it on an existing table does nothing. With false, SQLite raises an error
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear here in Property ordinal order, 0 through 49. Only USER_BOOK_ID is
        // TEXT PRIMARY KEY NOT NULL; the other TEXT columns may be NULL, and every numeric column
        // is NOT NULL. A new column has to go in at the matching ordinal, and that shift applies
        // to all later bind indexes and cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_BEAN\" (" + //
                "\"USER_BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userBookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"BOOK_NAME\" TEXT," + // 3: bookName
                "\"BOOK_DESC\" TEXT," + // 4: bookDesc
                "\"BOOK_COVER\" TEXT," + // 5: bookCover
                "\"BOOK_COVER_THUMB\" TEXT," + // 6: bookCoverThumb
                "\"AUTHOR_USER_ID\" INTEGER NOT NULL ," + // 7: authorUserId
                "\"SOURCE\" INTEGER NOT NULL ," + // 8: source
                "\"AUTHOR_NICK_NAME\" TEXT," + // 9: authorNickName
                "\"AUTHOR_WORD\" TEXT," + // 10: authorWord
                "\"SERIAL_STATUS\" INTEGER NOT NULL ," + // 11: serialStatus
                "\"CHAPTER_COUNT\" INTEGER NOT NULL ," + // 12: chapterCount
                "\"CLICK_COUNT\" INTEGER NOT NULL ," + // 13: clickCount
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 14: readCount
                "\"SCORE\" REAL NOT NULL ," + // 15: score
                "\"WORD_COUNT\" INTEGER NOT NULL ," + // 16: wordCount
                "\"LAST_READ_CHAPTER_NUMBER\" INTEGER NOT NULL ," + // 17: lastReadChapterNumber
                "\"LAST_READ_PAGE_NUMBER\" INTEGER NOT NULL ," + // 18: lastReadPageNumber
                "\"ADD_SHELF_TIME\" INTEGER NOT NULL ," + // 19: addShelfTime
                "\"HAS_UPDATE\" INTEGER NOT NULL ," + // 20: hasUpdate
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 21: lastReadTime
                "\"CHAPTER_NAME\" TEXT," + // 22: chapterName
                "\"PRESET_SHELF_ID\" INTEGER NOT NULL ," + // 23: presetShelfId
                "\"HISTORY_ID\" TEXT," + // 24: historyId
                "\"PRESET_USER_TYPE\" INTEGER NOT NULL ," + // 25: presetUserType
                "\"BOOK_UPDATE_TIME\" INTEGER NOT NULL ," + // 26: bookUpdateTime
                "\"TEST_TYPE\" TEXT," + // 27: testType
                "\"RANKING\" INTEGER NOT NULL ," + // 28: ranking
                "\"RANK_TYPE\" INTEGER NOT NULL ," + // 29: rankType
                "\"CHARGE_START_CHAPTER\" INTEGER NOT NULL ," + // 30: chargeStartChapter
                "\"AUTHOR_AVATAR\" TEXT," + // 31: authorAvatar
                "\"AUTHOR_BOOK_COUNT\" INTEGER NOT NULL ," + // 32: authorBookCount
                "\"IS_CONTRACT\" INTEGER NOT NULL ," + // 33: isContract
                "\"AD_STATUS\" INTEGER NOT NULL ," + // 34: adStatus
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 35: categoryId
                "\"CATEGORY_NAMES\" TEXT," + // 36: categoryNames
                "\"RECOMMEND_TYPE\" INTEGER NOT NULL ," + // 37: recommendType
                "\"REMARK\" TEXT," + // 38: remark
                "\"EDITOR_RECOMMEND\" TEXT," + // 39: editorRecommend
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 40: publishTime
                "\"IS_HOT\" INTEGER NOT NULL ," + // 41: isHot
                "\"MEMBER_BOOK_TYPE\" INTEGER NOT NULL ," + // 42: memberBookType
                "\"COMMON_MEMBER_BOOK_DISCOUNT\" INTEGER NOT NULL ," + // 43: commonMemberBookDiscount
                "\"SUPER_MEMBER_BOOK_DISCOUNT\" INTEGER NOT NULL ," + // 44: superMemberBookDiscount
                "\"AUTHOR_YEAR_ACT_TYPE\" INTEGER NOT NULL ," + // 45: authorYearActType
                "\"AUTHOR_YEAR_ACT_RANK\" INTEGER NOT NULL ," + // 46: authorYearActRank
                "\"RECOMMEND_SCORE\" REAL NOT NULL ," + // 47: recommendScore
                "\"YEAR_TOP_INFO_LIST\" TEXT," + // 48: yearTopInfoList
                "\"BOOK_TAG_INFO_LIST\" TEXT);"); // 49: bookTagInfoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the text is DROP TABLE "BOOK_INFO_BEAN", which fails in SQLite when
        // the table is absent. With true, "IF EXISTS " is inserted before the quoted name so a
        // missing table is not an error.
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"BOOK_INFO_BEAN\"").toString();
        // Everything stored in the table is gone after this; nothing here copies rows first.
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookInfoBean entity) {
        // Clears the bindings first so the statement can be reused across entities. Any text or
        // list value skipped below because it is null then stays NULL, rather than keeping the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        // If userBookId is null, index 1 stays NULL, and the NOT NULL primary key in createTable
        // rejects that row.
        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            stmt.bindString(1, userBookId);
        }
        // Bind index equals ordinal + 1: UserId has ordinal 1, so it goes to index 2, and BookId
        // with ordinal 2 goes to index 3.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(5, bookDesc);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(6, bookCover);
        }
 
        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(7, bookCoverThumb);
        }
        stmt.bindLong(8, entity.getAuthorUserId());
        stmt.bindLong(9, entity.getSource());
 
        String authorNickName = entity.getAuthorNickName();
        if (authorNickName != null) {
            stmt.bindString(10, authorNickName);
        }
 
        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(11, authorWord);
        }
        stmt.bindLong(12, entity.getSerialStatus());
        stmt.bindLong(13, entity.getChapterCount());
        stmt.bindLong(14, entity.getClickCount());
        stmt.bindLong(15, entity.getReadCount());
        // The float score widens to double for bindDouble. Index 16 matches Score's ordinal 15.
        stmt.bindDouble(16, entity.getScore());
        stmt.bindLong(17, entity.getWordCount());
        stmt.bindLong(18, entity.getLastReadChapterNumber());
        stmt.bindLong(19, entity.getLastReadPageNumber());
        stmt.bindLong(20, entity.getAddShelfTime());
        // Converts the boolean to 1L or 0L for the INTEGER column HAS_UPDATE at index 21.
        stmt.bindLong(21, entity.getHasUpdate() ? 1L: 0L);
        stmt.bindLong(22, entity.getLastReadTime());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(23, chapterName);
        }
        stmt.bindLong(24, entity.getPresetShelfId());
 
        String historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindString(25, historyId);
        }
        stmt.bindLong(26, entity.getPresetUserType());
        stmt.bindLong(27, entity.getBookUpdateTime());
 
        String testType = entity.getTestType();
        if (testType != null) {
            stmt.bindString(28, testType);
        }
        stmt.bindLong(29, entity.getRanking());
        stmt.bindLong(30, entity.getRankType());
        stmt.bindLong(31, entity.getChargeStartChapter());
 
        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(32, authorAvatar);
        }
        stmt.bindLong(33, entity.getAuthorBookCount());
        stmt.bindLong(34, entity.getIsContract());
        stmt.bindLong(35, entity.getAdStatus());
        stmt.bindLong(36, entity.getCategoryId());
 
        String categoryNames = entity.getCategoryNames();
        if (categoryNames != null) {
            stmt.bindString(37, categoryNames);
        }
        stmt.bindLong(38, entity.getRecommendType());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(39, remark);
        }
 
        String editorRecommend = entity.getEditorRecommend();
        if (editorRecommend != null) {
            stmt.bindString(40, editorRecommend);
        }
        stmt.bindLong(41, entity.getPublishTime());
        stmt.bindLong(42, entity.getIsHot());
        stmt.bindLong(43, entity.getMemberBookType());
        stmt.bindLong(44, entity.getCommonMemberBookDiscount());
        stmt.bindLong(45, entity.getSuperMemberBookDiscount());
        stmt.bindLong(46, entity.getAuthorYearActType());
        stmt.bindLong(47, entity.getAuthorYearActRank());
        stmt.bindDouble(48, entity.getRecommendScore());
 
        // The list is turned into text only when it is non-null. A null list leaves index 49 NULL,
        // which readEntity turns back into a null list.
        List<BookTopInfo> yearTopInfoList = entity.getYearTopInfoList();
        if (yearTopInfoList != null) {
            stmt.bindString(49, yearTopInfoListConverter.convertToDatabaseValue(yearTopInfoList));
        }
 
        List<BookTagInfo> bookTagInfoList = entity.getBookTagInfoList();
        if (bookTagInfoList != null) {
            // Index 50 is the last column, ordinal 49. The highest bind index always equals the
            // column count, here 50.
            stmt.bindString(50, bookTagInfoListConverter.convertToDatabaseValue(bookTagInfoList));
        }
    }

    /**
     * Line for line the same as the DatabaseStatement overload, but it binds through Android's
     * SQLiteStatement. Any change to the column mapping must be made in both overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookInfoBean entity) {
        // Reset for the same reason as the other overload, so a null field ends up as NULL and not
        // as a stale value.
        stmt.clearBindings();
 
        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            stmt.bindString(1, userBookId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(5, bookDesc);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(6, bookCover);
        }
 
        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(7, bookCoverThumb);
        }
        stmt.bindLong(8, entity.getAuthorUserId());
        stmt.bindLong(9, entity.getSource());
 
        String authorNickName = entity.getAuthorNickName();
        if (authorNickName != null) {
            stmt.bindString(10, authorNickName);
        }
 
        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(11, authorWord);
        }
        stmt.bindLong(12, entity.getSerialStatus());
        stmt.bindLong(13, entity.getChapterCount());
        stmt.bindLong(14, entity.getClickCount());
        stmt.bindLong(15, entity.getReadCount());
        stmt.bindDouble(16, entity.getScore());
        stmt.bindLong(17, entity.getWordCount());
        stmt.bindLong(18, entity.getLastReadChapterNumber());
        stmt.bindLong(19, entity.getLastReadPageNumber());
        stmt.bindLong(20, entity.getAddShelfTime());
        stmt.bindLong(21, entity.getHasUpdate() ? 1L: 0L);
        stmt.bindLong(22, entity.getLastReadTime());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(23, chapterName);
        }
        stmt.bindLong(24, entity.getPresetShelfId());
 
        String historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindString(25, historyId);
        }
        stmt.bindLong(26, entity.getPresetUserType());
        stmt.bindLong(27, entity.getBookUpdateTime());
 
        String testType = entity.getTestType();
        if (testType != null) {
            stmt.bindString(28, testType);
        }
        stmt.bindLong(29, entity.getRanking());
        stmt.bindLong(30, entity.getRankType());
        stmt.bindLong(31, entity.getChargeStartChapter());
 
        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(32, authorAvatar);
        }
        stmt.bindLong(33, entity.getAuthorBookCount());
        stmt.bindLong(34, entity.getIsContract());
        stmt.bindLong(35, entity.getAdStatus());
        stmt.bindLong(36, entity.getCategoryId());
 
        String categoryNames = entity.getCategoryNames();
        if (categoryNames != null) {
            stmt.bindString(37, categoryNames);
        }
        stmt.bindLong(38, entity.getRecommendType());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(39, remark);
        }
 
        String editorRecommend = entity.getEditorRecommend();
        if (editorRecommend != null) {
            stmt.bindString(40, editorRecommend);
        }
        stmt.bindLong(41, entity.getPublishTime());
        stmt.bindLong(42, entity.getIsHot());
        stmt.bindLong(43, entity.getMemberBookType());
        stmt.bindLong(44, entity.getCommonMemberBookDiscount());
        stmt.bindLong(45, entity.getSuperMemberBookDiscount());
        stmt.bindLong(46, entity.getAuthorYearActType());
        stmt.bindLong(47, entity.getAuthorYearActRank());
        stmt.bindDouble(48, entity.getRecommendScore());
 
        List<BookTopInfo> yearTopInfoList = entity.getYearTopInfoList();
        if (yearTopInfoList != null) {
            stmt.bindString(49, yearTopInfoListConverter.convertToDatabaseValue(yearTopInfoList));
        }
 
        List<BookTagInfo> bookTagInfoList = entity.getBookTagInfoList();
        if (bookTagInfoList != null) {
            stmt.bindString(50, bookTagInfoListConverter.convertToDatabaseValue(bookTagInfoList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns in the cursor, at offset + 0. The offset
        // allows the entity's columns to start somewhere other than column 0; with offset 10, the
        // key is column 10. A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor row. Column offset + n feeds constructor argument n,
        // so with offset 0, bookTagInfoList comes from column 49, and with offset 10 it comes from
        // column 59. The arguments are positional, so their order must follow the BookInfoBean
        // constructor's parameter list exactly. Nullable text goes through isNull first, so an SQL
        // NULL becomes Java null instead of whatever getString returns.
        BookInfoBean entity = new BookInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userBookId
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookCover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookCoverThumb
            cursor.getLong(offset + 7), // authorUserId
            cursor.getInt(offset + 8), // source
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authorNickName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // authorWord
            cursor.getInt(offset + 11), // serialStatus
            cursor.getInt(offset + 12), // chapterCount
            cursor.getInt(offset + 13), // clickCount
            cursor.getInt(offset + 14), // readCount
            cursor.getFloat(offset + 15), // score
            cursor.getLong(offset + 16), // wordCount
            cursor.getInt(offset + 17), // lastReadChapterNumber
            cursor.getInt(offset + 18), // lastReadPageNumber
            cursor.getLong(offset + 19), // addShelfTime
            cursor.getShort(offset + 20) != 0, // hasUpdate
            cursor.getLong(offset + 21), // lastReadTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // chapterName
            cursor.getLong(offset + 23), // presetShelfId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // historyId
            cursor.getInt(offset + 25), // presetUserType
            cursor.getLong(offset + 26), // bookUpdateTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // testType
            cursor.getInt(offset + 28), // ranking
            cursor.getInt(offset + 29), // rankType
            cursor.getInt(offset + 30), // chargeStartChapter
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // authorAvatar
            cursor.getInt(offset + 32), // authorBookCount
            cursor.getInt(offset + 33), // isContract
            cursor.getInt(offset + 34), // adStatus
            cursor.getInt(offset + 35), // categoryId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // categoryNames
            cursor.getInt(offset + 37), // recommendType
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // remark
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // editorRecommend
            cursor.getLong(offset + 40), // publishTime
            cursor.getInt(offset + 41), // isHot
            cursor.getInt(offset + 42), // memberBookType
            cursor.getInt(offset + 43), // commonMemberBookDiscount
            cursor.getInt(offset + 44), // superMemberBookDiscount
            cursor.getInt(offset + 45), // authorYearActType
            cursor.getInt(offset + 46), // authorYearActRank
            cursor.getFloat(offset + 47), // recommendScore
            cursor.isNull(offset + 48) ? null : yearTopInfoListConverter.convertToEntityProperty(cursor.getString(offset + 48)), // yearTopInfoList
            cursor.isNull(offset + 49) ? null : bookTagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 49)) // bookTagInfoList
        );
        // The caller owns the new instance; this DAO keeps no reference to it.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookInfoBean entity, int offset) {
        // Overwrites every field of an existing instance from the same column layout the
        // constructor-based readEntity uses. The two overloads must stay in step.
        entity.setUserBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setBookId(cursor.getLong(offset + 2));
        entity.setBookName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookCoverThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthorUserId(cursor.getLong(offset + 7));
        entity.setSource(cursor.getInt(offset + 8));
        entity.setAuthorNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthorWord(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSerialStatus(cursor.getInt(offset + 11));
        entity.setChapterCount(cursor.getInt(offset + 12));
        entity.setClickCount(cursor.getInt(offset + 13));
        entity.setReadCount(cursor.getInt(offset + 14));
        entity.setScore(cursor.getFloat(offset + 15));
        entity.setWordCount(cursor.getLong(offset + 16));
        entity.setLastReadChapterNumber(cursor.getInt(offset + 17));
        entity.setLastReadPageNumber(cursor.getInt(offset + 18));
        entity.setAddShelfTime(cursor.getLong(offset + 19));
        // Reads the 0/1 column as a short, so any nonzero value stored there becomes true.
        entity.setHasUpdate(cursor.getShort(offset + 20) != 0);
        entity.setLastReadTime(cursor.getLong(offset + 21));
        entity.setChapterName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPresetShelfId(cursor.getLong(offset + 23));
        entity.setHistoryId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPresetUserType(cursor.getInt(offset + 25));
        entity.setBookUpdateTime(cursor.getLong(offset + 26));
        entity.setTestType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRanking(cursor.getInt(offset + 28));
        entity.setRankType(cursor.getInt(offset + 29));
        entity.setChargeStartChapter(cursor.getInt(offset + 30));
        entity.setAuthorAvatar(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAuthorBookCount(cursor.getInt(offset + 32));
        entity.setIsContract(cursor.getInt(offset + 33));
        entity.setAdStatus(cursor.getInt(offset + 34));
        entity.setCategoryId(cursor.getInt(offset + 35));
        entity.setCategoryNames(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRecommendType(cursor.getInt(offset + 37));
        entity.setRemark(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setEditorRecommend(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPublishTime(cursor.getLong(offset + 40));
        entity.setIsHot(cursor.getInt(offset + 41));
        entity.setMemberBookType(cursor.getInt(offset + 42));
        entity.setCommonMemberBookDiscount(cursor.getInt(offset + 43));
        entity.setSuperMemberBookDiscount(cursor.getInt(offset + 44));
        entity.setAuthorYearActType(cursor.getInt(offset + 45));
        entity.setAuthorYearActRank(cursor.getInt(offset + 46));
        entity.setRecommendScore(cursor.getFloat(offset + 47));
        // The converter is called only for non-NULL text; a NULL column sets the list to null.
        entity.setYearTopInfoList(cursor.isNull(offset + 48) ? null : yearTopInfoListConverter.convertToEntityProperty(cursor.getString(offset + 48)));
        entity.setBookTagInfoList(cursor.isNull(offset + 49) ? null : bookTagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 49)));
     }
    
    @Override
    public final String updateKeyAfterInsert(BookInfoBean entity, long rowId) {
        // The rowId is ignored because the key is the application-supplied string, which the
        // insert does not change, so the existing userBookId is returned as is.
        return entity.getUserBookId();
    }
    
    @Override
    public String getKey(BookInfoBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getUserBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookInfoBean entity) {
        // An entity counts as keyed once userBookId is non-null, even if it is an empty string.
        return entity.getUserBookId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Always reports true. BookInfoBean has a setter for every column, as the three-argument
        // readEntity shows.
        return true;
    }

}
