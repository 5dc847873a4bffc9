/*
 * Builds a two-button prompt inside BaseDialog: one button sends the user to the app's store page
 * and the other may open feedback; both buttons close the dialog.
 */
package app.account.me;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.dialog.BaseDialog;
import com.cylerix.android.novel.R;

public class CommentAlertDialog extends BaseDialog {

    public static final int NONE = 0;
    public TextView commentButton;

    public TextView cancelButton;

    public CommentAlertDialog(Context context) {
        super(context);
        // Stored before the listeners are attached because both of them read it later to start
        // activities.
        this.context = context;
        LinearLayout.inflate(context, R.layout.dialog_comment_alert, this);

        this.commentButton = (TextView) findViewById(R.id.bt_comment);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);

        this.commentButton.setOnClickListener(new MarketRateClickListener(this));
        this.cancelButton.setOnClickListener(new FeedbackClickListener(this));
    }

    public Context context;
}
