/*
 * Inserts or replaces one chapter through the transactional InTx call, even though only a single
 * entity is written.
 */
package app.novel.store;

import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

public class InsertChapterTask implements Runnable {

  public final BookChapterInfoBean chapter;

  public InsertChapterTask(BookRepository repository, BookChapterInfoBean chapter) {
    this.chapter = chapter;
  }

  @Override
  public void run() {
    app.novel.db.helper.DaoSessionHolder.instance.daoSession.getBookChapterInfoBeanDao().insertOrReplaceInTx(chapter);
  }
}
