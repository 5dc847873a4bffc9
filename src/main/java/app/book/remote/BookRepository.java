/*
 * Wraps the server's book endpoints and the local book database behind callback-style methods.
 * Network methods build a parameter map and send it through the shared HttpClient; all use POST
 * except getHotWord, which uses GET. The response reaches the caller's ResultCallback either
 * through an inline AppCallback or through one of this package's callback classes, and a null
 * ResultCallback is accepted everywhere and simply gets nothing. getBookInfo also fills
 * bookInfoCache, which addToShelf refreshes through loadBookInfos once a shelf add succeeds. Local
 * methods turn entities into beans and write or delete them through BookStore tasks, most of them
 * queued on async DAO sessions.
 */
package app.book.remote;

import android.text.TextUtils;

import app.core.CoreModule;
import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.novel.analytics.AgentHelper;
import app.novel.db.helper.DaoSessionHolder;
import app.novel.store.BookStore;
import app.novel.store.DeleteBookInfosTask;
import app.novel.store.DeleteChaptersTask;
import app.novel.store.InsertChapterListTask;
import app.novel.store.InsertChaptersTask;
import app.novel.store.InsertHistoryRecordTask;
import app.novel.store.InsertPayChaptersTask;
import app.settings.ApiConfig;
import app.settings.UserSettings;
import app.util.StringUtils;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import g.e.a.d.prompt.UserStatusHelper;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;
import com.cylerix.android.novelcore.book.entity.PurchaseInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书籍相关接口封装类
 *
 */
public class BookRepository extends ModuleBase {

    /**
     * Holds the most recent non-null BookInfo per book id, written by getBookInfo on each
     * successful response; nothing in this class removes entries.
     */
    public HashMap<Long, BookInfo> bookInfoCache = new HashMap<>();

