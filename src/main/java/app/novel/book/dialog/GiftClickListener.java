package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.GiftInfo;

public class GiftClickListener implements View.OnClickListener {
    public final GiftAdapter adapter;
    public final int position;
    public final GiftInfo gift;

    public GiftClickListener(GiftAdapter adapter, int position, GiftInfo gift) {
        this.adapter = adapter;
        this.position = position;
        this.gift = gift;
    }

    @Override
    public void onClick(View view) {
        GiftAdapter giftAdapter = adapter;
        // The highlight is reapplied on every tap, even on the already selected gift. The list
        // holds every bound layout, some more than once, so the tapped layout is the one selected.
        for (int i = 0; i < giftAdapter.selectedLayouts.size(); i++) {
            if (giftAdapter.selectedLayouts.get(i) == view) {
                giftAdapter.selectedLayouts.get(i).setSelected(true);
            } else {
                giftAdapter.selectedLayouts.get(i).setSelected(false);
            }
        }
        GiftDialog dialog = ((GiftItemClickListener) adapter.listener).dialog;
        // Dialog state and onGiftChanged change only when a different position is tapped. The
        // adapter's listener must be a GiftSelectListener.
        if (position != dialog.selectedIndex) {
            dialog.selectedIndex = position;
            dialog.selectedGift = gift;
            dialog.refreshPrice();
        }
    }
}
