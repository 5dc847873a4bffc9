/*
 * Click handler for the settings screen that asks the held SettingActivity to open AboutWeActivity
 * through its jumpActivity helper, passing false as the second argument.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.AboutWeActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

public final class AboutWeClickListener implements View.OnClickListener { 	

public final SettingActivity activity;

public AboutWeClickListener(SettingActivity settingActivity) {
	this.activity = settingActivity;
}

@Override
public final void onClick(View view) {
	SettingActivity this$0 = this.activity;
	this$0.jumpActivity(AboutWeActivity.class, false);
}
}
