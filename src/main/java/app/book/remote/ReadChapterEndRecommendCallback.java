/*
 * Forwards a request's outcome to a ResultCallback, casting success data to
 * ReadChapterEndRecommendTypeInfo. Errors pass through with their code and message, and a null
 * callback ignores both outcomes.
 */
package app.book.remote;

import app.util3.common.callback.ResultCallback;

import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;

public class ReadChapterEndRecommendCallback extends app.util3.net.callback.AppCallback {
    public final ResultCallback callback;

    public ReadChapterEndRecommendCallback(BookRepository bookRepository, ResultCallback callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (null != callback) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // A body of another type throws ClassCastException at this cast, while a null body reaches
        // the callback as null.
        ReadChapterEndRecommendTypeInfo info = (ReadChapterEndRecommendTypeInfo) data;

        if (null != callback) {
            callback.onSuccess(info);
        }
    }
}
