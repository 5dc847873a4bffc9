/*
 * Raises the gift count in the gift dialog by one, then passes the new count, the selected gift
 * and the balance to the presenter's updateGiftNum.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novelcore.book.entity.GiftInfo;

public class IncreaseCountClickListener implements View.OnClickListener {
    public final GiftDialog controller;
    public final Context context;

    public IncreaseCountClickListener(GiftDialog giftDialog, Context context) {
        this.controller = giftDialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        GiftDialog giftDialog = this.controller;
        Context context = this.context;
        GiftInfo selectedGift = giftDialog.selectedGift;
        if (selectedGift == null) {
            return;
        }
        // No upper limit is checked here; a count the balance can't cover is handled when the gift
        // is confirmed.
        giftDialog.num++;
        giftDialog.presenter.updateGiftNum(context, giftDialog.num, selectedGift, giftDialog.balance);
    }
}
