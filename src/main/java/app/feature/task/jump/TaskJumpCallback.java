package app.feature.task.jump;

import android.content.Context;

import com.cylerix.android.novel.briraren.BriraRenActivity;

/**
 * Jump to the task page (redirect page 110): opens the bonus centre, whose task lists show the
 * tasks TaskManager is loading.
 */
public class TaskJumpCallback implements Runnable {
    public final Context context;

    public TaskJumpCallback(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        BriraRenActivity.startActivity(context);
    }
}
