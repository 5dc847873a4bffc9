/*
 * Hides the reading screen's ll_get reward prompt when clicked.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

public class HideGetClickListener implements View.OnClickListener {
    public final ReadActivity activity;

    public HideGetClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏任务弹窗
     * */
    @Override
    public void onClick(View v) {
        activity.ll_get.setVisibility(View.GONE);
    }
}
