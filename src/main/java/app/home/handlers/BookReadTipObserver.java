/*
 * Reacts to chapter content emitted for the recommend screen. It shows the read-tip, read and
 * read-now text views, then puts the content into the read view only when the emission's book id
 * equals the host's current book. Errors in the match-and-set step are swallowed.
 */
package app.home.handlers;

import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.reader.purchase.BookChapterViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BookReadTipObserver implements androidx.lifecycle.Observer<Object> {
    public final SecondRecommendActivity activity;

    @Override
    public final void onChanged(Object o) {
        SecondRecommendActivity host = activity;
        // The emitted value must be ChapterContentData; this cast sits outside the try, so another
        // type fails here.
        BookChapterViewModel.ChapterContentData bookContent = (BookChapterViewModel.ChapterContentData)o;
        boolean sameBook;
        int defaultType;
        defaultType = SecondRecommendActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(host, "this$0");
        ((TextView)host._$_findCachedViewById(R.id.tv_read_tip)).setVisibility(0);
        ((TextView)host._$_findCachedViewById(R.id.tv_read)).setVisibility(0);
        ((TextView)host._$_findCachedViewById(R.id.tv_read_now)).setVisibility(0);
        sameBook = false;
        try {
            BookInfo currentBook = host.currentBook;
            // A null current book leaves sameBook false, so the views are shown with their text
            // unchanged.
            if (currentBook!=null&&bookContent.bookId==currentBook.book_id) {

                sameBook = true;

            }

            if (sameBook) {
                ((TextView)host._$_findCachedViewById(R.id.tv_read)).setText(
                        bookContent.content
                );
            }
        } catch (Exception ignore) {
        }
    }

    public BookReadTipObserver(final SecondRecommendActivity host) {
        this.activity = host;
    }

}
