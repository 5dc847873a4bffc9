/*
 * Click handling for one carousel item: onClick logs the tap under the owner's page name, then
 * opens the item's target. Both steps are static methods that take the item directly, and each
 * returns quietly on null input.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo;

import app.novel.analytics.AgentHelper;
import app.report.event.ModuleActionEvent;

/**
 * Tap on a picture of the blurred carousel card: reports it and opens its target (see open).
 */
public class CarouselItemClickListener implements View.OnClickListener {

    public final BlurCarouselView owner;
    public final HomeCarouselItemInfo item;

    public CarouselItemClickListener(BlurCarouselView owner, HomeCarouselItemInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        reportClick(item, owner.getPageName());
        open(owner.getContext(), item);
    }

    /** Logs a carousel picture tap on the given Discover page. */
    public static void reportClick(HomeCarouselItemInfo item, String pageName) {
        if (item == null) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("discover_banner_click");
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "home";
        event.moduleId = String.valueOf(item.carouselId);
        event.title = item.carouselName;
        event.category = "carousel";
        event.action = "click";
        event.tabName = pageName;
        // Sent through logActionEvent, unlike the card events in this package, which use
        // logIggEvent.
        AgentHelper.getInstance().logActionEvent(event);
    }

    /**
     * Opens a carousel picture's target: targetType 2 the web page targetUrl, 1 the details of book
     * param_1, any other type the app page code targetUrl with param_1.
     */
    public static void open(Context context, HomeCarouselItemInfo item) {
        if (context == null || item == null) {
            return;
        }
        // param_1 is read only when the item has a param object; otherwise null is passed on.
        String param = item.param != null ? item.param.param_1 : null;
        JumpInfo info;
        // The branch picks the JumpInfo type from targetType. E.g. targetType 5 falls through to
        // the last branch, which passes targetUrl as the fourth argument.
        if (item.targetType == 2) {
            info = new JumpInfo("2", item.targetUrl, item.carouselName, null, null, null, null);
        } else if (item.targetType == 1) {
            // Only this branch ignores targetUrl, using a fixed code with param_1 instead.
            info = new JumpInfo("3", null, item.carouselName, "1001", param, null, null);
        } else {
            info = new JumpInfo("1", null, item.carouselName, item.targetUrl, param, null, null);
        }
        app.util2.AppUtils.handleJump(context, info);
    }
}
