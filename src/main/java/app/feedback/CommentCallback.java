/*
 * Hands the preference options to CommentRequest.onPreferenceConfigs. On error it passes null and
 * ignores code and message, so the view gets the same call as for a null result. A null presenter
 * turns both calls into no-ops.
 */
package app.feedback;

import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo;

import java.util.List;

import app.util3.common.callback.ResultCallback;

/** /preference/configList result for the presenter; an error shows no options. */
public class CommentCallback implements ResultCallback<List<PreferenceConfigInfo>> {

    private final CommentRequest<?> presenter;

    public CommentCallback(CommentRequest<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<PreferenceConfigInfo> data) {
        if (presenter != null) {
            presenter.onPreferenceConfigs(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (presenter != null) {
            presenter.onPreferenceConfigs(null);
        }
    }
}
