/*
 * Saves the auto or manual chapter lock mode when the st_auto switch on the settings screen is
 * tapped. The mode follows the switch's checked state at click time. For tourists it is written to
 * UserSettings. For other users it is sent through the config manager as a read config, and
 * UserConfigLoadCallback handles the result.
 */
package app.novel.person.ui;

import android.view.View;
import android.widget.Switch;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.SettingActivity;
import com.cylerix.android.novelcore.config.entity.LockMode;
import com.cylerix.android.novelcore.config.entity.UserConfigInfo;

import app.settings.UserSettings;
import g.e.a.d.prompt.UserStatusHelper;
import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ReadLockToggleListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ReadLockToggleListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        // tourists keep the lock mode locally, signed-in users sync it to their config
        if (UserStatusHelper.instance.isTourist()) {
            // A CompoundButton has already toggled when its click listener runs, so isChecked is
            // the new state. Checked maps to Auto and unchecked to Manual.
            if (((Switch) settingActivity._$_findCachedViewById(R.id.st_auto)).isChecked()) {
                UserSettings.getInstance().setLockMode(LockMode.Auto);
            } else {
                UserSettings.getInstance().setLockMode(LockMode.Manual);
            }
        } else if (((Switch) settingActivity._$_findCachedViewById(R.id.st_auto)).isChecked()) {
            UserConfigInfo.ReadConfigInfo readConfigInfo = new UserConfigInfo.ReadConfigInfo();
            // The request carries the mode's getLockMode value, not the enum constant itself.
            readConfigInfo.unlock = LockMode.Auto.getLockMode();
            // The request sets only unlock. Both pass UserConfigLoadCallback.
            AppUtils.getInstance().getConfigManager().saveReadConfig(readConfigInfo, (app.util3.common.callback.ResultCallback) new UserConfigLoadCallback(settingActivity));
        } else {
            UserConfigInfo.ReadConfigInfo manualConfigInfo = new UserConfigInfo.ReadConfigInfo();
            manualConfigInfo.unlock = LockMode.Manual.getLockMode();
            AppUtils.getInstance().getConfigManager().saveReadConfig(manualConfigInfo, (app.util3.common.callback.ResultCallback) new UserConfigLoadCallback(settingActivity));
        }
    }
}
