/*
 * Confirms a gift from the gift dialog. It multiplies the selected gift's price by the chosen
 * count. If the balance can't cover that, the user is sent to top up; otherwise it posts a reward
 * request with the dialog's extra parameters plus the count and gift id. Either way the dialog
 * then closes.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novelcore.book.entity.GiftInfo;

import java.util.Map;
import java.util.Objects;

import app.core.http.HttpClient;
import app.novel.main.base.net.response.callback.ResponseCallback;
import app.novel.main.base.net.response.callback.ResponseConverter;
import app.gift.GiftConsumeCallback;
import app.gift.GiftPresenter;

public class ConfirmGiftClickListener implements View.OnClickListener {
    public final GiftDialog controller;
    public final Context context;

    public ConfirmGiftClickListener(GiftDialog giftDialog, Context context) {
        this.controller = giftDialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        GiftDialog giftDialog = this.controller;
        Context context = this.context;
        GiftInfo selectedGift = giftDialog.selectedGift;
        // With no gift selected the tap does nothing and the dialog stays open.
        if (selectedGift != null) {
            // For example, a price of 10 with num 3 costs 30: a balance of 25 leads to top-up, and
            // a balance of 30 or more sends the request.
            int totalCost = selectedGift.getPrice() * giftDialog.num;
            if (totalCost > giftDialog.balance) {
                TopUpActivity.startActivity(context);
            } else {
                GiftPresenter giftPresenter = giftDialog.presenter;
                Map<String, Object> params = giftDialog.extras;
                long giftId = giftDialog.selectedGift.getId();
                Objects.requireNonNull(giftPresenter);
                ResponseConverter callback = new ResponseConverter();
                GiftConsumeCallback consumeCallback = new GiftConsumeCallback(giftPresenter, totalCost);
                // Count and gift id are written into the dialog's own extras map, so they remain
                // there after this request.
                params.put("count", giftDialog.num);
                params.put("gift_id", giftId);
                HttpClient.getInstance().post("/gift/reward", params, new ResponseCallback(callback, consumeCallback));
            }
            giftDialog.dialog.dismiss();
        }
    }
}
