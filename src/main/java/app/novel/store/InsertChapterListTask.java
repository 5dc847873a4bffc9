/*
 * Stores a list of chapters in one transaction, replacing rows whose keys already exist, and
 * reports nothing back.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;

import java.util.List;

public class InsertChapterListTask implements Runnable {

  public final List chapters;

  public InsertChapterListTask(BookRepository repository, List chapters) {
    this.chapters = chapters;
  }

  @Override
  public void run() {
    DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().insertOrReplaceInTx(chapters);
  }
}
