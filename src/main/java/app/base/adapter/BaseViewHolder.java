/*
 * Wraps the helper's itemView, so the helper's inflate must have run first, or the super
 * constructor receives a null view.
 */
package app.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView holder that carries the {@link BaseHolderHelper} which built its view. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final BaseHolderHelper helper;

    public BaseViewHolder(BaseHolderHelper helper) {
        super(helper.itemView);
        this.helper = helper;
    }
}
