/*
 * Each link is resolved by walking from CoreModule to its ConfigManager's ConfigInfo, tolerating a
 * null at any step. The getter then picks the regional or the general field, and falls back to a
 * fixed path on ApiConfig.primaryApiUrl when the chosen field is empty. Nothing is cached, so
 * every call reflects the current config and AdErrorCodes.code.
 */
package app.settings;

import android.text.TextUtils;

import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import app.core.CoreModule;
import app.novel.config.ConfigManager;

/**
 * Links of the user agreement (terms of service) and privacy policy: the ones the server config
 * gives (its id_ links when the product is 10002), else the pages on the API host.
 */
public final class AgreementUrls {

    private AgreementUrls() {
    }

    /** The user agreement (terms of service). */
    public static String getAgreementUrl() {
        ConfigInfo info = configInfo();
        String url = null;
        if (info != null) {
            // For 10002 with an empty id_terms_service this falls through to terms_service_url;
            // every other code always uses terms_service_url.
            url = AdErrorCodes.code == 10002 && !TextUtils.isEmpty(info.id_terms_service)
                    ? info.id_terms_service : info.terms_service_url;
        }
        return TextUtils.isEmpty(url) ? ApiConfig.primaryApiUrl + "/terms.html" : url;
    }

    public static String getUserAgreementUrl() {
        return getAgreementUrl();
    }

    public static String getTerms() {
        return getAgreementUrl();
    }

    /** The privacy policy. */
    public static String getPrivacyUrl() {
        ConfigInfo info = configInfo();
        String url = null;
        if (info != null) {
            url = AdErrorCodes.code == 10002 && !TextUtils.isEmpty(info.id_privacy_policy)
                    ? info.id_privacy_policy : info.privacy_policy_url;
        }
        return TextUtils.isEmpty(url) ? ApiConfig.primaryApiUrl + "/privacy.html" : url;
    }

    /**
     * Returns null when the core module, its config manager or the config info is missing, which
     * sends both getters to their fallback pages.
     */
    private static ConfigInfo configInfo() {
        CoreModule core = app.util2.AppUtils.getInstance();
        ConfigManager manager = core == null ? null : core.getConfigManager();
        return manager == null ? null : manager.getConfigInfo();
    }
}
