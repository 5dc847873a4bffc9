package app.account.me;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j.h_2;
import j.l.a.l_2;
import j.l.b.i_2;

/**
 * Forwards a row click to the item's onClick with the row view's context.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final AccountItem item;
    public final SocialAccountViewHolder holder;

    public ItemClickListener(AccountItem item, SocialAccountViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AccountItem item = this.item;
        RecyclerView.ViewHolder this$0 = this.holder;
        i_2.f(this$0, "this$0");
        // Nothing happens when the item or its onClick is null.
        if (item != null) {
            l_2<Context, h_2> function1 = item.onClick;
            if (function1 != null) {
                function1.invoke(this$0.itemView.getContext());
            }
        }
    }
}
