/*
 * Replaces step 2's tag list with each delivered list, then calls the fragment's invoke.
 */
package app.pelbenor.listener;

import androidx.lifecycle.Observer;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;

/** The book tags arrived: step 2 shows them. */
public final class Step2TagsObserver implements Observer<ArrayList<BookTagInfo>> {
    public final PelbeNorStep2Fragment fragment;

    public Step2TagsObserver(PelbeNorStep2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<BookTagInfo> tags) {
        Step2TagAdapter adapter = fragment.getTagAdapter();
        adapter.getTags().clear();
        // A null delivery leaves the adapter with no tags at all.
        if (tags != null) {
            adapter.getTags().addAll(tags);
        }
        // Marked as not rendered before the refresh, since the tags shown no longer match the
        // list.
        adapter.setTagsRendered(false);
        adapter.notifyDataSetChanged();
        fragment.invoke();
    }
}
