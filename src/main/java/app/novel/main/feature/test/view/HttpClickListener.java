/*
 * Passes a click on the HTTP test button to the activity's TestPresenter, which later reports
 * success or failure to its view.
 */
package app.novel.main.feature.test.view;

import android.view.View;

import com.cylerix.android.novel.test.view.Test1Activity;

import app.novel.main.feature.test.presenter.TestPresenter;

/** Runs the screen's HTTP test. */
public class HttpClickListener implements View.OnClickListener {
    private final Test1Activity activity;

    public HttpClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TestPresenter presenter = activity.presenter;
        // The presenter is read at click time; if it is null, the click does nothing.
        if (presenter != null) {
            presenter.testHttp();
        }
    }
}
