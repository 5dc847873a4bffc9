/*
 * Opens the creator URL from the loaded app config through NovelHelper.openInStore when the person
 * center button is clicked. The config manager, its config info and the android_creator_url field
 * are each checked for null, and the click does nothing if any of them is missing.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import app.novel.config.ConfigManager;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;

public final class CreatorLinkClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        ConfigManager configManager = AppUtils.getInstance().getConfigManager();
        if (configManager != null) {
            ConfigInfo info = configManager.getConfigInfo();
            if (info != null) {
                String creatorUrl = info.android_creator_url;
                if (creatorUrl != null) {
                    // Leading and trailing whitespace is removed, so a padded config value still
                    // opens the same URL.
                    String url = kotlin.text.StringsKt.trim((CharSequence) creatorUrl).toString();
                    if (url != null) {
                        NovelHelper.Companion.openInStore(activity, url);
                    }
                }
            }
        }
    }

    public CreatorLinkClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }
}
