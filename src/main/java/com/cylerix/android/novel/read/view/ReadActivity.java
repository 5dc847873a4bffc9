/*
 * Hosts the novel reader: it finds the book from the launch extras, asks the ChapterLoader
 * presenter and the repositories for book data, and receives the answers through the ReadView
 * callbacks, which feed the shared PageView. The load runs as a chain. showBookState or setAutoBuy
 * calls loadBookData, which restores the reading position and starts the product, link, pay-item
 * and recommendation requests. showProducts or hideLoading calls loadChapters, and showChapters
 * refills the page view and loads the chapter. Alongside reading, the activity runs text-to-speech
 * through the static TtsVoices state, an auto page-turn timer, a reading-task timer, banner and
 * interstitial ads, and a chain of exit dialogs on back. EventBus subscriptions and forever
 * LiveData observers are registered in onCreate and released in onDestroy.
 */
package com.cylerix.android.novel.read.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.common.entity.RxReadHistoryEvent;
import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookPayItem;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.book.entity.ReadEventEntity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.LockMode;
import com.cylerix.android.novelcore.config.entity.WindowInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.google.android.gms.ads.AdSize;
import com.syvitia.android.ad.model.IGoogleAdmob;

import app.novel.webview.BasePresenterActivity;
import app.core.CoreModule;
import app.book.remote.BookPayItemCallback;
import app.book.remote.BookLinkInfoCallback;
import app.book.remote.BookRepository;
import app.book.remote.VoidCallback;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.store.QueryChaptersTask;
import app.core.http.HttpClient;
import app.settings.AbConfigHolder;
import app.settings.AppPrefs;
import app.settings.UserSettings;
import app.report.event.BookAbTestEvent;
import app.report.event.ChurnWarningEvent;
import app.report.event.ModuleActionEvent;
import app.report.event.ModuleTimeEvent;
import app.novel.analytics.AgentHelper;
import app.main.AppSession;
import ad.manager.AdLauncher;
import app.mobile.ads.sdk.AdController;
import app.mobile.ads.sdk.AdSdk;
import app.mobile.ads.sdk.BannerLoader;
import ad.manager.AdManager;
import ad.manager.AdScene;
import ad.manager.BannerAdScene;
import ad.manager.InsertAdScene;
import app.novel.misc.PayManager;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.read.page.AutoReadDialog;
import app.novel.read.page.BackPressListener;
import app.novel.read.page.BatchBuyChapterClickListener;
import app.novel.read.page.BonusUpdateConsumer;
import app.novel.read.page.BookSelector;
import app.novel.read.page.ChapterItemClickListener;
import app.novel.read.page.ChapterListAdapter;
import app.novel.read.page.ChapterSwitchHandler;
import app.novel.read.page.HideGetClickListener;
import app.novel.read.page.MonthCardDialog;
import app.novel.read.page.AddToShelfConfirmListener;
import app.novel.read.page.ReadActivityNavCallback;
import app.novel.read.page.ReadBackRecommendDialog;
import app.novel.read.page.ReadBannerAd;
import app.novel.read.page.ReadRunnable;
import app.novel.read.page.ReadWindowCallback;
import app.novel.read.page.ClockInDialog;
import app.novel.android.feature.read.presenter.ReadSetupSource;
import app.novel.read.page.TtsDialogCallback;
import app.novel.read.page.TtsSettingDialog;
import app.novel.android.feature.discover.widget.FloatingLayerView;
import app.toolkit.base.util.SlideDirection;
import app.toolkit.base.util.SlideInListener;
import app.read.chapterload.ChapterPayManager;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import app.novel.read.page.ReadView;
import app.novel.read.page.SortClickListener;
import app.novel.read.page.SubscribeClickListener;
import app.novel.read.page.ReadTopSubscribeClickListener;
import app.novel.read.page.TaskClickListener;
import app.reader.purchase.BookExistCallback;
import app.reader.purchase.BookFetchCallback;
import app.reader.purchase.ChapterPayCallback;
import app.reader.purchase.BookLinkCallback;
import app.reader.purchase.ChapterPrefetchCallback;
import app.reader.purchase.ChapterLoader;
import app.reader.purchase.CouponListCallback;
import app.reader.purchase.BooleanSubscriber;
import app.reader.purchase.ReadRetentionCallback;
import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.read.tts.ReadSettings;
import app.read.tts.TtsVoices;
import app.home.handlers.RetainDialogs;
import app.briraren.signin.BonusTasks;
import app.novel.android.feature.voucher.data.model.CouponFetchCallback;
import app.coupon.NoCoinCouponDialog;
import app.util3.AppUtils;
import app.util3.dialog.BaseDialog;
import app.util3.dialog.CenterDialogView;
import app.util3.event.EventBus;
import app.util3.event.Subscribe;
import app.util3.mvp.BasePresenter;
import app.util3.tools.DateUtils;
import app.util3.tools.SharedPrefs;
import app.util3.toast.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.greendao.query.QueryBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The presenter comes from createPresenter as a ChapterLoader and is cast back to that type
 * wherever it is used. Many fields are public so the listener and callback classes built with this
 * activity can read and write them.
 */
public class ReadActivity extends BasePresenterActivity implements ReadView {
  /**
   * Passed to SlideInListener in showFloatingLayer.
   */
  public static final int ZERO = 0;

  /** NoCoinCouponDialog's listener on the reader: its pay button redeems the coupon here. */
  public static class CouponDialogListener implements NoCoinCouponDialog.PurchaseListener {
    /**
     * Holds the activity strongly, so the listener must not outlive the dialog; exitWithRecommend
     * creates one each time it shows the coupon dialog.
     */
    public final ReadActivity activity;

    public CouponDialogListener(ReadActivity activity) {
      this.activity = activity;
    }
  }
  /**
   * These views are filled by ButterKnife.bind in onCreate against the window's decor view, so
   * they are null until that call and nothing below may touch them earlier.
   */
  @BindView(R.id.bt_get) public Button bt_get;
  @BindView(R.id.iv_direction) public AppCompatImageView iv_direction;
  @BindView(R.id.iv_down) public ImageView iv_down;
  @BindView(R.id.iv_first_error_back) public ImageView iv_first_error_back;
  @BindView(R.id.iv_sort) public ImageView iv_sort;
  @BindView(R.id.iv_vip) public AppCompatImageView iv_vip;
  @BindView(R.id.ll_banner_ad) public LinearLayout ll_banner_ad;
  @BindView(R.id.ll_direction) public LinearLayout ll_direction;
  @BindView(R.id.ll_first_error_back) public LinearLayout ll_first_error_back;
  @BindView(R.id.ll_get) public LinearLayout ll_get;
  @BindView(R.id.ll_progress) public LinearLayout ll_progress;
  @BindView(R.id.ll_tip) public LinearLayout ll_tip;
  @BindView(R.id.dl_slide) public DrawerLayout mDlSlide;
  @BindView(R.id.lv_chapter) public ListView mLvChapter;
  @BindView(R.id.page_view) public PageView pageView;
  @BindView(R.id.rl_content) public RelativeLayout rl_content;
  @BindView(R.id.rl_down) public RelativeLayout rl_down;
  @BindView(R.id.rl_error) public RelativeLayout rl_error;
  @BindView(R.id.rpv_progress) public ReadProgressView rpv_progress;
  @BindView(R.id.rso_view) public ReadSettingOneView rso_view;
  @BindView(R.id.tv_banner_vip) public TextView tv_banner_vip;
  @BindView(R.id.tv_chapter_num) public TextView tv_chapter_num;
  @BindView(R.id.tv_direction) public TextView tv_direction;
  @BindView(R.id.tv_get) public TextView tv_get;
  @BindView(R.id.tv_task) public TextView tv_task;
  @BindView(R.id.view_no_data) public ReadPageNoDataView viewNoData;
  @BindView(R.id.view_eye) public View view_eye;
  /**
   * Set from showBookState and setAutoBuy, and checked again against the local database in
   * onBackPressed; it decides whether leaving offers the add-to-shelf dialog and is posted back to
   * the caller in finish.
   */
  public boolean inBookshelf = false;
  /**
   * Read from extra_source_book_id only when the activity is launched by book id; it is -1 when
   * the extra is absent.
   */
  public long sourceBookId;
  /**
   * From extra_come_from, -1 when absent; onBackPressed, finish and pageFinish compare it with
   * fixed values to choose exit dialogs and which events go back to the caller.
   */
  public int comeFrom;
  /**
   * Wall-clock start of the current reading span. onResume sets it, and each recorded span resets
   * it to now, so two reported spans never cover the same time.
   */
  public long pageStartTime;
  public MonthCardDialog monthCardDialog;
  /**
   * When true, resetTts switches the page view back to SCROLL mode and clears the flag.
   */
  public boolean wasScrollMode = false;
  /**
   * -1 means no error. showLoading stores 20001 and showPayDialog stores 20002; showChapters
   * (unless its autoBuy argument is true) and onFirstPageLoaded clear it again.
   */
  public int errorCode = -1;
  public long bookId;
  public BookInfoBean bookInfoBean;
  /**
   * Chapters handed in by the launcher or restored from saved state. loadChapters shows them once,
   * then showChapters and showPayDialog null the field so later loads go through the presenter.
   */
  public List<BookChapterInfo> chapterInfoList;
  /**
   * -1 means no chapter was requested; loadBookData then keeps the position from the reading
   * history.
   */
  public int chapterPos = -1;
  /**
   * When 1, loadBookData sets the history page position to 99999 instead of 0.
   */
  public int isLastPage;
  public long chapterId;
  public ChapterListAdapter chapterListAdapter;
  /**
   * elapsedRealtime stamp from onResume; onPause subtracts it to report the read_time duration.
   */
  public long readStartTime;
  public List<ReadEventEntity> readEvents;
  /**
   * Auto-read page-turn timer; progressTick holds the last tick so a pause and restart carries on
   * mid-period, and progressPending asks onResume to restart it.
   */
  public Disposable progressTimer;
  public long progressTick;
  public boolean progressPending;
  public ReadChapterEndRecommendTypeInfo chapterEndRecommend;

