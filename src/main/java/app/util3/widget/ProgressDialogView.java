/*
 * Builds a vertical, centred layout in code: a ProgressBar on top and a TextView kept hidden until
 * setMessage gives it text.
 */
package app.util3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Content of a progress dialog: a spinner with an optional message under it. */
public class ProgressDialogView extends LinearLayout {
    public final TextView messageView;

    public ProgressDialogView(Context context) {
        this(context, null);
    }

    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2.0 the padding is 32 px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(GONE);
        addView(messageView);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // Null or empty text hides the label, leaving the spinner alone centred.
        messageView.setVisibility(message == null || message.length() == 0 ? GONE : VISIBLE);
    }
}
