/*
 * Asks the user, through a centered dialog, to confirm deleting the selected shelf books. Nothing
 * happens unless the grid or the list adapter has a selection, and both are checked whatever the
 * current mode is. Confirming runs ShelfRefreshCallback, which removes the active mode's selection
 * through the presenter.
 */
package app.book.rack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.util3.AppUtils;
import app.util3.dialog.CenterDialogView;

import com.cylerix.android.novel.R;
import com.google.android.gms.common.util.CollectionUtils;

public final class DeleteClickListener implements View.OnClickListener {

    public final JalraFenFragment host;
    @Override
    public final void onClick(View v) {
        JalraFenFragment host = this.host;
        if (!CollectionUtils.isEmpty(host.gridAdapter.selectedBooks) || !CollectionUtils.isEmpty(host.listAdapter.selectedBooks)) {
            CenterDialogView.CommonDialogBuilder builder = new CenterDialogView.CommonDialogBuilder();
            builder.cancelable = true;
            Context context = host.getContext();
            // Each label stays null when the fragment has no context, so the builder simply gets
            // no text for it.
            String delText = null;
            if (context != null) {
                delText = context.getString(R.string.library_txt_edit_delete);
            }
            builder.title = delText;

            Context context1 = host.getContext();
            delText = null;
            if (context1 != null) {
                delText = context1.getString(R.string.library_txt_delete_copy);
            }
            builder.copyText = delText;
            context1 = host.getContext();
            delText = null;
            if (context1 != null) {
                delText = context1.getString(R.string.library_txt_delete_cancel);
            }
            builder.cancelText = delText;
            context1 = host.getContext();
            delText = null;
            if (context1 != null) {
                delText = context1.getString(R.string.library_txt_edit_delete);
            }

            // The confirm button reuses the same delete string as the title.
            builder.confirmText = delText;
            builder.confirmListener = new ShelfRefreshCallback(host);
            FragmentActivity activity = host.getActivity();
            CenterDialogView centerDialog = new CenterDialogView(activity, builder);
            FragmentActivity activity1 = host.getActivity();
            final Dialog dialog = new Dialog(activity1, R.style.CenterDialogStyle);
            dialog.setContentView(centerDialog);
            centerDialog.setDialog(dialog);
            final Window window = dialog.getWindow();
            if (window != null) {
                View view = window.getDecorView();
                // The decor keeps 20 dp of padding on each side while the window width is set to
                // the full screen width in pixels. The card therefore spans the screen minus those
                // margins.
                view.setPadding(AppUtils.dpToPx(activity1, 20), 0, AppUtils.dpToPx(activity1,20), 0);
                final WindowManager.LayoutParams params = window.getAttributes();
                params.width = activity1.getResources().getDisplayMetrics().widthPixels;
                window.setAttributes(params);

            }

            // Showing is skipped when the activity is null or already finishing.
            if (activity1 != null && !activity1.isFinishing()) {
                dialog.show();
            }



        }
    }
    public DeleteClickListener(JalraFenFragment host) {
        this.host = host;
    }
}
