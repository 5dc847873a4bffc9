/*
 * Runs after a level-related request succeeds. It reloads the reading activity's chapters, then
 * shows the level info dialog in a full-width window with side padding. The activity's
 * levelDialogShowing flag stops a second dialog from stacking: it is set before the dialog is
 * built and cleared only by the dismiss listener.
 */
package app.novel.read.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.novel.book.dialog.LevelInfoDialog;
import app.util3.AppUtils;
import app.util3.listener.DialogCallback;
import app.util3.dialog.BaseDialog;

public class ReadDialogCallback implements DialogCallback {
    public final ChapterSwitchHandler readActivityHolder;
    public final LevelInfoDialog dialogView;

    public ReadDialogCallback(ChapterSwitchHandler readActivityHolder, LevelInfoDialog dialogView) {
        this.readActivityHolder = readActivityHolder;
        this.dialogView = dialogView;
    }

    @Override
    public void onSuccess() {
        Activity activity = readActivityHolder.activity;
        // The activity is read through the handler each time, and nothing runs if it is null,
        // finishing or destroyed.
        if (activity != null && !activity.isFinishing() && !readActivityHolder.activity.isDestroyed()) {
            // Chapters reload before the flag check, so they reload even when a level dialog is
            // already showing.
            readActivityHolder.activity.loadChapters(true, true);
            ReadActivity readActivity = readActivityHolder.activity;

            if (!readActivity.levelDialogShowing) {
                readActivity.levelDialogShowing = true;

                // 显示弹框
                BaseDialog dialog1 = dialogView;

                Dialog mContentDialog = new Dialog(readActivity, R.style.CenterDialogStyle);
                mContentDialog.setContentView(dialog1);
                // Links the dialog view to the Dialog that hosts it.
                dialog1.setDialog(mContentDialog);
                Window window = mContentDialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    // The window takes the full screen width, and the decor view adds 20 dp of
                    // padding on the left and right, so the content sits 20 dp inside each edge.
                    decorView.setPadding(
                        AppUtils.dpToPx(readActivity, 20), 0,
                        AppUtils.dpToPx(readActivity, 20), 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    DisplayMetrics outMetrics = readActivity.getResources().getDisplayMetrics();
                    lp.width = outMetrics.widthPixels;
                    window.setAttributes(lp);
                }

                mContentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        readActivityHolder.activity.levelDialogShowing = false;
                    }
                });
                // Not cancelable, so back presses and outside taps do not close it.
                mContentDialog.setCancelable(false);
                // If the activity started finishing after the first check, the dialog is not
                // shown. levelDialogShowing then stays true, because no dismiss happens.
                if (!readActivity.isFinishing()) {
                    mContentDialog.show();
                }
            }
        }
    }

    /**
     * A failure does nothing: no reload and no dialog.
     */
    @Override
    public void onError() {
    }
}
