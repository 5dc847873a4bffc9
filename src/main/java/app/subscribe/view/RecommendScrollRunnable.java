package app.subscribe.view;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.vip.view.VipYearIntroActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 推荐书籍列表的自动滚动任务，每次滚动 1 像素
 * Auto-scroll task of the recommended book list, 1 pixel per step
 */
public final class RecommendScrollRunnable implements Runnable {
    public final VipYearIntroActivity activity;

    public RecommendScrollRunnable(VipYearIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VipYearIntroActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 判断界面是否正在结束或已被销毁
        // Determine whether the activity is finishing or destroyed
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                // 水平滚动 1 像素
                // Horizontal scrolling 1 pixel
                ((RecyclerView) activity._$_findCachedViewById(R.id.recyclerRecommendBook)).scrollBy(1, 0);
                // 开始下次滚动
                // Start next scrolling
                ((RecyclerView) activity._$_findCachedViewById(R.id.recyclerRecommendBook)).postDelayed(activity.recommendBookTask, 6L);
            }
        }
    }

}
