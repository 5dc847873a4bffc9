/*
 * Writes one paid chapter record, replacing the row with the same key; getPayChapterInfo and
 * UpdatePayChapterScoreTask read it back by a key built from user, book and chapter id.
 */
package app.novel.store;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

public class InsertPayChapterTask implements Runnable {

  public final PayChapterInfoBean payChapter;

  public InsertPayChapterTask(BookRepository repository, PayChapterInfoBean payChapter) {
    this.payChapter = payChapter;
  }

  @Override
  public void run() {
    DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().insertOrReplace(payChapter);
  }
}