  /**
   * Every launcher writes extras that onCreate reads. extra_book_id wins over extra_book_info, and
   * a missing chapter position arrives as -1.
   */
  public static void startWithChapter(Context context, long bookId, int chapterPos) {
    context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_id", bookId)
        .putExtra("extra_chapter_pos", chapterPos));
  }

  public static void start(Context context, BookInfo bookInfo) {
    context.startActivity(
        new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo));
  }

  public static void startWithChapter(Context context, BookInfo bookInfo, int chapterPos) {
    context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo)
        .putExtra("extra_chapter_pos", chapterPos));
  }

  /**
   * The list is cast to a raw ArrayList for the parcelable extra, so callers must pass an
   * ArrayList, or the cast throws ClassCastException.
   */
  public static void startWithChapters(Context context, List<BookChapterInfo> chapters, int comeFrom,
      BookInfo bookInfo, int chapterPos) {
    context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo)
        .putExtra("extra_chapter_pos", chapterPos).putExtra("extra_come_from", comeFrom)
        .putParcelableArrayListExtra("extra_book_chapter_info", (ArrayList) chapters));
  }

  public static void startFrom(Context context, int comeFrom, long bookId) {
    context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_id", bookId)
        .putExtra("extra_come_from", comeFrom));
  }

  public static void startFrom(Context context, int comeFrom, BookInfo bookInfo) {
    context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo)
        .putExtra("extra_come_from", comeFrom));
  }

  public static void startFrom(Context context, int comeFrom, BookInfo bookInfo, int chapterPos) {
    context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo)
        .putExtra("extra_chapter_pos", chapterPos).putExtra("extra_come_from", comeFrom));
  }

  public static void start(Context context, long bookId) {
    context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_id", bookId));
  }

  @Override public int getContentView() {
    return R.layout.activity_read;
  }

  /**
   * loadChapters passes its skipCache flag as autoBuy. When that flag is true, the error view and
   * errorCode stay as they were.
   */
  @Override public void showChapters(List<BookChapterInfoBean> chapterInfoList, boolean isPrefetch,
      boolean autoBuy) {
    // The count is the list size followed by the contents label, e.g. 120 chapters shows "120"
    // plus that string.
    tv_chapter_num.setText(
        chapterInfoList.size() + getResources().getString(R.string.details_txt_contents));
    chapterListAdapter.setChapters(bookInfoBean, chapterInfoList);
    hideLoadingBar();
    if (!autoBuy) {
      hideErrorView();
      errorCode = -1;
    }
    // A prefetch only refreshes the drawer; otherwise the page view's list is replaced in place so
    // code holding the same list object sees the new chapters.
    if (!isPrefetch) {
      PageView pageView = this.pageView;
      pageView.chapterList.clear();
      pageView.chapterList.addAll(chapterInfoList);
      List<BookChapterInfoBean> chapterList = pageView.chapterList;
      // keep the current chapter inside the new list
      if (chapterList != null && pageView.curChapterPos >= chapterList.size()) {
        // Example: the list shrinks to 5 chapters while curChapterPos is 7; the position becomes 4
        // and the history record points to page 0 of chapter 4 before loadChapter runs.
        int lastPos = pageView.curChapterPos = pageView.chapterList.size() - 1;
        pageView.bookHistoryRecord.setChapterPos(lastPos);
        pageView.bookHistoryRecord.setPagePos(0);
      }
      pageView.loadChapter();
    }

    // The handed-over list is used only once; a later loadChapters goes to the presenter or the
    // database instead.
    this.chapterInfoList = null;
  }

  /**
   * Runs on the EVENT_SUBSCRIBE_CARD event and is ignored once the activity is finishing or
   * destroyed. A monthly member gets the VIP entry and tip hidden and the chapter reloaded, so
   * locks are checked again. The month card dialog is dismissed either way.
   */
  @Subscribe("EVENT_SUBSCRIBE_CARD")
  public void subscribeCard(String tag) {
    if (!isFinishing() && !isDestroyed()) {
      if (UserStatusHelper.INSTANCE.isAnyMonthlyVip()) {
        iv_vip.setVisibility(View.GONE);
        ll_tip.setVisibility(View.GONE);
        pageView.reloadChapter();
      }
      // The dialog reference stays set after dismissal, so onBackPressed does not create a second
      // dialog but reuses this one.
      MonthCardDialog dialog = monthCardDialog;
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Task being checked by the latest tick of readTimer.
   */
  public GoodTask currentTask;
  public Disposable readTimer;
  /**
   * Auto-read page period in seconds; startProgressTimer needs it above zero, because it divides
   * by it and takes a modulo by it.
   */
  public int durationSeconds;

  /**
   * Every 180000 ms, 180000 is added to accumulatedTime and the tasks are checked in order; one
   * task is handled per tick. A task with missing progress data is dropped and ends the tick.
   * Remaining time is (total minus progress) minutes in milliseconds: total 30 and progress 20
   * give 600000 ms, first passed after the fourth tick at 720000. accumulatedTime is a field, so
   * it keeps growing across calls.
   */
  public void startTaskTimer(List<GoodTask> tasks) {
    if (tasks != null && tasks.size() > 0) {
      readTimer =
          Flowable.interval(180000L, 180000L, TimeUnit.MILLISECONDS, Schedulers.computation())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Long>() {
                @Override
                @SuppressLint("CheckResult")
                public void accept(Long time) throws Exception {
                  accumulatedTime += 180000L;
                  for (int i = 0; i < tasks.size(); i++) {
                    currentTask = tasks.get(i);
                    if (currentTask == null
                        || currentTask.getProgress() == null
                        || currentTask.getProgress().getTotal() == null
                        || currentTask.getProgress().getProgress() == null) {
                      tasks.remove(i);
                      break;
                    }

                    float totalTime =
                        (currentTask.getProgress().getTotal() - currentTask.getProgress()
                            .getProgress()) * 60.0F * 1000.0F;
                    if (accumulatedTime > totalTime) {
                      // A read span is reported only while pageView.status is 2; the task is
                      // removed and the timer stopped even when nothing was reported.
                      if (pageView.status == 2) {
                        if (readEvents == null) {
                          readEvents = new ArrayList<>();
                        }
                        // The span runs from pageStartTime to now for the current chapter, and
                        // pageStartTime then restarts so onPause does not report the same time
                        // again.
                        ReadEventEntity readEventEntity = new ReadEventEntity();
                        readEventEntity.book_id =
                            pageView.getChapterList().get(pageView.getCurChapterPos()).getBookId();
                        readEventEntity.chapter_id =
                            pageView.getChapterList().get(pageView.getCurChapterPos()).getChapterId();
                        readEventEntity.start_time = pageStartTime;
                        readEventEntity.length =
                            System.currentTimeMillis() - pageStartTime;
                        readEvents.add(readEventEntity);
                        pageStartTime = System.currentTimeMillis();
                        ((ChapterLoader) presenter).reportReadLength(readEvents);
                        readEvents.clear();
                        // 185000 ms later, five seconds after the next three-minute mark,
                        // BonusUpdateConsumer runs on the main thread; the subscription is
                        // registered through addDisposable.
                        addDisposable(Flowable.timer(185000L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BonusUpdateConsumer(ReadActivity.this)));
                      }
                      // Removing the met task and disposing the timer ends this cycle;
                      // showTaskList restarts the timer with the tasks that remain.
                      tasks.remove(i);
                      if (readTimer != null
                          && !readTimer.isDisposed()) {
                        readTimer.dispose();
                      }
                      break;
                    }
                  }
                }
              });
    }
  }

  /**
   * A nonzero pageView.startTime marks the first display attempt: it is cleared and
   * display_novel_fail logged. Otherwise display_novel_refresh_fail is logged unless
   * isNeedChangeStatus is true. Unless isOnError is true, errorCode becomes 20002 and the network
   * error view shows.
   */
  @Override
  public void showPayDialog(String reason, boolean isNeedChangeStatus, boolean isOnError) {
    if (pageView.startTime != 0L) {
      pageView.startTime = 0L;
      AgentHelper.getInstance().logBehaviorEvent("display_novel_fail");
    } else if (!isNeedChangeStatus) {
      AgentHelper.getInstance().logBehaviorEvent("display_novel_refresh_fail");
    }
    hideLoadingBar();
    if (!isOnError) {
      errorCode = 20002;
      showErrorState(ReadResultCode.ERROR_NETWORK.code);
    }

    chapterInfoList = null;
  }

  /**
   * 停止TTS并释放资源
   */
  public void resetTts() {
    // pendingDisposable is the sleep timer; cancelling it first keeps it from firing once the
    // engine is gone.
    if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
      pendingDisposable.dispose();
    }
    // Clearing the page view's read-aloud chapter, page and paragraph removes its reading position
    // from the page.
    pageView.ttsChapterId = null;
    pageView.ttsPagePos = 0;
    pageView.ttsParaPos = 0;

    ttsStartIndex = 0;
    ttsActive = false;
    ttsOffset = 0;
    // TtsVoices is static and shared. The engine is stopped, shut down and nulled, so
    // isTtsPlaying, resumeTts and refreshTtsSettings see that no engine is left.
    if (TtsVoices.engine != null) {
      TtsVoices.engine.stop();
      TtsVoices.engine.shutdown();
      TtsVoices.engine = null;
    }
    if (TtsVoices.englishVoices != null) {
      TtsVoices.englishVoices.clear();
      TtsVoices.englishVoices = null;
    }
    if (TtsVoices.localVoices != null) {
      TtsVoices.localVoices.clear();
      TtsVoices.localVoices = null;
    }
    // With ready false, continueOrStopTts takes its stop branch until the engine is set up again.
    TtsVoices.ready = false;
    TtsVoices.readCallback = null;
    if (wasScrollMode) {
      pageView.setPageMode(PageMode.SCROLL);
      wasScrollMode = false;
    }
    // Listening time is reported only when a start was recorded, and the start is cleared, so a
    // second reset (onDestroy after a user stop) does not report the same time twice.
    if (listenStartTime > 0) {
      ModuleTimeEvent event = new ModuleTimeEvent();
      event.duration = System.currentTimeMillis() - listenStartTime;
      event.module = "listen_book_time";
      if (bookInfoBean != null) {
        event.bookId = bookInfoBean.bookId;
      }
      AgentHelper.getInstance().onEvent(event);
      listenStartTime = 0;
    }
    ttsStarted = false;
  }

  public int ttsStartPage;
  public int ttsStartIndex;

  /**
   * TTS读当前页
   */
  public void readCurrentPage() {
    // A page without lines queues nothing; the view turns to the next page and this call ends.
    if (pageView.getCurPage().lines.size() <= 0) {
      pageView.scrollPage(Direction.NEXT);
      return;
    }
    List<String> strings = new ArrayList<>();
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < pageView.getCurPage().lines.size(); i++) {
      String lineStr = pageView.getCurPage().lines.get(i);
      // a paragraph ends at a line break, the last line or the end of the title
      if (lineStr.endsWith("\n") || i == pageView.getCurPage().lines.size() - 1
          || i == pageView.getCurPage().titleLines - 1) {
        builder.append(lineStr);
        strings.add(builder.toString());
        builder.delete(0, builder.length());
      } else {
        builder.append(lineStr);
      }
    }

    List<String> texts = strings;
    // ttsOffset skips paragraphs already spoken. It is clamped to the paragraph count, so 7 on a
    // page of 5 becomes 5 and gives an empty list instead of an exception.
    if (ttsOffset > 0) {
      if (ttsOffset > strings.size()) {
        ttsOffset = strings.size();
      }
      texts = strings.subList(ttsOffset, strings.size());
    }

    // Utterance ids are 0 to n-1 counted within the sublist, e.g. offset 2 of 5 paragraphs queues
    // "0", "1" and "2" with ttsQueued 3, which is what isLastUtterance compares against.
    ttsQueued = texts.size();
    if (TtsVoices.engine != null) {
      for (int i = 0, size = texts.size(); i < size; i++) {
        // QUEUE_ADD appends behind anything still queued; with no engine the count is still stored
        // but nothing is spoken.
        TtsVoices.engine.speak(texts.get(i), TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
      }
    }
  }

  /**
   * Needs a book and a non-empty chapter list, otherwise nothing happens. batchBuyReturned makes
   * the next onResume reload the chapters with skipCache true, and a current position past the
   * list end opens the batch screen at chapter 0.
   */
  public void batchBuy(int from) {
    if (pageView.getChapterList() == null
        || bookInfoBean == null
        || pageView.getChapterList().size() <= 0) {
      return;
    }
    batchBuyReturned = true;
    int position =
        pageView.getCurChapterPos() < pageView.getChapterList().size()
            ? pageView.getCurChapterPos() : 0;
    BatchBuyActivity.Companion.launchFrom(this, bookInfoBean, pageView.getChapterList(), position, from);
  }

  /**
   * 书籍信息
   */
  public BookInfo recommendBookInfo;
  /**
   * Only the page view's copy is replaced; the activity's bookInfoBean stays as it was.
   */
  @Override public void showBookInfo(BookInfoBean bookInfoBean) {
    pageView.bookInfoBean = bookInfoBean;
  }

  /**
   * The flag passed in is stored as inBookshelf before loadBookData runs.
   */
  @Override public void setAutoBuy(boolean backFromLogin) {
    this.inBookshelf = backFromLogin;
    loadBookData();
  }

  /**
   * 是否已加入书架
   */
  @Override
  public void showBookState(boolean inBookshelf, BookInfoBean bookInfoBean) {
    this.inBookshelf = inBookshelf;
    this.bookInfoBean = bookInfoBean;
    loadBookData();
  }

  /**
   * Adds the current chapter id to seeAdOverChapterIds once, with no duplicates, and reloads the
   * chapter.
   */
  @Override public void showEmpty() {
    if (!pageView.seeAdOverChapterIds.contains(
        pageView.getChapterInfo(pageView.getCurChapterPos()).getChapterId())) {
      pageView.seeAdOverChapterIds.add(
          pageView.getChapterInfo(pageView.getCurChapterPos()).getChapterId());
    }
    pageView.reloadChapter();
  }

  @Override public void showBookDetail(BookInfo bookInfo) {
    this.recommendBookInfo = bookInfo;
  }

  public List<ProductItem> productList;
  public Coupon coupon;

  /**
   * Chapter loading starts only after the products arrive; exitWithRecommend matches these
   * products against the coupon.
   */
  @Override public void showProducts(List<ProductItem> productList) {
    this.productList = productList;
    loadChapters(false, false);
  }

  /**
   * Read by exitWithRecommend; without a coupon no coupon dialog is offered on exit.
   */
  @Override public void showCoupon(Coupon coupon) {
    this.coupon = coupon;
  }

  @Override
  public void showBookList(List<BookInfo> recommendBook) {
    // Read by exitWithRecommend, which may show these books on exit.
    this.recommendBooks = recommendBook;
  }

  public List<BookInfo> recommendBooks;

  @Override public void showChapterEndRecommend(ReadChapterEndRecommendTypeInfo typeInfo) {
    this.chapterEndRecommend = typeInfo;
  }

  public String itemId;

  @Override public void showPayItem(BookPayItem bookPayItem) {
    itemId = bookPayItem.item_id;
  }

  public void startProgressTimer() {
    rpv_progress.setVisibility(View.VISIBLE);
    // Counts up from the saved progressTick every 50 ms with no first delay. With durationSeconds
    // 10 a period is 200 ticks: tick 99 gives (100 / 200) * 100 = 50%, tick 199 gives 100, and
    // tick 200 gives 100.5, which the modulo turns into 0.5.
    progressTimer =
        Flowable.intervalRange(progressTick, Integer.MAX_VALUE, 0L, 50L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(time -> {
              progressTick = time;
              int tick = time.intValue();
              float progress =
                  (tick + 1) / (durationSeconds * 1000 / 50.0F) * 100.0F;
              rpv_progress.setProgress(progress > 100.0F ? progress % 100.0F : progress);
              // turn the page once per full period
              return time * 50L % (durationSeconds * 1000) == 0L;
            })
            .subscribe(time -> {
              // Tick 0 passes the filter but does not turn the page, so a fresh start first waits
              // a whole period.
              if (time > 0L) {
                pageView.scrollPage(Direction.NEXT);
              }
            });
  }

  /**
   * Unlike the dispose in onPause, this also clears the saved tick and progressPending, so
   * onResume will not restart the timer.
   */
  public void stopProgressTimer() {
    if (progressTimer != null && !progressTimer.isDisposed()) {
      progressTimer.dispose();
    }
    progressTick = 0;
    progressPending = false;
    rpv_progress.setVisibility(View.GONE);
  }

  public void showFloatingLayer(WindowInfo floatingLayer) {
    // The layer is 76 by 38 dp, aligned to the parent's end with 20 dp right and top margins
    // inside rl_content.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        getResources().getDimensionPixelSize(R.dimen.dp_76),
        getResources().getDimensionPixelSize(R.dimen.dp_38));
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);

    // The show event carries the layer id, name and target URL.
    ModuleActionEvent event = new ModuleActionEvent();
    event.moduleType = "floatingLayer";
    event.moduleId = String.valueOf(floatingLayer.id);
    event.category = "image";
    event.title = floatingLayer.name;
    event.path = floatingLayer.target_url;
    event.action = "show";
    AgentHelper.getInstance().onEvent(event);

    View view = new FloatingLayerView(this, floatingLayer);
    rl_content.addView(view, layoutParams);
    SlideDirection direction = SlideDirection.MOVE_TO_DOWN;
    // The slide-in listener is attached only on API 28 and higher; older versions show the view
    // without it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      view.getViewTreeObserver().addOnGlobalLayoutListener(
          new SlideInListener(view, ZERO, direction));
    }
    AgentHelper.getInstance().logBehaviorEvent("read_float_show");
  }

  @Override public void showLoadingBar() {
    ll_progress.setVisibility(View.VISIBLE);
  }

  @Override public void hideLoadingBar() {
    ll_progress.setVisibility(View.GONE);
    loading = false;
  }

  public final void hideErrorView() {
    rl_error.setVisibility(View.GONE);
  }

  /**
   * The error view's own back button is hidden in SCROLL mode and shown in the other page modes.
   */
  public final void showErrorState(int code) {
    rl_error.setVisibility(View.VISIBLE);
    viewNoData.setImage(code);
    if (pageView.pageConfig.pageMode == PageMode.SCROLL) {
      ll_first_error_back.setVisibility(View.GONE);
    } else {
      ll_first_error_back.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows a network error toast, records errorCode 20001 and shows the network error view.
   */
  @Override public void showLoading() {
    doToast(
        AppSession.instance.application.getResources()
            .getString(R.string.toast_network_error));
    hideLoadingBar();
    errorCode = 20001;
    showErrorState(ReadResultCode.ERROR_NETWORK.code);
  }

  /**
   * Starts the same chapter load as showProducts.
   */
  @Override public void hideLoading() {
    loadChapters(false, false);
  }

  @Override public void setChapterId(long chapterId) {
    this.chapterId = chapterId;
  }

  @Override public void showPayPage() {
    hideLoadingBar();
    doToast(
        AppSession.instance.application.getResources()
            .getString(R.string.toast_network_error));
  }

  /**
   * Shows the translation-success toast and redraws the page.
   */
  @Override public void onRefreshDone() {
    hideLoadingBar();
    doToast(
        AppSession.instance.application.getResources()
            .getString(R.string.read_toast_translation_successful));
    pageView.refreshPage();
  }

  public final void showAutoReadDialog() {
    // The auto-page timer is stopped while the auto-read panel is open.
    stopProgressTimer();
    final AutoReadDialog dialog = new AutoReadDialog(this);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    Window window = dialog.getWindow();
    // The dialog fills the width, reaches from the bottom up to just below the status bar, and
    // sits at the bottom.
    WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
    if (params != null) {
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }
    if (params != null) {
      params.height = AppUtils.getScreenHeight(this) - AppUtils.getStatusBarHeight(this);
    }
    if (params != null) {
      params.gravity = Gravity.BOTTOM;
    }
    if (window != null) {
      window.setAttributes(params);
    }
    dialog.listener = new AutoReadDialog.AutoReadListener() {
    };
  }

  /**
   * Ads run only when isNoAd(true) returns true. Closed, failed and skipped all go on to
   * exitWithRecommend, so the user leaves in each case; onShown does nothing, and the exit waits
   * for onClosed.
   */
  public void showExitAd() {
    if (this.insertAdEnabled
        && UserStatusHelper.INSTANCE.isNoAd(Boolean.TRUE)) {
      new AdLauncher().showInterAd(this, InsertAdScene.READ_OUT_INSERT, AdManager.Companion.getInterUnitId(),
          new AdLauncher.InterCallback() {
            @Override public void onClosed() {
              exitWithRecommend();
            }

            @Override public void onLoadFailed() {
              exitWithRecommend();
            }

            @Override public void onSkipped() {
              exitWithRecommend();
            }

            @Override public void onShown() {

            }
          });
    } else {
      exitWithRecommend();
    }
  }

  public boolean insertAdEnabled;
  public boolean bookLoaded;
  public boolean autoReadStarted;
  public String retainLogsId;
  public boolean fromDetail;
  public boolean batchBuyReturned;

  /**
   * True while the auto-page subscription is live; onResume uses it to avoid starting a second
   * timer.
   */
  public boolean isProgressRunning() {
    return progressTimer != null && !progressTimer.isDisposed();
  }

  /**
   * Shows the batch-download entry only if some chapter still costs something for this user:
   * realCharge above 0 and paid equal to 0. Membership rules turn isVip on, which hides it.
   * bookInfoBean must be non-null. A null chapter list leaves the visibility unchanged.
   */
  public void updateDownVisibility() {
    UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
    boolean isVip = userStatusHelper.hasPaidVip()
        && bookInfoBean.memberBookType == 1 && userStatusHelper.isBookUnlocked(
        bookInfoBean.bookId);
    // Free reading or infinite VIP counts as VIP even when the book-specific member check failed.
    if (!isVip && (userStatusHelper.isFreeReading()
        || userStatusHelper.isInfiniteVip())) {
      isVip = true;
    }
    boolean canShow = false;
    if (pageView.getChapterList() != null) {
      for (int i = 0; i < pageView.getChapterList().size(); i++) {
        if (isVip || (pageView.getChapterList().get(i).getRealCharge() <= 0 ||
            pageView.getChapterList().get(i).getPaid() != 0)) {
          continue;
        } else {
          canShow = true;
          break;
        }
      }
      if (canShow) {
        rl_down.setVisibility(View.VISIBLE);
      } else {
        rl_down.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Reading goes on while the engine is ready and the page is not the empty last page of the last
   * chapter; there, or without an engine, everything is reset. Example: on the final chapter, last
   * page, with no lines, resetTts runs.
   */
  public static void continueOrStopTts(ReadActivity readActivity) {
    if (TtsVoices.ready && readActivity.pageView.getCurPage() != null && !(readActivity.pageView.getCurPage().chapterPosition >= readActivity.pageView.getChapterList().size() - 1
        && readActivity.pageView.getCurPage().position >= readActivity.pageView.getCurPageList().size() - 1
        && readActivity.pageView.getCurPage().lines.size() <= 0)) {
      readActivity.ttsActive = false;
      readActivity.readCurrentPage();
    } else {
      readActivity.resetTts();
    }
  }

  /**
   * Results for request code 10000 apply the reading settings again. In portrait, auto-read opens
   * only if the page can turn and extra_auto_read is true; landscape stops the auto-page timer.
   * Screen-on and eye mode follow.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10000) {
      if (ReadSettings.getInstance().isPortrait()) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (pageView.canTurnPage(true)
            && data != null && data.getBooleanExtra("extra_auto_read", false)) {
          showAutoReadDialog();
        }
      } else {
        stopProgressTimer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
      AppUtils.setKeepScreenOn(this, ReadSettings.getInstance().isLongBrightness());
      if (ReadSettings.getInstance().isEyeMode()) {
        view_eye.setBackgroundColor(AppUtils.getLevelColor(40));
        view_eye.setVisibility(View.VISIBLE);
      } else {
        view_eye.setVisibility(View.GONE);
      }
      // Logged-in users follow their own lock mode; tourists follow the server read_config, and
      // any unlock value other than Manual turns auto-select on. With no config, auto-select is
      // off.
      if (!UserStatusHelper.INSTANCE.isTourist()) {
        if (UserSettings.getInstance().getLockMode() == LockMode.Auto) {
          pageView.setAutoSelect(true);
        } else {
          pageView.setAutoSelect(false);
        }
        pageView.refreshPage();
      } else {
        if (CoreModule.getInstance().getConfigManager().getUserConfigInfo() != null
            && CoreModule.getInstance().getConfigManager().getUserConfigInfo().read_config != null
            && CoreModule.getInstance().getConfigManager().getUserConfigInfo().read_config.unlock
            != LockMode.Manual.getLockMode()) {
          pageView.setAutoSelect(true);
        } else {
          pageView.setAutoSelect(false);
        }
        pageView.refreshPage();
      }

      // A changed unlock type is pushed to the page view, which is redrawn again.
      if (UserSettings.getInstance().getUnlockType() != pageView.unlockType) {
        pageView.setUnlockType(UserSettings.getInstance().getUnlockType());
        pageView.refreshPage();
      }
    }
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // System UI flags are set again whenever the window regains focus, e.g. after a dialog closes.
    if (hasFocus) {
      AppUtils.setSystemUiFlags(this, false, false);
    }
  }

  /**
   * With volume turning on, volume up goes back a page and volume down goes forward, and both are
   * consumed, so the volume does not change; any other key, or the setting off, takes the default
   * handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (!ReadSettings.getInstance().isVolumeTurn()) {
      return super.onKeyDown(keyCode, event);
    }
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP: {
        pageView.scrollPage(Direction.PRE);
        return true;
      }
      case KeyEvent.KEYCODE_VOLUME_DOWN: {
        pageView.scrollPage(Direction.NEXT);
        return true;
      }
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  public Disposable pendingDisposable;
  public boolean ttsStarted = false;
  /**
   * TTS
   */
  public boolean ttsActive = false; // 是否处于播放语音状态
  public int ttsOffset;

  /**
   * An open drawer only closes and consumes the press. An open settings panel hides but the press
   * goes on. Without a book, a chapter list or pageView.status 2, the activity finishes at once.
   * After that the month card hint, the retain dialog and then the shelf dialog or exit ad are
   * tried in order.
   */
  @SuppressLint("WrongConstant") @Override public void onBackPressed() {
    if (mDlSlide.isDrawerOpen(Gravity.START)) {
      mDlSlide.closeDrawer(Gravity.START);
      return;
    }
    if (rso_view.getVisibility() == View.VISIBLE) {
      rso_view.hideWithAnimation();
    }
    if (bookInfoBean == null || pageView.getChapterList() == null
        || pageView.status != 2) {
      finish();
      return;
    }
    UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
    if (!userStatusHelper.isAnyMonthlyVip()) {
      // Yields the config's android_retain_month_type only when the config exists and the string
      // is non-empty, otherwise null, which skips the hint.
      String retainMonthType = CoreModule.getInstance().getConfigManager().getConfigInfo() != null
          && (!TextUtils.isEmpty(
          CoreModule.getInstance().getConfigManager().getConfigInfo().android_retain_month_type)
          ? CoreModule.getInstance().getConfigManager().getConfigInfo().android_retain_month_type : null)
              != null
          ? CoreModule.getInstance().getConfigManager().getConfigInfo().android_retain_month_type : null;
      if (retainMonthType != null) {
        String currentDate = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
        // The cached hint is reloaded from preferences unless it already ends with today's
        // formatted date.
        if (AbConfigHolder.lastHint == null || !AbConfigHolder.lastHint.endsWith(currentDate)) {
          AbConfigHolder.lastHint = AppPrefs.getString("saveCurrentDateReadMonthCardHint", "");
        }
        // the month card hint shows at most once a day
        if (!currentDate.equals(AbConfigHolder.lastHint)) {
          // An existing dialog is reused; each back press that shows the hint assigns a new
          // dismiss listener.
          if (monthCardDialog == null) {
            MonthCardDialog dialog = new MonthCardDialog(pageView);
            dialog.show(getSupportFragmentManager(), "ReadMonthCardDialogFragment");
            monthCardDialog = dialog;
          }
          monthCardDialog.dismissListener = new MonthCardDialog.DismissListener() {
          };
          // Today's date is stored in memory and preferences, so the next back press today skips
          // the hint.
          String date = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
          AbConfigHolder.lastHint = date;
          if (date != null) {
            AppPrefs.putString("saveCurrentDateReadMonthCardHint", date);
          }
          return;
        }
      }
    }
    // Page type 1 selects retain tag "2001"; every other type selects "2000".
    boolean isEnd = pageView.getCurPage().type == 1 ? true : false;
    String popTag = "";
    if (isEnd) {
      popTag = "2001";
    } else {
      popTag = "2000";
    }
    // When a retain dialog is shown, it takes over the press and nothing else runs.
    if (!RetainDialogs.INSTANCE.showRetainDialog(this, popTag)) {
      if (!inBookshelf) {
        // The shelf state is checked again in greenDAO by user id and book id; a query exception
        // leaves the list null, which counts as not on the shelf.
        long shelfBookId = bookInfoBean.bookId;
        long userId = userStatusHelper.getUserId();
        List list = null;
        try {
          QueryBuilder<BookInfoBean> queryBuilder =
              DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
          queryBuilder.where(BookInfoBeanDao.Properties.UserId.eq(userId),
              BookInfoBeanDao.Properties.BookId.eq(shelfBookId));
          list = queryBuilder.list();
        } catch (Exception e) {
          e.printStackTrace();
        }
        inBookshelf = list != null && !list.isEmpty();
      }
      // Launches with comeFrom 10006, books already on the shelf, or an empty chapter list leave
      // through the exit ad without the shelf dialog.
      if (comeFrom == 10006
          || inBookshelf
          || pageView.getChapterList().size() <= 0) {
        showExitAd();
        return;
      }
      // Three buttons are labelled; only the positive (add) and negative listeners are set here.
      CenterDialogView.CommonDialogBuilder builder = new CenterDialogView.CommonDialogBuilder();
      builder.showCloseIcon = false;
      builder.positiveText = getResources().getString(R.string.read_txt_window_add);
      builder.neutralText = getResources().getString(R.string.read_txt_window_copy);
      builder.negativeText = getResources().getString(R.string.read_txt_window_no);
      builder.positiveListener = new AddToShelfConfirmListener(this);
      builder.negativeListener = new ReadActivityNavCallback(this);
      BaseDialog sheetBucks = new CenterDialogView(this, builder);
      Dialog buyBooksDialog = new Dialog(this, R.style.CenterDialogStyle);
      buyBooksDialog.setContentView(sheetBucks);
      sheetBucks.setDialog(buyBooksDialog);
      Window window = buyBooksDialog.getWindow();
      if (window != null) {
        // 20 dp padding on each side of a dialog as wide as the screen leaves a 20 dp gap on each
        // edge.
        window.getDecorView().setPadding(AppUtils.dpToPx(this, 20), 0,
            AppUtils.dpToPx(this, 20), 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
      }
      if (!isFinishing()) {
        buyBooksDialog.show();
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Orientation is requested before super.onCreate so the window starts in landscape when
    // portrait is off.
    if (!ReadSettings.getInstance().isPortrait()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    AppUtils.setSystemUiFlags(this, false, false);
    super.onCreate(savedInstanceState);
    // FLAG_SECURE keeps the reading screen out of screenshots and recents previews.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    ButterKnife.bind(this, getWindow().getDecorView());

    /**
     * 限制手机未登录是跳转至登陆页面
     */
    UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
    // Without a login or with a user id of 0 or less, the login screen opens and this activity
    // ends before registering anything.
    if (!userStatusHelper.isLoggedIn() || userStatusHelper.getUserId() <= 0) {
      jumpActivity(LoginActivity.class, false);
      finish();
      return;
    }

    AgentHelper.getInstance().onAllEvent("Sum_Read");
    AgentHelper.getInstance().logBehaviorEvent("read_novel");
    EventBus.getInstance().register(this);

    // read_detail_type 1 in the config sets fromDetail.
    if (CoreModule.getInstance().getConfigManager().getConfigInfo() != null
        && CoreModule.getInstance().getConfigManager().getConfigInfo().read_detail_type == 1) {
      fromDetail = true;
    }

    CoreModule.getInstance().getReadState().reading = true;

    // The chapter drawer is locked closed, so a swipe cannot open it.
    mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    mDlSlide.setFocusableInTouchMode(false);

    //设置灯光是否常亮
    AppUtils.setKeepScreenOn(this, ReadSettings.getInstance().isLongBrightness());

    //亮度设置
    int brightness = ReadSettings.getInstance().getBrightness();

    // A stored brightness of -1 sets screenBrightness to -1.0, which lets the window follow the
    // system brightness; any other value is applied through AppUtils.
    if (ReadSettings.getInstance().getBrightness() == -1) {
      try {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = -1.0F;
        getWindow().setAttributes(layoutParams);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      AppUtils.setBrightness(this, brightness);
    }
    if (ReadSettings.getInstance().isEyeMode()) {
      view_eye.setBackgroundColor(AppUtils.getLevelColor(40));
      view_eye.setVisibility(View.VISIBLE);
    } else {
      view_eye.setVisibility(View.GONE);
    }

    chapterListAdapter = new ChapterListAdapter();
    mLvChapter.setAdapter(chapterListAdapter);
    iv_sort.setImageDrawable(
        AppUtils.getTintedDrawable(this, R.drawable.ic_svg_sort,
            getResources().getColor(R.color.color_icon_i1)));
    iv_sort.setBackgroundResource(R.drawable.selector_read_contents_positive_bg);

    // The window info is shown only until its end_time. The clicked id is loaded from preferences
    // on first use, with -1 meaning not loaded.
    WindowInfo floatingLayer = CoreModule.getInstance().getConfigManager().getWindowInfo(2);
    if (floatingLayer != null && System.currentTimeMillis() <= floatingLayer.end_time) {
      UserSettings userSettings = UserSettings.getInstance();
      if (userSettings.floatViewClickId == -1) {
        userSettings.floatViewClickId = SharedPrefs.getInstance(this).prefs
            .getInt("READ_FLOATVIEW_FIRST_CLIXK_ONE", -1);
      }
      int clickedId = userSettings.floatViewClickId;
      // a layer shown only until first click stays hidden once clicked
      if (floatingLayer.show_rule != 2 || floatingLayer.id != clickedId) {
        // Target URLs "1001" and "1002" do not show the layer directly; they run a BookSelector
        // over the layer's books, and only when it lists at least one book.
        if (!floatingLayer.target_url.equals("1001") && !floatingLayer.target_url.equals("1002")) {
          showFloatingLayer(floatingLayer);
        } else {
          List<BookSimpleInfo> books = floatingLayer.books;
          if (books != null && books.size() > 0) {
            AppUtils.subscribeAndObserve(
                new BookSelector(this, floatingLayer), new ReadWindowCallback(this, floatingLayer));
          }
        }
      }
    }

    // A book id in the intent wins over a parcelled book; -1 means no id was given.
    long firstBookId = getIntent().getLongExtra("extra_book_id", -1L);
    retainLogsId = getIntent().getStringExtra("extra_retain_logs_id");

    // Both missing-book cases finish and break out here, skipping ads, the setup task and the
    // coupon request; the click listeners and observers below are still attached.
    loadBook:
    {
      if (firstBookId != -1L) {
        bookId = firstBookId;
        chapterPos = getIntent().getIntExtra("extra_chapter_pos", -1);
        isLastPage = getIntent().getIntExtra("extra_is_last_page", 0);
        comeFrom = getIntent().getIntExtra("extra_come_from", -1);
        sourceBookId = getIntent().getLongExtra("extra_source_book_id", -1L);
        showLoadingBar();
        ChapterLoader presenter = (ChapterLoader) this.presenter;
        // In the id path, BookFetchCallback receives the presenter and book id for the book-info
        // lookup.
        app.novel.store.BookRepository.getInstance().getBookInfo(UserStatusHelper.INSTANCE.getUserId(), bookId,
            new BookFetchCallback(presenter, bookId));
      } else {
        // A ready BookInfoBean wins; otherwise a BookInfo is converted for the current user.
        bookInfoBean = getIntent().getParcelableExtra("extra_book_info_bean");
        if (bookInfoBean == null) {
          BookInfo book = getIntent().getParcelableExtra("extra_book_info");
          if (book == null) {
            ToastUtils.show(getResources().getString(R.string.img_nodata), 1);
            finish();
            break loadBook;
          }
          bookInfoBean = app.util2.AppUtils.toBookInfoBean(UserStatusHelper.INSTANCE.getUserId(), book);
        }
        chapterPos = getIntent().getIntExtra("extra_chapter_pos", -1);
        isLastPage = getIntent().getIntExtra("extra_is_last_page", 0);
        comeFrom = getIntent().getIntExtra("extra_come_from", -1);
        chapterInfoList = getIntent().getParcelableArrayListExtra("extra_book_chapter_info");
        // After recreation, the chapter list saved in onSaveInstanceState replaces the one from
        // the intent.
        if (savedInstanceState != null) {
          List<BookChapterInfo> chapterInfoListSave =
              savedInstanceState.getParcelableArrayList("instance_book_chapter_info");
          if (chapterInfoListSave != null) {
            chapterInfoList = chapterInfoListSave;
          }
        }
        if (bookInfoBean == null) {
          ToastUtils.show(getResources().getString(R.string.img_nodata), 1);
          finish();
          break loadBook;
        }
        bookId = bookInfoBean.getBookId();
        showLoadingBar();
        ChapterLoader presenter = (ChapterLoader) this.presenter;
        app.novel.store.BookRepository.getInstance().getBookInfo(UserStatusHelper.INSTANCE.getUserId(), bookId,
            new BookExistCallback(presenter));
      }

      // load ads
      new AdManager().loadInterstitialAd(this, AdManager.Companion.getInterUnitId());
      // When isNoAd(true) returns true, the banner area and its VIP link show, banner readiness is
      // logged, and the in-reading interstitial is requested.
      if (UserStatusHelper.INSTANCE.isNoAd(Boolean.TRUE)) {
        ll_banner_ad.setVisibility(View.VISIBLE);
        tv_banner_vip.setVisibility(View.VISIBLE);
        AgentHelper.getInstance().onSubBehaviorEvent("Banner_scene", "ad_placement", "Read");
        AgentHelper.getInstance().onAllEvent("Banner_Query");
        if (new AdManager().isUnitReady(AdManager.Companion.getBannerUnitId())) {
          AgentHelper.getInstance().onAllEvent("Banner_Ready");
        } else {
          AgentHelper.getInstance().onAllEvent("Banner_Not_Ready");
        }
        LinearLayout bannerContainer = this.ll_banner_ad;
        String unitId = AdManager.Companion.getBannerUnitId();
        AdSize adSize = AdSize.BANNER;
        IGoogleAdmob admob = new ReadBannerAd(this);
        if (bannerContainer != null && AppUtils.isContextValid(this)) {
          // If the ad SDK is not initialized, the banner callback gets a failure straight away
          // instead of a load request.
          if (!AdSdk.Status.initialized) {
            admob.initAdFail(1, unitId, -10001);
          } else {
            BannerLoader.getInstance().loadBanner(this, adSize, unitId, admob);
          }
        }
        new AdLauncher().showInterAd(this, InsertAdScene.READ_IN_INSERT, AdManager.Companion.getInterUnitId(), null);
        tv_banner_vip.setOnClickListener(new SubscribeClickListener(this));
      } else {
        ll_banner_ad.setVisibility(View.GONE);
      }
      ChapterLoader presenter = (ChapterLoader) this.presenter;
      // ReadSetupSource runs through AppUtils.applySchedulers, and its boolean result goes to the
      // presenter through BooleanSubscriber.
      Single.create(new ReadSetupSource())
          .compose(AppUtils::applySchedulers)
          .subscribe(new BooleanSubscriber(presenter));

      long userGroupId = UserStatusHelper.INSTANCE.getUserGroupId();
      CouponListCallback couponListCallback = new CouponListCallback(presenter);
      // The coupon list request sends type 1 and the user's group id; its answer reaches the
      // presenter through CouponListCallback.
      HashMap<String, Object> couponParams = new HashMap<>();
      Integer couponType = 1;
      couponParams.put("type", couponType);
      couponParams.put("user_group_id", userGroupId);
      HttpClient.getInstance().post("/coupon/list", couponParams,
          new CouponFetchCallback(couponListCallback));
      ll_tip.setVisibility(View.GONE);
    }

    iv_vip.setOnClickListener(new ReadTopSubscribeClickListener(this));
    mLvChapter.setOnItemClickListener(new ChapterItemClickListener(this));
    iv_sort.setOnClickListener(new SortClickListener(this));
    iv_down.setOnClickListener(new BatchBuyChapterClickListener(this));
    iv_first_error_back.setOnClickListener(new BackPressListener(this));
    viewNoData.setOnClickRefresh(new ReadRunnable(this));
    pageView.setPageViewOnListener(new ChapterSwitchHandler(this));
    // observeForever is not tied to the lifecycle, so onDestroy must remove both observers or they
    // keep this activity alive.
    UserStatusHelper.INSTANCE.getUserInfoLiveData().observeForever(userInfoObserver);
    UserStatusHelper.INSTANCE.getViewModel().ticketLiveData.observeForever(bookTicketObserver);
  }

  /**
   * Milliseconds counted by the reading-task timer, 180000 per tick.
   */
  public long accumulatedTime = 0L;
  /**
   * Start of listening in milliseconds; resetTts reports and clears it when it is above 0.
   */
  public long listenStartTime;

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The page view's chapters are saved as BookChapterInfo so onCreate can show them after
    // recreation without waiting for a fetch.
    if (pageView.getChapterList() != null) {
      outState.putParcelableArrayList("instance_book_chapter_info",
          (ArrayList) app.util2.AppUtils.toBookChapterInfoList(pageView.getChapterList()));
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    PageView pageView = this.pageView;
    // The scroll view's countdown is disposed and its page and title lists cleared and nulled.
    ReadScrollView scrollView = pageView.scrollView;
    Disposable scrollTimer = scrollView.countdownDisposable;
    if (scrollTimer != null && !scrollTimer.isDisposed()) {
      scrollView.countdownDisposable.dispose();
    }
    List<String> scrollLoadedIds = scrollView.pageList;
    if (scrollLoadedIds != null) {
      scrollLoadedIds.clear();
      scrollView.pageList = null;
    }
    List<String> scrollRequestedIds = scrollView.titleList;
    if (scrollRequestedIds != null) {
      scrollRequestedIds.clear();
      scrollView.titleList = null;
    }
    // The same release for the horizontal page view's timer and lists.
    ReadHorView horView = pageView.horView;
    Disposable horTimer = horView.timerDisposable;
    if (horTimer != null && !horTimer.isDisposed()) {
      horView.timerDisposable.dispose();
    }
    List<String> horLoadedIds = horView.titles;
    if (horLoadedIds != null) {
      horLoadedIds.clear();
      horView.titles = null;
    }
    List<String> horRequestedIds = horView.pageTitles;
    if (horRequestedIds != null) {
      horRequestedIds.clear();
      horView.pageTitles = null;
    }
    // Disposing the page loader's subscriptions stops chapter and pay requests from reaching views
    // that are gone.
    ChapterPayManager pageLoader = pageView.presenter;
    CompositeDisposable disposables = pageLoader.disposables;
    if (disposables != null && !disposables.isDisposed()) {
      pageLoader.disposables.dispose();
    }
    // released and a zero startTime tell the page view to stop work and skip the first-display
    // log.
    pageView.released = true;
    pageView.startTime = 0L;
    EventBus.getInstance().unregister(this);
    stopProgressTimer();
    resetTts();
    // Shared cache timestamps are cleared on leaving the reader.
    Map<String, Long> timestamps = CoreModule.getInstance().getCacheHolder().timestamps;
    if (timestamps != null) {
      timestamps.clear();
    }
    // destroy ads
    AdManager adManager = new AdManager();
    AdScene adScene = AdScene.READ_AD;
    // Native and banner ads of the READ_AD scenes are destroyed and their lists removed; anything
    // that is not an AdController is skipped.
    List<?> nativeAds = AdManager.nativeAds(adScene);
    if (nativeAds != null) {
      for (Object ad : nativeAds) {
        if (ad instanceof AdController) {
          ((AdController) ad).destroy();
        }
      }
      AdManager.removeNativeAds(adScene);
    }
    adManager.cancelAnimations(adScene);
    BannerAdScene bannerScene = BannerAdScene.READ_AD;
    List<?> bannerAds = AdManager.bannerAds(bannerScene);
    if (bannerAds != null) {
      for (Object ad : bannerAds) {
        if (ad instanceof AdController) {
          ((AdController) ad).destroy();
        }
      }
      AdManager.removeBannerAds(bannerScene);
    }
    UserStatusHelper.INSTANCE.getUserInfoLiveData().removeObserver(userInfoObserver);
    UserStatusHelper.INSTANCE.getViewModel().ticketLiveData.removeObserver(bookTicketObserver);
  }

  @Override public void onPause() {
    super.onPause();
    // Without chapters, nothing is paused, reported or saved.
    if (pageView.getChapterList() == null || pageView.getChapterList().isEmpty()) {
      return;
    }
    List<?> bannerAds = AdManager.bannerAds(BannerAdScene.READ_AD);
    if (bannerAds != null) {
      for (Object ad : bannerAds) {
        if (ad instanceof AdController) {
          ((AdController) ad).pause();
        }
      }
    }
    // Only disposed, not reset, so progressTick keeps the position and onResume can continue the
    // period when progressPending is set.
    if (progressTimer != null && !progressTimer.isDisposed()) {
      progressTimer.dispose();
    }
    if (readStartTime != 0L) {
      long t = SystemClock.elapsedRealtime() - readStartTime;
      ModuleTimeEvent event = new ModuleTimeEvent();
      event.duration = t;
      event.module = "read_time";
      // bookInfoBean must be non-null here when readStartTime is set.
      event.bookId = bookInfoBean.bookId;
      AgentHelper.getInstance().onEvent(event);
    }
    // The span since pageStartTime is recorded only while pageView.status is 2, then sent with any
    // spans still waiting.
    if (pageView.status == 2) {
      if (readEvents == null) {
        readEvents = new ArrayList<>();
      }
      ReadEventEntity readEventEntity = new ReadEventEntity();
      readEventEntity.book_id =
          pageView.getChapterList().get(pageView.getCurChapterPos()).getBookId();
      readEventEntity.chapter_id =
          pageView.getChapterList().get(pageView.getCurChapterPos()).getChapterId();
      readEventEntity.start_time = pageStartTime;
      readEventEntity.length =
          System.currentTimeMillis() - pageStartTime;
      readEvents.add(readEventEntity);
      pageStartTime = System.currentTimeMillis();
    }

    if (pageStartTime != 0 && readEvents != null && readEvents.size() > 0) {
      ((ChapterLoader) presenter).reportReadLength(readEvents);
      readEvents.clear();
    }
    // The task timer stops while paused; onResume starts a fresh one from the visible tasks.
    if (readTimer != null && !readTimer.isDisposed()) {
      readTimer.dispose();
    }
    pageView.saveHistory();
    int pageNumber = 0;
    if (pageView.getCurPage() != null) {
      pageNumber = pageView.getCurPage().position;
    }
    BookInfoBean book = bookInfoBean;
    if (book != null) {
      // The current position must index the chapter list. page_number is sent 1-based, so page
      // position 0 is sent as 1.
      String readChapterId =
          pageView.getChapterList().get(pageView.getCurChapterPos()).getChapterId();
      BookRepository bookRepository = CoreModule.getInstance().getBookRepository();
      HashMap<String, Object> params = new HashMap<>();
      params.put("book_id", book.bookId);
      params.put("chapter_id", readChapterId);
      params.put("page_number", pageNumber + 1);
      HttpClient.getInstance().post("/bookHistory/reading_event", params,
          new VoidCallback(bookRepository, null));
      // The update mark is cleared and saved once the book has been opened.
      if (book.hasUpdate) {
        book.hasUpdate = false;
        app.novel.store.BookRepository.getInstance().saveBookInfo(book);
      }
    }
    // Churn warning is sent once the reader reached chapter index 4 (the fifth chapter) or later
    // and a retain log id was given.
    if (!TextUtils.isEmpty(retainLogsId) && pageView.getCurChapterPos() >= 4) {
      ChurnWarningEvent.report("read", retainLogsId, bookInfoBean.bookId);
    }
  }

  @Override public void onResume() {
    readStartTime = SystemClock.elapsedRealtime();
    pageStartTime = System.currentTimeMillis();
    // Returning from batch buy reloads the chapters with skipCache true so paid marks are current.
    if (batchBuyReturned) {
      batchBuyReturned = false;
      showLoadingBar();
      loadChapters(true, false);
    }
    if (progressPending && !isProgressRunning()) {
      startProgressTimer();
    }
    List<?> bannerAds = AdManager.bannerAds(BannerAdScene.READ_AD);
    if (bannerAds != null) {
      for (Object ad : bannerAds) {
        if (ad instanceof AdController) {
          ((AdController) ad).resume();
        }
      }
    }
    BonusTasks instance = BonusTasks.INSTANCE;
    // The visible tasks are copied so startTaskTimer's removals do not change the BonusTasks list.
    List<GoodTask> visibleTasks = instance.getVisibleTasks();
    if (instance.getVisibleTasks().size() != 0) {
      ArrayList<GoodTask> curVisibleTask = new ArrayList<>();
      curVisibleTask.addAll(instance.getVisibleTasks());
      ll_get.setOnClickListener(new HideGetClickListener(this));
      bt_get.setOnClickListener(new TaskClickListener(this, curVisibleTask));
      startTaskTimer(curVisibleTask);
    }

    // super.onResume runs last, after the timers and listeners are in place.
    super.onResume();
  }

  public boolean refreshDoneErrorFlag;

  /**
   * After a batch unlock, ClockInDialog.showIfNeeded runs unless the activity is finishing or
   * destroyed.
   */
  @Subscribe("EVENT_BATCH_UNLOCK_SUCCESS_TO_READ_ACTIVITY") public void batchUnlockSuccess(String from) {
    if (!isFinishing() && !isDestroyed()) {
      ClockInDialog.showIfNeeded(this, true);
    }
  }

  public boolean firstResume = true;

  /**
   * 加载章节列表
   */
  public void loadChapters(final boolean skipCache, final boolean onclick) {
    // Fields are read once so every branch works on the same snapshot. A click always goes to the
    // presenter; a handed-over list is shown first; a shelved book reads its chapters in an async
    // greenDAO transaction; any other book goes to the presenter with inBookshelf false.
    ChapterLoader presenter = (ChapterLoader) this.presenter;
    BookInfoBean bookInfoBean = this.bookInfoBean;
    List<BookChapterInfo> chapterInfoList = this.chapterInfoList;
    boolean inBookshelf = this.inBookshelf;
    int chapterPos = this.chapterPos;
    if (onclick) {
      presenter.loadChapters(0, bookInfoBean, inBookshelf, false, skipCache, chapterPos);
    } else if (chapterInfoList != null && chapterInfoList.size() > 0) {
      // show the chapters handed over by the caller first
      if (presenter.getView() != null) {
        ((ReadView) presenter.getView()).showChapters(
            app.util2.AppUtils.toBookChapterInfoBeanList(bookInfoBean.bookId, chapterInfoList), false, skipCache);
      }
      // Only this branch passes true as the fourth argument, after the handed-over list is already
      // on screen.
      presenter.loadChapters(0, bookInfoBean, inBookshelf, true, skipCache, chapterPos);
    } else if (inBookshelf) {
      long userId = UserStatusHelper.INSTANCE.getUserId();
      long shelfBookId = bookInfoBean.getBookId();
      ChapterPrefetchCallback callback =
          new ChapterPrefetchCallback(presenter, chapterPos, skipCache, bookInfoBean);
      // QueryChaptersTask runs inside an async transaction and reports through
      // ChapterPrefetchCallback with the requested position and skipCache.
      DaoSessionHolder.instance.daoSession.startAsyncSession()
          .runInTx(new QueryChaptersTask(app.novel.store.BookRepository.getInstance(), userId, shelfBookId, callback));
    } else {
      presenter.loadChapters(0, bookInfoBean, false, false, skipCache, chapterPos);
    }
  }

  public final void loadBookData() {
    // Every load starts with a readBook report of the current bean.
    BookAbTestEvent.reportBookBean(bookInfoBean, "readBook", 0, 0, 0.0F);
    PageView pageView = this.pageView;
    pageView.bookInfoBean = bookInfoBean;
    pageView.isCollected = inBookshelf;
    // restore the reading position from history, or start from the beginning
    if ((pageView.bookHistoryRecord = app.novel.store.BookRepository.getInstance().queryHistoryRecord(
        UserStatusHelper.INSTANCE.getUserId(), pageView.bookInfoBean.getBookId())) == null) {
      pageView.bookHistoryRecord = new BookHistoryRecordBean();
      // The key is the user id followed by the book id as text, e.g. user 12 and book 345 give
      // "12345".
      pageView.bookHistoryRecord.setUserBookId(
          String.valueOf(CoreModule.getInstance().getAccount().getUserId())
              + String.valueOf(pageView.bookInfoBean.bookId));
      pageView.bookHistoryRecord.setChapterPos(0);
      pageView.bookHistoryRecord.setPagePos(0);
    }
    // A requested chapter replaces the history position, with the page reset to 0 only when the
    // chapter differs; a request for the chapter already in history keeps its page.
    int requestedPos = chapterPos;
    if (requestedPos > -1) {
      BookHistoryRecordBean record = pageView.bookHistoryRecord;
      if (requestedPos != record.getChapterPos()) {
        record.setChapterPos(requestedPos);
        pageView.bookHistoryRecord.setPagePos(0);
      }
    }
    if (isLastPage == 1) {
      pageView.bookHistoryRecord.setPagePos(99999);
    }
    pageView.curChapterPos = pageView.bookHistoryRecord.getChapterPos();

    ChapterLoader presenter = (ChapterLoader) this.presenter;
    // Products arrive through ChapterListCallback; showProducts then starts the chapter load.
    PayManager.INSTANCE.loadProducts(1, new app.reader.purchase.ChapterListCallback(presenter), false);

    BookRepository linkRepository = CoreModule.getInstance().getBookRepository();
    BookLinkCallback bookLinkCallback = new BookLinkCallback(presenter);
    HashMap<String, Object> linkParams = new HashMap<>();
    linkParams.put("book_id", bookId);
    HttpClient.getInstance().post("/book/linkBook", linkParams,
        new BookLinkInfoCallback(linkRepository, bookLinkCallback));

    BookRepository itemRepository = CoreModule.getInstance().getBookRepository();
    ChapterPayCallback itemIdCallback = new ChapterPayCallback(presenter);
    HashMap<String, Object> itemParams = new HashMap<>();
    itemParams.put("book_id", bookId);
    HttpClient.getInstance().post("/book/getBookItemId", itemParams,
        new BookPayItemCallback(itemRepository, itemIdCallback));

    // Recommendations are filtered by category only when categoryId is above 0; otherwise the list
    // stays null.
    int categoryId = bookInfoBean.categoryId;
    ArrayList<Long> list = null;
    if (categoryId > 0) {
      list = new ArrayList<>();
      list.add((long) categoryId);
    }
    CoreModule.getInstance().getBookRepository()
        .getRecommendedBooks(new ReadRetentionCallback(presenter), 12, 10, bookId, list, null);
  }

  /**
   * page_finish closes the reader only when a chapter id was set and the launch was not comeFrom
   * 10006.
   */
  @Subscribe("page_finish") public void pageFinish(String from) {
    if (chapterId > 0L && comeFrom != 10006) {
      finish();
    }
  }

  /**
   * page_refresh reloads products (and so chapters) only while pageView.status is 2.
   */
  @Subscribe("page_refresh") public void pageRefresh(String from) {
    if (pageView.status == 2) {
      showLoadingBar();
      ChapterLoader presenter = (ChapterLoader) this.presenter;
      PayManager.INSTANCE.loadProducts(1, new app.reader.purchase.ChapterListCallback(presenter), false);
    }
  }

  /**
   * Shows or hides the banner area by isNoAd(true) unless the activity is finishing or destroyed.
   */
  @Subscribe("EVENT_REMOVE_AD") public void removeAd(String from) {
    if (!isFinishing() && !isDestroyed()) {
      if (UserStatusHelper.INSTANCE.isNoAd(Boolean.TRUE)) {
        ll_banner_ad.setVisibility(View.VISIBLE);
      } else {
        ll_banner_ad.setVisibility(View.GONE);
      }
    }
  }

  @Override public void finish() {
    // Bookkeeping and result events happen only when a book, chapters and pageView.status 2 are
    // present.
    if (bookInfoBean != null && pageView.getChapterList() != null
        && pageView.status == 2) {
      UserSettings userSettings = UserSettings.getInstance();
      // 0 doubles as the not-loaded mark, so a stored 0 is read from preferences again on each
      // finish.
      if (userSettings.closeReadPageCount == 0) {
        userSettings.closeReadPageCount = SharedPrefs.getInstance(this).prefs
            .getInt("SAVE_CLOSE_READ_PAGE_SMALL_FIVE", 0);
      }
      int closePageCount = userSettings.closeReadPageCount;
      // Reaching chapter index 4 resets the count to 0; otherwise it steps 0 to 1, 1 to 2, 2 to 1,
      // so it stays between 1 and 2.
      if (pageView.getCurChapterPos() >= 4) {
        UserSettings.getInstance().setCloseReadPageCount(this, 0);
      } else {
        if (closePageCount < 2) {
          closePageCount += 1;
        } else {
          closePageCount = 1;
        }
        UserSettings.getInstance().setCloseReadPageCount(this, closePageCount);
      }
      // comeFrom 10001 and 10002 get the chapter list, the shelf state and the reading position
      // back; 10003 gets only the chapter list.
      if ((comeFrom == 10001
          || comeFrom == 10002)
          && bookInfoBean != null
          && pageView.getChapterList() != null && pageView.getChapterList().size() != 0) {
        EventBus.getInstance().post(pageView.getChapterList(), "EVENT_UPDATE_CHAPTER_INFO");
        EventBus.getInstance().post(inBookshelf, "EVENT_UPDATE_COLLECT");
        RxReadHistoryEvent rxReadHistoryEvent = new RxReadHistoryEvent();
        rxReadHistoryEvent.bookId = bookId;
        rxReadHistoryEvent.chapterPos = pageView.getCurChapterPos();
        EventBus.getInstance().post(rxReadHistoryEvent, "EVENT_READ_HISTORY");
      }
      if (comeFrom == 10003
          && bookInfoBean != null
          && pageView.getChapterList() != null && pageView.getChapterList().size() != 0) {
        EventBus.getInstance()
            .post(pageView.getChapterList(), "EVENT_TRANSITION_UPDATE_CHAPTER_INFO");
      }

      // comeFrom 10004 and 10005 also get EVENT_SHOW_CLOCK_IN.
      if (comeFrom == 10004
          || comeFrom == 10005) {
        EventBus.getInstance().postEmpty("EVENT_SHOW_CLOCK_IN");
      }
      EventBus.getInstance().postEmpty("EVENT_EXIT_READ_ACTIVITY");
    } else {
      super.finish();
    }
    super.finish();
  }

  public void exitWithRecommend() {
    ProductItem productItem = null;
    int totalBookTicket = 0;
    BookChapterInfoBean nextChapterInfo = null;
    // A coupon offer needs the coupon, products, and a next chapter; tickets left and coins are
    // added to the balance.
    if (coupon != null && productList != null && productList.size() > 0
        && pageView.getChapterList() != null
        && pageView.getChapterList().size() > pageView.getCurChapterPos() + 1) {
      nextChapterInfo =
          pageView.getChapterList().get(pageView.getCurChapterPos() + 1);
      if (bookTickets != null) {
        for (BookTicketListItem bookTicket : bookTickets) {
          totalBookTicket += bookTicket.getLeft_bonus().intValue();
        }
      }
      totalBookTicket += UserStatusHelper.INSTANCE.getCoins();
      // The first product whose price reaches the coupon's limit price is picked; a null limit
      // counts as 0, so the first product wins. Limit 4.99 with prices 1.99, 4.99, 9.99 picks
      // 4.99.
      for (int i = 0; i < productList.size(); i++) {
        if ((coupon.getLimit_price() == null ? 0.0 : coupon.getLimit_price().floatValue())
            <= productList.get(i).getPrice().floatValue()) {
          productItem = productList.get(i);
          break;
        }
      }
    }
    // 判断代金券
    if (productItem != null && nextChapterInfo != null && nextChapterInfo.getPaid() == 0 &&
        totalBookTicket < nextChapterInfo.getRealCharge()) {
      // 判断时间
      if (System.currentTimeMillis() - SharedPrefs.getInstance(this).prefs
          .getLong("SAVE_READ_PAGE_BACK_BOOK_TICKET_TIME", 0L) > 12 * 60 * 60 * 1000) {
        // The timestamp is written before the dialog shows, so it opens at most once in 12 hours
        // (43200000 ms) even if the user leaves it open.
        SharedPrefs.getInstance(this).prefs.edit()
            .putLong("SAVE_READ_PAGE_BACK_BOOK_TICKET_TIME", System.currentTimeMillis()).apply();
        AgentHelper.getInstance().logBehaviorEvent("notice_nocoin_show");
        NoCoinCouponDialog.showDialog(this, coupon, productItem).listener =
            new CouponDialogListener(this);
        return;
      }
    }
    // 判断推荐
    if (recommendBooks != null && recommendBooks.size() > 0) {
      // 判断时间
      if (System.currentTimeMillis() - SharedPrefs.getInstance(this).prefs
          .getLong("SAVE_READ_PAGE_BACK_RECOMMEND_TIME", 0L) > 12 * 60 * 60 * 1000) {
        // Recommendations have their own 12-hour timestamp; a dialog shown here returns without
        // finishing.
        SharedPrefs.getInstance(this).prefs.edit()
            .putLong("SAVE_READ_PAGE_BACK_RECOMMEND_TIME", System.currentTimeMillis()).apply();
        ReadBackRecommendDialog.showIfAlive(this, recommendBooks);
        return;
      }
    }
    // Reached when no dialog was due; the reader simply finishes.
    finish();
  }

  @Override public BasePresenter createPresenter() {
    return new ChapterLoader<>();
  }

  /**
   * Any non-null user info change redraws the page, e.g. after a balance or membership change.
   */
  public Observer<IggUserInfo> userInfoObserver = new Observer<IggUserInfo>() {
    @Override
    public void onChanged(IggUserInfo data) {
      if (data != null) {
        pageView.refreshPage();
      }
    }
  };
  public List<BookTicketListItem> bookTickets;

  // 处理代金券数据
  public final Observer<List<BookTicketListItem>> bookTicketObserver =
      new Observer<List<BookTicketListItem>>() {
        @Override public void onChanged(List<BookTicketListItem> data) {
          if (data != null) {
            if (bookTickets == null) {
              bookTickets = new ArrayList<>();
            } else {
              bookTickets.clear();
            }
            for (BookTicketListItem item : data) {
              if (item.getBook_id() == null
                  || item.getBook_id() == 0
                  || item.getBook_id() == bookId) {
                bookTickets.add(item);
              }
            }
          }
          if (bookTickets != null) {
            pageView.refreshPage();
          }
        }
      };

  // ---- Members the reader's listeners, page views and dialogs use ----

  /** Read by the page views: when true, guide pages come before chapter 0. No code sets it. */
  public boolean firstEnter;
  /** Whether the turn-direction hint may still show on the first page. No code sets it true. */
  public boolean showDirectionHint;
  public boolean coverShown;
  public boolean contentShown;
  /** Set by the page views once the user has scrolled. */
  public boolean hasScrolled;
  /** Paragraph (of the current page) being read aloud. */
  public int speakParaPos;
  /** Read-aloud paused by the user from the page. */
  public boolean speechPaused;
  /** Minutes of the read-aloud sleep timer; the timer itself is pendingDisposable. */
  public int ttsTimerMinutes;
  /** How many paragraphs readCurrentPage queued for the current page. */
  public int ttsQueued;
  public int ttsRetry;
  public AutoReadDialog autoReadDialog;
  /** Whether reaching a locked chapter refreshes its pay page (showBuyPage). */
  public boolean showPayDialog = true;
  /** Set once the reading menu has been opened by a tap. */
  public boolean menuClicked;
  /** Set before reloadPage; cleared when the loading bar is hidden again. */
  public boolean loading;
  /** Whether a level-up dialog is on screen, so a second one is not stacked on it. */
  public boolean levelDialogShowing;

  /** Called by the page view before the first page of the session is shown. */
  public void onFirstPageLoaded() {
    // Clears the load error state once the first page is displayed.
    bookLoaded = true;
    errorCode = -1;
    hideLoadingBar();
    hideErrorView();
  }

  /** Whether the utterance with this id is the last one queued for the current page. */
  public boolean isLastUtterance(String utteranceId) {
    try {
      // With ttsQueued 3, id "2" is last and "1" is not; a non-numeric id is never last.
      return Integer.parseInt(utteranceId) >= ttsQueued - 1;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Shows the loading bar and loads the chapter list again; showChapters then opens the page at the
   * reading position.
   */
  public void reloadPage() {
    showLoadingBar();
    loadChapters(false, false);
  }

  /** Starts reading aloud from the current page (the engine is ready). */
  public void startListen() {
    // Starts from the first paragraph, because ttsOffset is reset before reading the page.
    ttsStarted = true;
    speechPaused = false;
    ttsActive = false;
    ttsOffset = 0;
    readCurrentPage();
  }

  public boolean isTtsPlaying() {
    return TtsVoices.engine != null && TtsVoices.engine.isSpeaking();
  }

  /** Continues reading aloud from the paragraph kept in ttsOffset. */
  public void resumeTts() {
    // Without a started session or an engine, nothing is spoken.
    if (!ttsStarted || TtsVoices.engine == null) {
      return;
    }
    speechPaused = false;
    ttsActive = false;
    readCurrentPage();
  }

  /** Opens the read-aloud settings while listening. */
  public void showTtsMenu() {
    TtsSettingDialog dialog = new TtsSettingDialog(this, ttsTimerMinutes);
    dialog.show();
    dialog.listener = new TtsDialogCallback(this);
  }

  /**
   * After the read-aloud settings closed: the current page is read again from the paragraph that
   * was being spoken, with the new rate and voice.
   */
  public static void refreshTtsSettings(ReadActivity activity) {
    if (!activity.ttsStarted || TtsVoices.engine == null) {
      return;
    }
    // Stopping clears the queue; the paragraph being spoken becomes the offset, so reading starts
    // again there.
    TtsVoices.engine.stop();
    activity.ttsOffset = activity.speakParaPos;
    activity.resumeTts();
  }

  /** While the auto-read panel is open the auto-read timer stays stopped. */
  public boolean isAutoReadPaused() {
    return autoReadDialog != null && autoReadDialog.isShowing();
  }

  /** The page on screen is a locked chapter's pay page: it is rebound so it shows current prices. */
  public void showBuyPage() {
    PageItem curPage = pageView.getCurPage();
    // Only page types 1 and 2 are redrawn; other pages are left as they are.
    if (curPage != null && (curPage.type == 1 || curPage.type == 2)) {
      pageView.refreshPage();
    }
  }

  /** After a reading task was claimed, the timer goes on with the remaining tasks. */
  public void showTaskList(List<GoodTask> tasks) {
    // The old interval is disposed first so two task timers never tick together.
    if (readTimer != null && !readTimer.isDisposed()) {
      readTimer.dispose();
    }
    startTaskTimer(tasks);
  }

  /** A chapter was picked in the drawer: the settings panel closes. */
  public void onChapterSelected() {
    // Only a visible settings panel is hidden, without the animation used on back.
    if (rso_view.getVisibility() == View.VISIBLE) {
      rso_view.setVisibility(View.GONE);
    }
  }

  /** Redraws the drawer's chapter list (paid and downloaded marks). */
  public void refreshChapterDrawer() {
    chapterListAdapter.notifyDataSetChanged();
  }

  /**
   * Hides the loading bar and shows the network error view without changing errorCode.
   */
  @Override public void showError() {
    hideLoadingBar();
    showErrorState(ReadResultCode.ERROR_NETWORK.code);
  }

  @Override public void dismissDialog() {
    hideLoadingBar();
  }
}
