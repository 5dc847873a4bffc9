/*
 * Hosts the reader's two page surfaces: a vertical RecyclerView scroller and a horizontal
 * ViewPager2 pager, with only the one for the current page mode visible. The view keeps the
 * reading state: chapter list, current and previous chapter index, the current chapter's page list
 * and the page on screen. It hands that state to both adapters and to ChapterPayManager through
 * ReadDataProvider. A load runs in this order: the constructor wires the views, onSizeChanged
 * measures the text area, loadChapter asks the presenter for pages, a page is picked from history,
 * the listener is told and the active surface shows the pages. Setting changes are saved to
 * preferences and trigger a new pagination, while purchase and history methods work through the
 * listener's activity.
 */
package com.cylerix.android.novel.read.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import com.cylerix.android.novelcore.config.entity.LockMode;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.util3.tools.SharedPrefs;
import app.util3.toast.ToastUtils;
import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;
import app.settings.UserSettings;
import app.report.event.ModuleTimeEvent;
import app.report.event.PageTimeoutEvent;
import app.novel.store.BookRepository;
import app.novel.store.UpdateBookFromHistoryTask;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.misc.PayManager;
import app.read.chapterload.ChapterListCallback;
import app.read.chapterload.ChapterPayManager;
import app.read.chapterload.ChapterUnlockPayCallback;
import app.read.chapterload.ChapterBuyPayCallback;
import app.novel.read.chapterload.PageConfig;
import app.read.tts.BgColor;
import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.read.tts.ReadSettings;
import app.read.tts.RowSpacing;
import app.read.tts.TextSize;
import app.novel.read.page.ChapterSwitchHandler;
import app.novel.read.page.ReadDataProvider;
import app.novel.read.page.ReadHorPageCallback;
import app.novel.read.page.ReadHorViewListener;
import app.novel.read.page.ReadScrollClickListener;
import app.novel.read.page.ReadScrollListener;
import app.novel.read.page.ReadScrollTouchListener;
import app.novel.read.page.ScrollDisabledLayoutManager;
import app.reader.settings.unlock.ReadPageAdapter;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.webview.BaseActivity;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Both adapters and the presenter read book state from this object as a ReadDataProvider. Most
 * methods cast the listener to ChapterSwitchHandler and reach its activity, so the listener must
 * be of that type.
 */
public class PageView extends LinearLayout implements ReadDataProvider {
    /**
     * Pages of the current chapter. Load callbacks replace this list as a whole, and getPage
     * clamps indexes into it.
     */
    public volatile List<PageItem> pageList;
    /**
     * The page on screen. Its position indexes pageList and its chapterPosition indexes
     * chapterList, as setCurPage relies on.
     */
    public PageItem curPage;
    public PageConfig pageConfig;
    public ReadScrollView scrollView;
    public ReadHorView horView;
    public PageViewListener listener;
    /**
     * Starts at 1. canTurnPage refuses turns at 1, 3 or 4, loadChapter sets 4 when there are no
     * chapters, and relayout or spacing and size changes re-paginate only at 2.
     */
    public volatile int status = 1;

    /**
     * Once true, refreshPages and the load callbacks return before touching the views.
     */
    public boolean released = false;

    public BookInfoBean bookInfoBean;
    public boolean isCollected;
    /**
     * Index into chapterList. getChapterInfo can also move it when asked for a position past the
     * end.
     */
    public int curChapterPos = 0;
    /**
     * Previous chapter index, -1 until setCurChapterPos first changes chapters. -1 makes the
     * listener receive a null previous chapter.
     */
    public int lastChapterPos = -1;
    public int savedPos = -1;

    /**
     * Must be set before a load succeeds, because loadChapter's onSuccess reads its page and
     * chapter positions directly. saveHistory fills and stores the same object.
     */
    public BookHistoryRecordBean bookHistoryRecord;
    public ReadSettings configManager;
    /**
     * Passed to buyChapter and the unlock payment callback. The constructor clears it for some
     * paid users, and setAutoSelect changes it later.
     */
    public boolean autoSelect = true;
    public int unlockType;
    /**
     * Set by onSizeChanged. loadChapter does nothing until it is true, because pagination needs
     * visibleWidth and visibleHeight.
     */
    public boolean sizeReady;
    /**
     * Cleared as the first step of loadChapter. If that call came before the size was known,
     * onSizeChanged sees false here and starts the load itself. If the size came first,
     * loadChapter proceeds directly.
     */
    public boolean pendingLoad = true;
    /**
     * Becomes true when the first page list is applied. After that, onSizeChanged re-paginates
     * instead of doing a first load, and loadChapter restores history only if the chapter matches.
     */
    public boolean pageListLoaded;
    /**
     * The presenter is given this view, so it reads chapters, pages and pay settings back through
     * ReadDataProvider.
     */
    public ChapterPayManager presenter = new ChapterPayManager(this);
    public int payState;
    /**
     * Shared list handed out by getSeeAdOverChapterIds. Callers change it in place.
     */
    public List<String> seeAdOverChapterIds = new ArrayList<>();
    public List<BookChapterInfoBean> chapterList = new ArrayList<>();

    // 阅读页TTS阅读 中断位置记录
    public String ttsChapterId;
    public int ttsPagePos;
    public int ttsParaPos;

    /**
     * A non-zero value marks the first display as still pending. The load callbacks use it to
     * choose between first-open and refresh events, then set it to 0. onSizeChanged restarts it
     * before a first load, and an empty chapter list zeroes it so no timing is reported.
     */
    public long startTime = SystemClock.elapsedRealtime();