    public void getBookInfo(long bookId, ResultCallback<BookInfo> callback) {
        final String apiPath = "/book/info";

        String apiUrl = ApiConfig.primaryApiUrl;

        HashMap<String, Object> params = new HashMap<>();
        // The helper is given the id, the parameter map and the key name, and it returns the
        // client that the request is posted through.
        HttpClient client = StringUtils.putLongAndGetInstance(bookId, params, "book_id");

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                BookInfo info = (BookInfo) data;

                // A null body is still passed to the callback but is not cached, so an earlier
                // entry for the same book survives an empty response.
                if (null != info) {
                    bookInfoCache.put(bookId, info);
                }

                // The cache is updated before the callback runs, so code in onSuccess can already
                // read the new entry from bookInfoCache.
                if (null != callback) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });

    }

    /**
     * Fetches a book's info before its reader opens, so it is in bookInfoCache; callback may be
     * null.
     */
    public void prepareBook(long bookId, ResultCallback<BookInfo> callback) {
        getBookInfo(bookId, callback);
    }

    public void getRecommendBooksV2(ResultCallback<List<BookInfo>> callback, int limit, long categoryId, long bookId) {
        final String apiPath = "/book/recommend/v2";
        String url = ApiConfig.primaryApiUrl;

        // A value of -1 in any argument leaves its key out of the request; for example, limit 10,
        // categoryId -1 and bookId 42 send only limit=10 and book_id=42.
        HashMap<String, Object> params = new HashMap<>();
        if (limit != -1) params.put("limit", limit);
        if (categoryId != -1) params.put("category_id", categoryId);
        if (bookId != -1) params.put("book_id", bookId);

        final HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                List<BookInfo> list = (List<BookInfo>) data;

                if (null != callback) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public void getHotWord(ResultCallback<HomeHotWord> callback) {
        final String apiPath = "/index/hotWord";

        // This request carries the common parameters plus app_version, which is the installed
        // version code read from the app context.
        Map<String, Object> map = ApiConfig.buildCommonParams();
        AppUtils.getInstance();
        Long verCode = app.util3.AppUtils.getVersionCode(CoreModule.appContext);
        map.put("app_version", verCode);

        HttpClient client = HttpClient.getInstance();

        // The cast succeeds only if buildCommonParams returns a HashMap; any other Map type throws
        // ClassCastException here.
        client.get(apiPath, (HashMap<String, Object>) map, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                HomeHotWord hotWord = (HomeHotWord) data;

                if (null != callback) {
                    callback.onSuccess(hotWord);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public void getRecommendedBooks(ResultCallback<List<BookInfo>> callback, int type, int limit, long excludeBookId, List<Long> categoryIds, List<Long> includeBookId) {
        final String apiPath = "/bookRecommend/list";

        String apiUrl = ApiConfig.primaryApiUrl;

        // type and the page size l are always sent, category_id only when a list is given, and
        // unlike requestRecommendBooks no page number p is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("l", limit);
        if(null != categoryIds) {
            params.put("category_id", categoryIds);
        }
        HttpClient client = StringUtils.putLongAndGetInstance(excludeBookId, params, "exclude_book_id");

        client.post(apiPath, params, new BookListCallback(this, callback));
    }

    /**
     * One page of recommended books of the given type: type, p and l are sent, and an
     * excludeBookId of 0 leaves no book out. Results pass through BookListCallback.
     */
    public void requestRecommendBooks(int type, long excludeBookId, int page, int limit, ResultCallback<List<BookInfo>> callback) {
        final String apiPath = "/bookRecommend/list";

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("p", page);
        params.put("l", limit);
        HttpClient client = StringUtils.putLongAndGetInstance(excludeBookId, params, "exclude_book_id");

        client.post(apiPath, params, new BookListCallback(this, callback));
    }

    public void getChapters(long bookId, ResultCallback<List<BookChapterInfo>> callback) {
        final String apiPath = "/book/chapters";

        String apiUrl = ApiConfig.primaryApiUrl;

        HashMap<String, Object> params = new HashMap<>();
        HttpClient client = StringUtils.putLongAndGetInstance(bookId, params, "book_id");

        // ChapterListCallback forwards the response as a List<BookChapterInfo>; syncBookInfo
        // reaches the server through this same request.
        client.post(apiPath, params, new ChapterListCallback(this, callback));
    }

    public void purchaseChapters(boolean shouldSubscribe, long bookId, List<String> chapterIdList, int payType, long configId, ResultCallback<PurchaseInfo> callback) {
        // shouldSubscribe picks both the endpoint and the extra field: the subscription path gets
        // config_id, while the per-chapter path gets auto_purchase=1 and ignores configId.
        final String apiPath = shouldSubscribe ? "/unlock/purchase" : "/chapter/purchase";

        String apiUrl = ApiConfig.primaryApiUrl;

        HashMap<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("chapter_ids", chapterIdList);
        params.put("payment_method", payType);
        if (shouldSubscribe) {
            params.put("config_id", configId);
        } else {
            params.put("auto_purchase", 1);
        }

        HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                PurchaseInfo purchaseInfo = (PurchaseInfo) data;

                if (null != callback) {
                    callback.onSuccess(purchaseInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * opt selects the shelf operation; addToShelf sends 1 and removeBooks sends 3.
     */
    public void updateBookShelf(int opt, List<Long> bookIdList, ResultCallback<Void> callback) {
        final String apiPath = "/bookShelf/operation";

        String apiUrl = ApiConfig.primaryApiUrl;

        HashMap<String, Object> params = new HashMap<>();
        params.put("opt", opt);
        params.put("book_ids", bookIdList);

        HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                Void info = (Void) data;

                // The shelf state is marked dirty only after the server accepts the change and
                // before the callback runs, so a callback that reloads the shelf already sees the
                // flag; on error the flag is left as it was.
                CoreModule appUtils = AppUtils.getInstance();
                AppUtils.ShelfState shelfState = appUtils.getShelfState();
                shelfState.isDirty = true;

                if (null != callback) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * Takes the books off the account's shelf: the server is sent the removal (opt 3) of all of
     * them, and each book's stored info and chapters are deleted for the current user. type is
     * not sent.
     */
    public void removeBooks(int type, List<Long> bookIdList, ResultCallback<Void> callback) {
        // Local deletions are queued before the server is asked, so they take place even when
        // updateBookShelf later reports an error.
        long userId = UserStatusHelper.instance.getUserId();
        for (Long bookId : bookIdList) {
            deleteBookData(userId, bookId);
        }
        updateBookShelf(3, bookIdList, callback);
    }

    public void getBooksByAuthor(String authorUserId, int page, int limit, ResultCallback<List<BookInfo>> callback) {
        final String apiPath = "/book/byAuthor";

        String apiUrl = ApiConfig.primaryApiUrl;

        // The author id goes out as a string here, and paging uses p and l like the other list
        // requests.
        HashMap<String, Object> params = new HashMap<>();
        params.put("author_user_id", authorUserId);
        params.put("p", page);
        params.put("l", limit);

        HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                List<BookInfo> list = (List<BookInfo>) data;

                if (null != callback) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public void searchBooksByFilter(int categoryId, int wordCount, int serialStatus, int payStatus, int page, int limit, ResultCallback<List<BookInfo>> callback) {
        final String apiPath = "/search/bookList";

        // The single category is wrapped in a list, so category_id goes out in the same list form
        // that getRecommendedBooks sends.
        List categoryList = new ArrayList();
        categoryList.add(categoryId);

        String apiUrl = ApiConfig.primaryApiUrl;

        // All six filters are always sent; there is no sentinel that drops one, unlike the -1
        // handling in getRecommendBooksV2.
        HashMap<String, Object> params = new HashMap<>();
        params.put("category_id", categoryList);
        params.put("word_count", wordCount);
        params.put("serial_status", serialStatus);
        params.put("pay_status", payStatus);
        params.put("p", page);
        params.put("l", limit);

        HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                List<BookInfo> list = (List<BookInfo>) data;

                if (null != callback) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    public BookHistoryRecordBean saveReadHistory(long userId, BookInfo bookInfo, String recentBookText) {

        BookHistoryRecordBean readHistoryRecordBean = new BookHistoryRecordBean();
        // The row key is the user id followed directly by the book id as text; for example, user
        // 12 and book 345 give "12345".
        readHistoryRecordBean.setUserBookId(userId + String.valueOf(bookInfo.book_id));

        readHistoryRecordBean.setUserId(userId);
        readHistoryRecordBean.setBookId(bookInfo.book_id);
        readHistoryRecordBean.setBookName(bookInfo.book_name);
        readHistoryRecordBean.setBookDesc(bookInfo.book_desc);
        readHistoryRecordBean.setBookCover(bookInfo.book_cover);
        readHistoryRecordBean.setBookCoverThumb(bookInfo.book_cover_thumb);

        // An empty or null text leaves the bean's recent content unset instead of storing an empty
        // string.
        if (!TextUtils.isEmpty(recentBookText)) {
            readHistoryRecordBean.setRecentContent(recentBookText);
        }

        readHistoryRecordBean.setChapterTitle(bookInfo.chapter_name);

        // Stored positions are the read numbers minus one, clamped at 0: last read chapter 5
        // becomes position 4, and 0 or a negative number becomes 0.
        int chapterNumber = bookInfo.last_read_chapter_number;
        if (chapterNumber > 0) {
            --chapterNumber;
            readHistoryRecordBean.setChapterPos(chapterNumber);
        } else {
            readHistoryRecordBean.setChapterPos(0);
        }

        // The page gets the same conversion; page 3 is stored as position 2.
        int pageNumber = bookInfo.last_read_page_number;
        if (pageNumber > 0) {
            --pageNumber;
            readHistoryRecordBean.setPagePos(pageNumber);
        } else {
            readHistoryRecordBean.setPagePos(0);
        }

        readHistoryRecordBean.setUpdateTime(bookInfo.last_read_time);

        BookStore bookStore = BookStore.getInstance();

        // The insert is queued on an async session, so the returned bean may not be stored yet
        // when the caller receives it.
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertHistoryRecordTask(bookStore, readHistoryRecordBean));

        return readHistoryRecordBean;
    }

    public void addToLibraryWithCallback(BookInfoBean bookInfoBean, List<BookChapterInfoBean> chapterInfoBeanList, ResultCallback<String> callback) {
        long now = System.currentTimeMillis();
        long installTime = UserSettings.getInstance().getInstallTime(context);

        // report only within the first day after install
        if (now - installTime < 86400000L) {
            // 86400000 ms is 24 hours; once that has passed the event is skipped, but the book is
            // still saved.
            AgentHelper.getInstance().logAppsFlyerEvent("LIBRARY_ADD", null);
        }

        BookStore bookStore = BookStore.getInstance();

        // The book itself is saved whether or not chapters are given; only the chapter step
        // decides what result the callback gets.
        bookStore.saveBookInfo(bookInfoBean);

        // With chapters, the outcome comes from InsertChaptersTask through saveCallback, which
        // turns failure into code -1 with "add error"; with a null or empty list, success is
        // reported at once.
        if (null != chapterInfoBeanList && chapterInfoBeanList.size() > 0) {
            app.novel.store.ResultCallback<String> saveCallback = new app.novel.store.ResultCallback<String>() {
                @Override
                public void onFailure() {
                    if (null != callback) {
                        callback.onError(-1, "add error");
                    }
                }

                @Override
                public void onSuccess(String s) {
                    if (null != callback) {
                        callback.onSuccess("add success");
                    }
                }
            };
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertChaptersTask(bookStore, chapterInfoBeanList, saveCallback));
        } else {
            if (null != callback) {
                callback.onSuccess("add success");
            }
        }
    }

    public void addToLibrary(BookInfoBean bookInfoBean, List<BookChapterInfoBean> chapterInfoBeanList) {
        long now = System.currentTimeMillis();
        long installTime = UserSettings.getInstance().getInstallTime(context);

        // report only within the first day after install
        if (now - installTime < 86400000L) {
            AgentHelper.getInstance().logAppsFlyerEvent("LIBRARY_ADD", null);
        }

        BookStore bookStore = BookStore.getInstance();

        // These are the same steps as addToLibraryWithCallback, except that the caller gets no
        // signal when the chapter insert ends.
        bookStore.saveBookInfo(bookInfoBean);

        if (null != chapterInfoBeanList && chapterInfoBeanList.size() > 0) {
            // The chapters go through InsertChapterListTask, which is given no callback.
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertChapterListTask(bookStore, chapterInfoBeanList));
        }
    }

    /**
     * The chapter list of a book the shelf holds only on the server, fetched as getChapters does;
     * the callback stores it with the book.
     */
    public void syncBookInfo(long bookId, ResultCallback<List<BookChapterInfo>> callback) {
        getChapters(bookId, callback);
    }

    /**
     * Writes the bean over the stored book with the same key. Success is reported at once.
     */
    public void updateBook(BookInfoBean bookInfoBean, ResultCallback<Void> callback) {
        BookStore.getInstance().saveBookInfo(bookInfoBean);
        if (null != callback) {
            callback.onSuccess(null);
        }
    }

    /**
     * Adds the book to the user's stored reading history at its last read chapter and page, as
     * saveReadHistory does. Success is reported at once.
     */
    public void addBook(long userId, BookInfo bookInfo, ResultCallback<Void> callback) {
        saveReadHistory(userId, bookInfo, null);
        if (null != callback) {
            callback.onSuccess(null);
        }
    }

    public void deleteBookData(long userId, long bookId) {
        // 删除书籍信息
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new DeleteBookInfosTask(BookStore.getInstance(), userId, bookId));

        // 删除章节信息
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new DeleteChaptersTask(BookStore.getInstance(), userId, bookId));
    }

    public void savePayChapterInfo(long userId, PayChapterInfo payChapterInfo) {
        BookStore.getInstance();
        // Unlike savePayChapterInfos, this writes straight through the DAO with insertOrReplace,
        // so a row with the same key is overwritten.
        PayChapterInfoBean payChapterInfoBean = AppUtils.toPayChapterBean(userId, payChapterInfo);

        DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().insertOrReplace(payChapterInfoBean);
    }

    public void savePayChapterInfos(long userId, List<PayChapterInfo> payChapterInfoList) {
        BookStore bookStore = BookStore.getInstance();
        List<PayChapterInfoBean> payChapterInfoBeanList = new ArrayList<>();

        // Each entry goes through the same bean mapping as savePayChapterInfo, and the whole list
        // is then inserted in one transaction on an async session.
        for (PayChapterInfo payChapterInfo : payChapterInfoList) {
            PayChapterInfoBean payChapterInfoBean = AppUtils.toPayChapterBean(userId, payChapterInfo);

            payChapterInfoBeanList.add(payChapterInfoBean);
        }

        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertPayChaptersTask(bookStore, payChapterInfoBeanList));
    }

    public void addToShelf(Long bookId, ResultCallback<Void> callback) {
        List<Long> bookIds = new ArrayList<>();
        bookIds.add(bookId);
        // addToShelf sends opt 1 for this single book; the wrapper adds a refresh of the book's
        // info before passing success on.
        updateBookShelf(1, bookIds, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                Void v = (Void) object;

                // The info fetch is started before the caller's onSuccess, so the new BookInfo
                // lands in bookInfoCache when its response arrives; an error skips the fetch
                // entirely.
                loadBookInfos(BookRepository.this, bookIds);

                if (null != callback)
                    callback.onSuccess(v);
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback)
                    callback.onError(code, msg);
            }
        });
    }

    /**
     * Issues one getBookInfo request per id, each with a BookInfoFetchCallback. Non-null results land
     * in bookInfoCache as they arrive.
     */
    public static void loadBookInfos(BookRepository repository, List<Long> bookIds) {
        for (int i = 0; i < bookIds.size(); ++i) {
            repository.getBookInfo(bookIds.get(i), new BookInfoFetchCallback(repository));
        }
    }
}
