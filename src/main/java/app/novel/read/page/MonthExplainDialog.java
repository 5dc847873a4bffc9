/*
 * Dialog that explains a monthly product from its ProductItem. It fills three text lines from
 * string templates with the coin, bonus and price figures. The static factory only builds and
 * shows it while the host activity is alive.
 */
package app.novel.read.page;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.misc.PayManager;
import app.util3.AppUtils;

/**
 * Window style comes from R.style.ReadSettingDialog, and the content view is inflated from the
 * layout in the constructor.
 */
public class MonthExplainDialog  extends Dialog {

    public Activity activity;

    public ImageView closeView;

    public TextView explainView1;
    public TextView explainView2;
    public TextView explainView3;
    public ProductItem productItem;
    public MonthExplainDialog(Activity context, ProductItem item) {
        super(context, R.style.ReadSettingDialog);
        this.activity = context;
        this.productItem = item;
        View view = context.getLayoutInflater().inflate(R.layout.dialog_month_explain, null);
        setContentView(view);
        closeView = view.findViewById(R.id.iv_close);
        explainView1 = view.findViewById(R.id.tv_explain_1);
        explainView2 = view.findViewById(R.id.tv_explain_2);
        explainView3 = view.findViewById(R.id.tv_explain_3);
        // Both costs stay 0 when the item has no total price. Otherwise, for example, total 500,
        // coins 300 and bonus 50 give a next cost of 200 and 150 without the bonus.
        int monthNextCost = 0;
        int monthNextCostNoBonus = 0;
        if(this.productItem.getTotal_price() != null){
            // intValue() drops any fractional part of the total price before the subtraction.
            monthNextCost = this.productItem.getTotal_price().intValue() - this.productItem.getCoins() ;
            monthNextCostNoBonus = this.productItem.getTotal_price().intValue() - this.productItem.getCoins() - this.productItem.getBonus();
        }

        explainView1.setText(String.format(getContext().getString(R.string.word_month_explain1), String.valueOf(this.productItem.getCoins()), String.valueOf(monthNextCost)));
        explainView2.setText(String.format(getContext().getString(R.string.word_month_explain2), String.valueOf(this.productItem.getCoins()), String.valueOf(this.productItem.getBonus()), String.valueOf(monthNextCostNoBonus)));
        // The third line shows the price formatted by PayManager rather than a raw number.
        explainView3.setText(String.format(getContext().getString(R.string.word_month_explain3), PayManager.INSTANCE.formatPrice(this.productItem)));
        closeView.setOnClickListener(new MonthExplainCloseClickListener(this));
    }

    /**
     * Returns null without creating anything when the activity is null, finishing or destroyed.
     * Otherwise it returns a dialog that is already showing.
     */
    public static MonthExplainDialog create(Activity context, ProductItem item) {
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            MonthExplainDialog dlg = new MonthExplainDialog(context, item);
            dlg.show();

            // The width is changed after show(), so the window exists and already holds its layout
            // attributes when it is overridden to wrap its content.
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dlg.getWindow().setAttributes(lp);
            return dlg;
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bar colours are set to transparent before the dialog's own onCreate runs.
        AppUtils.setStatusAndNavigationBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
    }
}
