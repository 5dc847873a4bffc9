/*
 * Dialog content view that inflates the receive-reward layout into itself and wires its receive
 * button to a ReceiveRewardClickListener. lastClickTime starts at 0, so the first tap always
 * passes the one-second debounce.
 */
package app.promo2;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;

import app.util3.dialog.BaseDialog;

public class ReceiveRewardView extends BaseDialog {
    public Button receiveButton;
    public long lastClickTime = 0;

    public ReceiveRewardView(final Context context) {
        super(context);
        LinearLayout.inflate(context, R.layout.dialog_receive_reward_alert, this);
        receiveButton = (Button) this.findViewById(R.id.bt_receive);
        receiveButton.setOnClickListener(new ReceiveRewardClickListener(this));
    }
}
