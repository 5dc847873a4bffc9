/*
 * Shows a non-cancelable retention offer built from two product items. The content line shows the
 * main item's total price minus the extra item's bonus and coin amounts. Three views close the
 * dialog, pick the next option or buy, and the click listeners reach the purchase flow through the
 * public listener field.
 */
package app.novel.read.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.util3.AppUtils;

public class RetentionDialog extends Dialog {
    /**
     * Returns null without showing anything when the activity is null, finishing or destroyed;
     * otherwise the width value -2 is written to the window attributes after show().
     */
    public static RetentionDialog showRetentionDialog(Activity context, ProductItem mainItem, ProductItem extraItem) {
        if ((context != null) && (!context.isFinishing()) && (!context.isDestroyed())) {
            RetentionDialog d = new RetentionDialog(context, mainItem, extraItem);
            d.show();
            WindowManager.LayoutParams localLayoutParams = d.getWindow().getAttributes();
            localLayoutParams.width = -2;
            d.getWindow().setAttributes(localLayoutParams);
            return d;
        }
        return null;
    }

    public ImageView closeView;
    public ProductItem mainItem, extraItem;
    public TextView contentView, buyView, nextView;
    public Activity activity;
    public RetentionListener listener;

    public RetentionDialog(Activity context, ProductItem mainItem, ProductItem extraItem) {
        super(context, R.style.ReadSettingDialog);
        this.activity = context;
        this.mainItem = mainItem;
        this.extraItem = extraItem;
        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_month_retain, null);
        setContentView(dialogView);
        closeView = (ImageView) dialogView.findViewById(R.id.iv_close);
        TextView tv1 = (TextView) dialogView.findViewById(R.id.tv_title);
        contentView = (TextView) dialogView.findViewById(R.id.tv_content);
        nextView = (TextView) dialogView.findViewById(R.id.tv_next);
        buyView = (TextView) dialogView.findViewById(R.id.tv_buy);

        // A null main item or a null total price counts as 0; extraItem is read without a check,
        // so it must be non-null.
        int total = this.mainItem == null || this.mainItem.getTotal_price() == null ? 0 : this.mainItem.getTotal_price();
        // For example, a total of 500, bonus 50, coins 300, first extra bonus 20 and first extra
        // coins 10 give 500 - 50 - 300 - 20 - 10 = 120, shown as "+" followed by the formatted
        // word_next_worth string.
        int d = total - this.extraItem.getBonus() - this.extraItem.getCoins() - this.extraItem.getFirst_extra_bonus() - this.extraItem.getFirst_extra_coins();
        contentView.setText(String.format("+%s", String.format(getContext().getString(R.string.word_next_worth), String.valueOf(d))));

        closeView.setOnClickListener(new DialogDismissListener(this));
        nextView.setOnClickListener(new RetentionNextClickListener(this));
        buyView.setOnClickListener(new RetentionBuyClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        AppUtils.setStatusAndNavigationBarColor(this.activity, getContext().getResources().getColor(android.R.color.transparent));
        super.onCreate(paramBundle);

        // With cancel disabled, the back key and outside touches do not close the dialog; it
        // closes only through the listeners' dismiss calls.
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface RetentionListener {
    }
}
