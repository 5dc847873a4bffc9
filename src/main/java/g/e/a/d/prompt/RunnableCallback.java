/*
 * Dismiss action that runs a wrapped task when the prompt closes; a null task makes it do nothing.
 */
package g.e.a.d.prompt;

import app.common.ui.dialog.callback.DismissCallback;

public final class RunnableCallback implements DismissCallback {
    public final Runnable task;

    public RunnableCallback(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void onAction() {
        Runnable runnable = this.task;
        if (runnable != null) {
            runnable.run();
        }
    }
}
