/*
 * Saves one reading history record, replacing any existing row with the same key;
 * UpdateBookFromHistoryTask copies the progress in such records into the matching shelf entries.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

public class InsertHistoryRecordTask implements Runnable {

  public final BookHistoryRecordBean historyRecord;

  public InsertHistoryRecordTask(BookRepository repository, BookHistoryRecordBean historyRecord) {
    this.historyRecord = historyRecord;
  }

  @Override
  public void run() {
    DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().insertOrReplace(historyRecord);
  }
}
