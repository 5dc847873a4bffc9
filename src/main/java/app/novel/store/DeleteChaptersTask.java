package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;

import java.util.List;

import o.b.a.k.f_2;

public class DeleteChaptersTask implements Runnable {
  public final long userId;
  public final long bookId;

  public DeleteChaptersTask(BookRepository repository, long userId, long bookId) {
    this.userId = userId;
    this.bookId = bookId;
  }

  /**
   * Removes every chapter row selected by this userId and bookId in one transaction. If nothing
   * matches, nothing is removed.
   */
  @Override
  public void run() {
    f_2<BookChapterInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().queryBuilder();
    queryBuilder.e(BookChapterInfoBeanDao.Properties.UserId.a(userId), BookChapterInfoBeanDao.Properties.BookId.a(bookId));
    queryBuilder.c(" ASC", BookChapterInfoBeanDao.Properties.Sort);
    List<BookChapterInfoBean> chapters = queryBuilder.b();
    DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().deleteInTx(chapters);
  }
}
