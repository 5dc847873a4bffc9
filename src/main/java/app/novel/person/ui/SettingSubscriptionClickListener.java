/*
 * Opens the store's subscription management page in a browser when tapped on the settings screen,
 * via AppUtils.openBrowser with a fixed address.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.SettingActivity;

import app.util3.AppUtils;

public final class SettingSubscriptionClickListener implements View.OnClickListener { 	

public final SettingActivity activity;

public SettingSubscriptionClickListener(SettingActivity settingActivity) {
	this.activity = settingActivity;
}

@Override
public final void onClick(View view) {
	SettingActivity this$0 = this.activity;
	AppUtils.openBrowser(this$0, "https://play.google.com/store/account/subscriptions");
}
}
