/*
 * Copies reading progress from a history record into every shelf entry for the same user and book,
 * then queues the edited entries to be saved.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UpdateBookFromHistoryTask implements Runnable {

  public final BookHistoryRecordBean historyRecord;
  public final BookRepository repository;

  public UpdateBookFromHistoryTask(BookRepository repository, BookHistoryRecordBean historyRecord) {
    this.repository = repository;
    this.historyRecord = historyRecord;
  }

  @Override
  public void run() {
    QueryBuilder<BookInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
    queryBuilder.where(BookInfoBeanDao.Properties.UserId.eq(historyRecord.userId),
      BookInfoBeanDao.Properties.BookId.eq(historyRecord.bookId));
    List<BookInfoBean> bookInfoList = queryBuilder.list();
    for (BookInfoBean bookInfo : bookInfoList) {
      bookInfo.setChapterName(historyRecord.getChapterTitle());
      bookInfo.setLastReadTime(historyRecord.updateTime);
      // The shelf number is one more than chapterPos, so position 0 becomes 1 and position 4
      // becomes 5.
      bookInfo.setLastReadChapterNumber(historyRecord.chapterPos + 1);
    }
    // The save runs as a separate transaction on a new async session, so this method returns
    // before the entries are written; an empty list still queues a write of nothing.
    DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertBookInfosTask(repository, bookInfoList));
  }
}
