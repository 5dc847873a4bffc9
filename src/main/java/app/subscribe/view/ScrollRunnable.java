package app.subscribe.view;

import android.widget.HorizontalScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.vip.view.SubscribeActivity;

import j.l.b.i_2;
import j.l.b.o_2;

/**
 * 把卡片列表滚动到指定位置的任务
 * Task that scrolls the card list to the specified position
 */
public final class ScrollRunnable implements Runnable {

    public final SubscribeActivity activity;
    public final o_2 itemWidth;
    public final o_2 unCardMargin;

    public ScrollRunnable(SubscribeActivity activity, o_2 itemWidth, o_2 unCardMargin) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.unCardMargin = unCardMargin;
    }

    @Override
    public final void run() {
        SubscribeActivity activity = this.activity;
        final o_2 itemWidth = this.itemWidth;
        final o_2 unCardMargin = this.unCardMargin;
        i_2.f(activity, "this$0");
        i_2.f(itemWidth, "$itemWidth");
        i_2.f(unCardMargin, "$unCardMargin");
        // 判断字段 HorizontalScrollView R.id.hsv_card 是否为 null
        // Determine whether the field HorizontalScrollView R.id.hsv_card is null
        if (activity._$_findCachedViewById(R.id.hsv_card) != null) {
            // 水平滚动到指定位置
            // Horizontally scroll to the specified position
            ((HorizontalScrollView) activity._$_findCachedViewById(R.id.hsv_card)).setScrollX(itemWidth.b / 2 + unCardMargin.b);
        }
    }

}
