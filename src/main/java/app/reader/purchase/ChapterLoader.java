/*
 * Presenter helpers for the reader that fetch a book's pay info, load its chapter list and report
 * reading time. loadChapters sorts the fetched chapters and turns them into chapter beans. It can
 * save them to the library with the book, then either records the book as the last paid one or
 * hands the list to the view. Each view call first checks the holder and its referent, so results
 * that arrive after the view is gone are dropped.
 */
package app.reader.purchase;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.ReadEventEntity;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.util3.common.callback.ResultCallback;
import app.util3.mvp.BasePresenter;
import app.util3.tools.SharedPrefs;
import app.book.remote.BookRepository;
import app.novel.client.core.book.remote.EventReportCallback;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.main.AppSession;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.read.page.ReadContract;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 章节加载
 */
public class ChapterLoader<T extends ReadContract> extends BasePresenter<T> {

    /** How a chapter list is ordered; ChapterSortComparator always orders by sort ascending. */
    public interface ChapterSortMode {
    }

    /**
     * 加载支付的回调
     */
    public static void loadPayItem(ChapterLoader loader, int tryTimes, long bookId, boolean isFromPay, BookInfoBean bookInfoBean) {
        // The retry count, book id and flags go to BookInfoRetryCallback, which handles the book
        // info response.
        AppUtils.getInstance().getBookRepository().getBookInfo(bookId, new BookInfoRetryCallback(loader, isFromPay, bookInfoBean, tryTimes, bookId));
    }

    /**
     * 加载章节
     */
    public final void loadChapters(final int tryTimes, final BookInfoBean bookInfoBean, final boolean saveInLibrary, final boolean isPayBook, final boolean isFromPay, final int pageIndex) {
        // This list is filled only after a non-empty result, and the same list is both saved and
        // shown.
        final List chapters = new ArrayList<>();
        AppUtils.getInstance().getBookRepository().getChapters(bookInfoBean.bookId, new ResultCallback<List<BookChapterInfo>>() {
            @Override
            public void onSuccess(final List<BookChapterInfo> data) {
                // An empty list is treated as a load failure, but only non-pay loads tell the
                // view.
                if (data.size() <= 0) {
                    if (!isPayBook) {
                        if (view != null && view.get() != null) {
                            view.get().showPayDialog(AppSession.instance.application.getResources().getString(R.string.img_Load_failed), isPayBook, isFromPay);
                        }
                    }
                } else {
                    try {
                        // A sort failure is logged and ignored, so the chapters keep their fetched
                        // order.
                        Collections.sort(data, new ChapterSortComparator(null));
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    chapters.addAll(AppUtils.toChapterBeanList(bookInfoBean.bookId, data));
                    if (saveInLibrary) {
                        bookInfoBean.setChapterCount(chapters.size());
                        AppUtils.getInstance().getBookRepository().addToLibrary(bookInfoBean, chapters);
                    }
                    if (isPayBook) {
                        // 含付费章节时记录为最近付费的书
                        boolean hasPaidChapter = false;
                        // Scans back from the last chapter and stops at the first one with a
                        // positive real_charge, since one is enough.
                        for (int i = data.size() - 1; i >= 0; i--) {
                            if (data.get(i).real_charge > 0) {
                                hasPaidChapter = true;
                                break;
                            }
                        }
                        if (hasPaidChapter) {
                            UserSettings.getInstance();
                            long userId = UserStatusHelper.instance.getUserId();
                            // The key includes the user id, so each user keeps their own last paid
                            // book.
                            SharedPrefs.getInstance(AppUtils.appContext).putLong("save_last_pay_book_" + userId, bookInfoBean.bookId);
                        }
                    } else {
                        if (view != null && view.get() != null) {
                            view.get().showChapters(chapters, isPayBook, isFromPay);
                        }
                    }
                }
            }

            @Override
            public void onError(int e, String errMsg) {
                if (!isPayBook) {
                    if (view != null && view.get() != null) {
                        // Retries only while tryTimes is below 2. Starting from 0, attempts 0, 1
                        // and 2 run before the no-data dialog appears. Errors on pay loads, or
                        // with no view, end with no retry.
                        if (tryTimes < 2) {
                            loadChapters(tryTimes + 1, bookInfoBean, saveInLibrary, isPayBook, isFromPay, pageIndex);
                        } else {
                            view.get().showPayDialog(AppSession.instance.application.getResources().getString(R.string.img_nodata), isPayBook, isFromPay);
                        }
                    }
                }
            }
        });
    }

    /**
     * 上报章节阅读时长
     */
    public void reportReadLength(List<ReadEventEntity> readEvents) {
        // Copies the events so the request holds its own list, unaffected by later changes to the
        // caller's list.
        List<ReadEventEntity> list = new ArrayList<>(readEvents);

        BookRepository bookDao = AppUtils.getInstance().getBookRepository();
        String baseUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put("events", list);
        // Sends all events in one request under the events key, and the response goes to
        // EventReportCallback with the book repository.
        HttpClient.getInstance().post("/bookHistory/multi_reading_length_event", params, new EventReportCallback(bookDao, null));
    }
}
