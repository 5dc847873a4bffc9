/*
 * Forwards a VIP header tap to the adapter's itemClickListener with the bound adapter index and
 * the header's resource id. The listener is read at click time, so it must be set on the adapter
 * before the first click.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.VipHeaderInfo;

public class VipHeaderClickListener implements View.OnClickListener {
    public final VipHeaderAdapter adapter;
    public final int position;
    public final VipHeaderInfo headerInfo;

    public VipHeaderClickListener(VipHeaderAdapter adapter, int position, VipHeaderInfo headerInfo) {
        this.adapter = adapter;
        this.position = position;
        this.headerInfo = headerInfo;
    }

    @Override
    public void onClick(View v) {
        this.adapter.itemClickListener.onHeaderSelected(this.position, this.headerInfo.headerResId);
    }
}
