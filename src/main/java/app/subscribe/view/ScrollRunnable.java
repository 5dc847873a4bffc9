package app.subscribe.view;

import android.widget.HorizontalScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.vip.view.SubscribeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 把卡片列表滚动到指定位置的任务
 * Task that scrolls the card list to the specified position
 */
public final class ScrollRunnable implements Runnable {

    public final SubscribeActivity activity;
    public final int itemWidth;
    public final int unCardMargin;

    public ScrollRunnable(SubscribeActivity activity, int itemWidth, int unCardMargin) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.unCardMargin = unCardMargin;
    }

    @Override
    public final void run() {
        SubscribeActivity activity = this.activity;
        final int itemWidth = this.itemWidth;
        final int unCardMargin = this.unCardMargin;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 判断字段 HorizontalScrollView R.id.hsv_card 是否为 null
        // Determine whether the field HorizontalScrollView R.id.hsv_card is null
        if (activity._$_findCachedViewById(R.id.hsv_card) != null) {
            // 水平滚动到指定位置
            // Horizontally scroll to the specified position
            ((HorizontalScrollView) activity._$_findCachedViewById(R.id.hsv_card)).setScrollX(itemWidth / 2 + unCardMargin);
        }
    }

}
