/*
 * Lists the SQL that moves the local book database schema forward, one numbered step at a time.
 * Each row of upgradeStatements is one step and holds zero or more statements. Most steps add a
 * column to BOOK_INFO_BEAN, BOOK_CHAPTER_INFO_BEAN, PAY_CHAPTER_INFO_BEAN or
 * BOOK_HISTORY_RECORD_BEAN. Step 10 copies reading records from BOOK_RECORD_BEAN into
 * BOOK_HISTORY_RECORD_BEAN and then drops the old table. Nothing here runs the statements; the
 * class only builds the strings.
 */
package app.core;

import app.util.StringUtils;

import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBeanDao;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBeanDao;

/**
 * The statements are built once, when the class is initialized, from the DAO Properties'
 * columnName values, so renaming a column in a DAO also changes what a step that has not yet run
 * will add. Within step 10 the insert must run before the drop, because it reads from
 * BOOK_RECORD_BEAN. The insert lists the same twelve columns in the same order on both sides, so
 * each source column lands in its same-named target. History columns left out of that list get
 * their defaults, and step 16 later adds ChapterCount to that table.
 */
public class DatabaseMigrations {
    /**
     * The row index is the step number minus one, so step 1 is row 0 and step 20 is row 19. Steps
     * 2 and 5 are empty rows that keep every later step at its index; deleting or reordering a row
     * shifts all steps after it. Each column statement joins a fixed prefix, the columnName of a DAO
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
                                    , BookInfoBeanDao.Properties.BookUpdateTime.columnName, " INTEGER DEFAULT 0;")
                    },
                    // 2
                    {},
                    // 3
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.RecommendType.columnName, " INTEGER DEFAULT 0;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.TestType.columnName, " TEXT;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.BookTagInfoList.columnName, " TEXT;")
                    },
                    // 4
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.DiscountType.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                            , BookChapterInfoBeanDao.Properties.DiscountExpireTime.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                            , BookChapterInfoBeanDao.Properties.RealCharge.columnName, " REAL;")
                    },
                    // 5
                    {
                    },
                    // 6
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.Ranking.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.RankType.columnName, " INTEGER;")
                    },
                    // 7
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.PresetUserType.columnName, " INTEGER;")
                    },
                    // 8
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.ChargeStartChapter.columnName, " INTEGER " + " DEFAULT -1;")
                    },
                    // 9
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.AuthorAvatar.columnName, " TEXT;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.AuthorBookCount.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.IsContract.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.AdStatus.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.CategoryId.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.CategoryNames.columnName, " TEXT;")
                    },
                    // 10
                    {
                            "insert into BOOK_HISTORY_RECORD_BEAN (CHAPTER_POS,PAGE_POS,RECENT_CONTENT,CHAPTER_TITLE,UPDATE_TIME,USER_BOOK_ID,USER_ID,BOOK_ID,BOOK_NAME,BOOK_DESC,BOOK_COVER,BOOK_COVER_THUMB) select CHAPTER_POS,PAGE_POS,RECENT_CONTENT,CHAPTER_TITLE,UPDATE_TIME,USER_BOOK_ID,USER_ID,BOOK_ID,BOOK_NAME,BOOK_DESC,BOOK_COVER,BOOK_COVER_THUMB from BOOK_RECORD_BEAN;"
                            ,"DROP TABLE IF EXISTS BOOK_RECORD_BEAN;"
                    },
                    // 11
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.RecommendType.columnName, " INTEGER;")
                    },
                    // 12
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.Remark.columnName, " TEXT;")
                    },
                    // 13
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.EditorRecommend.columnName, " TEXT;")
                    },
                    // 14
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.PublishTime.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.IsHot.columnName, " INTEGER;")
                    },
                    // 15
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.MemberBookType.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.CommonMemberBookDiscount.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.SuperMemberBookDiscount.columnName, " INTEGER;")
                    },
                    // 16
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_HISTORY_RECORD_BEAN ADD ")
                                    ,BookHistoryRecordBeanDao.Properties.ChapterCount.columnName, " INTEGER;")
                    },
                    // 17
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.AuthorYearActType.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.AuthorYearActRank.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                            , BookInfoBeanDao.Properties.YearTopInfoList.columnName, " TEXT;")
                    },
                    // 18
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_INFO_BEAN ADD ")
                                    , BookInfoBeanDao.Properties.RecommendScore.columnName, " REAL;")
                    },
                    // 19
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.UpdateTime.columnName, " INTEGER;")
                            , StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE PAY_CHAPTER_INFO_BEAN ADD ")
                            , PayChapterInfoBeanDao.Properties.UpdateTime.columnName, " INTEGER;")
                    },
                    // 20
                    {
                            StringUtils.appendTwoStrings(StringUtils.newBuilderFromString("ALTER TABLE BOOK_CHAPTER_INFO_BEAN ADD ")
                                    , BookChapterInfoBeanDao.Properties.AuthorWord.columnName, " TEXT;")
                    },
            };
}
