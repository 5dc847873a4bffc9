/*
 * Settings-dialog listener that only holds the ReadActivity and declares no callback methods of
 * its own.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadActivityCallback implements ReadSettingDialog.Listener {

    public final ReadActivity activity;

    public ReadActivityCallback(ReadActivity activity) {
        this.activity = activity;
    }
}
