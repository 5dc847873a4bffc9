/*
 * Click listener that finishes the held NovelDetailsActivity, so any click on the view it is
 * attached to closes that screen.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class CloseClickListener implements View.OnClickListener{
    public final NovelDetailsActivity activity;

    public CloseClickListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
