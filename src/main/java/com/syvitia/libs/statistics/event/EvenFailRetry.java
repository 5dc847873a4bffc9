/*
 * Schedules an event to be resubmitted through the agent after fixed delays unless
 * setSuccess(true) has been called by then. retry starts one delayed task per entry of retrySplit,
 * each continuing on the UI thread executor. Each task that fires while isSuccess is still false
 * sends the event again, so with the default list it may be sent up to three more times.
 */
package com.syvitia.libs.statistics.event;

import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.IGGAgent;

import bolts.Task;

import app.util3.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class EvenFailRetry {

    private boolean isSuccess = false;
    public List<Long> retrySplit;

    public EvenFailRetry() {
        // Delays of 2, 4 and 6 minutes, all measured from the call to retry because every task is
        // scheduled at once.
        retrySplit = new ArrayList<>(3);
        retrySplit.add(120000L);
        retrySplit.add(240000L);
        retrySplit.add(360000L);

    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void retry(final BaseEvent event){
        for (Long aLong : retrySplit) {
            Task.delay(aLong).continueWith(task -> resendIfNotSuccess(event, task), Task.UI_THREAD_EXECUTOR, null);
        }
    }


    public Object resendIfNotSuccess(BaseEvent event, Task task) {
        AppLog.log("Error: EvenFailRetry====pre");
        if (!isSuccess){
            AppLog.log("Error: EvenFailRetry====ing");
        IGGAgent.getIGGAgent().onEvent(event);
        }
        return null;

    }
}
