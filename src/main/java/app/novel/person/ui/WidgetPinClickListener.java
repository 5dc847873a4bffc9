/*
 * Logs a widget button click and, on API 26 and above, asks the launcher to pin the app's
 * AppWidget. This happens only when the device brand is not excluded and the launcher supports pin
 * requests. A second event is logged just before the request, which carries no extras and no
 * callback.
 */
package app.novel.person.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.view.View;

import com.cylerix.android.novel.setting.view.WidgetGuideActivity;
import com.cylerix.android.novel.widget.AppWidget;

import app.novel.analytics.AgentHelper;

public final class WidgetPinClickListener implements View.OnClickListener {
    public final WidgetGuideActivity activity;

    @Override
    public final void onClick(View view) {
        AgentHelper.getInstance().onEvent("widget_button_click");
        if (Build.VERSION.SDK_INT >= 26) {
            String brand = Build.BRAND;
            String trimmedBrand = "";
            // Pinning is skipped on vivo and Xiaomi devices
            if (!(brand != null ? brand.trim().replaceAll("\\s*", "") : "").equals("vivo")) {
                if (brand != null) {
                    trimmedBrand = brand.trim().replaceAll("\\s*", "");
                }
                String lowerBrand = trimmedBrand.toLowerCase();
                // requestPinAppWidget only asks the launcher to prompt the user, so the success
                // event logs that a request was made, not that a widget was pinned.
                if (!lowerBrand.equals("xiaomi") && AppWidgetManager.getInstance(activity).isRequestPinAppWidgetSupported()) {
                    AgentHelper.getInstance().onEvent("widget_button_suc");
                    AppWidgetManager.getInstance(activity)
                            .requestPinAppWidget(new ComponentName(activity, AppWidget.class), null, null);
                }
            }
        }
    }

    public WidgetPinClickListener(WidgetGuideActivity activity) {
        this.activity = activity;
    }
}
