/*
 * Toggles one FAQ group between its collapsed and expanded item lists when its header is tapped.
 * The expanded flag lives in a one-element boolean array shared with whoever built the listener,
 * so the state persists across clicks. Each toggle flips the flag and swaps the arrow icon, tinted
 * with color_icon_i3. It then points the FaqAdapter at the other list and refreshes it.
 */
package app.novel.person.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cylerix.android.novel.R;

import java.util.List;

import app.util3.AppUtils;

public class ExpandToggleListener implements View.OnClickListener {
    public final FaqAdapter adapter;
    public final List collapsedList;
    /**
     * A one-element array lets the flag change through a final field. Index 0 is the only slot
     * that is read or written.
     */
    public final boolean[] expanded;
    public final List expandedList;
    public final FeedbackFaqAdapter.FaqViewHolder holder;
    public final FeedbackFaqAdapter owner;

    public ExpandToggleListener(FeedbackFaqAdapter feedbackFaqAdapter, boolean[] expanded, FeedbackFaqAdapter.FaqViewHolder faqGroupViewHolder, FaqAdapter faqAdapter, List collapsedList, List expandedList) {
        this.owner = feedbackFaqAdapter;
        this.expanded = expanded;
        this.holder = faqGroupViewHolder;
        this.adapter = faqAdapter;
        this.collapsedList = collapsedList;
        this.expandedList = expandedList;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // If the group is expanded, it collapses: the flag goes false, the arrow switches to the
        // higher variant and the adapter shows collapsedList. Otherwise the lower arrow and
        // expandedList are used.
        if (this.expanded[0]) {
            this.expanded[0] = false;
            ImageView imageView = this.holder.pullIcon;
            Context context = this.owner.context;
            imageView.setImageDrawable(AppUtils.getTintedDrawable(context, R.drawable.ic_svg_arrow_higher, context.getResources().getColor(R.color.color_icon_i3)));
            FaqAdapter faqAdapter = this.adapter;
            // The adapter reads faqList directly, so swapping the reference and calling
            // notifyDataSetChanged is the whole switch. Neither list is copied.
            faqAdapter.faqList = this.collapsedList;
            faqAdapter.notifyDataSetChanged();
            return;
        }
        this.expanded[0] = true;
        ImageView arrowView = this.holder.pullIcon;
        Context ownerContext = this.owner.context;
        arrowView.setImageDrawable(AppUtils.getTintedDrawable(ownerContext, R.drawable.ic_svg_arrow_lower, ownerContext.getResources().getColor(R.color.color_icon_i3)));
        FaqAdapter targetAdapter = this.adapter;
        targetAdapter.faqList = this.expandedList;
        targetAdapter.notifyDataSetChanged();
    }
}
