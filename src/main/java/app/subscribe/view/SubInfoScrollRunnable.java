package app.subscribe.view;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.vip.view.VipYearIntroActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 订阅信息列表的自动滚动任务，每次滚动 1 像素
 * Auto-scroll task of the subscription info list, 1 pixel per step
 */
public final class SubInfoScrollRunnable implements Runnable {

    public final VipYearIntroActivity activity;

    public SubInfoScrollRunnable(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-posting activity.subInfoTask every 6 ms gives about 1000 / 6 ≈ 166 pixels per second.
     */
    @Override
    public final void run() {
        VipYearIntroActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 水平滚动 1 个像素
        // Scrolling 1 pixel horizontally
        ((RecyclerView) activity._$_findCachedViewById(R.id.rlSubInfo)).scrollBy(1, 0);
        // 开始下次信息滚动
        // Start the next information scroll
        ((RecyclerView) activity._$_findCachedViewById(R.id.rlSubInfo)).postDelayed(activity.subInfoTask, 6L);
    }

}
