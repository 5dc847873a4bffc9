/*
 * Sends the user from the settings screen to LoginActivity through SettingActivity.jumpActivity,
 * passing false as its second argument.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

public final class SettingLoginClickListener implements View.OnClickListener { 	

public final SettingActivity activity;

public SettingLoginClickListener(SettingActivity activity) {
	this.activity = activity;
}

@Override
public final void onClick(View v) {
	SettingActivity this$0 = this.activity;
	this$0.jumpActivity(LoginActivity.class, false);
}
}
