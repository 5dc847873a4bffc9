/*
 * The constructor starts the image load and registers the view as its own click listener. A tap
 * runs in a fixed order. First a ModuleActionEvent is logged. Then a show_rule 2 layer records its
 * id and hides itself. Last, a JumpInfo built from target_type, target_url and param_1 is handed
 * to AppUtils.handleJump.
 */
package app.novel.android.feature.discover.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.novel.analytics.AgentHelper;
import app.novel.image.ImageLoader;
import app.report.event.ModuleActionEvent;
import app.settings.UserSettings;
import app.util3.tools.SharedPrefs;

/**
 * Floating promotion image shown over a screen (for the reader, config window location 2). A tap
 * opens its target: target_type 2 is a web page at target_url, otherwise target_url is an app page
 * code with param_1 as its argument. A layer with show_rule 2 disappears for good once tapped.
 */
public class FloatingLayerView extends AppCompatImageView implements View.OnClickListener {
    public final WindowInfo windowInfo;

    public FloatingLayerView(Context context, WindowInfo windowInfo) {
        super(context);
        this.windowInfo = windowInfo;
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A null or empty image leaves the view blank, but it still receives taps.
        if (windowInfo.image != null && !windowInfo.image.isEmpty()) {
            ImageLoader.load(context, windowInfo.image).into(this);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The event reports the layer id, name and target_url under module type "floatingLayer"
        // with action "click".
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "floatingLayer";
        event.moduleId = String.valueOf(windowInfo.id);
        event.category = "image";
        event.title = windowInfo.name;
        event.path = windowInfo.target_url;
        event.action = "click";
        AgentHelper.getInstance().onEvent(event);
        // The id is written both to UserSettings.floatViewClickId and to the preference
        // "READ_FLOATVIEW_FIRST_CLIXK_ONE". The view is hidden before the jump starts.
        if (windowInfo.show_rule == 2) {
            UserSettings.getInstance().floatViewClickId = windowInfo.id;
            SharedPrefs.getInstance(getContext()).preferences.edit()
                    .putInt("READ_FLOATVIEW_FIRST_CLIXK_ONE", windowInfo.id).apply();
            setVisibility(View.GONE);
        }
        // A missing param block gives a null argument instead of throwing.
        String param = windowInfo.param != null ? windowInfo.param.param_1 : null;
        JumpInfo info;
        // For target_type 2 the URL is the second JumpInfo argument. Otherwise target_url moves to
        // the fourth position and param_1 goes in the fifth.
        if (windowInfo.target_type == 2) {
            info = new JumpInfo("2", windowInfo.target_url, windowInfo.name, null, null, null, null);
        } else {
            info = new JumpInfo("1", null, windowInfo.name, windowInfo.target_url, param, null, null);
        }
        app.util2.AppUtils.handleJump(getContext(), info);
    }
}
