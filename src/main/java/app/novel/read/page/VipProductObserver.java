/*
 * Fills the month-card dialog when VIP product data arrives, or dismisses it. It picks the product
 * whose item id matches the configured retention month type, then fills the total, coins, bonus,
 * daily bonus and price views. When a discount price exists, the normal price is shown struck
 * through. The purchase row gets a PurchaseClickListener holding the chosen product. A coin
 * product with the same non-zero price is looked up to show a percentage badge.
 */
package app.novel.read.page;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Ref;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novel.wallet.view.data.entity.VipProductData;

import java.util.ArrayList;
import java.util.Objects;

import app.novel.analytics.AgentHelper;
import app.novel.misc.PayManager;
import app.util2.AppUtils;

public final class VipProductObserver implements Observer<Object> {
    public final MonthCardDialog owner;

    @Override
    public final void onChanged(Object data) {
        MonthCardDialog dialog = this.owner;
        // The observed value must be VipProductData or null; any other type throws
        // ClassCastException.
        VipProductData vipProductData = (VipProductData) data;
        // 判断是否有数据
        boolean isEmptyData = vipProductData != null && vipProductData.getDataList() != null && !vipProductData.getDataList().isEmpty() ? false : true;

        // Null data, a null list or an empty list closes the dialog at once.
        if (isEmptyData) {
            dialog.dismiss();
        } else if (vipProductData != null && vipProductData.getDataList() != null) {
            // The chosen product lives in a Ref.ObjectRef, the form PurchaseClickListener takes at
            // the end.
            Ref.ObjectRef subProductItem = new Ref.ObjectRef<>();

            // 保留的月卡ID
            String retainid = "";
            // If the config info or its retention field is null or empty, retainid stays empty. No
            // product can then match, and the dialog is dismissed below.
            if (AppUtils.getInstance().getConfigManager().getConfigInfo() != null
                && AppUtils.getInstance().getConfigManager().getConfigInfo().android_retain_month_type != null
                && !AppUtils.getInstance().getConfigManager().getConfigInfo().android_retain_month_type.isEmpty()) {
                retainid = AppUtils.getInstance().getConfigManager().getConfigInfo().android_retain_month_type;
            }

            // The first product whose item id equals retainid wins; later duplicates are ignored.
            for (int i = 0; i < vipProductData.getDataList().size(); i++) {
                if (!TextUtils.isEmpty(retainid)
                    && retainid.equals(((ProductItem) vipProductData.getDataList().get(i)).getItem_id())) {
                    subProductItem.element = vipProductData.getDataList().get(i);
                    break;
                }
            }

            if (subProductItem.element != null) {
                // Logged only when a retention product was found, before any view is filled.
                AgentHelper.getInstance().onIggBehaviorEvent("month_retention_display");

                // 金币
                ProductItem coinProduct = null;
                // A null or empty in-app product list leaves coinProduct null, which hides the
                // percentage badge.
                ArrayList<ProductItem> coinProducts = PayManager.INSTANCE.getInAppProducts();
                if (coinProducts != null && !coinProducts.isEmpty()) {
                    // A null month-card price counts as 0.
                    Number subPrice = ((ProductItem) subProductItem.element).getPrice();
                    if (subPrice == null) {
                        subPrice = 0;
                    }
                    // first coin product with a non-zero price equal to the month card price
                    for (ProductItem product : coinProducts) {
                        Number productPrice = product.getPrice();
                        if (productPrice == null) {
                            productPrice = 0;
                        }
                        // Objects.equals also compares boxed types: an Integer 0 never equals a
                        // Double 0.0. So both this zero check and the price match need the two
                        // prices in the same boxed type.
                        if (!Objects.equals(productPrice, 0)) {
                            Number comparePrice = product.getPrice();
                            if (comparePrice == null) {
                                comparePrice = 0;
                            }
                            if (Objects.equals(comparePrice, subPrice)) {
                                coinProduct = product;
                                break;
                            }
                        }
                    }
                }

                // The badge shows (visibility 0) only for a matching coin product with some coins
                // or bonus; otherwise it is set to 8, which is View.GONE.
                if (coinProduct != null && (coinProduct.getCoins() != 0 || coinProduct.getBonus() != 0)) {
                    ((FrameLayout) dialog.findCachedView(R.id.ll_month_per)).setVisibility(0);
                    int coinTotal = coinProduct.getCoins() + coinProduct.getBonus();
                    // If coins plus bonus is not positive, the badge stays visible but its text is
                    // not set here.
                    if (coinTotal > 0) {
                        // A null total price counts as 0, which gives +0%.
                        int totalPrice = ((ProductItem) subProductItem.element).getTotal_price() != null ? ((ProductItem) subProductItem.element).getTotal_price().intValue() : 0;
                        // The month card's total is divided by the coin pack's coins plus bonus,
                        // then multiplied by 100 and truncated. For example, a total of 3300
                        // against 1000 + 100 gives 3300 / 1100 * 100 = 300, shown as +300%.
                        int percent = (int) (((float) totalPrice / (float) coinTotal) * (float) 100);
                        ((TextView) dialog.findCachedView(R.id.tv_month_per)).setText("+" + percent + "%");
                    }
                } else {
                    ((FrameLayout) dialog.findCachedView(R.id.ll_month_per)).setVisibility(8);
                }
                ((TextView) dialog.findCachedView(R.id.tv_all)).setText(
                    "" + (((ProductItem) subProductItem
                        .element).getTotal_price() != null ? ((ProductItem) subProductItem
                        .element).getTotal_price
                        ().intValue() : 0)
                    + dialog.getString(R.string
                    .word_total_get1));
                ((TextView) dialog.findCachedView(R.id.tv_coins)).setText(String.valueOf(((ProductItem) subProductItem.element).getCoins()));
                // 赠送
                ((TextView) dialog.findCachedView(R.id.tv_bonus)).setText(String.valueOf(((ProductItem) subProductItem.element).getBonus()));
                ((TextView) dialog.findCachedView(R.id.tv_bonus_30_day)).setText(String.valueOf(((ProductItem) subProductItem.element).getDaily_bonus() != null ? ((ProductItem) subProductItem.element).getDaily_bonus().intValue() : 0));

                // 月卡价格
                if (PayManager.INSTANCE.formatDiscountPrice((ProductItem) subProductItem.element) != null) {
                    ((TextView) dialog.findCachedView(R.id.tv_price)).setText(PayManager.INSTANCE
                        .formatDiscountPrice((ProductItem) subProductItem.element) + "/" + ((TextView) dialog.findCachedView(R.id.tv_price)).getResources()
                        .getString(R.string
                            .submonth_monthly));
                    ((TextView) dialog.findCachedView(R.id.tv_origin_price)).setText(PayManager.INSTANCE.formatPrice((ProductItem) subProductItem
                        .element));
                    ((TextView) dialog.findCachedView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextView) dialog.findCachedView(R.id.tv_origin_price)).setVisibility(0);
                } else {
                    ((TextView) dialog.findCachedView(R.id.tv_price)).setText(PayManager.INSTANCE.formatPrice((ProductItem) subProductItem.element) + "/" + ((TextView) dialog.findCachedView(R.id.tv_price))
                        .getResources().getString(R.string
                            .submonth_monthly));
                    ((TextView) dialog.findCachedView(R.id.tv_origin_price)).setVisibility(8);
                }

                // 支付
                ((LinearLayout) dialog.findCachedView(R.id.ll_price)).setOnClickListener(new PurchaseClickListener(dialog, subProductItem));
            } else {
                // Data was present but no product matched the retention id, so the dialog closes.
                dialog.dismiss();
            }
        }
    }

    /**
     * The dialog given here is the target of every view lookup and dismiss in onChanged.
     */
    public VipProductObserver(final MonthCardDialog owner) {
        this.owner = owner;
    }
}
