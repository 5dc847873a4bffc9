/*
 * Dismiss listener for a centered dialog: when the dialog closes, it asks the read activity to
 * show its exit ad.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;

import app.util3.dialog.CenterDialogView;

public class ReadActivityNavCallback implements CenterDialogView.DismissListener {

    public final ReadActivity activity;

    public ReadActivityNavCallback(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.showExitAd();
    }
}
