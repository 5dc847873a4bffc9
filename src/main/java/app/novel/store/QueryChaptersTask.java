package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;

import java.util.List;

import o.b.a.k.f_2;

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

  /**
   * callback must be non-null, because both branches call it on the main thread without a check.
   */
  @Override
  public void run() {
    try {
      f_2<BookChapterInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().queryBuilder();
      queryBuilder.e(BookChapterInfoBeanDao.Properties.UserId.a(userId), BookChapterInfoBeanDao.Properties.BookId.a(bookId));
      queryBuilder.c(" ASC", BookChapterInfoBeanDao.Properties.Sort);
      // Chapters selected by userId and bookId are posted as a list. The list may be empty.
      final List<BookChapterInfoBean> chapters = queryBuilder.b();
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onSuccess(chapters);
        }
      });
    } catch (Exception e) {
      // Any query error becomes onFailure with no logging.
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onFailure();
        }
      });
    }
  }
}
