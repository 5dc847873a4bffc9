/*
 * Loads, pays for and paginates chapters for the read view it holds. loadPages first tries to
 * build charged preview pages for a locked chapter and otherwise loads the chapter asynchronously;
 * a failed load leads to payForChapter and then unlockChapters. unlockChapters calls the purchase
 * API, updates the local paid state and downloads the bought chapters, after which the callbacks
 * reload the chapter. paginateChapter measures chapter text with the page config's paints and
 * heights to build PageItem pages and then adds extra pages, while autoUnlockNext pre-fetches
 * upcoming chapters through the same payment path.
 */
package app.read.chapterload;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.IApplication;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;
import com.cylerix.android.novelcore.book.entity.PurchaseInfo;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import com.cylerix.android.novelcore.config.entity.LockMode;
import com.cylerix.android.novelcore.config.entity.UserConfigInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import app.main.AppSession;
import app.countdown.CountdownManager;
import app.novel.book.dialog.LevelInfoDialog;
import app.novel.misc.NovelHelper;
import app.novel.read.page.ChapterSwitchHandler;
import app.novel.read.page.ReadDataProvider;
import app.novel.read.page.ReadDialogCallback;
import app.read.tts.ChapterFileCache;
import app.read.tts.PageItem;
import g.e.a.d.prompt.UserStatusHelper;
import app.util3.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.dialog.CenterDialogView;
import app.download.batch.DownloadManager;
import app.util3.event.EventBus;
import app.util3.tools.SharedPrefs;
import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.settings.AdErrorCodes;
import app.settings.UserSettings;
import app.report.event.AlertingAppErrorEvent;
import app.report.event.BookAbTestEvent;
import app.novel.store.BookRepository;
import app.novel.store.InsertChapterTask;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.webview.BaseActivity;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChapterPayManager {

    /**
     * Used by every method here. Many of them cast it to PageView, so at run time it has to be a
     * PageView or those casts throw.
     */
    public ReadDataProvider readView;

    /**
     * Created once in the constructor and cleared by reset; nothing in this class replaces it.
     */
    public CompositeDisposable disposables;

    public ChapterPayManager(ReadDataProvider content) {
        this.readView = content;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Drops chapter loads still in flight, e.g. after jumping to another chapter, so a stale load
     * cannot replace the pages just shown.
     */
    public void reset() {
        disposables.clear();
    }

    /**
     * Builds a single-chapter payment request for the chapter at chapterIndex and sends it through
     * payForChapterInfo with isAutoUnlock false. The id of -1 makes unlockChapters pass false as
     * the first purchaseChapters argument. discountCharge is the real charge truncated to an int,
     * so 4.9 becomes 4. callback may be null, as autoUnlockNext passes it; the error paths in
     * unlockChapters and downloadChapter check for null before calling it.
     */
    public void payForChapter(int chapterIndex, final ChapterLoadCallback callback) {
        BookChapterInfoBean bookChapterInfoBean = readView
                .getChapterList().get(chapterIndex);
        NewPayPageLockItemInfo payInfo = new NewPayPageLockItemInfo();
        payInfo.id = -1;
        payInfo.chapter_count = 1;
        payInfo.rate = -1;
        ArrayList<BookChapterInfoBean> list = new ArrayList<>();
        list.add(bookChapterInfoBean);
        payInfo.chapterList = list;
        payInfo.charge = bookChapterInfoBean.getCharge();
        payInfo.discountCharge = (int) bookChapterInfoBean.getRealCharge();
        payForChapterInfo(chapterIndex, payInfo, bookChapterInfoBean, false, callback);
    }

    /**
     * Starts the purchase at retryCount 0. It takes the book id from the chapter and the
     * add-to-library flag from the read view's collected state; that flag later decides whether
     * paid chapters are also written to the database.
     */
    public void payForChapterInfo(int chapterIndex, NewPayPageLockItemInfo info,
                                  BookChapterInfoBean chapter, Boolean isAutoUnlock, final ChapterLoadCallback callback) {
        unlockChapters(chapterIndex, 0, chapter.bookId, chapter, info, readView.getIsCollected(), isAutoUnlock, callback);
    }

    /**
     * Calls purchaseChapters for every chapter id in info.chapterList. On success it updates the
     * wealth, the paid flags and the chapter list, then downloads the purchased chapters; only the
     * download of chapter itself carries the callback. A failed call is retried with retryCount
     * raised by one, so a request is sent at most three times (counts 0, 1 and 2) before an error
     * event is reported and callback.onError runs.
     */
    public void unlockChapters(final int chapterIndex, final int retryCount, final long bookId, final BookChapterInfoBean chapter, final NewPayPageLockItemInfo info, final boolean addBook, final boolean autoLock, final ChapterLoadCallback callback) {
        //统计完成章节下载花费的时间
        final long startTime = readView.getStartTime() != 0 ? SystemClock.elapsedRealtime() : 0;

        ArrayList<String> chapterIdList = new ArrayList<>();
        for (int i = 0; i < info.chapterList.size(); i++) {
            BookChapterInfoBean chapterInfo = info.chapterList.get(i);
            chapterIdList.add(chapterInfo.getChapterId());
        }

        // The first argument is true only when info carries a real lock-item id; single-chapter
        // requests from payForChapter use -1 and pass false.
        CoreModule.getInstance().getBookRepository().purchaseChapters(
                info.id != -1,
                bookId, chapterIdList, UserSettings.getInstance().getUnlockType(), info.id, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        PurchaseInfo purchaseInfo = (PurchaseInfo) o;

                        UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
                        userStatusHelper.updateUserWealth(purchaseInfo.current_wealth);
                        userStatusHelper.requestBonus();

                        // Only the flag values 0, 1, 3, 4 and 5 count as a successful unlock; any
                        // other flag reaches the callback as an insufficient-balance error.
                        int flag = purchaseInfo.pay_info.flag;
                        if (flag == 0
                                || flag == 1
                                || flag == 3
                                || flag == 4
                                || flag == 5
                        ) {

                            AgentHelper.getInstance().logBehaviorEvent("read_unlock_chapter_succ");
                            UserSettings userSettings = UserSettings.getInstance();
                            IApplication application = AppSession.instance.application;
                            // The paid state is kept both in memory and in shared preferences
                            // under HAVE_PAYED, and an event is posted on EVENT_CONSUME_ALREADY
                            // for its listeners.
                            userSettings.hasPaid = true;
                            SharedPrefs.getInstance(application)
                                    .preferences
                                    .edit().putBoolean("HAVE_PAYED", true).apply();

                            EventBus.getInstance().post(Boolean.TRUE, "EVENT_CONSUME_ALREADY");

                            // 更新倒计时
                            CountdownManager.INSTANCE.tickAll();

                            // A success flag with no returned chapters saves and downloads
                            // nothing, and the callback gets a network error instead.
                            if (purchaseInfo.chapters != null && purchaseInfo.chapters.size() > 0) {
                                CoreModule.getInstance().getBookRepository().savePayChapterInfos(userStatusHelper.getUserId(), purchaseInfo.chapters); //付过费的章节保存在本地
                                // When auto unlock was requested, the mode switches to Auto
                                // locally for tourists and through the saved read config for other
                                // users. These are the same two places getChargedPages and
                                // autoUnlockNext read the lock mode from.
                                if (autoLock) {
                                    if (userStatusHelper.isTourist()) {
                                        UserSettings.getInstance().setLockMode(LockMode.Auto);
                                    } else {
                                        UserConfigInfo.ReadConfigInfo readConfigInfo = new UserConfigInfo.ReadConfigInfo();
                                        readConfigInfo.unlock = LockMode.Auto.getLockMode();
                                        CoreModule.getInstance().getConfigManager().saveReadConfig(readConfigInfo, null);
                                    }
                                }

                                //更新付过费的章节到数据库
                                for (int i = 0; i < info.chapterList.size(); i++) {
                                    BookChapterInfoBean payedChapter = info.chapterList.get(i);
                                    // Only chapters of a book in the library (addBook) are marked
                                    // paid and written to the database, through an asynchronous
                                    // session transaction.
                                    if (addBook) {
                                        payedChapter.setPaid(1);
                                        BookRepository repository = BookRepository.getInstance();
                                        DaoSessionHolder.instance.daoSession.startAsyncSession()
                                                .runInTx(new InsertChapterTask(repository, payedChapter));
                                    }
                                    // The matching chapter in the read view's list is marked paid
                                    // and the activity's chapter list adapter is refreshed; the
                                    // loop stops at the first id match.
                                    for (int j = 0; j < readView.getChapterList().size(); j++) {
                                        BookChapterInfoBean bookChapter = readView.getChapterList().get(j);
                                        if (!bookChapter.getChapterId().equals(payedChapter.getChapterId())) {
                                            continue;
                                        }
                                        bookChapter.setPaid(1);
                                        List<BookChapterInfoBean> chapterList = readView.getChapterList();
                                        PageView.PageViewListener listener = ((PageView) readView).listener;
                                        if (listener != null) {
                                            ReadActivity readActivity = ((ChapterSwitchHandler) listener).activity;
                                            readActivity.chapterListAdapter.setChapters(readActivity.bookInfoBean, chapterList);
                                        }
                                        break;
                                    }
                                    // Runs once for each purchased chapter: the activity's
                                    // download control visibility is updated and a LevelInfoDialog
                                    // fetches the user's experience.
                                    ChapterSwitchHandler handler = (ChapterSwitchHandler) ((PageView) readView).listener;
                                    handler.activity.updateDownVisibility();
                                    LevelInfoDialog levelInfoDialog = new LevelInfoDialog(handler.activity);
                                    levelInfoDialog.fetchUserExp(new ReadDialogCallback(handler, levelInfoDialog));
                                }

                                //下载本章节
                                for (int i = 0; i < purchaseInfo.chapters.size(); i++) {
                                    PayChapterInfo payChapterInfo = purchaseInfo.chapters.get(i);
                                    // Every returned chapter is downloaded, but only the one
                                    // matching the requested chapter carries the callback, so the
                                    // caller hears about that chapter alone.
                                    if (payChapterInfo.chapter_id.equals(chapter.getChapterId())) {
                                        //buy success,download chapter
                                        downloadChapter(ChapterPayManager.this, startTime, 0, payChapterInfo, bookId,
                                                chapter.getChapterId(), chapterIndex, callback);
                                    } else {
                                        //continue download chapter
                                        downloadChapter(ChapterPayManager.this, startTime, 0, payChapterInfo, bookId,
                                                chapter.getChapterId(), chapterIndex, null);
                                    }
                                }

                                // The attribution event is sent only within 24 hours of install
                                // (24*60*60*1000 = 86,400,000 ms); the A/B event records the coin
                                // and bonus cost of this purchase.
                                if (chapter.realCharge > 0) {
                                    if (System.currentTimeMillis() - UserSettings.getInstance()
                                            .getInstallTime(AppSession.instance.application) < 24 * 60 * 60 * 1000) {
                                        AgentHelper.getInstance().logAppsFlyerEvent("CHAPTER_UNLOCK", null);
                                    }
                                    BookAbTestEvent.report(bookId, readView.getBookInfoBean().getTestType(), "unlockPayChapter", purchaseInfo.pay_info.coins_cost, purchaseInfo.pay_info.bonus_cost, 0.0F);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onError(
                                            ReadResultCode.ERROR_NETWORK.code,
                                            ReadResultCode.ERROR_NETWORK.msg);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(
                                        ReadResultCode.ERROR_INSUFFICIENT.code,
                                        ReadResultCode.ERROR_INSUFFICIENT.msg);
                            }
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (retryCount < 2) {
                            // The retry passes chapter.bookId instead of the bookId argument;
                            // payForChapterInfo makes the two equal.
                            unlockChapters(chapterIndex, retryCount + 1, chapter.bookId, chapter, info, addBook, autoLock, callback);
                        } else {
                            // After the last attempt, an error event with the book and chapter
                            // details is reported before the callback gets the original code and
                            // message.
                            String bookName = readView.getBookInfoBean().bookName;
                            AlertingAppErrorEvent event = new AlertingAppErrorEvent();
                            event.errorType = "unlockChapterError";
                            event.code = errorCode;
                            event.bookId = chapter.getBookId();
                            event.bookName = bookName;
                            event.chapterId = chapter.getChapterId();
                            event.sort = chapter.getSort();
                            AgentHelper.getInstance().reportEvent(event);
                            if (callback != null) {
                                callback.onError(errorCode, errorMsg);
                            }
                        }

                    }
                });

    }

    /**
     * Shows a dialog that cannot be cancelled, with only a confirm button and the top-up failure
     * text. The window is widened to the screen width with 20 dp horizontal padding on the decor
     * view. show is skipped once the activity is finishing, because Android rejects windows added
     * for a finishing activity.
     */
    public void showPayFailDialog(BaseActivity activity) {
        CenterDialogView.CommonDialogBuilder builder = new CenterDialogView.CommonDialogBuilder();
        builder.confirmText = activity.getResources().getString(R.string.coupon_txt_window1_confirm);
        builder.content = activity.getResources().getString(R.string.topup_txt_fail);

        builder.showCancel = false;
        builder.cancelable = false;
        CenterDialogView dialogView = new CenterDialogView(activity, builder);
        Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
        dialog.setContentView(dialogView);
        dialogView.setDialog(dialog);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(AppUtils.dpToPx(activity, 20), 0, AppUtils.dpToPx(activity, 20), 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.width = d.widthPixels; // 宽度为屏幕宽度
            dialogWindow.setAttributes(lp);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Looks up the chapter file cache by user id, book id and chapter id, so a chapter cached for
     * one user does not count as cached for another.
     */
    public boolean isChapterCached(BookChapterInfoBean bookChapterInfoBean) {
        return ChapterFileCache.getInstance().hasChapterFile(
                String.valueOf(UserStatusHelper.INSTANCE.getUserId()),
                String.valueOf(readView.getBookInfoBean().getBookId()),
                bookChapterInfoBean.getChapterId());
    }

    /**
     * Builds a Single from ChapterContentSource for this chapter, applies
     * AppUtils.applyIoMainSchedulers and subscribes a ChapterResultObserver that wraps the given
     * callback.
     */
    public void loadChapterAsync(final int chapterIndex, ChapterResultCallback chapterResultCallback) {
        ChapterContentSource subscribe = new ChapterContentSource(this, chapterIndex);
        Single.create(subscribe)
                .compose(AppUtils::applyIoMainSchedulers)
                .subscribe(new ChapterResultObserver(this, chapterResultCallback));
    }

    /**
     * Returns charged preview pages for an unpaid charged chapter that should not open directly,
     * or null when the chapter may be loaded normally. Free reading, infinite VIP, a paid VIP on
     * an unlocked member book, or an unexpired type-4 discount on an unpaid chapter all mean no
     * preview. Otherwise an unpaid chapter with a real charge gets a preview in manual lock mode,
     * when the balance is short or when forceViewCharge is set.
     */
    public List<PageItem> getChargedPages(int chapterIndex, boolean forceViewCharge) {
        BookChapterInfoBean bookChapterInfoBean = ((PageView) readView)
                .getChapterInfo(chapterIndex);
        UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
        if ( ( userStatusHelper.isFreeReading() || userStatusHelper.isInfiniteVip() ) ||
                (userStatusHelper.hasPaidVip() && readView.getBookInfoBean().memberBookType == 1 && userStatusHelper.isBookUnlocked(readView.getBookInfoBean().bookId)) ||
                (bookChapterInfoBean != null && bookChapterInfoBean.getPaid() == 0 && bookChapterInfoBean.getDiscountType() == 4 && bookChapterInfoBean.getDiscountExpireTime() > System.currentTimeMillis())) {
            //免费阅读
        }else if(bookChapterInfoBean != null && bookChapterInfoBean.getPaid() == 0 && bookChapterInfoBean.getRealCharge() > 0) {
            AgentHelper.getInstance().logBehaviorEvent("read_chapter_charge");
            if (System.currentTimeMillis() - UserSettings.getInstance().getInstallTime(readView.getContext()) < 24 * 60 * 60 * 1000) {
                AgentHelper.getInstance().logAppsFlyerEvent("CHAPTER_READ_CHARGE", null);
            }

            List<PageItem> pageItemList;
            // An expired type-4 discount swaps in the full charge; with charge 10 and real charge
            // 6, the balance is then checked against 10.
            float charge = bookChapterInfoBean.getRealCharge();
            if (bookChapterInfoBean.getDiscountType() == 4) {
                if (bookChapterInfoBean.getDiscountExpireTime() < System.currentTimeMillis()) {
                    charge = bookChapterInfoBean.getCharge();
                }
            }
            int coins = userStatusHelper.getCoins();
            // bonus here is coins plus the read view's bonus, the whole balance: 3 coins and 5
            // bonus cover a charge of 8 but not a charge of 9.
            int bonus = coins + readView.getBonus();
            // For a non-tourist, a missing user config counts as manual mode.
            if ((userStatusHelper.isTourist() && UserSettings.getInstance().getLockMode() == LockMode.Manual)
                    || (!userStatusHelper.isTourist()
                            && (CoreModule.getInstance().getConfigManager().getUserConfigInfo() == null
                            || CoreModule.getInstance().getConfigManager().getUserConfigInfo()
                            .read_config.unlock == LockMode.Manual.getLockMode()))
                    || (bonus < charge)
                    || forceViewCharge) {
                // Only the chapter part text is paginated, split on newlines, with an empty string
                // when it is missing; isFreeReadingPage true keeps the first page and marks it
                // type 1.
                String chapterContent = bookChapterInfoBean.getChapterPart();
                chapterContent = TextUtils.isEmpty(chapterContent) ? "" : chapterContent;
                String[] lines = chapterContent.split("\n");
                pageItemList = paginateChapter(bookChapterInfoBean, lines, chapterIndex, true, false, null);
                return pageItemList;
            }
        }
        return null;
    }

    /**
     * Sets status 1, then either returns the charged preview pages at once, or dismisses the menu
     * and loads the chapter asynchronously; PagesLoadCallback turns a failed load into a payment
     * attempt.
     */
    public void loadPages(int chapterIndex, ChapterListCallback callback) {
        readView.setStatus(1);
        List<PageItem> pageItemList = getChargedPages(chapterIndex, false);
        if (pageItemList != null && pageItemList.size() > 0) {
            readView.setStatus(2);
            callback.onSuccess(pageItemList);
            return;
        }

        ((PageView) readView).dismissMenu();
        loadChapterAsync(chapterIndex, new ChapterPayManager$PagesLoadCallback(this, callback, chapterIndex));
    }

    /**
     * Buys the chapters in pageLockInfo for the chapter at chapterIndex. The buy flag reaches
     * UnlockCallback only as skipReport, and isAutoUnlock decides whether a successful purchase
     * switches the lock mode to Auto.
     */
    public final void buyChapter(boolean buy, int chapterIndex, boolean isAutoUnlock, NewPayPageLockItemInfo pageLockInfo) {
        ((PageView) readView).dismissMenu();
        readView.setStatus(1);
        payForChapterInfo(chapterIndex, pageLockInfo, readView.getChapterList().get(chapterIndex), isAutoUnlock,
                new ChapterPayManager$UnlockCallback(this, chapterIndex, buy, pageLockInfo));
    }

    /**
     * Downloads one purchased chapter into the user's chapter file cache once the config has
     * loaded. The base URL comes from NovelHelper unless needSub is 1 and the current ad error
     * code is not 10003. Both callers in this class pass needSub 0, so for them the base always
     * comes from NovelHelper. A missing config gives a network error and an empty base gives error
     * -1003, each only when a callback is given. ChapterDownloadTask handles the download result.
     */
    public static void downloadChapter(ChapterPayManager manager, final long startTime, int needSub, PayChapterInfo payChapterInfo,
                                       final long bookId, final String chapterId, final int chapterIndex,
                                       final ChapterLoadCallback callback) {
        if (CoreModule.getInstance().getConfigManager().getConfigInfo() == null) {
            if (null != callback) {
                callback.onError(ReadResultCode.ERROR_NETWORK.code, ReadResultCode.ERROR_NETWORK.msg);
            }
            return;
        }
        String chapterDownloadUrl = 10003 == AdErrorCodes.currentCode ?
                NovelHelper.Companion.getStaticsBaseUrl() :
                needSub == 1 ? "https://statics.example/" : NovelHelper.Companion.getStaticsBaseUrl();
        if (TextUtils.isEmpty(chapterDownloadUrl)) {
            if (null != callback) {
                callback.onError(-1003, "Network connection timeout, please try again later");
            }
        } else {
            // File.separator is '/' on Android, so this ensures the base ends with a slash before
            // chapter_url is appended.
            if (!chapterDownloadUrl.endsWith(File.separator)) {
                chapterDownloadUrl = chapterDownloadUrl + File.separator;
            }
            if (manager.readView.getStartTime() != 0) {
                AgentHelper.getInstance().logBehaviorEvent("download_novel");
            }
            if (!TextUtils.isEmpty(payChapterInfo.chapter_url)) {
                chapterDownloadUrl = new StringBuilder(chapterDownloadUrl)
                        .append(payChapterInfo.chapter_url).toString();
            }
            final String urlOfChapter = chapterDownloadUrl;
            DownloadManager.getInstance().download(
                    ChapterFileCache.getInstance().getChapterFile(
                            String.valueOf(UserStatusHelper.INSTANCE.getUserId()),
                            String.valueOf(payChapterInfo.book_id),
                            payChapterInfo.chapter_id),
                    chapterDownloadUrl,
                    new ChapterDownloadTask(manager, startTime, payChapterInfo, callback, bookId, chapterId, chapterIndex, urlOfChapter, needSub));
        }
    }


    /**
     * Lays out the title and then every non-blank line into pages of visibleHeight. Each row is
     * measured with the title or text paint, and its font size plus spacing is taken off the
     * remaining height; a page closes when a row no longer fits. After layout, isFreeReadingPage
     * or isFreeCard keeps only the first page as type 1 or 2. Otherwise juncture blocks, a middle
     * type-4 page and a final type-9 page may be added. Returns null if anything throws.
     */
    public final List<PageItem> paginateChapter(final BookChapterInfoBean bookChapterInfoBean, final String[] lines, int chapterIndex, final boolean isFreeReadingPage, final boolean isFreeCard, List<Integer> junctureList) {
        List<String> pageLines = new ArrayList<>();
        List<PageItem> pageItemList = new ArrayList<>();
        // Counts down from visibleHeight as rows are placed and resets when a page closes. After
        // the loop it holds what is left on the last page, which the juncture step reuses.
        int pageRemainingHeight = readView.getPageConfig().visibleHeight;
        // starts with the chapter title, then holds the remaining text of the current paragraph
        String lineContent = bookChapterInfoBean.getChapterTitle();
        try {
            if (null != lines) {
                float titleWordSize = readView.getPageConfig().titlePaint.getTextSize();
                float contentWordSize = readView.getPageConfig().textPaint.getTextSize();
                // scheduleNum counts the paragraphs on the current page, lineIndex counts its
                // title rows, and pageIndex is the index into lines of the paragraph being laid
                // out.
                int scheduleNum = 0;
                int lineIndex = 0;
                boolean isTitle = true;
                int pageIndex = 0;
                // The first pass lays out the title; each later pass lays out one entry of lines,
                // and blank entries are skipped without counting a paragraph.
                while (isTitle || pageIndex < lines.length) {
                    if (isTitle) {
                        scheduleNum++;
                        pageRemainingHeight -= readView.getPageConfig().titleParaSpacing;//title
                    } else {
                        lineContent = lines[pageIndex];
                        if (lineContent.trim().equals("")) {
                            ++pageIndex;
                            continue;
                        }
                        scheduleNum++;
                        // The appended newline lets a paragraph's last piece come out as a lone
                        // newline, which is merged into the previous row below instead of taking a
                        // row.
                        lineContent = lineContent + "\n";
                    }
                    boolean isFirstLine = true;
                    while (lineContent.length() > 0) {
                        // Each row first takes its font size off the remaining height; if nothing
                        // is left, the page closes and continue retries the same text on a fresh
                        // page.
                        pageRemainingHeight = (int) (pageRemainingHeight - (isTitle ? titleWordSize : contentWordSize));
                        if (pageRemainingHeight <= 0) {
                            //这一页读完了
                            PageItem item = new PageItem();
                            item.position = pageItemList.size();
                            item.title = bookChapterInfoBean.getChapterTitle();
                            item.chapterId = bookChapterInfoBean.getChapterId();
                            item.lines = new ArrayList<String>(pageLines);
                            item.chapterPosition = chapterIndex;
                            item.titleLines = lineIndex;
                            // If the page closes before a paragraph's first row, that paragraph
                            // was counted but belongs to the next page, so it is removed here; the
                            // next page starts at 1 for it.
                            if (isFirstLine) {
                                scheduleNum--;
                                item.paragraphCount = scheduleNum;
                            } else {
                                item.paragraphCount = scheduleNum;
                            }
                            if (isTitle) {
                                // contentHeight adds back the font size just taken for the row
                                // that did not fit: visibleHeight 1000, remaining -20 and size 40
                                // give 1000 - (-20 + 40) = 980.
                                item.contentHeight = (int) (readView.getPageConfig().visibleHeight - (pageRemainingHeight + titleWordSize));//cur page content length
                            } else {
                                item.contentHeight = (int) (readView.getPageConfig().visibleHeight - (pageRemainingHeight + contentWordSize));//cur page content length
                            }
                            pageItemList.add(item);
                            pageLines.clear();
                            pageRemainingHeight = readView.getPageConfig().visibleHeight;
                            scheduleNum = 1;
                            lineIndex = 0;
                            continue;
                        }
                        int intersectionOfLine;
                        if (isTitle) {
                            // breakText returns how many leading characters of lineContent fit
                            // within visibleWidth.
                            intersectionOfLine = readView.getPageConfig().titlePaint.breakText(lineContent, true, readView.getPageConfig().visibleWidth, null);
                        } else {
                            intersectionOfLine = readView.getPageConfig().textPaint.breakText(lineContent, true, readView.getPageConfig().visibleWidth, null);
                        }
                        String lineText = lineContent.substring(0, intersectionOfLine);

                        // A row that is not a lone space or punctuation mark and has text after it
                        // is cut back to just after its last space, so words are not split across
                        // rows; a row with no space keeps the breakText cut.
                        if (!lineText.equals("\\u0020") && !lineText.equals("\u3000")
                                && !lineText.equals(" ")
                                && !lineText.equals("\n")
                                && !lineText.equals("\r")
                                && !lineText.equals(".")
                                && !lineText.equals(",")
                                && !lineText.equals("!")
                                && !lineText.equals(";")
                                && !lineText.equals("-")
                                && !lineText.equals("\uff0c")) {
                            if (lineContent.length() >= intersectionOfLine + 1) {
                                String nextStartString = lineContent.substring(intersectionOfLine, intersectionOfLine + 1);
                                if (!lineText.equals("\\u0020") && !lineText.equals("\u3000") && !nextStartString.equals(" ")
                                        || !nextStartString.equals("\n") || !nextStartString.equals("\r")
                                        || !nextStartString.equals(".")
                                        || !nextStartString.equals(",")
                                        || !nextStartString.equals("!")
                                        || !nextStartString.equals(";")
                                        || !nextStartString.equals("-") && !lineText.equals("\uff0c")) {
                                    int indexOfSpace = lineText.lastIndexOf(" ");
                                    if (indexOfSpace != -1) {
                                        intersectionOfLine = indexOfSpace + 1;
                                        lineText = lineText.substring(0, intersectionOfLine);
                                    }
                                }
                            }
                        }

                        // A lone newline takes no row: it is appended to the previous row on the
                        // page to mark the paragraph end, and it is dropped if the page has no
                        // rows yet.
                        if (lineText.equals("\n")) {
                            if (pageLines.size() > 0) {
                                String lastLine = pageLines.get(pageLines.size() - 1) + "\n";
                                pageLines.remove(pageLines.size() - 1);
                                pageLines.add(lastLine);
                            }
                        } else {
                            //当前行读完了
                            pageLines.add(lineText);
                            // Title rows use title line spacing and are counted in lineIndex,
                            // which becomes the page's titleLines.
                            if (isTitle) {
                                pageRemainingHeight -= readView.getPageConfig().titleLineSpacing;
                                lineIndex++;
                            } else {
                                pageRemainingHeight -= readView.getPageConfig().lineSpacing;
                            }
                        }
                        // The characters placed are removed from lineContent, so the inner loop
                        // ends once the paragraph is used up.
                        lineContent = lineContent.substring(intersectionOfLine);
                        isFirstLine = false;
                    }
                    if (!isTitle && pageLines.size() != 0) {
                        // Paragraph spacing replaces the line spacing already taken for the last
                        // row: paraSpacing 30 and lineSpacing 10 take a net 20 more.
                        pageRemainingHeight = pageRemainingHeight - readView.getPageConfig().paraSpacing + readView.getPageConfig().lineSpacing;
                        pageIndex++;
                    }
                    if (isTitle) {
                        // The title ends with titleParaSpacing in place of its last
                        // titleLineSpacing, and later passes read lines.
                        pageRemainingHeight = pageRemainingHeight - readView.getPageConfig().titleParaSpacing + readView.getPageConfig().titleLineSpacing;
                        isTitle = false;
                    }
                }

                // The last, partly filled page gets a content height taken straight from the
                // remaining height, with no font-size correction.
                if (pageLines.size() != 0) {//最后一章
                    PageItem item = new PageItem();
                    item.position = pageItemList.size();
                    item.title = bookChapterInfoBean.getChapterTitle();
                    item.chapterId = bookChapterInfoBean.getChapterId();
                    item.chapterPosition = chapterIndex;
                    item.lines = new ArrayList<String>(pageLines);
                    item.titleLines = lineIndex;
                    item.paragraphCount = scheduleNum;
                    item.contentHeight = readView.getPageConfig().visibleHeight - pageRemainingHeight;
                    pageItemList.add(item);
                    pageLines.clear();
                }
            }

            List<PageItem> resultList;
            // A free reading or free card request keeps only the first page, as a subList view
            // backed by pageItemList, and gives it the full visible height.
            if (isFreeReadingPage) {
                if (pageItemList.size() > 0) {
                    List<PageItem> freeReadingPageList = pageItemList.subList(0, 1);
                    PageItem freeReadingPage = freeReadingPageList.get(0);
                    freeReadingPage.type = 1;
                    freeReadingPage.contentHeight = readView.getPageConfig().visibleHeight;
                    resultList = freeReadingPageList;
                } else {
                    // With no pages at all, an empty placeholder of the same type is returned so
                    // callers still get one page.
                    PageItem item = new PageItem();
                    item.lines = new ArrayList<String>();
                    item.titleLines = 0;
                    item.position = 0;
                    item.title = "";
                    item.chapterId = "";
                    item.chapterPosition = chapterIndex;
                    item.type = 1;
                    item.contentHeight = readView.getPageConfig().visibleHeight;
                    pageItemList.add(item);
                    resultList = pageItemList;
                }

            } else if (isFreeCard) {
                if (pageItemList.size() > 0) {
                    List<PageItem> freeReadingPageList = pageItemList.subList(0, 1);
                    PageItem freeReadingPage = freeReadingPageList.get(0);
                    freeReadingPage.type = 2;
                    freeReadingPage.contentHeight = readView.getPageConfig().visibleHeight;
                    resultList = freeReadingPageList;
                } else {
                    PageItem item = new PageItem();
                    item.lines = new ArrayList<String>();
                    item.titleLines = 0;
                    item.position = 0;
                    item.title = "";
                    item.chapterId = "";
                    item.chapterPosition = chapterIndex;
                    item.type = 2;
                    item.contentHeight = readView.getPageConfig().visibleHeight;
                    pageItemList.add(item);
                    resultList = pageItemList;
                }
            } else {
                if (pageItemList.size() > 0) {
                    // Each juncture code 1 to 6 reserves a block height from the page config. The
                    // block goes on the last page while the remaining height covers it; otherwise
                    // a new type-3 page is started for it. Other codes reserve no height and set
                    // no flag.
                    if (junctureList != null && junctureList.size() > 0) {
                        for (int i = 0; i < junctureList.size(); i++) {
                            int junction = junctureList.get(i);
                            int freeReadingHeight = 0;
                            if (junction == 1) {
                                freeReadingHeight = readView.getPageConfig().authorWordHeight;
                            } else if (junction == 2) {
                                freeReadingHeight = readView.getPageConfig().authorWordHeightBig;
                            } else if (junction == 3) {
                                freeReadingHeight = readView.getPageConfig().voteViewHeight;
                            } else if (junction == 4) {
                                freeReadingHeight = readView.getPageConfig().recommendViewHeight;
                            } else if (junction == 5) {
                                freeReadingHeight = readView.getPageConfig().chapterEndCommentHeight;
                            } else if (junction == 6) {
                                freeReadingHeight = readView.getPageConfig().scoreViewHeight;
                            }
                            if (pageRemainingHeight >= freeReadingHeight) {
                                PageItem pageItem = pageItemList.get(pageItemList.size() - 1);
                                if (i == 0) {
                                    // marginTop is set only for the first block and equals the
                                    // height already used on that page: visibleHeight 1000 with
                                    // 300 remaining gives 700.
                                    pageItem.marginTop = readView.getPageConfig().visibleHeight - pageRemainingHeight;
                                }
                                pageItem.type = 3;
                                if (junction == 1) {
                                    pageItem.hasAuthorWord = true;
                                } else if (junction == 2) {
                                    pageItem.hasBigAuthorWord = true;
                                } else if (junction == 3) {
                                    pageItem.hasVote = true;
                                } else if (junction == 4) {
                                    pageItem.hasLike = true;
                                } else if (junction == 5) {
                                    pageItem.hasChapterEndComment = true;
                                } else if (junction == 6) {
                                    pageItem.hasScore = true;
                                }
                                pageRemainingHeight -= freeReadingHeight;
                                // The content height is set only after the last block, so it
                                // covers the text and every block on that page.
                                if (i == junctureList.size() - 1) {
                                    pageItem.contentHeight = readView.getPageConfig().visibleHeight - pageRemainingHeight;//cur page content length
                                }
                            } else {
                                // Before a new page starts, the previous block page gets its
                                // content height; for the first block, the last text page keeps
                                // the height set at layout.
                                if (i > 0) {
                                    PageItem pageItem = pageItemList.get(pageItemList.size() - 1);
                                    pageItem.contentHeight = readView.getPageConfig().visibleHeight - pageRemainingHeight;//cur page content length
                                }
                                pageRemainingHeight = readView.getPageConfig().visibleHeight;
                                PageItem item = new PageItem();
                                item.lines = new ArrayList<String>();
                                item.titleLines = 0;
                                item.position = pageItemList.size();
                                item.chapterPosition = chapterIndex;
                                item.title = bookChapterInfoBean.getChapterTitle();
                                item.chapterId = bookChapterInfoBean.getChapterId();
                                item.type = 3;
                                item.marginTop = 0;
                                if (junction == 1) {
                                    item.hasAuthorWord = true;
                                } else if (junction == 2) {
                                    item.hasBigAuthorWord = true;
                                } else if (junction == 3) {
                                    item.hasVote = true;
                                } else if (junction == 4) {
                                    item.hasLike = true;
                                } else if (junction == 5) {
                                    item.hasChapterEndComment = true;
                                } else if (junction == 6) {
                                    item.hasScore = true;
                                }
                                pageRemainingHeight -= freeReadingHeight;
                                if (i == junctureList.size() - 1) {
                                    item.contentHeight = readView.getPageConfig().visibleHeight - pageRemainingHeight;
                                }
                                pageItemList.add(item);
                            }
                        }
                    }

                    // With at least six pages and isNoAd(true), a type-4 page is inserted at size
                    // / 2 and every later page's position goes up by one: with 7 pages it lands at
                    // index 3 and the pages from index 4 on are renumbered.
                    if (pageItemList.size() >= 6 && UserStatusHelper.INSTANCE.isNoAd(true)) {
                        PageItem addAdItem = new PageItem();
                        addAdItem.lines = new ArrayList<String>();
                        addAdItem.titleLines = 0;
                        int currentPagePosition = pageItemList.size() / 2;
                        addAdItem.position = currentPagePosition;
                        addAdItem.chapterPosition = chapterIndex;
                        addAdItem.title = bookChapterInfoBean.getChapterTitle();
                        addAdItem.chapterId = bookChapterInfoBean.getChapterId();
                        addAdItem.contentHeight = readView.getPageConfig().visibleHeight - AppSession.instance.application.getResources().getDimensionPixelSize(R.dimen.dp_66);
                        addAdItem.type = 4;
                        pageItemList.add(currentPagePosition, addAdItem);
                        for (int i = currentPagePosition + 1; i < pageItemList.size(); i++) {
                            PageItem item = pageItemList.get(i);
                            item.position = item.position + 1;
                        }
                    }

                    // For odd chapter indexes (chapterIndex + 1 even) with more than one page, a
                    // type-9 page is appended under the same isNoAd(true) check, with
                    // visibleHeight minus the dp_100 dimension as its content height.
                    if (( (chapterIndex + 1) % 2) == 0 && pageItemList.size() > 1 && UserStatusHelper.INSTANCE.isNoAd(true)) {
                        PageItem item = new PageItem();
                        item.lines = new ArrayList<String>();
                        item.titleLines = 0;
                        item.position = pageItemList.size();
                        item.title = bookChapterInfoBean.getChapterTitle();
                        item.chapterId = bookChapterInfoBean.getChapterId();
                        item.chapterPosition = chapterIndex;
                        item.type = 9;
                        item.contentHeight =  readView.getPageConfig().visibleHeight - readView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
                        pageItemList.add(item);
                    }
                    // The final page gets the dp_60 dimension added to its content height unless
                    // it is the type-9 page.
                    PageItem pageItem = pageItemList.get(pageItemList.size() - 1);
                    if (pageItem.type != 9) {
                        pageItem.contentHeight = pageItem.contentHeight
                                + readView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60);
                    }
                }
                resultList = pageItemList;
            }
            // the first chapter gets two guide pages in front when the reader is opened for the first time
            if (chapterIndex == 0 && resultList.size() > 0 && ((PageView)readView).isFirstEnter()) {
                PageItem item = new PageItem();
                item.type = 7;
                item.lines = new ArrayList<String>();
                item.titleLines = 0;
                item.position = 0;
                item.chapterPosition = chapterIndex;
                item.title = bookChapterInfoBean.getChapterTitle();
                item.chapterId = bookChapterInfoBean.getChapterId();
                item.contentHeight = readView.getPageConfig().visibleHeight;//cur page content length
                resultList.add(0, item);
                PageItem item2 = new PageItem();
                item2.type = 8;
                item2.lines = new ArrayList<String>();
                item2.titleLines = 0;
                item2.position = 1;
                item2.chapterPosition = chapterIndex;
                item2.title = bookChapterInfoBean.getChapterTitle();
                item2.chapterId = bookChapterInfoBean.getChapterId();
                item2.contentHeight = readView.getPageConfig().visibleHeight;//cur page content length
                resultList.add(1, item2);
                // The pages after the two inserted ones are shifted by the page config's
                // positionOffset, not by a fixed 2.
                for (int i = item2.position + 1; i < resultList.size(); i++) {
                    PageItem pageItem = resultList.get(i);
                    pageItem.position = pageItem.position + readView.getPageConfig().positionOffset;
                }
            }
            return resultList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Pre-fetches chapters after the current one and does nothing at the last chapter.
     * auto_unlock_num from the config sets how many, defaulting to 2 when the config is missing or
     * the value is -1. Every fetch goes through payForChapter with a null callback.
     */
    public void autoUnlockNext() {
        if (readView.getCurChapterPos() >= readView.getChapterList().size() - 1) {
            return;
        }

        int autoCount;
        if (CoreModule.getInstance().getConfigManager().getConfigInfo() != null
                && CoreModule.getInstance().getConfigManager().getConfigInfo().auto_unlock_num != -1) {
            autoCount = CoreModule.getInstance().getConfigManager().getConfigInfo().auto_unlock_num;
        } else {
            autoCount = 2;
        }

        // A count of 0 or less fetches only the next chapter, and only when it is uncached and
        // free, already paid, or covered by free reading or VIP.
        if (autoCount <= 0) {
            //只自动下载下一章
            int index = readView.getCurChapterPos() + 1;
            BookChapterInfoBean info = readView.getChapterList().get(index);
            if (isChapterCached(info)) {
                return;
            }
            if (info.getRealCharge() == 0
                    || info.getPaid() == 1
                    || UserStatusHelper.INSTANCE.isFreeReading()
                    || UserStatusHelper.INSTANCE.isInfiniteVip()
                    ||(UserStatusHelper.INSTANCE.hasPaidVip() && readView.getBookInfoBean().memberBookType ==1 && UserStatusHelper.INSTANCE.isBookUnlocked(readView.getBookInfoBean().bookId))) {
                payForChapter(index, null);
            }
        } else {
            BookChapterInfoBean curInfo = readView.getChapterList().get(readView.getCurChapterPos());
            // Nothing is pre-fetched while the current chapter itself is still locked for this
            // user.
            if (curInfo.getPaid() == 0
                    && curInfo.getRealCharge() > 0
                    && !UserStatusHelper.INSTANCE.isFreeReading()
                    && !UserStatusHelper.INSTANCE.isInfiniteVip()
                    && !(UserStatusHelper.INSTANCE.hasPaidVip() && readView.getBookInfoBean().memberBookType ==1 && UserStatusHelper.INSTANCE.isBookUnlocked(readView.getBookInfoBean().bookId))) {
                return;
            }
            // Local copies of the balance are reduced for each charged chapter planned, so later
            // chapters are checked against what would be left.
            int coins = UserStatusHelper.INSTANCE.getCoins();
            int bonus = readView.getBonus();
            //批量下载
            for (int i = readView.getCurChapterPos() + 1; i < readView.getChapterList().size(); i++) {
                // At most autoCount chapters after the current one are visited, and cached
                // chapters still count toward the limit: current 5 with autoCount 2 visits 6 and
                // 7.
                if (i >= readView.getCurChapterPos() + 1 + autoCount) {
                    return;
                }
                BookChapterInfoBean info = readView.getChapterList().get(i);
                if (isChapterCached(info)) {
                    continue;
                }
                // Free, paid, discounted or VIP-covered chapters skip these checks; a chargeable
                // chapter stops the loop in manual mode or when the balance left cannot cover it.
                if (info.getPaid() == 0
                        && info.getRealCharge() > 0
                        && (info.getDiscountType() != 4 || info.getDiscountExpireTime() < System.currentTimeMillis())
                        && !UserStatusHelper.INSTANCE.isFreeReading()
                        && !UserStatusHelper.INSTANCE.isInfiniteVip()
                        && !(UserStatusHelper.INSTANCE.hasPaidVip() && readView.getBookInfoBean().memberBookType ==1 && UserStatusHelper.INSTANCE.isBookUnlocked(readView.getBookInfoBean().bookId))) {
                    float charge = info.getRealCharge();
                    if (info.getDiscountType() == 4) {
                        if (info.getDiscountExpireTime() < System.currentTimeMillis()) {
                            charge = info.getCharge();
                        }
                    }
                    if ((UserStatusHelper.INSTANCE.isTourist() && UserSettings.getInstance().getLockMode() == LockMode.Manual)
                            || (!UserStatusHelper.INSTANCE.isTourist()
                            && (CoreModule.getInstance().getConfigManager().getUserConfigInfo() == null
                            || CoreModule.getInstance()
                            .getConfigManager().getUserConfigInfo()
                            .read_config.unlock == LockMode.Manual.getLockMode()))) {
                        break;
                    }
                    if (coins + bonus < charge) {
                        break;
                    }
                    // With unlock type 2, coins are spent first and any shortfall comes out of
                    // bonus; otherwise bonus goes first. With coins 5, bonus 3, charge 6 and type
                    // 2, coins reach -1, so bonus becomes 2 and coins 0.
                    if (UserSettings.getInstance().getUnlockType() == 2) {
                        coins = coins - (int) charge;
                        if (coins < 0) {
                            bonus = bonus + coins;
                            if (bonus >= 0) {
                                coins = 0;
                            } else {
                                coins = 0;
                                bonus = 0;
                            }
                        }
                    } else {
                        bonus = bonus - (int) charge;
                        if (bonus < 0) {
                            coins = coins + bonus;
                            if (coins < 0) {
                                coins = 0;
                            }
                            bonus = 0;
                        }
                    }
                }
                // Reached for every uncached chapter in range that the checks above did not stop,
                // whether it is charged or not.
                payForChapter(i, null);
            }
        }
    }


}
