/*
 * Changes the score on one stored paid chapter record and reports the updated record, or a
 * failure, on the main thread.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

public class UpdatePayChapterScoreTask implements Runnable {
  public final BookRepository repository;
  public final long userId;
  public final long bookId;
  public final String chapterId;
  public final int score;
  public final ResultCallback callback;

  public UpdatePayChapterScoreTask(BookRepository repository, long userId, long bookId, String chapterId, int score,
                                   ResultCallback callback) {
    this.repository = repository;
    this.userId = userId;
    this.bookId = bookId;
    this.chapterId = chapterId;
    this.score = score;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      // Built the same way as in BookRepository.getPayChapterInfo; the two must stay in step, or
      // the load finds a different row.
      final String key = String.valueOf(userId) + String.valueOf(bookId) + chapterId;
      final PayChapterInfoBean payChapter = DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().load(key);
      // If no record has this key, load returns null, this line throws NullPointerException, and
      // the catch reports onFailure.
      payChapter.setScore(score);
      DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().update(payChapter);
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onSuccess(payChapter);
          }
        }
      });
    } catch (Exception e) {
      // Any exception from load or update ends up here; the callback is checked for null on both
      // paths.
      repository.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onFailure();
          }
        }
      });
    }
  }
}
