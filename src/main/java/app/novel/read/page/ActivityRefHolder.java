/*
 * Wraps a ReadActivity so that it can be handed over wherever a ReadSettingDialog.Listener is
 * expected.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;

/**
 * 方便持有Activity的引用
 */
public class ActivityRefHolder implements ReadSettingDialog.Listener {
    public final ReadActivity activity;

    public ActivityRefHolder(ReadActivity activity) {
        this.activity = activity;
    }
}
