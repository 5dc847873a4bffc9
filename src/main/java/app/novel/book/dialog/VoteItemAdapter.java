/*
 * Binds vote tiers to a list of tappable cells. Each cell shows the tier's vote count and a
 * background marking it selected or not, with separate backgrounds for night mode. Every bind
 * attaches a new VoteItemClickListener that holds that cell's item and position.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;
import app.util3.AppUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.VoteInfoItem;

import java.util.List;

public class VoteItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<VoteInfoItem> items;

    /**
     * Holds only the most recently inflated row view and is overwritten on each
     * onCreateViewHolder.
     */
    public View itemView;

    /**
     * Typed as a marker interface, but VoteItemClickListener casts it to VoteItemSelectListener to
     * reach the dialog, so it must be one by the time a tier is tapped.
     */
    public OnVoteSelectListener listener;

    public VoteItemAdapter(Context context, List<VoteInfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_book_vote_item, parent, false);
        return new VoteItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VoteItemViewHolder viewHolder = (VoteItemViewHolder) holder;
        VoteInfoItem item =items.get(position);
        StringUtils.setTextFromBuilder(StringUtils.newBuilderFromString(""),
                item.num,
                viewHolder.numView);
        // The selected look comes only from the item's isSelect flag, so a rebind after a click
        // repaints every cell from the data.
        if (item.isSelect) {
            viewHolder.voteView.setBackgroundResource(R.drawable.vote_chosen);
            viewHolder.numView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            if (AppUtils.isNightMode(context)) {
                viewHolder.voteView.setBackgroundResource(R.drawable.vote_unselected_dark);
            } else {
                viewHolder.voteView.setBackgroundResource(R.drawable.vote_unselected);
            }
            viewHolder.numView.setTextColor(viewHolder.numView.getResources().getColor(R.color.color_text_t5));
        }
        // The listener keeps the position it was bound with. The notifyDataSetChanged after each
        // click rebinds every cell, which keeps these positions current.
        viewHolder.voteView.setOnClickListener(new VoteItemClickListener(this, item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 投票档位选中监听的标记接口
    public interface OnVoteSelectListener {
    }

    public class VoteItemViewHolder extends RecyclerView.ViewHolder {

        public TextView numView;
        public LinearLayout voteView;

        public VoteItemViewHolder(View itemView) {
            super(itemView);
            numView = itemView.findViewById(R.id.tv_num);
            voteView = itemView.findViewById(R.id.ll_vote);
        }
    }
}
