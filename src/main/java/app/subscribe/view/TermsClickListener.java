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
 * 协议的点击监听器，打开 WebView
 * Click listener to open the WebView protocol
 */
public final class TermsClickListener implements View.OnClickListener {

    public final SubscribeActivity activity;

    public TermsClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    /**
     * AdErrorCodes.code is read on every click, so the chosen field follows its current value.
     */
    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 根据代码是否为 10002 选择协议地址字段
        // Pick the agreement URL field depending on whether the code is 10002
        final boolean equal = 10002 == AdErrorCodes.code;
        String url = null;
        // Code 10002 uses terms_service_url; any other code uses id_terms_service.
        if (equal) {
            // 获取 服务协议 的 URL
            // Get the URL of the Service Agreement
            ConfigManager configManager = AppUtils.getInstance().getConfigManager();
            if (configManager != null) {
                ConfigInfo info = configManager.getConfigInfo();
                if (info != null) {
                    url = info.terms_service_url;
                }
            }
            // 打开服务协议的 WebView
            // Open the WebView of the Service Agreement
            NovelHelper.Companion.openWebView(activity, url, activity.getResources().getString(R.string.about_txt_agreement));
        } else {
            // 获取 服务协议 的 URL
            // Get the URL of the Service Agreement
            ConfigManager configManager = AppUtils.getInstance().getConfigManager();
            if (configManager != null) {
                ConfigInfo info = configManager.getConfigInfo();
                if (info != null) {
                    url = info.id_terms_service;
                }
            }
            // 打开服务协议的 WebView
            // Open the WebView of the Service Agreement
            NovelHelper.Companion.openWebView(activity, url, activity.getResources().getString(R.string.about_txt_agreement));
        }
    }

}
