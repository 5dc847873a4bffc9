/*
 * Handles taps on the reading page's top subscribe icon. It logs the tap, opens the subscription
 * screen and raises AbConfigHolder.subscribeFromReadTop. It then passes a key and true to h on the
 * MMKV instance shared through AppPrefs, fetching that instance first if it is still null, and
 * finally hides the activity's tip.
 */
package app.novel.read.page;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.vip.view.SubscribeActivity;
import com.tencent.mmkv.MMKV;

import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.settings.AbConfigHolder;
import app.settings.AppPrefs;
import app.util2.AppUtils;
import app.util3.log.AppLog;

import java.util.Objects;

public class ReadTopSubscribeClickListener implements View.OnClickListener {

    public final ReadActivity activity;

    public ReadTopSubscribeClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Analytics, navigation and the static flag come before the storage step, so they happen
        // even when MMKV fails.
        AgentHelper.getInstance().logAppBehavior("menu_subscript_click");
        SubscribeActivity.startActivity(view.getContext());
        AbConfigHolder.subscribeFromReadTop = true;
        // 延迟获取默认 MMKV 实例，失败时初始化 MMKV 并记录根目录
        if (AppPrefs.mmkv == null) {
            // If defaultMMKV throws, MMKV is initialized instead, but AppPrefs.mmkv stays null.
            // This tap then skips the h call, and the next tap tries defaultMMKV again.
            try {
                AppPrefs.mmkv = MMKV.defaultMMKV();
            } catch (RuntimeException e) {
                // Throws NullPointerException out of onClick when CoreModule has no instance,
                // before MMKV is initialized.
                Objects.requireNonNull(CoreModule.getInstance());
                Context context = AppUtils.appContext;
                try {
                    // An UnsatisfiedLinkError from loading the native library is only printed, so
                    // the tap still goes on to hide the tip.
                    AppLog.log("MMKVUtil", "rootDir====================" + MMKV.initialize(context));
                } catch (UnsatisfiedLinkError e1) {
                    e1.printStackTrace();
                }
            }
        }
        MMKV b2 = AppPrefs.mmkv;
        if (b2 != null) {
            b2.h("isInSubscribeActivityFromReadTopIcon", true);
        }
        // Reached on every path that does not throw, including when no MMKV instance could be had.
        activity.ll_tip.setVisibility(View.GONE);
    }
}
