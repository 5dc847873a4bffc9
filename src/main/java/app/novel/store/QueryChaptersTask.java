/*
 * Loads one user's chapters for a book on a background thread and delivers the list, or a failure,
 * to the callback on the main thread through the repository's handler. The callback must be
 * non-null, since both posted Runnables call it without a check.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueryChaptersTask implements Runnable {
  public final BookRepository repository;
  public final long userId;
  public final long bookId;
  public final ResultCallback callback;

  public QueryChaptersTask(BookRepository repository, long userId, long bookId, ResultCallback callback) {
    this.repository = repository;
    this.userId = userId;
    this.bookId = bookId;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      QueryBuilder<BookChapterInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().queryBuilder();
      queryBuilder.where(BookChapterInfoBeanDao.Properties.UserId.eq(userId), BookChapterInfoBeanDao.Properties.BookId.eq(bookId));
      // Ascending on Sort, so the list runs from the smallest Sort value up; no match yields an
      // empty list, which is passed to onSuccess.
      queryBuilder.orderAsc(BookChapterInfoBeanDao.Properties.Sort);
      final List<BookChapterInfoBean> chapters = queryBuilder.list();
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onSuccess(chapters);
        }
      });
    } catch (Exception e) {
      // Any exception from building or running the query lands here and becomes onFailure; the
      // exception itself is dropped.
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onFailure();
        }
      });
    }
  }
}