    /**
     * Builds and wires both reading surfaces by hand, sharing one presenter and this data source.
     * It then copies saved settings into pageConfig and shows the surface for the saved page mode.
     */
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        UserSettings userSettings = UserSettings.getInstance();
        // The paid flag is re-read from preferences on each construction and stored on the
        // UserSettings singleton.
        userSettings.hasPaid = SharedPrefs.getInstance(getContext()).preferences.getBoolean("HAVE_PAYED", false);
        if (!userSettings.hasPaid) {
            autoSelect = true;
        } else {
            // `&&` binds tighter than `||`, so there are two alternatives: a tourist whose lock
            // mode is Manual, or a non-tourist with no user config, no read_config, or an unlock
            // value equal to Manual. Example: a paid non-tourist whose read_config is null ends
            // with autoSelect false.
            if (UserStatusHelper.INSTANCE.isTourist() && UserSettings.getInstance().getLockMode() == LockMode.Manual ||
                    !UserStatusHelper.INSTANCE.isTourist() && (AppUtils.getInstance().getConfigManager().getUserConfigInfo() == null || AppUtils.getInstance().getConfigManager().getUserConfigInfo().read_config == null || AppUtils.getInstance().getConfigManager().getUserConfigInfo().read_config.unlock == LockMode.Manual.getLockMode())) {
                autoSelect = false;
            }
        }

        unlockType = UserSettings.getInstance().getUnlockType();

        // Inflated without a root, then attached at the end of the block with MATCH_PARENT on both
        // axes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_page_view, null);
        scrollView = (ReadScrollView) view.findViewById(R.id.rs_view);
        // ReadScrollView's parts are filled in field by field here rather than in its own
        // constructor. It can only bind pages after this block has run.
        scrollView.chapterLoader = presenter;
        scrollView.pageView = this;
        scrollView.pageList = new ArrayList<>();
        scrollView.titleList = new ArrayList<>();
        scrollView.contentView = LayoutInflater.from(scrollView.getContext()).inflate(R.layout.widget_scroll_read, null);
        scrollView.recyclerView = (RecyclerView) scrollView.contentView.findViewById(R.id.rv_content);
        scrollView.titleView = (TextView) scrollView.contentView.findViewById(R.id.tv_chapter_title);
        scrollView.pageNumView = (TextView) scrollView.contentView.findViewById(R.id.tv_page);
        scrollView.headerLayout = (LinearLayout) scrollView.contentView.findViewById(R.id.ll_back);
        // The two ReadPageAdapter instances are built with different constants, 10001 here and
        // 10002 for the pager.
        scrollView.adapter = new ReadPageAdapter(10001);
        scrollView.layoutManager = new ScrollDisabledLayoutManager(scrollView, scrollView.getContext());
        scrollView.recyclerView.setLayoutManager(scrollView.layoutManager);
        scrollView.layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter reads pageConfig and book state from this view while binding items.
        scrollView.adapter.config = this;
        scrollView.recyclerView.setAdapter(scrollView.adapter);
        scrollView.addView(scrollView.contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The scroll, touch and header click listeners all receive the scroll view itself as their
        // target.
        scrollView.recyclerView.addOnScrollListener(new ReadScrollListener(scrollView));
        scrollView.recyclerView.addOnItemTouchListener(new ReadScrollTouchListener(scrollView));
        scrollView.headerLayout.setOnClickListener(new ReadScrollClickListener(scrollView));

        // The pager surface is wired the same way, with its own adapter over the same presenter
        // and data source.
        horView = (ReadHorView) view.findViewById(R.id.rh_view);
        horView.chapterLoader = presenter;
        horView.readView = this;
        horView.titles = new ArrayList<>();
        horView.pageTitles = new ArrayList<>();
        horView.container = LayoutInflater.from(horView.getContext()).inflate(R.layout.widget_hor_read, null);
        horView.viewPager = (ViewPager2) horView.container.findViewById(R.id.view_pager);
        horView.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        horView.pageAdapter = new ReadPageAdapter(10002);
        horView.pageAdapter.config = this;
        // The page transformer is set before the adapter, and setPageMode later calls
        // requestTransform to re-apply it.
        horView.viewPager.setPageTransformer(horView.pageTransformer);
        horView.viewPager.setAdapter(horView.pageAdapter);
        horView.addView(horView.container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // registers the page change callback
        horView.viewPager.registerOnPageChangeCallback(new ReadHorPageCallback(horView));
        horView.pageAdapter.callback = new ReadHorViewListener(horView);
        // Both surfaces stay attached as children. Switching modes only flips their visibility.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pageConfig = new PageConfig();
        // refreshPages uses this as the first page when entering the book on chapter 0. getPage
        // clamps it if the chapter has fewer than three pages.
        pageConfig.startPageIndex = 2;

        configManager = ReadSettings.getInstance();
        // Page mode, background and text size start from the ReadSettings singleton. The setters
        // below keep pageConfig and ReadSettings in step and persist each change.
        pageConfig.pageMode = configManager.getPageMode();
        pageConfig.bgColor = configManager.getBgColor();
        pageConfig.textSize = configManager.getTextSize();

        // Dimensions are truncated to whole pixels. marginLeft is applied on both sides when
        // onSizeChanged computes visibleWidth.
        pageConfig.marginLeft = (int) getResources().getDimension(R.dimen.read_margin_width);
        pageConfig.bottomHeight = (int) getResources().getDimension(R.dimen.read_bottom_height);
        pageConfig.topHeight = (int) getResources().getDimension(R.dimen.read_top_height);
        // Title and body lines share one spacing value. setRowSpace updates both together.
        pageConfig.titleLineSpacing = configManager.getRowSpacing().size;
        pageConfig.lineSpacing = configManager.getRowSpacing().size;
        pageConfig.paraSpacing = (int) getResources().getDimension(R.dimen.read_text_para);
        pageConfig.titleParaSpacing = (int) getResources().getDimension(R.dimen.read_title_para);
        pageConfig.voteViewHeight = (int) getResources().getDimension(R.dimen.read_vote_view_height);
        // the reward view height is read but not stored
        getResources().getDimension(R.dimen.read_reward_view_height);
        pageConfig.scoreViewHeight = (int) getResources().getDimension(R.dimen.read_score_view_height);
        pageConfig.recommendViewHeight = (int) getResources().getDimension(R.dimen.read_recommend_view_height);
        pageConfig.chapterEndCommentHeight = (int) getResources().getDimension(R.dimen.read_chapter_end_comment_height);
        pageConfig.authorWordHeight = (int) getResources().getDimension(R.dimen.read_author_word_height);
        pageConfig.authorWordHeightBig = (int) getResources().getDimension(R.dimen.read_author_word_height_big);

        // Only one surface is visible at a time, chosen by the saved mode.
        if (pageConfig.pageMode == PageMode.SCROLL) {
            scrollView.setVisibility(View.VISIBLE);
            horView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            horView.setVisibility(View.VISIBLE);
        }

        // Both surfaces get the background even while hidden, so a mode switch needs no
        // recolouring.
        scrollView.setBgColor(ContextCompat.getColor(getContext(), pageConfig.bgColor.backgroundColor));
        horView.setBgColor(ContextCompat.getColor(getContext(), pageConfig.bgColor.backgroundColor));

        // Must run after bgColor and textSize are set, because the paints take their colours and
        // sizes from them.
        initPaint();
    }

    /**
     * Creates the four paints the page renderers draw with and stores them in pageConfig. The body
     * paint uses textSize.textSize while the title paint uses textSize.lineHeight as its text
     * size. The tip and highlight paints use fixed colours, so theme changes leave them alone.
     * setPageStyle and setTextSize later change the body and title paints in place rather than
     * replacing them.
     */
    private void initPaint() {
        Paint tipPaint = new Paint();
        tipPaint.setTextAlign(Paint.Align.LEFT);
        tipPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        tipPaint.setStyle(Paint.Style.FILL);
        tipPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_text_t3));
        tipPaint.setAntiAlias(true);
        tipPaint.setSubpixelText(true);
        pageConfig.tipPaint = tipPaint;

