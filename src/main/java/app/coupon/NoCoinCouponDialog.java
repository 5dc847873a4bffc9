/*
 * Full-width dialog that offers a coupon when the reader has too few coins. The constructor
 * inflates the layout and fills in the price, a struck-through original price, the coupon bonus
 * and the coin totals from the product and coupon. It also wires the get and cancel buttons to
 * CouponPayClick and CouponCloseClick, which read this dialog's public fields. showDialog builds
 * and shows the dialog, then widens its window. The caller must set listener, or the get button
 * only dismisses.
 */
package app.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.novel.misc.PayManager;
import app.util3.AppUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import java.text.MessageFormat;

public class NoCoinCouponDialog extends Dialog {

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.setStatusAndNavigationBarColor(this.activity, getContext().getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);

        // Not cancelable, so the back key does not close it and the user has to choose one of the
        // two buttons.
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Activity the dialog was built with; CouponCloseClick finishes it after dismissal when it is
     * non-null.
     */
    public Activity activity;
    public TextView cancelButton;
    public TextView getButton;
    public TextView priceText;
    public TextView originPriceText;
    public TextView extraText;
    public AppCompatTextView coinsText;
    public AppCompatTextView bonusText;
    /**
     * Null until the caller assigns it; while null, CouponPayClick skips the purchase entirely.
     */
    public PurchaseListener listener;

    public Coupon coupon;
    public ProductItem product;

    public NoCoinCouponDialog(Activity activity, Coupon coupon, ProductItem productItem) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        this.coupon = coupon;
        this.product = productItem;
        setContentView(activity.getLayoutInflater().inflate(R.layout.dialog_coupon_get, null));

        priceText = (TextView) findViewById(R.id.tv_price);
        originPriceText = (TextView) findViewById(R.id.tvOriginPrice);
        extraText = findViewById(R.id.tv_extra);
        coinsText = findViewById(R.id.tv_coins);
        bonusText = findViewById(R.id.tv_bonus);
        getButton = findViewById(R.id.bt_get);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        final String priceTxt = PayManager.INSTANCE.formatPrice(productItem);

        priceText.setText(priceTxt);

        long coins = productItem.getCoins();
        long bonus = productItem.getBonus();
        long firstExtraCoins = productItem.getFirst_extra_coins();
        long firstExtraBonus = productItem.getFirst_extra_bonus();
        // Totals include the first-purchase extras; for example, 500 coins with a first extra of
        // 100 shows 600.
        long extraCoins = coins + firstExtraCoins;
        long extraBonus = bonus + firstExtraBonus;
        // The coupon's bonus is added on top of the product coins and product bonus.
        long originAmount = extraCoins + extraBonus + coupon.getBonus().intValue();    // 原价可以购买的币的总数
        // That total divided by 100 is shown after the currency code. For example, 600 coins, 200
        // bonus and a coupon bonus of 200 give 1000, shown as 10.
        float oricePrice = (float) originAmount / 100;

        String priceFmt = MessageFormat.format("{0} {1}", productItem.getCurrency(), oricePrice);
        originPriceText.setText(priceFmt);
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   // 设置画中

        extraText.setText(String.valueOf(coupon.getBonus()));

        coinsText.setText(String.valueOf(extraCoins));
        // The bonus label appears only for a positive bonus, prefixed by a padded plus sign; a
        // zero bonus hides it.
        if (extraBonus > 0) {
            bonusText.setVisibility(View.VISIBLE);
            bonusText.setText("   +   " + extraBonus);
        }
        else {
            bonusText.setVisibility(View.GONE);
        }

        getButton.setOnClickListener(new CouponPayClick(this));
        cancelButton.setOnClickListener(new CouponCloseClick(this));
    }

    /**
     * The width is changed only after show(), and the shown dialog is returned so the caller can
     * set its listener.
     */
    public static NoCoinCouponDialog showDialog(Activity context, Coupon coupon, ProductItem product) {
        NoCoinCouponDialog dialog = new NoCoinCouponDialog(context, coupon, product);
        dialog.show();

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        return dialog;
    }

    /**
     * Declares no methods; CouponPayClick casts the instance to ReadActivity.CouponDialogListener
     * before using it.
     */
    public interface PurchaseListener {

    }
}
