/*
 * Reacts to the page view's chapter-switch and page-load callbacks on the reading screen, mostly
 * by sending analytics events and updating state kept on the ReadActivity. On a chapter switch it
 * moves the chapter list selection and reports entering the read page at most once per chapter per
 * day, using a JSON record in SharedPreferences. It also reports locked chapters, closes the
 * previous chapter's reading-time slice and requests the new chapter's end recommendation. On each
 * page load it keeps chapter start, finish and unlock reports in the local database so each is
 * sent once, logs first-time cover and content display, manages the swipe hint, triggers
 * recommendation and buy pages, and drives text-to-speech page by page.
 */
package app.novel.read.page;

import android.annotation.SuppressLint;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.ReadEventEntity;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.ReportReadChapterInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.book.remote.BookRepository;
import app.book.remote.ReadChapterEndRecommendCallback;
import app.novel.db.helper.DaoSessionHolder;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.settings.NovelEventMapTypeToken;
import app.settings.NovelEventTypeToken;
import app.report.event.BookAbTestEvent;
import app.report.event.BookChangeEvent;
import app.report.event.IntoReadPageEvent;
import app.report.event.ReadEvent;
import app.report.event.ReadToLockChapterEvent;
import app.report.event.RelatedBooksLastPageEvent;
import g.e.a.d.prompt.UserStatusHelper;
import app.reader.purchase.ChapterEndRecommendCallback;
import app.reader.purchase.ChapterEndTypeCallback;
import app.reader.purchase.ChapterLoader;
import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.read.tts.TtsVoices;
import app.util3.event.EventBus;
import app.util3.tools.DateUtils;
import app.util3.tools.JsonUtils;
import app.util3.tools.SharedPrefs;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChapterSwitchHandler implements PageView.PageViewListener {
    public final ReadActivity activity;

    public ChapterSwitchHandler(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChapterSwitched(boolean force, BookChapterInfoBean curChapter, int pos, BookChapterInfoBean preChapter, int prevPos) {
        // selectedIndex is set from pos, adjusted for reversed order, and then the adapter is
        // notified so the list redraws with the new selection.
        ChapterListAdapter chapterAdapter = activity.chapterListAdapter;
        chapterAdapter.selectedIndex = pos;
        // Example: with 10 entries and pos 2 in reversed order, row 10 - 1 - 2 = 7 is selected.
        if (chapterAdapter.reversed) {
            // 倒序时换算成列表中的位置
            chapterAdapter.selectedIndex = chapterAdapter.getCount() - 1 - chapterAdapter.selectedIndex;
        }
        chapterAdapter.notifyDataSetChanged();
        AgentHelper.getInstance().logBehaviorEvent("read_chapter_switch_success");
        // pos is zero-based, so pos >= 2 means the third chapter or later. The event fires only
        // while less than 30 * 60 * 1000 = 1,800,000 ms (30 minutes) have passed since the
        // recorded install time.
        if (pos >= 2 && System.currentTimeMillis() - UserSettings.getInstance().getInstallTime(activity) < 30 * 60 * 1000) {
            AgentHelper.getInstance().logAppsFlyerEvent("CHAPTER_READ_THREE", null);
        }
        // 同一天同一章节只上报一次进入阅读页
        UserSettings eventProvider = UserSettings.getInstance();
        String today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
        // The record is a JSON map from a formatted date to a list of keys, each the book id
        // concatenated with the chapter id; an empty string means nothing has been stored yet.
        String readRecord = SharedPrefs.getInstance(activity).prefs.getString("SAVE_INTO_READ_PAGE_TIME_CHAPTERID", "");
        boolean reported = false;
        if (!TextUtils.isEmpty(readRecord)) {
            Map<String, List<String>> recordMap = JsonUtils.gson.fromJson(readRecord, new NovelEventTypeToken(eventProvider).getType());
            if (recordMap != null) {
                List<String> todayList = recordMap.get(today);
                // Only today's list is checked, so the same chapter is reported again on a later
                // day.
                if (todayList != null && todayList.contains(activity.bookId + curChapter.getChapterId())) {
                    reported = true;
                }
            }
        }
        if (!reported) {
            // recommendType 1 and 2 map to labels; any other value leaves the event's
            // recommendType unset.
            int recommendType = activity.bookInfoBean.getRecommendType();
            IntoReadPageEvent intoEvent = new IntoReadPageEvent();
            if (recommendType == 1) {
                intoEvent.recommendType = "recommend";
            } else if (recommendType == 2) {
                intoEvent.recommendType = "manual_interve";
            }
            intoEvent.bookId = activity.bookId;
            intoEvent.chapterId = curChapter.getChapterId();
            AgentHelper.getInstance().reportEvent(intoEvent);

            UserSettings saveProvider = UserSettings.getInstance();
            String saveDay = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
            // The stored record is parsed again so the new key can be appended to today's list.
            String savedRecord = SharedPrefs.getInstance(activity).prefs.getString("SAVE_INTO_READ_PAGE_TIME_CHAPTERID", "");
            Map<String, List<String>> saveMap;
            if (!TextUtils.isEmpty(savedRecord)) {
                saveMap = JsonUtils.gson.fromJson(savedRecord, new NovelEventMapTypeToken(saveProvider).getType());
            } else {
                saveMap = null;
            }
            // A missing record, or a parse that yields null, starts a fresh map.
            if (saveMap == null) {
                saveMap = new HashMap<>();
            }
            List<String> dayList = saveMap.get(saveDay);
            if (dayList == null) {
                dayList = new ArrayList<>();
            }
            dayList.add(activity.bookId + curChapter.getChapterId());
            // Clearing before the put keeps only today's entry, so lists from earlier days are
            // dropped and the stored JSON never holds more than one day.
            saveMap.clear();
            saveMap.put(saveDay, dayList);
            SharedPrefs sharedPrefs = SharedPrefs.getInstance(activity);
            String saveJson = JsonUtils.gson.toJson(saveMap);
            sharedPrefs.putString("SAVE_INTO_READ_PAGE_TIME_CHAPTERID", saveJson);
        }
        // isVip is true only when the user has paid VIP, the book has memberBookType 1, the book
        // is unlocked for the user, and neither infinite VIP nor free reading applies.
        boolean isVip = UserStatusHelper.INSTANCE.hasPaidVip() && activity.bookInfoBean.memberBookType == 1 && UserStatusHelper.INSTANCE.isBookUnlocked(activity.bookInfoBean.bookId) && !UserStatusHelper.INSTANCE.isInfiniteVip() && !UserStatusHelper.INSTANCE.isFreeReading();
        // A chapter counts as locked when its real charge is positive and paid is 0. The lock
        // events are sent in every such case, but the buy page opens only when the activity's
        // showPayDialog flag is set.
        if (!isVip && curChapter.getRealCharge() > 0 && curChapter.getPaid() == 0) {
            BookAbTestEvent.reportBookBean(activity.bookInfoBean, "intoPayChapter", 0, 0, 0);
            ReadToLockChapterEvent lockEvent = new ReadToLockChapterEvent();
            lockEvent.bookId = activity.bookInfoBean.bookId;
            lockEvent.chapterId = curChapter.getChapterId();
            AgentHelper.getInstance().reportEvent(lockEvent);
            if (activity.showPayDialog) {
                activity.showBuyPage();
            }
        }
        // The book-change event is sent only for forced switches when comeFrom is 10006, linking
        // the source book to the current one.
        if (force && activity.comeFrom == 10006) {
            BookChangeEvent changeEvent = new BookChangeEvent();
            changeEvent.sourceBookId = activity.sourceBookId;
            changeEvent.targetBookId = activity.bookId;
            changeEvent.targetChapterId = curChapter.getChapterId();
            AgentHelper.getInstance().reportEvent(changeEvent);
        }

        // Reading time is attributed to the chapter being left. length must be computed before
        // pageStartTime (the slice's wall-clock start; readStartTime is the session's uptime) is
        // reset, or it would always be near zero. Example: start 1000 and now 61000 gives 60000 ms.
        if (preChapter != null) {
            // readEvents is created lazily. With no previous chapter nothing is recorded and
            // pageStartTime is left unchanged.
            if (activity.readEvents == null) {
                activity.readEvents = new ArrayList<>();
            }
            ReadEventEntity eventEntity = new ReadEventEntity();
            eventEntity.book_id = preChapter.getBookId();
            eventEntity.chapter_id = preChapter.getChapterId();
            eventEntity.start_time = activity.pageStartTime;
            eventEntity.length = System.currentTimeMillis() - activity.pageStartTime;
            activity.readEvents.add(eventEntity);
            activity.pageStartTime = System.currentTimeMillis();
        }
        // History is saved on every switch, including forced ones and those that keep the same
        // position.
        activity.pageView.saveHistory();
        // page_finish is posted only for non-forced switches to a different position, and only
        // when comeFrom is 10006.
        if (!force && pos != prevPos && activity.comeFrom == 10006) {
            // 章节滚动切换
            EventBus.getInstance().post("", "page_finish");
        }
        // The cached end recommendation belongs to the previous chapter, so it is cleared before a
        // new one is requested; a switch that keeps the same position keeps it.
        if (pos != prevPos) {
            activity.chapterEndRecommend = null;
            // 重新加载章末推荐类型
            ChapterLoader presenter = (ChapterLoader) activity.presenter;
            BookRepository bookApi = CoreModule.getInstance().getBookRepository();
            ChapterEndTypeCallback endTypeCallback = new ChapterEndTypeCallback(presenter);
            String apiHost = ApiConfig.primaryApiUrl;
            HashMap<String, Object> params = new HashMap<>();
            params.put("book_id", activity.bookId);
            params.put("chapter_id", curChapter.getChapterId());
            // The result reaches the presenter through ChapterEndTypeCallback wrapped in
            // ReadChapterEndRecommendCallback, with the book id and the current chapter id as
            // parameters.
            HttpClient.getInstance().request("/chapter/endRecommend", params, new ReadChapterEndRecommendCallback(bookApi, endTypeCallback));
        }
    }

    /**
     * Called for each loaded page; the blocks below are separate checks on the same page, and the
     * text-to-speech part at the end can return early.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onPageLoaded(BookChapterInfoBean curChapter, List<PageItem> pageList, PageItem curPage, int pageIndex) {
        // Read reports fire only on a chapter's first page (readFlag 0) or last page (readFlag 1).
        // In a one-page chapter pageIndex 0 is also size - 1, and it is treated as the start.
        if (pageList != null && (pageIndex == 0 || pageIndex == pageList.size() - 1)) {
            int readFlag = pageIndex == 0 ? 0 : 1;
            // The local report row is keyed by the book id concatenated with the chapter id, the
            // same key set on the row before it is saved.
            ReportReadChapterInfoBean report = DaoSessionHolder.instance.daoSession.getReportReadChapterInfoBeanDao()
                    .load(curChapter.getBookId() + curChapter.getChapterId());
            boolean needUpload = false;
            // A start event is sent if no start is recorded yet, and a finish event is sent only
            // after a start and only once. Because && binds tighter than ||, the two clauses are
            // alternatives, so reaching the last page before any start sends nothing.
            if (readFlag == 0 && (report == null || !report.startReport)
                    || readFlag == 1 && report != null && report.startReport && !report.endReport) {
                ReadEvent readEvent = new ReadEvent();
                readEvent.bookId = curChapter.bookId;
                readEvent.chapterId = curChapter.getChapterId();
                readEvent.isFree = curChapter.getRealCharge() <= 0 ? 1 : 0;
                readEvent.isFinish = readFlag;
                readEvent.isBookshelf = activity.inBookshelf ? 1L : 0L;
                AgentHelper.getInstance().reportEvent(readEvent);
                if (report == null) {
                    report = new ReportReadChapterInfoBean();
                }
                report.bookIdChapterId = curChapter.getBookId() + curChapter.getChapterId();
                report.bookId = curChapter.getBookId();
                report.chapterId = curChapter.getChapterId();
                if (readFlag == 0) {
                    report.startReport = true;
                } else {
                    report.endReport = true;
                }
                needUpload = true;
            }
            // A charged chapter marked paid gets a single unlock event with isFinish 2, whether
            // this is its first or last page.
            if (curChapter.getRealCharge() > 0 && curChapter.getPaid() == 1 && (report == null || !report.unlockReport)) {
                ReadEvent unlockEvent = new ReadEvent();
                unlockEvent.bookId = curChapter.bookId;
                unlockEvent.chapterId = curChapter.getChapterId();
                unlockEvent.isFree = curChapter.getRealCharge() <= 0 ? 1 : 0;
                unlockEvent.isFinish = 2;
                unlockEvent.isBookshelf = activity.inBookshelf ? 1L : 0L;
                AgentHelper.getInstance().reportEvent(unlockEvent);
                if (report == null) {
                    report = new ReportReadChapterInfoBean();
                }
                report.bookIdChapterId = curChapter.getBookId() + curChapter.getChapterId();
                report.bookId = curChapter.getBookId();
                report.chapterId = curChapter.getChapterId();
                report.unlockReport = true;
                needUpload = true;
            }
            // The row is written only when a flag changed, so repeated loads of the same page
            // leave it alone.
            if (needUpload) {
                DaoSessionHolder.instance.daoSession.getReportReadChapterInfoBeanDao().insertOrReplace(report);
            }
            // These behavior logs fire only on a first or last page and depend on that page's type
            // and flags.
            PageItem page = pageList.get(pageIndex);
            if (page.type == 1) {
                AgentHelper.getInstance().logBehaviorEvent("read_purchase_show_a");
            }
            if (page.showGift) {
                AgentHelper.getInstance().logBehaviorEvent("read_gift_show");
            }
            if (page.highout) {
                AgentHelper.getInstance().logBehaviorEvent("read_highout_display");
            }
        }

        // Once the book is loaded, the cover counts as shown on the first two pages of chapter 0;
        // coverShown limits it to one log.
        if (curPage != null && !activity.coverShown && activity.bookLoaded) {
            if (curPage.chapterPosition == 0 && pageIndex <= 1) {
                AgentHelper.getInstance().logBehaviorEvent("read_cover_show");
                activity.coverShown = true;
            }
        }
        // Before the book is loaded, any page counts as content. After loading, only a later
        // chapter, or chapter 0 beyond pageIndex 1, counts. contentShown limits it to one log.
        if (curPage != null && !activity.bookLoaded && !activity.contentShown) {
            AgentHelper.getInstance().logBehaviorEvent("read_content_show");
            activity.contentShown = true;
        } else if (curPage != null && !activity.contentShown && activity.bookLoaded) {
            if (curPage.chapterPosition > 0 || (curPage.chapterPosition == 0 && pageIndex > 1)) {
                AgentHelper.getInstance().logBehaviorEvent("read_content_show");
                activity.contentShown = true;
            }
        }

        // Fires only when the activity's chapterId is positive and the last page of the chapter
        // that is last in the page view's chapter list loads, compared by chapter id.
        if (activity.chapterId > 0 && pageList != null && pageIndex == pageList.size() - 1) {
            if (activity.pageView.getChapterList() != null && activity.pageView.getChapterList().size() > 0) {
                String chapterId = ((BookChapterInfoBean) activity.pageView.getChapterList().get(activity.pageView.getChapterList().size() - 1)).getChapterId();
                if (curChapter.getChapterId().equals(chapterId)) {
                    RelatedBooksLastPageEvent lastPageEvent = new RelatedBooksLastPageEvent();
                    lastPageEvent.bookId = activity.bookId;
                    lastPageEvent.chapterId = curChapter.getChapterId();
                    AgentHelper.getInstance().reportEvent(lastPageEvent);
                }
            }
        }
        if (curPage != null) {
            // The hint shows only on the first page of chapter 0 after loading, with text and
            // arrow chosen by page mode. Because showDirectionHint is cleared just below, only the
            // first load after the flag is set can show it, and later loads hide it.
            if (activity.bookLoaded && activity.showDirectionHint && curPage.chapterPosition == 0 && pageIndex == 0) {
                activity.ll_direction.setVisibility(View.VISIBLE);
                if (activity.pageView.pageConfig.pageMode == PageMode.SCROLL) {
                    activity.tv_direction.setText(activity.tv_direction.getContext().getResources().getString(R.string.read_detail_slide_up));
                    activity.iv_direction.setImageResource(R.drawable.ic_svg_up_1);
                } else {
                    activity.tv_direction.setText(activity.tv_direction.getContext().getResources().getString(R.string.read_detail_slide_left));
                    activity.iv_direction.setImageResource(R.drawable.ic_svg_right);
                }
            } else {
                activity.ll_direction.setVisibility(View.GONE);
            }
        } else {
            activity.ll_direction.setVisibility(View.GONE);
        }
        activity.showDirectionHint = false;
        // Recommended books are requested when page index 5 loads, unless a recommendation is
        // cached with a type other than 2. The category is passed only when categoryId is
        // positive; otherwise it is null.
        if (pageList != null && pageIndex == 5) {
            if (activity.chapterEndRecommend == null || activity.chapterEndRecommend.recommend_type == 2) {
                // 触发章末推荐书籍接口
                ChapterLoader presenter = (ChapterLoader) activity.presenter;
                ArrayList<Long> cate = null;
                if (activity.bookInfoBean.categoryId > 0) {
                    cate = new ArrayList<>();
                    cate.add((long) activity.bookInfoBean.categoryId);
                }
                CoreModule.getInstance().getBookRepository().getRecommendedBooks(new ChapterEndRecommendCallback(presenter), 11, 1, activity.bookId, cate, null);
            }
        }
        // The buy page opens when the last page loads of a chapter at or past the final position
        // in the chapter list.
        if (pageList != null && pageList.get(pageIndex).chapterPosition >= activity.pageView.getChapterList().size() - 1 && pageIndex >= pageList.size() - 1) {
            // 触发章末购买页
            activity.showBuyPage();
        }
        // Speech is reset and the method returns for page types 1 and 2, or for an empty final
        // page of the last chapter. Because && binds tighter than ||, the last four conditions
        // form one alternative.
        if (activity.ttsStarted && curPage != null && (curPage.type == 1 || curPage.type == 2 || curPage.chapterPosition >= activity.pageView.getChapterList().size() - 1 && pageList != null && curPage.position >= pageList.size() - 1 && curPage.lines.size() == 0)) {
            activity.resetTts();
            return;
        }

        if (activity.ttsStarted && curPage != null) {
            // ttsActive is set and the engine stopped first. The 500 ms timer is subscribed on io,
            // scrolls forward on the main thread, and is passed to addDisposable.
            if (curPage.lines.size() == 0) {
                // 当前页列表为空，延迟翻到下一页
                activity.ttsActive = true;
                TextToSpeech engine = TtsVoices.engine;
                if (engine != null) {
                    engine.stop();
                }
                activity.addDisposable(Flowable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        activity.pageView.scrollPage(Direction.NEXT);
                    }
                }));
            } else {
                // 继续朗读当前页
                activity.ttsRetry = 0;
                // ttsRetry is reset on each non-empty page, but speech is restarted only when
                // ttsActive was false; if it is already true nothing is restarted.
                if (!activity.ttsActive) {
                    activity.ttsActive = true;
                    TextToSpeech engine = TtsVoices.engine;
                    if (engine != null) {
                        engine.stop();
                    }
                    ReadActivity.continueOrStopTts(activity);
                }
            }
        }

    }
}
