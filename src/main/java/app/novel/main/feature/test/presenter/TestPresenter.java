/*
 * Sends one request through the shared HttpClient and tells the attached NovelView only whether it
 * succeeded or failed. The reply data, code and message are ignored, so any answer the client
 * counts as success passes the test.
 */
package app.novel.main.feature.test.presenter;

import java.util.HashMap;

import app.core.http.HttpClient;
import app.novel.main.feature.test.view.NovelView;
import app.util3.mvp.BasePresenter;
import app.util3.net.callback.AppCallback;

/** Drives the debug test screen: its HTTP test asks the API for the app configuration. */
public class TestPresenter extends BasePresenter<NovelView> {

    /** Requests /sys/v1/config and tells the view whether an answer came back. */
    public void testHttp() {
        // Sent with an empty parameter map. Each branch reads getView when the reply arrives and
        // skips the update if there is no view.
        HttpClient.getInstance().request("/sys/v1/config", new HashMap<>(), new AppCallback<Object>() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                NovelView view = getView();
                if (view != null) {
                    view.showSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                NovelView view = getView();
                if (view != null) {
                    view.showFailure();
                }
            }
        });
    }
}
