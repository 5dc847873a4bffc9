/*
 * Opens DayChooseDialog, preset to the fragment's current day filter, as a full-width sheet at the
 * bottom of the screen. A FilterSelectListener bound to the fragment receives the day the user
 * picks.
 */
package app.book.rank.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.util3.AppUtils;

public final class BoardSortClickListener implements View.OnClickListener {
    public final RankFragment fragment;

    public BoardSortClickListener(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public final void onClick(View view) {
        RankFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        WindowManager.LayoutParams params = null;
        DayChooseDialog dialog = null;
        // If the fragment is detached there is no activity, so no dialog is created and no
        // listener is attached.
        if (activity != null) {
            int days = fragment.getLastDay();
            dialog = new DayChooseDialog(activity);
            dialog.setDayType(days);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The window attributes are read and changed only after show(), so the new size and
            // gravity replace the dialog's defaults.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                params = window.getAttributes();
            }
            // Full-width sheet at the bottom, below the status bar
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The sheet fills the screen minus the status bar. For example, a 2000 px screen
                // with an 80 px status bar gives a height of 1920 px.
                params.height = AppUtils.getScreenHeight(activity) - AppUtils.getStatusBarHeight(activity);
                params.gravity = Gravity.BOTTOM;
            }
            if (window != null) {
                window.setAttributes(params);
            }
        }
        if (dialog != null) {
            // The listener is attached after show() has returned, within the same click handler,
            // before the user can tap an option.
            dialog.setListener(new FilterSelectListener(fragment));
        }
    }
}
