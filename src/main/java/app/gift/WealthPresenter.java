package app.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo;

import app.base.core.mvp.callback.ResultCallback;
import app.base.core.mvp.presenter.BasePresenter;
import app.base.core.utils.ToastHelper;
import app.common.util.drawable.TintHelper;
import app.novel.main.core.NovelCore;
import app.novel.analytics.AgentHelper;
import app.novel.main.data.http.ApiClient;
import app.settings.ApiConfig;
import app.report.event.BookAbTestEvent;
import app.report.event.InteractiveLinkEvent;
import app.user.account.UserAccountManager;
import app.user.account.WealthConsumeCallback;
import app.novel.book.dialog.NovelDetailsView;

import java.util.HashMap;
import java.util.List;

/**
 * Details presenter for wealth, bookshelf add or remove, and book info backed by a per-instance
 * cache.
 */
public class WealthPresenter<T extends NovelDetailsView> extends BasePresenter<T> {
    /**
     * Keyed by book id; entries are never removed while the presenter lives.
     */
    public HashMap<Long, BookInfo> bookInfoCache = new HashMap<>();
    /**
     * Static, so shared across all presenters; it changes only after a successful add or remove.
     */
    public static boolean isOnBookshelf;

    public void loadWealth() {
        // Skips the request when config is missing or score_guide is null or "0".
        if (NovelCore.getInstance().getConfigManager().getConfig() == null || NovelCore.getInstance().getConfigManager().getConfig().score_guide == null || NovelCore.getInstance().getConfigManager().getConfig().score_guide.equals("0")) {
            return;
        }

        UserAccountManager userAccountManager = NovelCore.getInstance().getAccountManager();
        // Results reach the view only while it is still attached; errors have no effect.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                WealthConsumeInfo consumeInfo = (WealthConsumeInfo) obj;
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showWealth(consumeInfo);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (viewRef != null && viewRef.get() == null) {

                }
            }
        };
        String apiUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        // Sent with an empty parameter map.
        ApiClient.getInstance().get("/user/wealth", params, new WealthConsumeCallback(userAccountManager, resultCallback));
    }

    /**
     * Action 3 removes and action 1 adds. Other actions still send the request, but success
     * changes nothing locally.
     */
    public void addToBookshelf(final int action, final List<Long> chapterIds, final BookInfoBean bookInfoBean, final List<BookChapterInfoBean> chapterInfoBeans, final Context context) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(Object obj) {
                // Local data changes only after server success and only while the view is
                // attached.
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                if (action == 3) {
                    // Deletes the local copy by the bean's user id and book id.
                    NovelCore.getInstance().getBookRepository().deleteBookData(bookInfoBean.userId, bookInfoBean.bookId);
                    Drawable drawable = TintHelper.getTintedDrawable(context, R.color.color_icon_i1, context, R.drawable.ic_svg_bookmark_add);
                    long chapterId = 0L;
                    // The view gets the first chapter id, or 0 when the list is null or empty.
                    if (chapterIds != null && chapterIds.size() > 0) {
                        chapterId = chapterIds.get(0);
                    }
                    viewRef.get().showCover(drawable, chapterId);
                    isOnBookshelf = false;
                } else if (action == 1) {
                    // Stores the book and its chapter info locally before logging the add events.
                    NovelCore.getInstance().getBookRepository().addToLibrary(bookInfoBean, chapterInfoBeans);

                    InteractiveLinkEvent interactiveLinkEvent = new InteractiveLinkEvent();
                    interactiveLinkEvent.bookId = bookInfoBean.bookId;
                    interactiveLinkEvent.source = "bookshelf";
                    AgentHelper.getInstance().logIggEvent(interactiveLinkEvent);
                    BookAbTestEvent.reportBookBean(bookInfoBean, "addBookshelf", 0, 0, 0);
                    long chapterId = 0L;
                    if (chapterIds != null && chapterIds.size() > 0) {
                        chapterId = chapterIds.get(0);
                    }
                    Drawable drawable = TintHelper.getTintedDrawable(context, R.color.color_icon_i1, context, R.drawable.ic_svg_bookmark_joined);
                    viewRef.get().showCover(drawable, chapterId);
                    isOnBookshelf = true;
                    ToastHelper.show(context.getResources().getString(R.string.libri_txt_added), 1);
                }
            }
        };
        NovelCore.getInstance().getBookRepository().updateBookShelf(action, chapterIds, resultCallback);
    }


    public void loadBookInfo(final long bookId) {
        // A cache hit returns without a request only while a view is attached; otherwise the book
        // is fetched again.
        BookInfo bookInfo = bookInfoCache.get(bookId);
        if (bookInfo != null && viewRef != null && viewRef.get() != null) {
            viewRef.get().showBookInfo(bookInfo);
            return;
        }

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showProgressDialog(true);
        }
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (viewRef != null && viewRef.get() != null) {
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().closeProgressDialog();
                        // Errors close the progress dialog and report the code with the book id
                        // through showBuyResult.
                        viewRef.get().showBuyResult(code, bookId);
                    }
                }
            }

            @Override
            public void onSuccess(Object obj) {
                BookInfo info = (BookInfo) obj;
                if (viewRef != null && viewRef.get() != null) {
                    // Caches only when a view is attached at response time, so responses after
                    // detach are dropped.
                    bookInfoCache.put(bookId, info);
                    viewRef.get().showBookInfo(info);
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().closeProgressDialog();
                    }
                }
            }
        };
        NovelCore.getInstance().getBookRepository().getBookInfo(bookId, resultCallback);
    }

}
