/*
 * Presenter for the novel details view. It loads the user's wealth when the config enables it,
 * updates the bookshelf state of a book, and loads book details through an in-memory cache. Every
 * callback checks view and view.get() before touching the UI, so results that arrive after the
 * view is gone are dropped. Bookshelf results also set the static isOnBookshelf flag, which is
 * shared by all instances.
 */
package app.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.mvp.BasePresenter;
import app.util3.toast.ToastUtils;
import app.util.StringUtils;
import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.report.event.BookAbTestEvent;
import app.report.event.InteractiveLinkEvent;
import app.user.account.UserAccountManager;
import app.user.account.WealthConsumeCallback;
import app.novel.book.dialog.NovelDetailsView;

import java.util.HashMap;
import java.util.List;

public class WealthPresenter<T extends NovelDetailsView> extends BasePresenter<T> {
    /**
     * Book details keyed by book id. Entries are added only by successful loads while a view is
     * attached, and none are ever removed.
     */
    public HashMap<Long, BookInfo> bookInfoCache = new HashMap<>();
    /**
     * Static, so the last bookshelf result is visible across the whole process, not per presenter.
     */
    public static boolean isOnBookshelf;

    public void loadWealth() {
        // Skips the request when there is no config, no score_guide value, or score_guide is "0".
        if (CoreModule.getInstance().getConfigManager().getConfig() == null || CoreModule.getInstance().getConfigManager().getConfig().score_guide == null || CoreModule.getInstance().getConfigManager().getConfig().score_guide.equals("0")) {
            return;
        }

        UserAccountManager userAccountManager = CoreModule.getInstance().getAccountManager();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                WealthConsumeInfo consumeInfo = (WealthConsumeInfo) obj;
                if (view != null && view.get() != null) {
                    view.get().showWealth(consumeInfo);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (view != null && view.get() == null) {

                }
            }
        };
        String apiUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        // Sent with empty params; WealthConsumeCallback takes the account manager and the callback
        // above, which shows the result via showWealth.
        HttpClient.getInstance().get("/user/wealth", params, new WealthConsumeCallback(userAccountManager, resultCallback));
    }

    /**
     * Action 1 adds the book to the local library and action 3 deletes its local data; any other
     * value still sends the update but changes nothing locally. The first entry of chapterIds, or
     * 0 when the list is null or empty, is passed to showCover.
     */
    public void addToBookshelf(final int action, final List<Long> chapterIds, final BookInfoBean bookInfoBean, final List<BookChapterInfoBean> chapterInfoBeans, final Context context) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(Object obj) {
                if (view == null || view.get() == null) {
                    return;
                }
                if (action == 3) {
                    // After the server accepts a removal, this user's local data for the book is
                    // deleted and the cover icon switches to the add-bookmark drawable.
                    CoreModule.getInstance().getBookRepository().deleteBookData(bookInfoBean.userId, bookInfoBean.bookId);
                    Drawable drawable = StringUtils.getTintedDrawable(context, R.color.color_icon_i1, context, R.drawable.ic_svg_bookmark_add);
                    long chapterId = 0L;
                    if (chapterIds != null && chapterIds.size() > 0) {
                        chapterId = chapterIds.get(0);
                    }
                    view.get().showCover(drawable, chapterId);
                    isOnBookshelf = false;
                } else if (action == 1) {
                    // Stores the book and its chapter list locally, then records the bookshelf
                    // action in analytics before switching the icon to the joined drawable.
                    CoreModule.getInstance().getBookRepository().addToLibrary(bookInfoBean, chapterInfoBeans);

                    InteractiveLinkEvent interactiveLinkEvent = new InteractiveLinkEvent();
                    interactiveLinkEvent.bookId = bookInfoBean.bookId;
                    interactiveLinkEvent.action = "bookshelf";
                    AgentHelper.getInstance().logIggEvent(interactiveLinkEvent);
                    BookAbTestEvent.reportBookBean(bookInfoBean, "addBookshelf", 0, 0, 0);
                    long chapterId = 0L;
                    if (chapterIds != null && chapterIds.size() > 0) {
                        chapterId = chapterIds.get(0);
                    }
                    Drawable drawable = StringUtils.getTintedDrawable(context, R.color.color_icon_i1, context, R.drawable.ic_svg_bookmark_joined);
                    view.get().showCover(drawable, chapterId);
                    isOnBookshelf = true;
                    ToastUtils.show(context.getResources().getString(R.string.libri_txt_added), 1);
                }
            }
        };
        // The repository sends the update; local changes happen only in onSuccess, so a failed
        // request leaves local state untouched.
        CoreModule.getInstance().getBookRepository().updateBookShelf(action, chapterIds, resultCallback);
    }


    public void loadBookInfo(final long bookId) {
        // A cached entry is shown at once with no progress dialog. If the view is gone, the code
        // falls through and fetches the book again.
        BookInfo bookInfo = bookInfoCache.get(bookId);
        if (bookInfo != null && view != null && view.get() != null) {
            view.get().showBookInfo(bookInfo);
            return;
        }

        // The progress dialog appears only for network loads, and both callbacks close it.
        if (view != null && view.get() != null) {
            view.get().showProgressDialog(true);
        }
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null && view.get() != null) {
                    if (view != null && view.get() != null) {
                        view.get().closeProgressDialog();
                        // On error, the code and the book id go to showBuyResult.
                        view.get().showBuyResult(code, bookId);
                    }
                }
            }

            @Override
            public void onSuccess(Object obj) {
                BookInfo info = (BookInfo) obj;
                if (view != null && view.get() != null) {
                    // Caches only while a view is attached, so a result that arrives after detach
                    // is not stored.
                    bookInfoCache.put(bookId, info);
                    view.get().showBookInfo(info);
                    if (view != null && view.get() != null) {
                        view.get().closeProgressDialog();
                    }
                }
            }
        };
        CoreModule.getInstance().getBookRepository().getBookInfo(bookId, resultCallback);
    }

}
