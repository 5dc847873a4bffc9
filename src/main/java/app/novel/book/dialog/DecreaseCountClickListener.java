/*
 * Lowers the gift count in the gift dialog by one, then passes the new count, the selected gift
 * and the balance to the presenter's updateGiftNum.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novelcore.book.entity.GiftInfo;

public class DecreaseCountClickListener implements View.OnClickListener {
    public final GiftDialog controller;
    public final Context context;

    public DecreaseCountClickListener(GiftDialog giftDialog, Context context) {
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
        // This tap never takes the count below 1; at 1 it is ignored and the presenter is not
        // called.
        if (giftDialog.num > 1) {
            giftDialog.num--;
            giftDialog.presenter.updateGiftNum(context, giftDialog.num, selectedGift, giftDialog.balance);
        }
    }
}
