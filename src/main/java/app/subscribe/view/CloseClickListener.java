/*
 * Closes the owning SubscribeActivity when the attached view is clicked.
 */
package app.subscribe.view;

import android.view.View;

import app.novel.webview.BaseActivity;

import com.cylerix.android.novel.vip.view.SubscribeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 关闭的点击监听器，关闭当前界面
 * Close the current screen when the click listener is closed
 */
public final class CloseClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public CloseClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only finish() is used, so the activity is held through its BaseActivity type.
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The screen closes directly; nothing is logged or confirmed first.
        activity.finish();
    }

}
