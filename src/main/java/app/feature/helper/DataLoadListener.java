package app.feature.helper;

import app.util3.common.callback.ResultCallback;

/** Receives what app.util2.AppUtils.requestData loads (PayManager's product list). */
public interface DataLoadListener<T> extends ResultCallback<T> {
}
