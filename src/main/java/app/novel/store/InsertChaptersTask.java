/*
 * Stores a chapter list in one transaction, then reports the outcome on the main thread through
 * the repository's handler.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;

import java.util.List;

public class InsertChaptersTask implements Runnable {
  public final BookRepository repository;
  public final List chapters;
  public final ResultCallback callback;

  public InsertChaptersTask(BookRepository repository, List chapters, ResultCallback callback) {
    this.repository = repository;
    this.chapters = chapters;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      // If this write throws, the catch posts onFailure instead, so the callback hears one outcome
      // per run.
      DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().insertOrReplaceInTx(chapters);
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // The success value is the fixed string "insert success", not the stored chapters.
          if (callback != null) callback.onSuccess("insert success");
        }
      });
    } catch (Exception e) {
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) callback.onFailure();
        }
      });
    }
  }
}
