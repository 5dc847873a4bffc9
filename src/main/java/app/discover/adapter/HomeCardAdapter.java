/*
 * Holds the tags of one home card, sorted so that hot tags come first, and shows each tag as a
 * label with an optional hot mark. setCardItem is the only way the tag list changes: it rebuilds
 * the list and refreshes the whole adapter. Each bound label gets its own click listener holding
 * its tag, and moreClickListener hands out one holding the adapter.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a home tag card: each tag opens the book list of that tag (BookTagClickListener); tags
 * with is_point 1 carry the hot mark. moreClickListener() opens all tag groups of the card.
 */
public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.TagHolder> {

    public Context context;
    public HomeCardItemInfo cardItem;
    /**
     * Private and final, so it changes only through setCardItem; cardItem keeps the source card.
     */
    private final List<BookTagInfo> tags = new ArrayList<>();

    public HomeCardAdapter(Context context) {
        this.context = context;
    }

    public void setCardItem(HomeCardItemInfo cardItem) {
        this.cardItem = cardItem;
        tags.clear();
        if (cardItem != null && cardItem.bookTagItems != null) {
            // Hot tags first, each group in list order.
            for (BookTagInfo tag : cardItem.bookTagItems) {
                // The two passes give a stable split: tags A(0), B(1), C(0), D(1) become B, D, A,
                // C. Any is_point other than 1 counts as not hot, and null entries are dropped.
                if (tag != null && tag.is_point == 1) {
                    tags.add(tag);
                }
            }
            for (BookTagInfo tag : cardItem.bookTagItems) {
                if (tag != null && tag.is_point != 1) {
                    tags.add(tag);
                }
            }
        }
        // Runs even for a null card, so the list also empties on screen.
        notifyDataSetChanged();
    }

    public View.OnClickListener moreClickListener() {
        // Returns a new listener on every call, each holding this adapter.
        return new LabelClickListener(this);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tv_label_new_style_two, parent, false);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        BookTagInfo tag = tags.get(position);
        if (holder.titleView != null) {
            holder.titleView.setText(tag.tag_name);
        }
        if (holder.hotView != null) {
            holder.hotView.setVisibility(tag.is_point == 1 ? View.VISIBLE : View.GONE);
        }
        // Taps go to ll_hot_home when the layout has it, otherwise to the whole row.
        View clickable = holder.clickView != null ? holder.clickView : holder.itemView;
        clickable.setOnClickListener(new BookTagClickListener(this, tag));
    }

    public static class TagHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View hotView;
        public final View clickView;

        public TagHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_home);
            hotView = itemView.findViewById(R.id.iv_hot_home);
            clickView = itemView.findViewById(R.id.ll_hot_home);
        }
    }
}
