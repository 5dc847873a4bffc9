package com.cylerix.android.novelcore.db.bean;

import java.util.Map;

import o.b.a.c_2;
import o.b.a.i.d_2;
import o.b.a.j.a;

/**
 * Holds one DAO per entity table, all created against the same database handle passed to the super
 * constructor.
 */
public class DaoSession extends c_2 {

    private final a bookChapterInfoBeanDaoConfig;
    private final a bookHistoryRecordBeanDaoConfig;
    private final a bookInfoBeanDaoConfig;
    private final a payChapterInfoBeanDaoConfig;
    private final a reportReadChapterInfoBeanDaoConfig;
    private final a testBeanDaoConfig;

    private final BookChapterInfoBeanDao bookChapterInfoBeanDao;
    private final BookHistoryRecordBeanDao bookHistoryRecordBeanDao;
    private final BookInfoBeanDao bookInfoBeanDao;
    private final PayChapterInfoBeanDao payChapterInfoBeanDao;
    private final ReportReadChapterInfoBeanDao reportReadChapterInfoBeanDao;
    private final TestBeanDao testBeanDao;

    /**
     * daoConfigMap is looked up by DAO class, so it needs an entry for each of the six DAO classes
     * used below.
     */
    public DaoSession(o.b.a.h.a db, d_2 identityScopeType, Map<Class<? extends o.b.a.a<?, ?>>,
            a> daoConfigMap) {
        super(db);

        // Each config is built and given identityScopeType before its DAO is constructed, because
        // the DAO takes the config at construction.
        bookChapterInfoBeanDaoConfig = new a(daoConfigMap.get(BookChapterInfoBeanDao.class));
        bookChapterInfoBeanDaoConfig.b(identityScopeType);

        bookHistoryRecordBeanDaoConfig = new a(daoConfigMap.get(BookHistoryRecordBeanDao.class));
        bookHistoryRecordBeanDaoConfig.b(identityScopeType);

        bookInfoBeanDaoConfig = new a(daoConfigMap.get(BookInfoBeanDao.class));
        bookInfoBeanDaoConfig.b(identityScopeType);

        payChapterInfoBeanDaoConfig = new a(daoConfigMap.get(PayChapterInfoBeanDao.class));
        payChapterInfoBeanDaoConfig.b(identityScopeType);

        reportReadChapterInfoBeanDaoConfig = new a(daoConfigMap.get(ReportReadChapterInfoBeanDao.class));
        reportReadChapterInfoBeanDaoConfig.b(identityScopeType);

        testBeanDaoConfig = new a(daoConfigMap.get(TestBeanDao.class));
        testBeanDaoConfig.b(identityScopeType);

        bookChapterInfoBeanDao = new BookChapterInfoBeanDao(bookChapterInfoBeanDaoConfig, this);
        bookHistoryRecordBeanDao = new BookHistoryRecordBeanDao(bookHistoryRecordBeanDaoConfig, this);
        bookInfoBeanDao = new BookInfoBeanDao(bookInfoBeanDaoConfig, this);
        payChapterInfoBeanDao = new PayChapterInfoBeanDao(payChapterInfoBeanDaoConfig, this);
        reportReadChapterInfoBeanDao = new ReportReadChapterInfoBeanDao(reportReadChapterInfoBeanDaoConfig, this);
        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);

        // Maps each entity class to its DAO; a new entity registered here needs its DAO created
        // above first.
        registerDao(BookChapterInfoBean.class, bookChapterInfoBeanDao);
        registerDao(BookHistoryRecordBean.class, bookHistoryRecordBeanDao);
        registerDao(BookInfoBean.class, bookInfoBeanDao);
        registerDao(PayChapterInfoBean.class, payChapterInfoBeanDao);
        registerDao(ReportReadChapterInfoBean.class, reportReadChapterInfoBeanDao);
        registerDao(TestBean.class, testBeanDao);
    }
    
    /**
     * Calls a() on every config; a DAO added to this session must also be added here, or its
     * config is skipped.
     */
    public void clear() {
        bookChapterInfoBeanDaoConfig.a();
        bookHistoryRecordBeanDaoConfig.a();
        bookInfoBeanDaoConfig.a();
        payChapterInfoBeanDaoConfig.a();
        reportReadChapterInfoBeanDaoConfig.a();
        testBeanDaoConfig.a();
    }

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
