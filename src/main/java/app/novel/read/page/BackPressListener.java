/*
 * Click handler that makes a tap on its view act like the system back key, by calling the reading
 * activity's onBackPressed.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

/**
 * 返回，simulate backPressed
 */
public class BackPressListener implements View.OnClickListener {

    public final ReadActivity activity;

    public BackPressListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
