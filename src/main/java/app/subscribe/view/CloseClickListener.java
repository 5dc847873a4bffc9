package app.subscribe.view;

import android.view.View;

import app.novel.webview.BaseActivity;

import com.cylerix.android.novel.vip.view.SubscribeActivity;

import j.l.b.i_2;

/**
 * 关闭的点击监听器，关闭当前界面
 * Close the current screen when the click listener is closed
 */
public final class CloseClickListener implements View.OnClickListener {
    public final SubscribeActivity activity;

    public CloseClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the subscribe screen directly, with no analytics event or result.
     */
    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        i_2.f(activity, "this$0");
        activity.finish();
    }

}
