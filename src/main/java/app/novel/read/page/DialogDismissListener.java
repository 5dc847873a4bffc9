/*
 * Dismisses the retention dialog when its close view is clicked, with no other effect.
 */
package app.novel.read.page;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListener(RetentionDialog dialog) {
        this.dialog = dialog;
    }

    public final RetentionDialog dialog;
}
