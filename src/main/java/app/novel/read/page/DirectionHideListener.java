/*
 * Hides the reader's direction panel (ll_direction) as soon as the page mode is changed from the
 * display settings dialog.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

public class DirectionHideListener implements ReadDisplaySettingDialog.ReadSettingListener {

    public final ReadActivity activity;

    public DirectionHideListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageModeChanged(ReadDisplaySettingDialog dialog) {
        activity.ll_direction.setVisibility(View.GONE);
    }

}
