/*
 * Sends user feedback (content, optional attachment urls, email) to /feedback/saveUserFeedback
 * through the shared HttpClient and relays the reply to a ResultCallback. The public attachments
 * field is the comma-joined url string that upload listeners build and DelayedFeedbackTask passes
 * back in as the attachments argument.
 */
package app.user.account;

import app.settings.ApiConfig;
import app.core.http.HttpClient;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import app.util.StringUtils;
import com.cylerix.android.novelcore.userinfo.entity.FeedBackInfo;

import java.util.HashMap;

public class FeedbackSubmitter {
    /**
     * Starts as an empty string so the first url an upload listener appends gets no leading comma.
     */
    public String attachments = "";

    public void submitFeedback(String content, String attachments, String email, final ResultCallback<FeedBackInfo> callback) {
        final String url = ApiConfig.primaryApiUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        // attach is left out of the request when no url was collected, so the server only sees it
        // when there are attachments.
        if (!StringUtils.isEmpty(attachments)) {
            params.put("attach", attachments);
        }
        params.put("email", email);
        HttpClient.getInstance().request("/feedback/saveUserFeedback", params, new AppCallback<FeedBackInfo>() {
            @Override
            public void onSuccess(FeedBackInfo result, int code, String msg) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    // The server's code is replaced by -1 here; only the message reaches the
                    // caller.
                    callback.onError(-1, msg);
                }
            }
        });
    }
}
