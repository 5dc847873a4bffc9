/*
 * Loads every TestBean row through the shared DaoSession and logs each row's id and text. It then
 * tells the test activity success if any rows came back, or failure if the table is empty.
 */
package app.novel.main.feature.test.view;

import android.view.View;

import com.cylerix.android.novel.test.view.Test1Activity;
import com.cylerix.android.novelcore.db.bean.TestBean;

import java.util.List;

import app.novel.db.helper.DaoSessionHolder;
import app.util3.log.AppLog;

/** Reads the test table back: success when it holds rows (the screen writes one on start). */
public class DaoClickListener implements View.OnClickListener {
    private final Test1Activity activity;

    public DaoClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // loadAll reads the whole table at once on the thread that handles the click.
        List<TestBean> beans = DaoSessionHolder.instance.daoSession.getTestBeanDao().loadAll();
        for (TestBean bean : beans) {
            AppLog.log("Novel", "TestBean " + bean.getTestId() + " " + bean.getTest());
        }
        // Only whether any rows exist decides the outcome; how many there are, and what they
        // contain, is only logged.
        if (beans.isEmpty()) {
            activity.showFailure();
        } else {
            activity.showSuccess();
        }
    }
}
