/*
 * Opens a centered confirmation dialog on the settings screen before the cache is cleared, and
 * leaves the clearing to the confirm callback. The dialog view and the Android Dialog are linked
 * to each other first. The window is then sized to the full screen width with side padding. The
 * dialog is shown only while the activity is not finishing.
 */
package app.novel.person.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.util3.AppUtils;
import app.util3.dialog.BaseDialog;
import app.util3.dialog.CenterDialogView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a confirmation dialog built from the setting_txt_cache texts. Its callBack is a
 * ClearCacheConfirmListener bound to the settings activity.
 */
public final class CacheClearClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CacheClearClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        CenterDialogView.CommonDialogBuilder commonDialogBuilder = new CenterDialogView.CommonDialogBuilder();
        commonDialogBuilder.btnShow = true;
        commonDialogBuilder.title = settingActivity.getResources().getString(R.string.setting_txt_cache);
        commonDialogBuilder.content = settingActivity.getResources().getString(R.string.setting_txt_window_cache);
        commonDialogBuilder.callBack = new ClearCacheConfirmListener(settingActivity);
        BaseDialog dialogView = new CenterDialogView(settingActivity, commonDialogBuilder);
        Dialog dialog = new Dialog(settingActivity, R.style.CenterDialogStyle);
        dialog.setContentView(dialogView);
        // Links the view back to the Dialog that now hosts it, so the two hold references to each
        // other.
        dialogView.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Sets 20dp of horizontal padding on the decor view, converted to pixels for the
            // device density, which leaves a margin on each side of the full-width window.
            window.getDecorView().setPadding(AppUtils.dpToPx(settingActivity, 20), 0, AppUtils.dpToPx(settingActivity, 20), 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is the whole screen width in pixels. The visible content is therefore that
            // width minus the 40dp of total side padding.
            attributes.width = settingActivity.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(attributes);
        }
        // Skipped when the activity is finishing, so the dialog is not attached to a window that
        // is going away.
        if (!settingActivity.isFinishing()) {
            dialog.show();
        }
    }
}
