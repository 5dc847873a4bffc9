/*
 * Receives the coin products loaded when the vote dialog lacks votes, picks one to buy and starts
 * payment with PayManager, passing the outcome to PayResultCallback. Nothing happens if the
 * hosting activity is null, finishing or destroyed. A load error or an empty product list only
 * closes the progress dialog opened before loading.
 */
package app.novel.book.dialog;

import app.novel.webview.BaseActivity;
import app.novel.misc.PayManager;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import app.util3.common.callback.ResultCallback;
import java.util.List;

public class BuyCoinsCallback implements ResultCallback {

    public final VoteDialog fragment;
    /**
     * Shortfall computed by VoteClickListener; a product qualifies only when its coin count is
     * strictly greater than this.
     */
    public final int requiredCoins;
    public BuyCoinsCallback(VoteDialog fragment,int requiredCoins){
        this.fragment=fragment;
        this.requiredCoins=requiredCoins;
    }
    @Override
    public void onError(int i, String s) {
        if (null == fragment.activity || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        if (null != fragment.voteButton) {
            ((BaseActivity)fragment.activity).closeProgressDialog();
        }
    }

    @Override
    public void onSuccess(Object o) {
        List<ProductItem> list = (List<ProductItem>) o;
        if (null == fragment.activity || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        if (null != fragment.voteButton) {
            ProductItem p = null;
            // Stops at the first product whose coins exceed requiredCoins; if none does, p is left
            // at the last item, so with packs of 1 and 2 coins and requiredCoins 2 the 2-coin pack
            // is bought. p stays null only for an empty list.
            for (int i = 0; i < list.size(); i++) {
                p = list.get(i);
                if (p.getCoins() > requiredCoins) {
                    break;
                }
            }
            if (null == p) {
                ((BaseActivity)fragment.activity).closeProgressDialog();
            } else {
                PayManager.INSTANCE.startPay(
                        p.getItem_id(),
                        0L,
                        0L,
                        null,
                        false,
                        0,
                        fragment.activity,
                        new PayResultCallback(fragment,p),
                        false,
                        null
                );
            }
        }
    }
}
