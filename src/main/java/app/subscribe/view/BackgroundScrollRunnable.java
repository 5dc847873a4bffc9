package app.subscribe.view;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.vip.view.VipYearIntroActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 背景图片列表的自动滚动任务，每次滚动 1 像素
 * Auto-scroll task of the background image list, 1 pixel per step
 */
public final class BackgroundScrollRunnable implements Runnable {
    public final VipYearIntroActivity activity;

    public BackgroundScrollRunnable(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-posting activity.bgScrollTask every 6 ms gives about 166 pixels per second.
     */
    @Override
    public final void run() {
        VipYearIntroActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 水平滚动 1 像素
        // Horizontal scrolling 1 pixel
        ((RecyclerView) activity._$_findCachedViewById(R.id.bgRecyclerView)).scrollBy(1, 0);
        // 延时开始下次滚动
        // Delay the start of the next scroll
        ((RecyclerView) activity._$_findCachedViewById(R.id.bgRecyclerView)).postDelayed(activity.bgScrollTask, 6L);
    }

}
