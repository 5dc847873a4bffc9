/*
 * Opens the creator link from the app's config through NovelHelper.openInStore when tapped in
 * another user's center.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import app.novel.config.ConfigManager;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;

import kotlin.text.StringsKt;

public final class CreatorUrlClickListener implements View.OnClickListener { 	

public final OtherUserCenterActivity activity;

public CreatorUrlClickListener(OtherUserCenterActivity otherUserCenterActivity) {
	this.activity = otherUserCenterActivity;
}

@Override
public final void onClick(View view) {
	OtherUserCenterActivity this$0 = this.activity;
	ConfigManager configManager = AppUtils.getInstance().getConfigManager();
	// If the config manager or config info is absent, or android_creator_url is null, the tap does
	// nothing.
	ConfigInfo configInfo = configManager == null ? null : configManager.getConfigInfo();
	if (configInfo != null && configInfo.android_creator_url != null) {
		// The URL is trimmed, so leading or trailing whitespace from the config doesn't reach the
		// opener.
		NovelHelper.Companion.openInStore(this$0, StringsKt.trim((CharSequence) configInfo.android_creator_url).toString());
	}
}
}
