/*
 * Opens a confirmation dialog for deleting the books selected in edit mode. Confirming it runs
 * BatchDeleteCallback, which does the deletion. With nothing selected the tap does nothing, so the
 * dialog never opens for an empty batch.
 */
package app.novel.bookhistory.listener;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.google.android.gms.common.util.CollectionUtils;

import app.util3.AppUtils;
import app.util3.dialog.BaseDialog;
import app.util3.dialog.CenterDialogView;
import kotlin.jvm.internal.Intrinsics;
public final class MoreMenuClickListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    @Override
    public final void onClick(View view) {
        BookHistoryActivity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        if (!CollectionUtils.isEmpty(activity2.adapter.selectedBooks)) {
            CenterDialogView.Builder builder = new CenterDialogView.Builder();
            builder.showCancel = true;
            builder.title = activity2.getString(R.string.library_txt_edit_delete);
            builder.confirmText = activity2.getString(R.string.library_txt_delete_copy);
            builder.cancelText = activity2.getString(R.string.library_txt_delete_cancel);
            builder.message = activity2.getString(R.string.library_txt_edit_delete);
            builder.callback = new BatchDeleteCallback(activity2);
            // The CenterDialogView content and its Dialog are linked both ways before the dialog
            // is shown.
            BaseDialog dialogView = new CenterDialogView(activity2, builder);
            Dialog dialog = new Dialog(activity2, R.style.CenterDialogStyle);
            dialog.setContentView(dialogView);
            dialogView.setDialog(dialog);
            Window window = dialog.getWindow();
            // The window may be null. When it is present, its width is set to the full screen
            // width in pixels, and 20 dp of padding on each side keeps the content off the edges.
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setPadding(AppUtils.dpToPx(activity2, 20), 0, AppUtils.dpToPx(activity2, 20), 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = activity2.getResources().getDisplayMetrics().widthPixels;
                window.setAttributes(attributes);
            }
            // Showing a dialog on a finishing activity can fail, so in that case the show is
            // skipped.
            if (!activity2.isFinishing()) {
                dialog.show();
            }
        }
    }

    public MoreMenuClickListener(BookHistoryActivity activity2) {
        this.activity = activity2;
    }
}
