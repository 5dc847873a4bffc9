/*
 * Connects the hot tags LiveData to the page's adapter: every list it emits replaces the rows.
 */
package app.pelbenor.listener;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;

/** New hot tags: the page's list shows them. */
public final class HotTagsObserver implements Observer<ArrayList<BookTagInfo>> {
    public final HotTagsActivity activity;

    public HotTagsObserver(HotTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<BookTagInfo> tags) {
        // setData also drops choices no longer listed, and treats a null list as empty.
        activity.getTagAdapter().setData(tags);
    }
}
