/*
 * Retention dialog that inflates its layout into itself and reads RetainAwardInfo once, at
 * construction. It shows either the bonus or the coupon price, then wires the cancel and receive
 * buttons to listeners holding that same info. With no info present, no amount is shown and
 * neither button gets a listener.
 */
package app.home.handlers;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;
import app.util3.dialog.BaseDialog;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.RetainAwardInfo;

public class RetainAwardDialog extends BaseDialog {

    public static final int DEFAULT_FLAG = 0;

    public Context context;

    public TextView cancelView;

    public TextView receiveView;

    public TextView bonusView;

    public TextView priceView;

    public AppCompatImageView bonusImage;

    public AppCompatImageView priceImage;

    public RetainAwardDialog(Context context) {
        super(context);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // This is View's static inflate, reached through LinearLayout; the layout is attached with
        // this dialog as its root.
        LinearLayout.inflate(context, R.layout.dialog_by_away, this);
        cancelView = findViewById(R.id.tv_cancel);
        receiveView = findViewById(R.id.tv_receive);
        bonusView = findViewById(R.id.tv_bomus);
        priceView = findViewById(R.id.tv_price);
        bonusImage = findViewById(R.id.iv_bonus);
        priceImage = findViewById(R.id.iv_price);

        // Later changes to the live data are not reflected, because the value is read only here.
        RetainAwardInfo retainAwardInfo = UserStatusHelper.retainAwardInfo.getValue();
        if (retainAwardInfo != null) {
            // The bonus takes precedence: the coupon views are made visible only when the bonus is
            // 0 or less and the coupon price is positive.
            if (retainAwardInfo.bonus > 0) {
                bonusView.setVisibility(VISIBLE);
                bonusImage.setVisibility(VISIBLE);
                StringUtils.setTextFromBuilder(StringUtils.newBuilderFromString(""), retainAwardInfo.bonus,
                    bonusView);
            } else if (retainAwardInfo.coupon_price > 0) {
                priceView.setVisibility(VISIBLE);
                priceImage.setVisibility(VISIBLE);
                // The price is divided by 100 as a float: 199 gives "$1.99", and 150 gives "$1.5"
                // with no trailing zero.
                priceView.setText(
                    StringUtils.newBuilderFromString("$").append((retainAwardInfo.coupon_price / 100f)).toString());
            }

            // These listeners are set only inside the null check, so the buttons have no click
            // listener when the info is null.
            cancelView.setOnClickListener(new RetainAwardCloseListener(this, retainAwardInfo));

            receiveView.setOnClickListener(new RetainAwardReceiveListener(this, retainAwardInfo, context));
        }
    }


}
