/*
 * Adapts a network reply to a ResultCallback: the data goes to onSuccess, and the code and message
 * go to onError. With a null callback both are dropped. On success, the reply's status code and
 * message are not passed on.
 */
package app.novel.client.core.book.remote;

import app.book.remote.BookRepository;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply to a reading-event report (/bookHistory/multi_reading_length_event): handed to callback
 * when there is one; the reply's data carries nothing the reader needs.
 */
public class EventReportCallback extends AppCallback<Object> {
    public final ResultCallback callback;

    public EventReportCallback(BookRepository bookStore, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
