/*
 * Subclasses supply a BaseHolderHelper for each view type. The adapter creates a holder by running
 * the helper's inflate, initViews and bindViews in that order, binds data from items, and routes
 * item clicks to the PresenterCallback listener by position.
 */
package app.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util3.base.adapter.BaseListAdapter;

/**
 * RecyclerView adapter over a list of items whose views are built by a {@link BaseHolderHelper}
 * from {@link #createHolderHelper(int)}. Item clicks go to {@link #onItemClick(int)}, which tells
 * the listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<T> items = new ArrayList<>();
    /** Same list as {@link #items}. */
    public final List<T> dataList = items;
    public BaseListAdapter.PresenterCallback listener;

    /** The helper that builds the item view for viewType. */
    public abstract BaseHolderHelper createHolderHelper(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolderHelper helper = createHolderHelper(viewType);
        helper.inflate(parent);
        helper.initViews();
        helper.bindViews();
        return new BaseViewHolder(helper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not BaseViewHolder are skipped, so they get neither data nor a click
        // handler.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).helper.bind(items.get(position), position);
            // A new listener is set on every bind, so a click reports the position of the latest
            // bind, not the position from when the view was created.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, ((BaseViewHolder) holder).helper));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onItemClick(int position) {
        // Without a listener, clicks are dropped.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    /** Long clicks are not handled by default. */
    public boolean onItemLongClick(int position) {
        return false;
    }
}
