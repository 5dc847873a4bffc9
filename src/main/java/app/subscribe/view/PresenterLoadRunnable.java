package app.subscribe.view;

import app.novel.webview.BasePresenterActivity;
import app.subscribe.presenter.SubscriptionListPresenter;

import com.cylerix.android.novel.vip.view.VipYearIntroActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 通过 presenter 加载订阅列表的任务
 * Task that loads the subscription list through the presenter
 */
public final class PresenterLoadRunnable implements Runnable {

    public final VipYearIntroActivity activity;

    public PresenterLoadRunnable(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    /**
     * Assumes the activity's presenter is a SubscriptionListPresenter; any other type throws
     * ClassCastException.
     */
    @Override
    public final void run() {
        BasePresenterActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 加载订阅列表
        // Load subscription list
        ((SubscriptionListPresenter) activity.presenter).loadSubscriptionList();
    }

}