        TextPaint contentPaint = new TextPaint();
        contentPaint.setColor(ContextCompat.getColor(getContext(), pageConfig.bgColor.textColor));
        contentPaint.setTextSize(pageConfig.textSize.textSize);
        contentPaint.setAntiAlias(true);
        contentPaint.setStyle(Paint.Style.FILL);
        contentPaint.setSubpixelText(true);
        pageConfig.textPaint = contentPaint;

        TextPaint titlePaint = new TextPaint();
        titlePaint.setColor(ContextCompat.getColor(getContext(), pageConfig.bgColor.textColor));
        titlePaint.setTextSize(pageConfig.textSize.lineHeight);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setSubpixelText(true);
        titlePaint.setAntiAlias(true);
        pageConfig.titlePaint = titlePaint;

        Paint bgPaint = new Paint();
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_bg_c5_2));
        bgPaint.setStyle(Paint.Style.FILL);
        pageConfig.highlightPaint = bgPaint;
    }

    /**
     * Back navigation is delegated to the activity. With no listener this does nothing.
     */
    public void goBack() {
        if (listener != null) {
            ReadActivity readActivity = ((ChapterSwitchHandler) listener).activity;
            readActivity.onBackPressed();
        }
    }

    /**
     * Decides whether a page turn in the given direction may proceed. Example: with a 10-page
     * chapter, curPage.position 9 and curChapterPos equal to the last chapter index, a forward
     * turn returns false. Position 9 in a middle chapter returns true, so the caller can move on
     * to the next chapter.
     */
    public boolean canTurnPage(boolean forward) {
        // Turns are refused when there are no chapters, before a page exists, or while status is
        // 1, 3 or 4.
        if (chapterList == null || chapterList.isEmpty() || curPage == null || status == 1 || status == 4 || status == 3) {
            return false;
        }
        // 最后一页，后面没有更多数据
        if (forward && curPage.position == pageList.size() - 1 && curChapterPos + 1 >= chapterList.size()) {
            return false;
        }
        // 第一页，前面没有更多数据
        if (!forward && curPage.position == 0 && curChapterPos - 1 < 0) {
            return false;
        }
        return true;
    }

    /**
     * Opens another book screen from the reader. When the activity's chapterId is positive, that
     * value is prepared in the repository and passed as extra_book_id to a new ReadActivity, with
     * the current bookId as its source. Otherwise a TransitionActivity opens with the converted
     * BookInfo in a new task, unless bookInfoBean is null or its source is 3.
     */
    public void openBookDetail() {
        if (listener == null) {
            return;
        }
        ReadActivity readActivity = ((ChapterSwitchHandler) listener).activity;
        // Taps within one second of the previous one are dropped before any navigation.
        if (app.util3.AppUtils.isFastClick(1000L)) {
            return;
        }

        if (readActivity.chapterId > 0) {
            AppUtils.getInstance().getBookRepository().prepareBook(readActivity.chapterId, null);
            readActivity.startActivity(new Intent(readActivity, ReadActivity.class).putExtra("extra_book_id", readActivity.chapterId).putExtra("extra_come_from", 10006).putExtra("extra_source_book_id", readActivity.bookId));
        } else {
            if (readActivity.bookInfoBean != null && readActivity.bookInfoBean.source != 3) {
                BookInfo bookInfo = AppUtils.toBookInfo(readActivity.bookInfoBean);
                Intent intent = new Intent(readActivity, TransitionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("book_info", bookInfo);
                readActivity.startActivity(intent);
            }
        }
    }

    /** Told when the open chapter or the page on screen changes (ChapterSwitchHandler). */
    public interface PageViewListener {
        /**
         * force is true from loadChapter while the first display is pending, and false from
         * setCurChapterPos. preChapter is null when prevPos is -1.
         */
        void onChapterSwitched(boolean force, BookChapterInfoBean curChapter, int pos, BookChapterInfoBean preChapter, int prevPos);

        /**
         * In every call made here, pageIndex equals curPage.position.
         */
        void onPageLoaded(BookChapterInfoBean curChapter, List<PageItem> pageList, PageItem curPage, int pageIndex);
    }

    /**
     * Applies a freshly paginated page list and picks the page to show. Type 0, or having no
     * current page, selects the start page. Type 1 keeps the old position, clamped to the new
     * list. Example: a larger text size shrinks the chapter from 12 to 9 pages, so position 11
     * becomes page 8. Any other type keeps the old curPage object. The listener is then told, and
     * the active surface shows the list.
     */
    public void refreshPages(List<PageItem> pageList, int type) {
        if (released) {
            return;
        }
        // Marks the first load as done, so later size changes re-paginate instead of starting
        // over.
        pageListLoaded = true;
        this.pageList = pageList;
        if (curPage == null || type == 0) {
            // The first entry on chapter 0 opens at startPageIndex. Every other case opens at the
            // chapter's first page.
            if (isFirstEnter() && curChapterPos == 0) {
                curPage = getPage(pageConfig.startPageIndex);
            } else {
                curPage = getPage(0);
            }
        } else {
            if (type == 1) {
                // Page objects are replaced on each pagination, so the page is fetched again by
                // position from the new list.
                curPage = getPage(curPage.position);
            }
        }
        if (listener != null) {
            ((ChapterSwitchHandler) listener).onPageLoaded(chapterList.get(curChapterPos), this.pageList, curPage, curPage.position);
        }

        if (pageConfig.pageMode == PageMode.SCROLL) {
            scrollView.showChapter(this.pageList, curPage.position);
        } else {
            horView.setChapterPages(this.pageList, curPage.position);
        }
    }

    /**
     * Returns null for an empty list. A position past the end is clamped to the last chapter and
     * also moves curChapterPos there. Example: with 5 chapters, pos 7 returns index 4 and sets
     * curChapterPos to 4.
     */
    public BookChapterInfoBean getChapterInfo(int pos) {
        if (chapterList == null || chapterList.isEmpty()) {
            return null;
        }
        if (pos >= chapterList.size()) {
            pos = chapterList.size() - 1;
            curChapterPos = pos;
        }
        return chapterList.get(pos);
    }

    /**
     * Clamps only the upper end. Example: with 3 pages, index 5 returns page 2. pageList must be
     * non-empty.
     */
    public final PageItem getPage(int index) {
        if (index > pageList.size() - 1) {
            index = pageList.size() - 1;
        }
        return pageList.get(index);
    }

    /**
     * Only hides the activity's loading bar. Without a listener nothing happens.
     */
    public void stopReading() {
        if (listener != null) {
            ReadActivity readActivity = ((ChapterSwitchHandler) listener).activity;
            readActivity.hideLoadingBar();
        }
    }

    @Override
    public List<PageItem> getCurPageList() {
        return pageList;
    }

    /**
     * Returns the position where TTS reading stopped, together with the page and paragraph getters
     * below.
     */
    @Override
    public String getTTSChapterId() {
        return ttsChapterId;
    }

    @Override
    public int getTTSPagePos() {
        return ttsPagePos;
    }

    @Override
    public int getTTSParaPos() {
        return ttsParaPos;
    }

    /**
     * Reads the activity's first-entry flag, so the listener must already be set.
     */
    public boolean isFirstEnter() {
        return ((ChapterSwitchHandler) listener).activity.firstEnter;
    }

    /**
     * Loads and shows the pages of curChapterPos. It clears pendingLoad first, so a call made
     * before the view has a size is picked up later by onSizeChanged. With no chapters it sets
     * status 4 and zeroes startTime, so no display timing is logged.
     */
    public void loadChapter() {
        pendingLoad = false;
        if (!sizeReady) {
            return;
        }
        if (chapterList == null || chapterList.isEmpty()) {
            status = 4;
            startTime = 0;
            return;
        }

        // Pagination happens in the presenter. Results arrive through this callback rather than
        // being returned.
        presenter.loadPages(curChapterPos, new ChapterListCallback() {
            @Override
            public void onError(int code, String info) {
                // The first failure, while startTime is still set, shows the activity's error
                // state and logs a display failure. Later failures only log a refresh failure.
                if (startTime != 0) {
                    startTime = 0;
                    if (listener != null) {
                        ((ChapterSwitchHandler) listener).activity.showErrorState(code);
                    }
                    AgentHelper.getInstance().logBehaviorEvent("display_novel_fail");
                } else {
                    AgentHelper.getInstance().logBehaviorEvent("display_novel_refresh_fail");
                }
            }

            @Override
            public void onSuccess(List<PageItem> pageList) {
                PageView.this.pageList = pageList;
                if (released) {
                    return;
                }
                // The first successful load restores the history page whatever chapter it belongs
                // to. Later loads restore it only if the record's chapter is the current one.
                // Example: history at chapter 3 page 5 while loading chapter 4 opens page 0.
                if (!pageListLoaded) {
                    if (listener != null) {
                        ((ChapterSwitchHandler) listener).activity.onFirstPageLoaded();
                    }
                    // getPage clamps a saved position that no longer fits, for example after the
                    // chapter was paginated with a larger font.
                    int pageIndex = bookHistoryRecord.getPagePos();
                    curPage = getPage(pageIndex);
                    pageListLoaded = true;
                } else {
                    int pageIndex = 0;
                    if (bookHistoryRecord.getChapterPos() == curChapterPos) {
                        pageIndex = bookHistoryRecord.getPagePos();
                    }
                    curPage = getPage(pageIndex);
                }
                if (listener != null) {
                    ((ChapterSwitchHandler) listener).onPageLoaded(chapterList.get(curChapterPos), PageView.this.pageList, curPage, curPage.position);
                }
                if (listener != null) {
                    // firstOpen is read before startTime is reset below, so the listener sees
                    // force true only on the first display.
                    boolean firstOpen = startTime > 0;
                    BookChapterInfoBean lastChapterInfo = lastChapterPos != -1 ? chapterList.get(lastChapterPos) : null;
                    ((ChapterSwitchHandler) listener).onChapterSwitched(firstOpen, chapterList.get(curChapterPos), curChapterPos, lastChapterInfo, lastChapterPos);
                }
                // Runs once per successful load, after the listener has been told about the new
                // chapter and before the pages are shown.
                presenter.autoUnlockNext();

                if (pageConfig.pageMode == PageMode.SCROLL) {
                    scrollView.showChapter(PageView.this.pageList, curPage.position);
                } else {
                    horView.setChapterPages(PageView.this.pageList, curPage.position);
                }

                // 打点结束
                if (startTime != 0) {
                    // Measured from the moment the first load was started. Example: a startTime of
                    // 10000 ms read at 14500 ms gives 4500, which exceeds 3000, so a timeout
                    // report is also sent.
                    long duration = SystemClock.elapsedRealtime() - startTime;
                    ModuleTimeEvent event = new ModuleTimeEvent();
                    event.duration = duration;
                    event.module = "read_loading_time";
                    event.bookId = bookInfoBean.bookId;
                    AgentHelper.getInstance().logModuleTimeEvent(event);
                    if (duration > 3000L) {
                        PageTimeoutEvent.report11("read", duration);
                    }
                    // Zeroing startTime makes later loads log refresh events and pass force false.
                    startTime = 0;
                    AgentHelper.getInstance().logBehaviorEvent("display_novel_succ");
                } else {
                    AgentHelper.getInstance().logBehaviorEvent("display_novel_refresh_succ");
                }
            }
        });
    }

    @Override
    public int getCurChapterPos() {
        return curChapterPos;
    }

    @Override
    public List<BookChapterInfoBean> getChapterList() {
        return chapterList;
    }

    @Override
    public BookInfoBean getBookInfoBean() {
        return bookInfoBean;
    }

    @Override
    public PageItem getCurPage() {
        return curPage;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Unlocks the chapter of the given page. It adds the remaining bonus of every book ticket to
     * the user's coins. If the total covers discountCharge, the chapter is bought from the
     * balance. Otherwise, if a product was chosen, a store payment starts whose callback unlocks
     * the chapter afterwards. Example: 30 coins with tickets of 20 and 15 bonus gives 65, which
     * covers a charge of 60. A charge of 70 with no product does nothing.
     */
    public void purchaseItem(int type, PageItem curPageItem, ProductItem curProductItem, NewPayPageLockItemInfo newPayPageLockData) {
        ChapterPayManager payManager = presenter;
        // chapterPosition from the page item indexes the chapter list, and it is read before the
        // list is checked for emptiness.
        int chapterIndex = curPageItem.chapterPosition;
        BaseActivity activity = (BaseActivity) getActivity();
        boolean autoSelect = getAutoSelect();
        List<BookTicketListItem> tickets = ((ChapterSwitchHandler) listener).activity.bookTickets;
        if (payManager.readView.getChapterList() != null && payManager.readView.getChapterList().size() != 0) {
            long bookId = payManager.readView.getChapterList().get(chapterIndex).getBookId();
            String chapterId = payManager.readView.getChapterList().get(chapterIndex).getChapterId();
            int bonus = 0;
            if (tickets != null) {
                for (BookTicketListItem ticket : tickets) {
                    bonus += ticket.getLeft_bonus().intValue();
                }
            }
            if (UserStatusHelper.INSTANCE.getCoins() + bonus >= newPayPageLockData.discountCharge) {
                payManager.buyChapter(false, chapterIndex, autoSelect, newPayPageLockData);
            } else if (curProductItem != null) {
                PayManager googlePay = PayManager.INSTANCE;
                // Without the store app installed, only a toast is shown and no payment starts.
                if (!googlePay.isGooglePlayInstalled()) {
                    ToastUtils.show(R.string.google_txt_pay_install);
                } else {
                    ((PageView) payManager.readView).dismissMenu();
                    String itemId = curProductItem.getItem_id();
                    ChapterUnlockPayCallback callback = new ChapterUnlockPayCallback(payManager, curProductItem, bookId, chapterId, activity, type, chapterIndex, autoSelect, newPayPageLockData);
                    // Unlike purchaseCoin, this call passes the caller's type and false in the
                    // later boolean argument.
                    googlePay.startPay(itemId, 0L, 0L, null, false, type, activity, callback, false, null);
                }
            }
        }
    }

    /**
     * Buys a coin product with no chapter attached. It does nothing when there is no product or
     * when the activity is missing, finishing or destroyed.
     */
    public void purchaseCoin(int type, ProductItem curProductItem) {
        ChapterPayManager payManager = presenter;
        BaseActivity activity = (BaseActivity) getActivity();
        if (curProductItem != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            PayManager googlePay = PayManager.INSTANCE;
            if (!googlePay.isGooglePlayInstalled()) {
                ToastUtils.show(R.string.google_txt_pay_install);
            } else {
                ((PageView) payManager.readView).dismissMenu();
                String itemId = curProductItem.getItem_id();
                ChapterBuyPayCallback callback = new ChapterBuyPayCallback(payManager, activity, curProductItem, type);
                googlePay.startPay(itemId, 0L, 0L, null, false, 0, activity, callback, true, null);
            }
        }
    }

    /**
     * Finds the first entry in the activity's product list with the same item id, removes its
     * first-purchase extras and recomputes its bonus ratio. The ratio is bonus / coins × 100,
     * rounded by %.0f. Example: 500 coins with 75 bonus gives "15%". A negative bonus sets "0"
     * with no percent sign. The loop stops at the first match, and product must be non-null.
     */
    public void updateProductRatio(ProductItem product) {
        if (listener != null) {
            ReadActivity readActivity = ((ChapterSwitchHandler) listener).activity;
            if (readActivity.productList == null) {
                return;
            }
            for (int i = 0; i < readActivity.productList.size(); i++) {
                ProductItem productItem = readActivity.productList.get(i);
                if (productItem != null && productItem.getItem_id() != null) {
                    if (productItem.getItem_id().equals(product.getItem_id())) {
                        productItem.setFirst_extra_coins(0);
                        productItem.setFirst_extra_bonus(0);

                        long coin = productItem.getCoins();
                        long bonus = productItem.getBonus();
                        if (bonus >= 0) {
                            float ratio = (float) bonus / coin * 100.0F;
                            // Locale.ENGLISH keeps the digits and decimal handling independent of
                            // the device language.
                            productItem.setRatio(String.format(Locale.ENGLISH, "%.0f", ratio) + "%");
                        } else {
                            productItem.setRatio("0");
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean getAutoSelect() {
        return autoSelect;
    }

    @Override
    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    /**
     * Same ticket total as in purchaseItem, with each remaining bonus truncated by intValue.
     * Returns 0 without a listener or tickets.
     */
    @Override
    public int getBonus() {
        int bonus = 0;
        if (listener != null) {
            List<BookTicketListItem> tickets = ((ChapterSwitchHandler) listener).activity.bookTickets;
            if (tickets != null) {
                for (BookTicketListItem freeTicketListItem : tickets) {
                    bonus += freeTicketListItem.getLeft_bonus().intValue();
                }
            }
        }
        return bonus;
    }

    /**
     * This and the following activity-backed accessors, except getRecommendBookInfo, read straight
     * from the handler's activity. They require setPageViewOnListener to have been called with a
     * ChapterSwitchHandler.
     */
    @Override
    public Activity getActivity() {
        return ((ChapterSwitchHandler) listener).activity;
    }

    @Override
    public List<ProductItem> getProductItemList() {
        return ((ChapterSwitchHandler) listener).activity.productList;
    }

    public List<String> getSeeAdOverChapterIds() {
        return seeAdOverChapterIds;
    }

    /**
     * Unlike the neighbouring accessors, this returns null when no listener is set.
     */
    @Override
    public BookInfo getRecommendBookInfo() {
        if (listener != null) {
            return ((ChapterSwitchHandler) listener).activity.recommendBookInfo;
        }
        return null;
    }

    @Override
    public boolean getIsCollected() {
        return isCollected;
    }

    @Override
    public PageConfig getPageConfig() {
        return pageConfig;
    }

    @Override
    public ReadChapterEndRecommendTypeInfo getReadChapterEndRecommendTypeInfo() {
        return ((ChapterSwitchHandler) listener).activity.chapterEndRecommend;
    }

    public String getBookProductItemId() {
        return ((ChapterSwitchHandler) listener).activity.itemId;
    }

    public int getUnlockType() {
        return unlockType;
    }

    /**
     * The new type is also written to UserSettings, so later PageView instances start with it.
     */
    public void setUnlockType(int type) {
        this.unlockType = type;
        UserSettings.getInstance().setUnlockType(unlockType);
    }

    /**
     * Rebinds the visible surface's items without paginating again. Use it when page content
     * changes but the layout does not.
     */
    public void refreshPage() {
        if (pageConfig.pageMode == PageMode.SCROLL) {
            scrollView.adapter.notifyDataSetChanged();
        } else {
            horView.pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Paginates the current chapter again and shows it from its start page. setCurChapterPos is
     * called with the unchanged index, which keeps lastChapterPos but still sends
     * onChapterSwitched. refreshPages with type 0 then picks the start page.
     */
    public void reloadChapter() {
        presenter.loadPages(curChapterPos, new ChapterListCallback() {
            @Override
            public void onError(int code, String info) {
                AgentHelper.getInstance().logBehaviorEvent("read_chapter_switch_fail");
            }

            @Override
            public void onSuccess(List<PageItem> pageItems) {
                if (released) {
                    return;
                }
                setCurChapterPos(curChapterPos);
                refreshPages(pageItems, 0);
            }
        });
    }

    /**
     * Copies the current book, chapter and page into bookHistoryRecord, with a short text preview.
     * The record is inserted or replaced on the calling thread, then the book update runs in an
     * asynchronous session transaction. Any exception is printed and swallowed, so a failed save
     * does not reach the caller. With no chapters or no book it returns without writing.
     */
    public void saveHistory() {
        if (chapterList == null || chapterList.isEmpty() || bookInfoBean == null) {
            return;
        }
        try {
            // The id is the user id and book id written as decimal strings, one after the other.
            // Example: user 12 and book 345 give "12345".
            bookHistoryRecord.setUserBookId(String.valueOf(UserStatusHelper.INSTANCE.getUserId()) + String.valueOf(bookInfoBean.bookId));
            bookHistoryRecord.setUserId(UserStatusHelper.INSTANCE.getUserId());
            bookHistoryRecord.setBookId(bookInfoBean.getBookId());
            bookHistoryRecord.setBookName(bookInfoBean.getBookName());
            bookHistoryRecord.setBookDesc(bookInfoBean.getBookDesc());
            bookHistoryRecord.setBookCover(bookInfoBean.getBookCover());
            bookHistoryRecord.setBookCoverThumb(bookInfoBean.getBookCoverThumb());
            bookHistoryRecord.setChapterCount(bookInfoBean.chapterCount);

            String recentContent = "";
            // 内容纯文本
            PageItem saveItem = curPage;
            if (curPage != null) {
                List<String> list = curPage.lines;
                if (list != null && list.size() > 0) {
                    // Each line gets a trailing newline if it lacks one. Example: lines "a",
                    // "b\n", "c", "d" produce "a\nb\nc\n".
                    for (int j = 0; j < saveItem.lines.size(); j++) {
                        if (saveItem.lines.get(j).endsWith("\n")) {
                            recentContent += saveItem.lines.get(j);
                        } else {
                            recentContent += saveItem.lines.get(j) + "\n";
                        }
                        if (j == 2) {    // 只取三行
                            break;
                        }
                    }
                }
            }

            bookHistoryRecord.setRecentContent(recentContent);
            bookHistoryRecord.setChapterTitle(chapterList.get(curChapterPos).getChapterTitle());
            bookHistoryRecord.setChapterPos(curChapterPos);
            if (curPage != null) {
                // Without a current page, the record points at the chapter's first page.
                bookHistoryRecord.setPagePos(curPage.position);
            } else {
                bookHistoryRecord.setPagePos(0);
            }
            bookHistoryRecord.setUpdateTime(System.currentTimeMillis());
            BookRepository repository = BookRepository.getInstance();
            DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().insertOrReplace(bookHistoryRecord);
            // The book update is queued behind the synchronous insert of the same record.
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new UpdateBookFromHistoryTask(repository, bookHistoryRecord));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Computes the text area and starts or redoes pagination. Example: width 1080 with marginLeft
     * 48 gives visibleWidth 984. Height 2000 with top 120 and bottom 100 gives visibleHeight 1780.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeReady = true;
        pageConfig.visibleWidth = w - pageConfig.marginLeft * 2;
        pageConfig.visibleHeight = h - (pageConfig.bottomHeight + pageConfig.topHeight);
        // A first load starts here only if loadChapter was already requested, and its timing
        // restarts from now.
        if (!pageListLoaded) {
            if (!pendingLoad) {
                startTime = SystemClock.elapsedRealtime();
                loadChapter();
            }
        } else {
            // After loading, a new size re-paginates only at status 2. Type 1 keeps the page
            // position, and errors are ignored.
            if (status != 2) {
                return;
            }
            presenter.loadPages(curChapterPos, new ChapterListCallback() {
                @Override
                public void onSuccess(List<PageItem> result) {
                    PageView.this.refreshPages(result, 1);
                }

                @Override
                public void onError(int code, String info) {
                }
            });
        }
    }

    /**
     * Reacts to scroll-state changes from the vertical surface. During auto reading, dragging or
     * settling hides the direction panel, disposes the progress timer, resets its tick and hides
     * the progress view. Going idle restarts the timer unless auto reading is paused. Outside auto
     * reading, only the direction panel is hidden. Every idle state also marks the activity as
     * scrolled.
     */
    public void onScrollState(int state) {
        ChapterSwitchHandler handler = (ChapterSwitchHandler) this.listener;
        ReadActivity readActivity = handler.activity;
        if (readActivity.autoReadStarted) {
            if (state == RecyclerView.SCROLL_STATE_DRAGGING
                    || state == RecyclerView.SCROLL_STATE_SETTLING) {
                readActivity.ll_direction.setVisibility(View.GONE);
                // 取消自动滚动
                Disposable disposable = readActivity.progressTimer;
                if (disposable != null && !disposable.isDisposed()) {
                    readActivity.progressTimer.dispose();
                }
                readActivity.progressTick = 0L;
                readActivity.rpv_progress.setVisibility(View.GONE);
            } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                if (!readActivity.isAutoReadPaused()) {
                    handler.activity.startProgressTimer();
                }
            }
        } else {
            if (state == RecyclerView.SCROLL_STATE_DRAGGING
                    || state == RecyclerView.SCROLL_STATE_SETTLING) {
                readActivity.ll_direction.setVisibility(View.GONE);
            }
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            handler.activity.hasScrolled = true;
        }
    }

    /**
     * The setting panel is hidden with its animation only when it is currently visible.
     */
    public void dismissMenu() {
        if (listener != null) {
            ReadSettingOneView settingView = ((ChapterSwitchHandler) listener).activity.rso_view;
            if (settingView.getVisibility() == View.VISIBLE) {
                settingView.hideWithAnimation();
            }
        }
    }

    /**
     * Turns one page by command. In scroll mode, when the turn is allowed, the list is non-empty
     * and pendingScrollReset is set, it smooth-scrolls one item past the visible range. At the
     * edge it loads the adjacent chapter instead. Example: with 6 items and item 4 the last
     * visible, NEXT scrolls to 5. With item 5 last visible, it calls loadNextChapter. Pager mode
     * delegates to the pager.
     */
    public void scrollPage(Direction direction) {
        if (pageConfig.pageMode == PageMode.SCROLL) {
            ReadScrollView scrollView = this.scrollView;
            if (((PageView) scrollView.pageView).canTurnPage(direction == Direction.NEXT)) {
                List<PageItem> pages = scrollView.adapter.items;
                if (pages != null && !pages.isEmpty() && scrollView.pendingScrollReset) {
                    if (direction == Direction.NEXT) {
                        int lastVisible = scrollView.layoutManager.findLastVisibleItemPosition();
                        // The layout manager reports -1 when no item is laid out, and then nothing
                        // happens.
                        if (lastVisible >= 0) {
                            if (lastVisible < scrollView.adapter.items.size() - 1) {
                                scrollView.recyclerView.smoothScrollToPosition(lastVisible + 1);
                            } else {
                                scrollView.loadNextChapter();
                            }
                        }
                    } else {
                        int firstVisible = scrollView.layoutManager.findFirstVisibleItemPosition();
                        if (firstVisible >= 0) {
                            if (firstVisible > 0) {
                                scrollView.recyclerView.smoothScrollToPosition(firstVisible - 1);
                            } else {
                                scrollView.loadPreviousChapter();
                            }
                        }
                    }
                }
            } else if (direction == Direction.NEXT) {
                // Refused on the book's last page: loadNextChapter opens the book detail there.
                scrollView.loadNextChapter();
            }
        } else {
            horView.scrollPage(direction);
        }
    }

    /**
     * lastChapterPos changes only when the index really changes. The listener is told in every
     * case, with force false. The previous chapter is passed only when lastChapterPos is inside
     * the list.
     */
    @Override
    public void setCurChapterPos(int pos) {
        if (curChapterPos != pos) {
            lastChapterPos = curChapterPos;
            curChapterPos = pos;
        }

        if (listener != null) {
            BookChapterInfoBean lastChapterInfo = null;
            if (lastChapterPos >= 0 && lastChapterPos < chapterList.size()) {
                lastChapterInfo = chapterList.get(lastChapterPos);
            }
            ((ChapterSwitchHandler) listener).onChapterSwitched(false, chapterList.get(curChapterPos), curChapterPos, lastChapterInfo, lastChapterPos);
        }
    }

    /**
     * The listener is told only when the page's chapterPosition is inside the chapter list.
     */
    @Override
    public void setCurPage(PageItem curPage) {
        this.curPage = curPage;

        if (listener != null && chapterList.size() > curPage.chapterPosition) {
            ((ChapterSwitchHandler) listener).onPageLoaded(chapterList.get(curPage.chapterPosition), pageList, curPage, curPage.position);
        }
    }

    /**
     * Only swaps the list. Nothing is redrawn until a surface is told to show it.
     */
    @Override
    public void setCurPageList(List<PageItem> pageList) {
        this.pageList = pageList;
    }

    public void setPageViewOnListener(PageViewListener pageViewListener) {
        this.listener = pageViewListener;
    }

    /**
     * Keeps the page index across the switch. Switching to scroll shows the list in the scroller.
     * For a horizontal mode, if the saved mode was already horizontal, only the transformer is
     * re-applied and the pager rebound. Otherwise the pager is shown with the pages. The check
     * reads the saved mode before it is overwritten below, so that order must stay.
     */
    @Override
    public void setPageMode(PageMode pageMode) {
        pageConfig.pageMode = pageMode;
        int index = 0;
        if (curPage != null) {
            index = curPage.position;
        }
        if (pageMode == PageMode.SCROLL) {
            scrollView.setVisibility(View.VISIBLE);
            horView.setVisibility(View.GONE);
            scrollView.showChapter(pageList, index);
        } else {
            if (configManager.getPageMode() != PageMode.SCROLL) {
                horView.viewPager.requestTransform();
                horView.pageAdapter.notifyDataSetChanged();
            } else {
                horView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                horView.setChapterPages(pageList, index);
            }
        }

        configManager.pageMode = pageMode;
        // Saved by ordinal with a synchronous commit, so reordering PageMode would change what
        // saved values mean.
        configManager.prefs.preferences.edit().putInt("shared_read_mode", pageMode.ordinal()).commit();
    }

    /**
     * Applies a colour theme. The title and body paints are recoloured in place so the adapters
     * pick the new colours up. Both backgrounds are updated and the visible adapter is rebound. No
     * new pagination is needed, because sizes do not change.
     */
    @Override
    public void setPageStyle(BgColor bgColor) {
        pageConfig.bgColor = bgColor;
        configManager.bgColor = bgColor;
        configManager.prefs.preferences.edit().putInt("shared_read_bg", bgColor.ordinal()).commit();

        pageConfig.titlePaint.setColor(ContextCompat.getColor(getContext(), bgColor.textColor));
        pageConfig.textPaint.setColor(ContextCompat.getColor(getContext(), bgColor.textColor));

        scrollView.setBgColor(ContextCompat.getColor(getContext(), pageConfig.bgColor.backgroundColor));
        horView.setBgColor(ContextCompat.getColor(getContext(), pageConfig.bgColor.backgroundColor));

        if (pageConfig.pageMode == PageMode.SCROLL) {
            scrollView.adapter.notifyDataSetChanged();
        } else {
            horView.pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets one spacing value for titles and body lines, saved by enum name rather than ordinal.
     * With chapters loaded and status 2, the chapter is paginated again and shown at the same,
     * clamped page position. An error sets status back to 2.
     */
    @Override
    public void setRowSpace(RowSpacing rowSpace) {
        pageConfig.lineSpacing = pageConfig.titleLineSpacing = rowSpace.size;
        configManager.rowSpacing = rowSpace;
        configManager.prefs.preferences.edit().putString("SHARED_READ_ROW_DISTANCE", rowSpace.name()).commit();
        if (!chapterList.isEmpty() && status == 2) {
            presenter.loadPages(curChapterPos, new ChapterListCallback() {
                @Override
                public void onError(int code, String info) {
                    setStatus(2);
                }

                @Override
                public void onSuccess(List<PageItem> result) {
                    PageView.this.refreshPages(result, 1);
                }
            });
        }
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Resizes the body and title paints in place and saves the size by ordinal. Like setRowSpace,
     * it then paginates the chapter again at status 2 and keeps the page position through
     * refreshPages type 1.
     */
    @Override
    public void setTextSize(TextSize textSize) {
        pageConfig.textSize = textSize;
        pageConfig.textPaint.setTextSize(textSize.textSize);
        pageConfig.titlePaint.setTextSize(textSize.lineHeight);
        configManager.textSize = textSize;
        configManager.prefs.preferences.edit().putInt("shared_read_text_size", textSize.ordinal()).commit();

        if (chapterList != null && !chapterList.isEmpty() && status == 2) {
            presenter.loadPages(curChapterPos, new ChapterListCallback() {
                @Override
                public void onError(int code, String info) {
                    setStatus(2);
                }

                @Override
                public void onSuccess(List<PageItem> result) {
                    PageView.this.refreshPages(result, 1);
                }
            });
        }
    }

    /**
     * Non-zero while the first display of the book is still pending.
     */
    @Override
    public long getStartTime() {
        return startTime;
    }
}
