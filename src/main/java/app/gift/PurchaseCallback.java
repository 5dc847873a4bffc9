/*
 * Processes a chapter purchase response, doing nothing when the pay flag is 2. Otherwise it saves
 * the first returned chapter as a pay record in an async database transaction and downloads its
 * content into the per-user chapter cache. If the requested chapter had a charge and was unpaid
 * and the flag is 1, it also ticks all countdowns. Errors are ignored.
 */
package app.gift;

import com.cylerix.android.novel.IApplication;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;
import com.cylerix.android.novelcore.book.entity.PurchaseInfo;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

import app.countdown.CountdownManager;
import app.download.batch.DownloadManager;
import app.util3.common.callback.ResultCallback;
import app.main.AppSession;
import app.read.tts.ChapterFileCache;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.misc.NovelHelper;
import app.novel.store.BookRepository;
import app.novel.store.InsertPayChapterTask;
import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;
import app.util2.AppUtils;

import java.io.File;

public class PurchaseCallback implements ResultCallback {
  public final WealthPresenter presenter;
  public final BookChapterInfo chapter;

  public PurchaseCallback(WealthPresenter presenter, BookChapterInfo chapter) {
    this.presenter = presenter;
    this.chapter = chapter;
  }

  @Override
  public void onSuccess(Object o) {
    PurchaseInfo data = (PurchaseInfo) o;
    if (data.pay_info.flag != 2) {
      AppUtils.getInstance().getBookRepository();
      long userId = UserStatusHelper.INSTANCE.getUserId();
      // Only the first returned chapter is stored, matching the single chapter id sent by
      // ChapterListCallback.
      PayChapterInfo payChapter = data.chapters.get(0);
      BookRepository repository = BookRepository.getInstance();
      PayChapterInfoBean bean = AppUtils.toPayChapterBean(userId, payChapter);
      // The insert runs on an async session, so the download below can start before the record is
      // written.
      DaoSessionHolder.instance.daoSession.startAsyncSession()
          .runInTx(new InsertPayChapterTask(repository, bean));
      download2cache(data.chapters.get(0));
      // Uses the chapter captured when the request was made, not the response, to decide about the
      // countdown.
      if (chapter.getReal_charge() > 0.0F && chapter.paid == 0) {
        if (data.pay_info.flag == 1) {
          CountdownManager.INSTANCE.tickAll();
        }
      }
    }
  }

  private void download2cache(final PayChapterInfo info) {
    // Without user info nothing is downloaded, so the chapter stays uncached and can be requested
    // again later.
    if (AppUtils.getInstance().getUserAccountManager().getUserInfo() == null) {
      return;
    }
    String path = NovelHelper.Companion.getStaticsBaseUrl();
    // Appends a separator when it is missing so that base path plus chapter_url forms one path; a
    // base that already ends with it is used unchanged.
    if (!path.endsWith(File.separator)) {
      path = StringUtils.concatPair(path, File.separator);
    }

    DownloadManager downloadManager = DownloadManager.getInstance();
    IApplication application = AppSession.instance.application;
    downloadManager
        .download(
            ChapterFileCache.getInstance()
                .getChapterFile(String.valueOf(UserStatusHelper.INSTANCE.getUserId()),
                    String.valueOf(info.book_id), info.chapter_id),
            StringUtils.newBuilderFromString(path).append(info.chapter_url).toString(),
            new NoopDownloadCallback(presenter));
  }

  @Override
  public void onError(int errorCode, String errorMessage) {

  }
}
