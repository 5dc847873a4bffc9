/*
 * Handles a tap on one of the bonus banners. It logs a click event tagged with the banner index,
 * then copies the banner's target type, URL, title and optional params from its WelfareConfigInfo
 * into a new JumpInfo. That JumpInfo goes to AppUtils.handleJump together with the activity.
 */
package app.briraren.signin;

import android.view.View;

import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.WelfareConfigInfo;

public final class BonusBannerClickListener implements View.OnClickListener {
    /**
     * This index is appended to the event name, so index 2 logs bonus_banner_click_2.
     */
    public final int bannerIndex;
    public final WelfareConfigInfo configInfo;
    public final BriraRenActivityNew activity;

    public BonusBannerClickListener(int i, WelfareConfigInfo welfareConfigInfo, BriraRenActivityNew briraRenActivityNew) {
        this.bannerIndex = i;
        this.configInfo = welfareConfigInfo;
        this.activity = briraRenActivityNew;
    }

    @Override
    public final void onClick(View view) {
        int bannerIndex = this.bannerIndex;
        WelfareConfigInfo configInfo = this.configInfo;
        BriraRenActivityNew activity = this.activity;
        AgentHelper.getInstance().logEvent("bonus_banner_click_" + bannerIndex);
        // every constructor argument left at its default value
        JumpInfo info = new JumpInfo();
        info.setRedirectType(String.valueOf(configInfo.welfare_target_type));
        // The target URL fills both the redirect URL and the redirect page. welfare_target_url and
        // welfare_target_h5_title are dereferenced with toString, so both must be non-null.
        info.setRedirect_url(configInfo.welfare_target_url.toString());
        info.setRedirect_page(configInfo.welfare_target_url.toString());
        info.setUrl_name(configInfo.welfare_target_h5_title.toString());
        ParamInfo param = configInfo.param;
        // When the config has no param block, all three params are set to null rather than left
        // unset.
        info.setParam_1(param != null ? param.param_1 : null);
        ParamInfo param1 = configInfo.param;
        info.setParam_2(param1 != null ? param1.param_2 : null);
        ParamInfo param2 = configInfo.param;
        info.setParam_3(param2 != null ? param2.param_3 : null);
        AppUtils.handleJump(activity, info);
    }
}
