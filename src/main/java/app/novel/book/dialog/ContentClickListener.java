/*
 * Click listener that calls toggle on the fragment's tvNovelContent, so that view must already be
 * set on the fragment before any click arrives.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

public class ContentClickListener implements View.OnClickListener{
    public final NovelDetailsFragment fragment;

    public ContentClickListener(NovelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tvNovelContent.toggle();
    }
}
