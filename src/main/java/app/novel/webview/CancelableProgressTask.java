/*
 * Makes the activity's alertDialog cancelable when run, if that dialog exists and is still
 * showing. A run after the dialog was dismissed has no effect.
 */
package app.novel.webview;

/**
 * Posted by BaseActivity.showProgressDialogLaterCancelable: once it runs, back may cancel the
 * progress dialog that is still showing.
 */
public class CancelableProgressTask implements Runnable {
    private final BaseActivity activity;

    public CancelableProgressTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.setCancelable(true);
        }
    }
}
