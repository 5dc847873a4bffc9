/*
 * Removes all stored chapters of one book for one user by querying them, sorted by their Sort
 * column, and then deleting the loaded list in a single transaction.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeleteChaptersTask implements Runnable {
  public final long userId;
  public final long bookId;

  public DeleteChaptersTask(BookRepository repository, long userId, long bookId) {
    this.userId = userId;
    this.bookId = bookId;
  }

  @Override
  public void run() {
    QueryBuilder<BookChapterInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().queryBuilder();
    queryBuilder.where(BookChapterInfoBeanDao.Properties.UserId.eq(userId), BookChapterInfoBeanDao.Properties.BookId.eq(bookId));
    queryBuilder.orderAsc(BookChapterInfoBeanDao.Properties.Sort);
    List<BookChapterInfoBean> chapters = queryBuilder.list();
    // With no matching chapters the list is empty and nothing is deleted.
    DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().deleteInTx(chapters);
  }
}
