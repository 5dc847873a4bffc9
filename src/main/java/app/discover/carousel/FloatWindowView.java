/*
 * Puts a full-size FIT_CENTER ImageView inside itself, loads the window's picture into it and
 * handles its own taps. onClick logs a behavior event and a ModuleActionEvent, then turns
 * target_type into a JumpInfo handed to AppUtils.handleJump. For show_rule 2 it also records the
 * id, hides itself and calls the optional listener set through setOnHideListener.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.novel.analytics.AgentHelper;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.report.event.ModuleActionEvent;
import app.settings.UserSettings;
import app.util3.tools.SharedPrefs;

/**
 * Floating promotion picture of the Discover tab (config window location 1). A tap opens its
 * target: target_type 2 is a web page at target_url, 1 the book details of param_1, any other type
 * the app page code target_url with param_1. A window with show_rule 2 is shown until it is first
 * tapped: its id is then saved (pref FLOATVIEW_FIRST_CLIXK_ONE, read back by DiscoverFragment) and
 * the hide listener is told.
 */
public class FloatWindowView extends FrameLayout implements View.OnClickListener {

    public interface OnHideListener {
        void onHide();
    }

    public final WindowInfo windowInfo;
    public final ImageView imageView;
    private OnHideListener onHideListener;

    public FloatWindowView(Context context, WindowInfo windowInfo) {
        super(context);
        this.windowInfo = windowInfo;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null or empty image leaves the ImageView blank, and the view still takes taps.
        if (windowInfo.image != null && !windowInfo.image.isEmpty()) {
            // Urls starting with http (https included) load as they are; any other value is
            // resolved by NovelHelper first.
            String url = windowInfo.image.startsWith("http") ? windowInfo.image
                    : NovelHelper.Companion.resolveUrl(windowInfo.image);
            ImageLoader.load(context, url).into(imageView);
        }
        setOnClickListener(this);
    }

    public void setOnHideListener(OnHideListener listener) {
        this.onHideListener = listener;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logBehaviorEvent("discover_float_click");
        ModuleActionEvent event = new ModuleActionEvent();
        // moduleType is sent empty, and path carries target_url whatever the target type.
        event.moduleType = "";
        event.moduleId = String.valueOf(windowInfo.id);
        event.category = "image";
        event.title = windowInfo.name;
        event.path = windowInfo.target_url;
        event.action = "click";
        AgentHelper.getInstance().logIggEvent(event);

        String param = windowInfo.param != null ? windowInfo.param.param_1 : null;
        JumpInfo info;
        // The branches differ in the JumpInfo kind and in which slots get the url or the param;
        // the window name is always the title.
        if (windowInfo.target_type == 2) {
            info = new JumpInfo("2", windowInfo.target_url, windowInfo.name, null, null, null, null);
        } else if (windowInfo.target_type == 1) {
            info = new JumpInfo("3", null, windowInfo.name, "1001", param, null, null);
        } else {
            info = new JumpInfo("1", null, windowInfo.name, windowInfo.target_url, param, null, null);
        }
        // The jump runs before the show_rule check, so a once-only window still opens its target
        // on the tap that hides it.
        app.util2.AppUtils.handleJump(getContext(), info);

        if (windowInfo.show_rule == 2) {
            // The id is kept in memory on UserSettings and also persisted; apply writes it
            // asynchronously.
            UserSettings.getInstance().pendingId = windowInfo.id;
            SharedPrefs.getInstance(getContext()).preferences.edit()
                    .putInt("FLOATVIEW_FIRST_CLIXK_ONE", windowInfo.id).apply();
            // GONE rather than INVISIBLE, so the view takes no more layout space or taps.
            setVisibility(View.GONE);
            if (onHideListener != null) {
                onHideListener.onHide();
            }
        }
    }
}
