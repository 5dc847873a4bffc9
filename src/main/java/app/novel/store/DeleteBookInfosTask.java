package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;

import java.util.List;

import o.b.a.k.f_2;

public class DeleteBookInfosTask implements Runnable {
  public final long userId;
  public final long bookId;

  public DeleteBookInfosTask(BookRepository repository, long userId, long bookId) {
    this.userId = userId;
    this.bookId = bookId;
  }

  /**
   * Removes every shelf entry for this user and book in one transaction. If nothing matches,
   * nothing is removed.
   */
  @Override
  public void run() {
    f_2<BookInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
    queryBuilder.e(BookInfoBeanDao.Properties.UserId.a(userId),
      BookInfoBeanDao.Properties.BookId.a(bookId));
    final List<BookInfoBean> bookInfoList = queryBuilder.b();
    DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().deleteInTx(bookInfoList);
  }
}
