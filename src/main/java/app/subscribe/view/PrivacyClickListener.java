package app.subscribe.view;

import android.view.View;

import app.novel.config.ConfigManager;
import app.novel.misc.NovelHelper;
import app.novel.webview.BaseActivity;
import app.settings.AdErrorCodes;
import app.util2.AppUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.vip.view.SubscribeActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * 隐私政策的点击监听器，打开 WebView
 * The privacy policy click listener, open WebView
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public PrivacyClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    /**
     * AdErrorCodes.code is read on every click, so the chosen field follows its current value.
     */
    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 根据代码是否为 10002 选择隐私政策地址字段
        // Pick the privacy policy URL field depending on whether the code is 10002
        final boolean equal = 10002 == AdErrorCodes.code;
        String url = null;
        // Here code 10002 selects id_privacy_policy and other codes privacy_policy_url, the
        // reverse pairing of TermsClickListener.
        if (equal) {
            // 获取 隐私政策 的 URL
            // Get the URL of the Privacy Policy
            ConfigManager configManager = AppUtils.getInstance().getConfigManager();
            if (configManager != null) {
                ConfigInfo info = configManager.getConfigInfo();
                if (info != null) {
                    url = info.id_privacy_policy;
                }
            }
            // 打开隐私政策的 WebView
            // Open the WebView of the Privacy Policy
            NovelHelper.Companion.openWebView(activity, url, activity.getResources().getString(R.string.about_txt_privacy));
        } else {
            // 获取 隐私政策 的 URL
            // Get the URL of the Privacy Policy
            ConfigManager configManager = AppUtils.getInstance().getConfigManager();
            if (configManager != null) {
                ConfigInfo info = configManager.getConfigInfo();
                if (info != null) {
                    url = info.privacy_policy_url;
                }
            }
            // 打开隐私政策的 WebView
            // Open the WebView of the Privacy Policy
            NovelHelper.Companion.openWebView(activity, url, activity.getResources().getString(R.string.about_txt_privacy));
        }
    }

}
