/*
 * Opens an ImageAlertDialog for one URL in a centered, cancelable dialog. The dialog fills the
 * screen width minus dp_80 of padding on each side and wraps its content in height. It is shown
 * only when the adapter's context is non-null and, if that context is an Activity, the activity is
 * not finishing.
 */
package app.novel.person.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.R;

import app.util3.dialog.BaseDialog;

public class ImageDialogClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final String imageUrl;

    public ImageDialogClickListener(ImageAdapter imageAdapter, String imageUrl) {
        this.adapter = imageAdapter;
        this.imageUrl = imageUrl;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BaseDialog imageAlertDialog = new ImageAlertDialog(this.adapter.context, this.imageUrl);
        int dimensionPixelSize = this.adapter.context.getResources().getDimensionPixelSize(R.dimen.dp_80);
        int dimensionPixelSize2 = this.adapter.context.getResources().getDimensionPixelSize(R.dimen.dp_80);
        Context context = this.adapter.context;
        Dialog dialog = new Dialog(context, R.style.CenterDialogStyle);
        dialog.setContentView(imageAlertDialog);
        // Links the dialog view back to the Dialog that now hosts it.
        imageAlertDialog.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Both side paddings use dp_80, so the content area is the screen width minus twice
            // that value.
            window.getDecorView().setPadding(dimensionPixelSize, 0, dimensionPixelSize2, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT, -2 below is WRAP_CONTENT, and 17 is Gravity.CENTER.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }
        dialog.setCancelable(true);
        // A context that is not an Activity passes this check directly, and the dialog is shown.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            dialog.show();
        }
    }
}
