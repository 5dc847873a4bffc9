/*
 * Turns the hot tags selection into a DIY search and opens its results.
 */
package app.pelbenor.listener;

import android.view.View;

import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;

import app.novel.analytics.AgentHelper;

/** Next on the hot tags page: the books that have the selected tags. */
public final class HotTagsNextClickListener implements View.OnClickListener {
    public final HotTagsActivity activity;

    public HotTagsNextClickListener(HotTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids follow the HashSet's iteration order, not the order of the list on screen.
        ArrayList<Long> tagIds = new ArrayList<>();
        for (BookTagInfo tag : activity.getTagAdapter().getSelectedTags()) {
            tagIds.add(tag.tag_id);
        }
        // With nothing selected the tap does nothing, not even logging.
        if (tagIds.isEmpty()) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("genre_tag_next_click");
        // The param carries only tag ids: no category, and zeros for length, status and price.
        // OkClickListener also uses 0 for an option that is not chosen.
        PelbeNorResultActivity.start(activity, new PelbeNorParam(null, tagIds, 0, 0, 0));
    }
}
