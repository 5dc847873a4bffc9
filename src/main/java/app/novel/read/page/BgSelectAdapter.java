/*
 * Recycler adapter that shows a row of background drawables and marks the selected one. For each
 * item it binds the drawable through the holder helper and attaches click and long-click listeners
 * that carry the position. It hides the centre overlay only on the selected position, and gives
 * every item after the first a start margin.
 */
package app.novel.read.page;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;

import app.base.adapter.BaseRecyclerAdapter;
import app.base.adapter.BaseViewHolder;
import app.base.adapter.BaseHolderHelper;
import app.base.adapter.ItemClickListener;
import app.base.adapter.ItemLongClickListener;

public class BgSelectAdapter extends BaseRecyclerAdapter<Drawable> {

    @Override
    public BaseHolderHelper createHolderHelper(int viewType) {
        return new BgViewHolder();
    }

    /**
     * Index of the chosen background, compared with each position at bind time. A new value only
     * shows once the affected items are rebound, and a value outside the list leaves every overlay
     * visible.
     */
    public int selectedPos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            BaseHolderHelper holderHelper = ((BaseViewHolder) holder).helper;
            holderHelper.bind(items.get(position), position);

            holder.itemView.setOnClickListener(new ItemClickListener(this, position, holderHelper));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));

            // The cast relies on createHolderHelper always returning a BgViewHolder.
            BgViewHolder bgViewHolder = (BgViewHolder) holderHelper;
            boolean select = selectedPos == position;
            bgViewHolder.centerView.setVisibility(select ? View.GONE : View.VISIBLE);

            // Both branches set the margin because recycled holders keep their old layout params:
            // position 0 gets 0, and later positions get the dp_20 dimension.
            if (position != 0) {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
            } else {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(0);
            }
        } else {
            throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
        }
    }
}
