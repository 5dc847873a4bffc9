/*
 * Starts LanguageSettingActivity from the settings screen with an explicit intent, calling
 * startActivity directly rather than the jumpActivity helper used by the other settings handlers.
 */
package app.novel.person.ui;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.setting.view.LanguageSettingActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

public final class SettingLanguageClickListener implements View.OnClickListener { 	

public final SettingActivity activity;

public SettingLanguageClickListener(SettingActivity settingActivity) {
	this.activity = settingActivity;
}

@Override
public final void onClick(View view) {
	SettingActivity this$0 = this.activity;
	this$0.startActivity(new Intent().setClass(this$0, LanguageSettingActivity.class));
}
}
