/*
 * Writes many paid chapter records in a single transaction, replacing any that already exist under
 * the same key.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;

import java.util.List;

public class InsertPayChaptersTask implements Runnable {

  public final List payChapters;

  public InsertPayChaptersTask(BookRepository repository, List payChapters) {
    this.payChapters = payChapters;
  }

  @Override
  public void run() {
    DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().insertOrReplaceInTx(payChapters);
  }
}
