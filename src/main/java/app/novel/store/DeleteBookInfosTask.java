/*
 * Deletes every shelf entry for one user and book; it is written as a Runnable to be run inside a
 * database transaction.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeleteBookInfosTask implements Runnable {
  public final long userId;
  public final long bookId;

  public DeleteBookInfosTask(BookRepository repository, long userId, long bookId) {
    this.userId = userId;
    this.bookId = bookId;
  }

  @Override
  public void run() {
    QueryBuilder<BookInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
    queryBuilder.where(BookInfoBeanDao.Properties.UserId.eq(userId),
      BookInfoBeanDao.Properties.BookId.eq(bookId));
    // Matching rows are loaded first so that deleteInTx can remove those entities in one
    // transaction; an empty result deletes nothing.
    final List<BookInfoBean> bookInfoList = queryBuilder.list();
    DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().deleteInTx(bookInfoList);
  }
}
