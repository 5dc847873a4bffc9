/*
 * Handles the catalog screen's download button by picking the chapters the user may download now
 * and sending their ids in one batch purchase request. The activity's sortAscending flag gates
 * each tap and is cleared once a request goes out. A time stamp shared with BatchBuyActivity keeps
 * taps at least 900 ms apart. The request's callback gets the book, the full chapter list, the
 * chosen subset and a completion listener built over the same activity.
 */
package app.novel.book.dialog;

import android.view.View;

import app.batchpay.BatchBuyDownloadCallback;
import app.batchpay.BatchBuyViewModel;
import g.e.a.d.prompt.UserStatusHelper;
import app.settings.UserSettings;
import app.util2.AppUtils;
import app.util3.toast.ToastUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.ArrayList;
import java.util.List;

public final class CatalogDownloadClickListener implements View.OnClickListener {

    public final CatalogNewVersionActivity activity;

    public CatalogDownloadClickListener(CatalogNewVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CatalogNewVersionActivity catalogNewVersionActivity = activity;
        // sortAscending serves as the busy flag: false shows the in-progress toast and returns. It
        // is cleared only when the purchase request is made, so a tap that ends early leaves it set.
        if (!catalogNewVersionActivity.sortAscending) {
            ToastUtils.show(catalogNewVersionActivity.getResources().getString(R.string.contents_toast_ing), 1);
            return;
        }
        BookInfo bookInfo = catalogNewVersionActivity.bookInfo;
        if (bookInfo != null) {
            BookInfoBean bookInfoBean = AppUtils.toBookInfoBean(UserStatusHelper.instance.getUserId(), catalogNewVersionActivity.bookInfo);
            // The activity's original chapter list is copied into a new ArrayList before
            // conversion, so the conversion works on a snapshot.
            List<BookChapterInfoBean> chapterBeanList = AppUtils.toChapterBeanList(bookInfo.book_id, new ArrayList<BookChapterInfo>(catalogNewVersionActivity.original));
            DownloadCompleteListener downloadComplete = new DownloadCompleteListener(catalogNewVersionActivity);
            // A tap within 900 ms of the last open time does nothing. A tap that passes updates
            // the shared stamp, even if it then finds nothing to download.
            if (System.currentTimeMillis() - BatchBuyActivity.Companion.getLastOpenTime() > 900) {
                BatchBuyActivity.Companion.setLastOpenTime(System.currentTimeMillis());
                ArrayList<BookChapterInfoBean> downloadChapters = new ArrayList<>();

                // A chapter is kept when it is free (realCharge 0) or already paid. A charged,
                // unpaid chapter is kept only if the user has paid VIP on an unlocked member book,
                // free reading or infinite VIP, or if the chapter has a live discount (type not 4
                // and expiry still ahead). For example, a charged unpaid chapter with discountType
                // 4 is skipped for a user with none of those rights.
                for (BookChapterInfoBean next : chapterBeanList) {
                    if (!(next.realCharge == 0.0f) && next.getPaid() != 1) {
                        UserStatusHelper userStatusHelper = UserStatusHelper.instance;
                        if ((!userStatusHelper.hasPaidVip() || bookInfoBean.memberBookType != 1 || !userStatusHelper.isBookUnlocked(bookInfoBean.bookId))
                                && !userStatusHelper.isFreeReading() && !userStatusHelper.isInfiniteVip()
                                && (next.discountType == 4 || next.discountExpireTime <= System.currentTimeMillis())) {
                            continue;
                        }
                    }
                    downloadChapters.add(next);
                }
                if (downloadChapters.size() == 0) {
                    ToastUtils.show("No chapters need to download", 1);
                    return;
                }
                BookChapterInfoBean[] chapters = downloadChapters.toArray(new BookChapterInfoBean[0]);
                String[] chapterIds = new String[chapters.length];
                int length = chapters.length;
                for (int index = 0; index < length; index++) {
                    BookChapterInfoBean bookChapterInfoBean = chapters[index];
                    // A null chapter id becomes an empty string, so the id array has no null
                    // entries and each id stays at the same index as its chapter.
                    String chapterId = bookChapterInfoBean.getChapterId();
                    if (chapterId == null) {
                        chapterId = "";
                    }
                    chapterIds[index] = chapterId;
                }
                // The flag is set false only right before the request, which blocks later taps
                // until something sets it again.
                catalogNewVersionActivity.sortAscending = false;
                new BatchBuyViewModel().purchaseChapters(bookInfoBean.bookId, chapterIds, UserSettings.getInstance().getUnlockType(), new BatchBuyDownloadCallback(bookInfoBean, chapterBeanList, downloadComplete, downloadChapters));
            }
        }
    }
}
