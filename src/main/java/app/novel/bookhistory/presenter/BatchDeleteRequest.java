/*
 * Writes one log line under the "BookHistory" tag: a fixed line on success, or the code and
 * message on failure. It keeps no state and touches no view.
 */
package app.novel.bookhistory.presenter;

import app.util3.common.callback.ResultCallback;
import app.util3.log.AppLog;

/**
 * Outcome of a history batch delete. The screen has already removed the rows, so the reply is
 * only logged.
 */
public class BatchDeleteRequest implements ResultCallback<Object> {

    @Override
    public void onSuccess(Object data) {
        AppLog.log("BookHistory", "batch delete done");
    }

    @Override
    public void onError(int code, String msg) {
        AppLog.log("BookHistory", "batch delete failed: " + code + " " + msg);
    }
}
