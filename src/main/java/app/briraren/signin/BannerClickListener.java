/*
 * Handles a tap on one welfare banner. It logs an analytics event tagged with the banner's
 * position, then copies the banner's redirect settings from its WelfareConfigInfo into a new
 * JumpInfo. That JumpInfo goes to AppUtils.handleJump with the activity as context. All three
 * fields are fixed at construction, so one listener instance serves a single banner.
 */
package app.briraren.signin;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.util2.AppUtils;
import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.WelfareConfigInfo;
import kotlin.jvm.internal.Intrinsics;

public final class BannerClickListener implements View.OnClickListener {
    public final int bannerIndex;
    public final WelfareConfigInfo configInfo;
    public final BriraRenActivity activity;

    public BannerClickListener(int bannerIndex, WelfareConfigInfo configInfo, BriraRenActivity activity) {
        this.bannerIndex = bannerIndex;
        this.configInfo = configInfo;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.bannerIndex;
        WelfareConfigInfo configInfo = this.configInfo;
        BriraRenActivity activity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        Intrinsics.checkNotNullParameter(configInfo, "$configInfo");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The index is appended to the event name, so the banner at index 2 logs
        // "bonus_banner_click_2".
        AgentHelper.getInstance().logBehaviorEvent("bonus_banner_click_" + i);
        JumpInfo jumpInfo = new JumpInfo();
        // The numeric target type is turned into its decimal string, so a type of 3 is stored as
        // "3".
        jumpInfo.setRedirectType(String.valueOf(configInfo.welfare_target_type));
        // The same target URL fills both redirect_url and redirect_page. The URL and the H5 title
        // must be non-null here, because toString() is called on them directly.
        jumpInfo.setRedirect_url(configInfo.welfare_target_url.toString());
        jumpInfo.setRedirect_page(configInfo.welfare_target_url.toString());
        jumpInfo.setUrl_name(configInfo.welfare_target_h5_title.toString());
        ParamInfo paramInfo = configInfo.param;
        // The three extra params are copied only when a ParamInfo exists. Otherwise the JumpInfo
        // keeps the values it had when it was created.
        if (paramInfo != null) {
            jumpInfo.setParam_1(paramInfo.param_1);
            jumpInfo.setParam_2(configInfo.param.param_2);
            jumpInfo.setParam_3(configInfo.param.param_3);
        }
        AppUtils.handleJump(activity, jumpInfo);
    }
}
