/*
 * Holds the context given at construction and, each time it runs, starts BriraRenActivity with it.
 * It makes no check of its own, so the context must still be usable when run.
 */
package app.feature.task.jump;

import android.content.Context;

import com.cylerix.android.novel.briraren.BriraRenActivity;

/**
 * Jump to the task page (redirect page 110): run by TaskManager once the task list is loaded, it
 * opens the bonus centre.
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
