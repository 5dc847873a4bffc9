package app.core;

import app.util.StringUtils;

import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBeanDao;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBeanDao;

/**
 * SQL that moves an older database schema forward, grouped into numbered steps; almost every
 * statement adds one column to a table.
 */
public class DatabaseMigrations {
    /**
     * The row index is the step number minus one, so step 1 is row 0 and step 20 is row 19. Steps
     * 2 and 5 are empty rows that keep every later step at its index; deleting or reordering a row
     * shifts all steps after it. Each column statement joins a fixed prefix, the e value of a DAO
     * property, and a type suffix, e.g. "ALTER TABLE BOOK_INFO_BEAN ADD " + column + " INTEGER
     * DEFAULT 0;". In SQLite an added column fills existing rows with its default, so step 1 gives
     * 0 and step 8 gives -1, while columns added without a default hold NULL there. Adding a
     * column that already exists is an error, so a step cannot be applied twice to the same
     * database. Step 8 joins " INTEGER " and " DEFAULT -1;", leaving two spaces, which SQL
     * ignores.
     */
    public static final String[][] upgradeStatements =
            new String[][]{
                    // 1
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.BookUpdateTime.e, " INTEGER DEFAULT 0;")
                    },
                    // 2
                    {},
                    // 3
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.RecommendType.e, " INTEGER DEFAULT 0;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.TestType.e, " TEXT;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.BookTagInfoList.e, " TEXT;")
                    },
                    // 4
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.DiscountType.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                            , BookChapterInfoBeanDao.Properties.DiscountExpireTime.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                            , BookChapterInfoBeanDao.Properties.RealCharge.e, " REAL;")
                    },
                    // 5
                    {
                    },
                    // 6
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.Ranking.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.RankType.e, " INTEGER;")
                    },
                    // 7
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.PresetUserType.e, " INTEGER;")
                    },
                    // 8
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.ChargeStartChapter.e, " INTEGER " + " DEFAULT -1;")
                    },
                    // 9
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.AuthorAvatar.e, " TEXT;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.AuthorBookCount.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.IsContract.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.AdStatus.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.CategoryId.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.CategoryNames.e, " TEXT;")
                    },
                    // 10
                    {
                            "insert into BOOK_HISTORY_RECORD_BEAN (CHAPTER_POS,PAGE_POS,RECENT_CONTENT,CHAPTER_TITLE,UPDATE_TIME,USER_BOOK_ID,USER_ID,BOOK_ID,BOOK_NAME,BOOK_DESC,BOOK_COVER,BOOK_COVER_THUMB) select CHAPTER_POS,PAGE_POS,RECENT_CONTENT,CHAPTER_TITLE,UPDATE_TIME,USER_BOOK_ID,USER_ID,BOOK_ID,BOOK_NAME,BOOK_DESC,BOOK_COVER,BOOK_COVER_THUMB from BOOK_RECORD_BEAN;"
                            ,"DROP TABLE IF EXISTS BOOK_RECORD_BEAN;"
                    },
                    // 11
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.RecommendType.e, " INTEGER;")
                    },
                    // 12
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.Remark.e, " TEXT;")
                    },
                    // 13
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.EditorRecommend.e, " TEXT;")
                    },
                    // 14
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.PublishTime.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.IsHot.e, " INTEGER;")
                    },
                    // 15
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.MemberBookType.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.CommonMemberBookDiscount.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.SuperMemberBookDiscount.e, " INTEGER;")
                    },
                    // 16
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_HISTORY_RECORD_BEAN ADD ")
                                    ,BookHistoryRecordBeanDao.Properties.ChapterCount.e, " INTEGER;")
                    },
                    // 17
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.AuthorYearActType.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.AuthorYearActRank.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.YearTopInfoList.e, " TEXT;")
                    },
                    // 18
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.RecommendScore.e, " REAL;")
                    },
                    // 19
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.UpdateTime.e, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE PAY_CHAPTER_INFO_BEAN ADD ")
                            , PayChapterInfoBeanDao.Properties.UpdateTime.e, " INTEGER;")
                    },
                    // 20
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.AuthorWord.e, " TEXT;")
                    },
            };
}
