/*
 * Deletes a single history record by its primary key, using the key given at construction.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;

public class DeleteHistoryRecordTask implements Runnable {

  public final String key;

  public DeleteHistoryRecordTask(BookRepository repository, String key) {
    this.key = key;
  }

  @Override
  public void run() {
    DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().deleteByKey(key);
  }
}
