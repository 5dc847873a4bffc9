/*
 * Toggles auto-purchase in the reading settings screen and saves the new lock mode. Tourists store
 * it in local user settings, while other users send it to the config manager inside a new read
 * config.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;
import com.cylerix.android.novelcore.config.entity.LockMode;
import com.cylerix.android.novelcore.config.entity.UserConfigInfo;

import app.settings.UserSettings;
import app.core.CoreModule;
import g.e.a.d.prompt.UserStatusHelper;

public class LockModeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The flag is flipped before saving, so the saved mode is Auto when the flag is now true
        // and Manual when it is false.
        if ( activity.autoBuyEnabled ) {
            activity.autoBuyEnabled = false;
        } else {
            activity.autoBuyEnabled = true;
        }
        if ( UserStatusHelper.INSTANCE.isTourist() ) {
            UserSettings.getInstance().setLockMode(activity.autoBuyEnabled ? LockMode.Auto : LockMode.Manual);
        } else {
            UserConfigInfo.ReadConfigInfo readConfigInfo = new UserConfigInfo.ReadConfigInfo();
            readConfigInfo.unlock = ( activity.autoBuyEnabled ? LockMode.Auto : LockMode.Manual ).getLockMode();
            // Only the unlock field is filled in on the new config, and null is passed as the
            // second argument.
            CoreModule.getInstance().getConfigManager().saveReadConfig(readConfigInfo, null);
        }
    }

    public LockModeClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    public final ReadSettingActivity activity;
}
