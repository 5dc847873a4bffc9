/*
 * Settings-panel listener that only carries the ReadActivity. Panel buttons cast the panel's
 * listener to this type to reach the activity.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class ReadSettingCallback implements ReadSettingOneView.SettingListener {

    public final ReadActivity activity;

    public ReadSettingCallback(ReadActivity activity) {
        this.activity = activity;
    }

}
