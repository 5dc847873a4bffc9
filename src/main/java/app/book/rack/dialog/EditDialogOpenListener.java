/*
 * Opens the shelf edit menu. It builds an EditDialog, connects it to the fragment through
 * EditModeListener, and hosts it in a bottom-styled Dialog that spans the full width and wraps its
 * height.
 */
package app.book.rack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.R;

public final class EditDialogOpenListener implements View.OnClickListener {

    public final JalraFenFragment host;
    @Override
    public final void onClick(View v) {
        JalraFenFragment host = this.host;
        EditDialog dialog = new EditDialog(host.getContext());
        dialog.setOnItemClickListener(new EditModeListener(host));
        Context context = host.getContext();
        final Dialog dialog1 = new Dialog(context, R.style.BottomDialogStyle);
        dialog1.setContentView(dialog);
        dialog.setDialog(dialog1);
        final Window window = dialog1.getWindow();
        if (window != null) {
            View view = window.getDecorView();
            // Zero decor padding lets the content reach the screen edges.
            view.setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = 80;
            window.setAttributes(params);
        }

        // Showing needs a context. A non-Activity context shows at once, while an Activity context
        // is skipped once it is finishing.
        if (context != null) {
            if (!(context instanceof Activity) || !((Activity)context).isFinishing()) {
                dialog1.show();
            }
        }

    }

    public EditDialogOpenListener(JalraFenFragment host) {
        this.host = host;
    }
}
