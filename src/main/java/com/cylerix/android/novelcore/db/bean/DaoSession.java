/*
 * Builds one greenDAO session over a database for six entity types. For each type it makes a
 * config from the map entry keyed by that DAO class, gives it an identity scope of the requested
 * type, builds the DAO bound to this session, and registers the DAO under its entity class. All
 * DAOs and configs are created once in the constructor and kept for the life of the session.
 * clear() empties each per-entity identity scope, and the getters hand out the same DAO instances
 * each time.
 */
package com.cylerix.android.novelcore.db.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, kept so clear() can reach each identity scope later.
     */
    private final DaoConfig bookChapterInfoBeanDaoConfig;
    private final DaoConfig bookHistoryRecordBeanDaoConfig;
    private final DaoConfig bookInfoBeanDaoConfig;
    private final DaoConfig payChapterInfoBeanDaoConfig;
    private final DaoConfig reportReadChapterInfoBeanDaoConfig;
    private final DaoConfig testBeanDaoConfig;

    /**
     * DAOs built from the configs above; the getters return these same instances.
     */
    private final BookChapterInfoBeanDao bookChapterInfoBeanDao;
    private final BookHistoryRecordBeanDao bookHistoryRecordBeanDao;
    private final BookInfoBeanDao bookInfoBeanDao;
    private final PayChapterInfoBeanDao payChapterInfoBeanDao;
    private final ReportReadChapterInfoBeanDao reportReadChapterInfoBeanDao;
    private final TestBeanDao testBeanDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The map is looked up by DAO class, so it needs an entry keyed by each of the six DAO
        // classes used here.
        bookChapterInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(BookChapterInfoBeanDao.class));
        // The identity scope is set on the config before the DAOs below are built from it.
        bookChapterInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        bookHistoryRecordBeanDaoConfig = new DaoConfig(daoConfigMap.get(BookHistoryRecordBeanDao.class));
        bookHistoryRecordBeanDaoConfig.initIdentityScope(identityScopeType);

        bookInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(BookInfoBeanDao.class));
        bookInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        payChapterInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(PayChapterInfoBeanDao.class));
        payChapterInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        reportReadChapterInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(ReportReadChapterInfoBeanDao.class));
        reportReadChapterInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        testBeanDaoConfig = new DaoConfig(daoConfigMap.get(TestBeanDao.class));
        testBeanDaoConfig.initIdentityScope(identityScopeType);

        // DAOs are built only after all six configs are ready, and each gets this session so it
        // can reach sibling DAOs.
        bookChapterInfoBeanDao = new BookChapterInfoBeanDao(bookChapterInfoBeanDaoConfig, this);
        bookHistoryRecordBeanDao = new BookHistoryRecordBeanDao(bookHistoryRecordBeanDaoConfig, this);
        bookInfoBeanDao = new BookInfoBeanDao(bookInfoBeanDaoConfig, this);
        payChapterInfoBeanDao = new PayChapterInfoBeanDao(payChapterInfoBeanDaoConfig, this);
        reportReadChapterInfoBeanDao = new ReportReadChapterInfoBeanDao(reportReadChapterInfoBeanDaoConfig, this);
        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);

        // Registering by entity class lets the base session's generic calls find the right DAO
        // from an entity's class.
        registerDao(BookChapterInfoBean.class, bookChapterInfoBeanDao);
        registerDao(BookHistoryRecordBean.class, bookHistoryRecordBeanDao);
        registerDao(BookInfoBean.class, bookInfoBeanDao);
        registerDao(PayChapterInfoBean.class, payChapterInfoBeanDao);
        registerDao(ReportReadChapterInfoBean.class, reportReadChapterInfoBeanDao);
        registerDao(TestBean.class, testBeanDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config; a DAO added to this session must also be added here, or its
     * config is skipped.
     */
    public void clear() {
        bookChapterInfoBeanDaoConfig.clearIdentityScope();
        bookHistoryRecordBeanDaoConfig.clearIdentityScope();
        bookInfoBeanDaoConfig.clearIdentityScope();
        payChapterInfoBeanDaoConfig.clearIdentityScope();
        reportReadChapterInfoBeanDaoConfig.clearIdentityScope();
        testBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO made in the constructor, not a new one per call.
     */
    public BookChapterInfoBeanDao getBookChapterInfoBeanDao() {
        return bookChapterInfoBeanDao;
    }

    public BookHistoryRecordBeanDao getBookHistoryRecordBeanDao() {
        return bookHistoryRecordBeanDao;
    }

    public BookInfoBeanDao getBookInfoBeanDao() {
        return bookInfoBeanDao;
    }

    public PayChapterInfoBeanDao getPayChapterInfoBeanDao() {
        return payChapterInfoBeanDao;
    }

    public ReportReadChapterInfoBeanDao getReportReadChapterInfoBeanDao() {
        return reportReadChapterInfoBeanDao;
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

}
