/*
 * Finds the user's most recently updated history record and reports it on the main thread,
 * treating a missing record or a query error as failure. A null callback skips the posting
 * entirely.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueryLatestHistoryTask implements Runnable {
  public final BookRepository repository;
  public final long userId;
  public final ResultCallback callback;

  public QueryLatestHistoryTask(BookRepository repository, long userId, ResultCallback callback) {
    this.repository = repository;
    this.userId = userId;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      QueryBuilder<BookHistoryRecordBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().queryBuilder();
      queryBuilder.where(BookHistoryRecordBeanDao.Properties.UserId.eq(userId));
      queryBuilder.orderDesc(BookHistoryRecordBeanDao.Properties.UpdateTime);
      // Sorting by UpdateTime descending and keeping one row lets unique() return the newest
      // record; without the limit, a user with two or more records would make unique() throw.
      queryBuilder.limit(1);
      final BookHistoryRecordBean record = queryBuilder.unique();
      if (callback != null) {
        repository.mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // An empty result gives null, which becomes onFailure rather than a null success.
            if (record != null) {
              callback.onSuccess(record);
            } else {
              callback.onFailure();
            }
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null) {
        repository.mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onFailure();
          }
        });
      }
    }
  }
}
