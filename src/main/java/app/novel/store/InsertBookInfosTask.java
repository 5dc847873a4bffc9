/*
 * Writes a list of shelf entries in one transaction, replacing any row that shares a key;
 * UpdateBookFromHistoryTask queues it to save edited entries.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;

import java.util.List;

public class InsertBookInfosTask implements Runnable {
  public final List bookInfos;

  public InsertBookInfosTask(BookRepository repository, List bookInfos) {
    this.bookInfos = bookInfos;
  }

  @Override
  public void run() {
    DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().insertOrReplaceInTx(bookInfos);
  }
}
