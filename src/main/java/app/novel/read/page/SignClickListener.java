/*
 * Opens the clock-in activity page in the in-app web view, logs the click and dismisses the
 * dialog.
 */
package app.novel.read.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.common.view.IggWebViewActivity;

public class SignClickListener implements View.OnClickListener {
    public final ClockInDialog dialog;

    public SignClickListener(ClockInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Skips everything, including the dismiss, when the dialog's activity is missing,
        // finishing or destroyed.
        if (dialog.activity == null || dialog.activity.isFinishing() || dialog.activity.isDestroyed())
            return;
        Bundle bundle = new Bundle();
        // The web view reads the page URL and title from these extras.
        bundle.putString("H5_URL", dialog.clockInInfo.url);
        bundle.putString("H5_TITLE", dialog.clockInInfo.activity_name);
        Intent intent = new Intent(dialog.activity, IggWebViewActivity.class);
        intent.putExtras(bundle);
        dialog.activity.startActivity(intent);
        AgentHelper.getInstance().logBehaviorEvent("native_sign_click");
        dialog.dismiss();
    }
}
