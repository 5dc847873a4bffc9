/*
 * Keeps shelf entries, reading history and paid chapter records in a greenDAO database reached
 * through DaoSessionHolder. Methods that take a ResultCallback queue their work on a fresh async
 * session. That work runs inside a transaction on a background thread, and the result comes back
 * through mainHandler, so callbacks run on the main thread. queryHistoryRecord and
 * getPayChapterInfo instead run synchronously on the caller's thread. The task classes in this
 * package post their own callbacks through the same handler.
 */
package app.novel.store;

import android.os.Handler;
import android.os.Looper;

import app.novel.db.helper.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBeanDao;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBeanDao;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BookRepository {
  /**
   * volatile so that a thread reading a non-null instance sees the fully built object under the
   * double-checked lock in getInstance.
   */
  public static volatile BookRepository instance;
  /**
   * Bound to the main looper, so every Runnable posted here runs on the UI thread, whichever
   * thread posts it.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * The first null check skips locking once the instance exists; the second, inside the lock,
   * stops two threads that both saw null from each creating one.
   */
  public static BookRepository getInstance() {
    if (instance == null) {
      synchronized (BookRepository.class) {
        if (instance == null) {
          instance = new BookRepository();
        }
      }
    }
    return instance;
  }

  public void saveBookInfo(final BookInfoBean bookInfo) {
    DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new Runnable() {
      @Override
      public void run() {
        // Zero marks a shelf time that was never set, so a new entry is stamped with the current
        // time, while one already carrying a nonzero time keeps it through the replace.
        if (bookInfo.addShelfTime == 0L) {
          bookInfo.addShelfTime = System.currentTimeMillis();
        }
        DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().insertOrReplaceInTx(bookInfo);
      }
    });
  }

  public void getBookInfo(final long userId, final long bookId, final ResultCallback<BookInfoBean> callback) {
    DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new Runnable() {
      @Override
      public void run() {
        try {
          QueryBuilder<BookInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
          queryBuilder.where(BookInfoBeanDao.Properties.UserId.eq(userId), BookInfoBeanDao.Properties.BookId.eq(bookId));
          // unique() returns null when no row matches, and that null reaches onSuccess; more than
          // one match throws, and the catch turns that into onFailure.
          final BookInfoBean bookInfoBean = queryBuilder.unique();
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onSuccess(bookInfoBean);
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onFailure();
            }
          });
        }
      }
    });
  }

  public void getBookInfosByUser(final long userId, final ResultCallback<List<BookInfoBean>> callback) {
    DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new Runnable() {
      @Override
      public void run() {
        QueryBuilder<BookInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
        queryBuilder.where(BookInfoBeanDao.Properties.UserId.eq(userId));
        final List<BookInfoBean> list = queryBuilder.list();
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onSuccess(list);
          }
        });
      }
    });
  }

  /**
   * Runs on the caller's thread and returns null when the user has no record for the book.
   */
  public BookHistoryRecordBean queryHistoryRecord(final long userId, final long bookId) {
    QueryBuilder<BookHistoryRecordBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().queryBuilder();
    queryBuilder.where(BookHistoryRecordBeanDao.Properties.UserId.eq(userId), BookHistoryRecordBeanDao.Properties.BookId.eq(bookId));
    return queryBuilder.unique();
  }

  public PayChapterInfoBean getPayChapterInfo(long userId, long bookId, String chapterId) {
    // Pay chapter key is userId, bookId and chapterId concatenated
    String key = String.valueOf(userId) + String.valueOf(bookId) + chapterId;
    // For example, userId 12, bookId 345 and chapterId "c7" give the key "12345c7"; load returns
    // null when no row has that key.
    return DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().load(key);
  }

  public void getBookInfosByBook(final long userId, final long bookId, final ResultCallback<List<BookInfoBean>> callback) {
    DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new Runnable() {
      @Override
      public void run() {
        QueryBuilder<BookInfoBean> queryBuilder = DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().queryBuilder();
        // Same filter as getBookInfo, but list() returns every match, or an empty list, rather
        // than requiring at most one row.
        queryBuilder.where(BookInfoBeanDao.Properties.UserId.eq(userId),
          BookInfoBeanDao.Properties.BookId.eq(bookId));
        final List<BookInfoBean> list = queryBuilder.list();
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            callback.onSuccess(list);
          }
        });
      }
    });
  }
}
