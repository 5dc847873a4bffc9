/*
 * Observer for a decrypted chapter result. It reveals the three read-tip text views and fills the
 * chapter content into the read view, but only when the chapter's book id matches the activity's
 * current book.
 */
package app.novel.read.page;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.reader.purchase.ChapterViewModel;

public final class ReadTipObserver implements Observer {
    public final TransitionActivity activity;

    public ReadTipObserver(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ChapterViewModel.DecryptedChapter chapter = (ChapterViewModel.DecryptedChapter) obj;
        TextView view = (TextView) activity._$_findCachedViewById(R.id.tv_read_tip);
        // The tip views are made visible before the book check, so they show even when the text is
        // not replaced.
        view.setVisibility(View.VISIBLE);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read)).setVisibility(View.VISIBLE);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read_now)).setVisibility(View.VISIBLE);
        try {
            BookInfo book = activity.currentBook;
            // A result for a book other than currentBook, or a null currentBook, leaves the
            // previous text in place. Any exception raised while setting the text is swallowed.
            if (book != null && chapter.getBookId() == book.book_id) {
                ((TextView) activity._$_findCachedViewById(R.id.tv_read)).setText(chapter.getContent());
            }
        } catch (Exception e) {}
    }
}
