/*
 * Serves one FAQ answer screen. As the answer request's callback, it shows the details when both
 * view and data exist. sendFeedback posts the helpful flag with the FAQ id as feedback_id. The
 * view is looked up again when each answer arrives, since it may be gone by then, and failed
 * requests change nothing on screen.
 */
package app.setting.presenter;

import com.cylerix.android.novelcore.common.entity.FAQDetailsInfo;

import java.util.HashMap;

import app.core.http.HttpClient;
import app.novel.person.ui.FaqDetailsView;
import app.util3.common.callback.ResultCallback;
import app.util3.mvp.BasePresenter;
import app.util3.net.callback.AppCallback;

/**
 * Presenter of one FAQ answer: shows the answer, and sends whether it helped (like_flag 1) or not
 * (0) to /feedback/likeAutoFeedback. It is also the result callback of the answer request.
 */
public class FaqDetailsPresenter<V extends FaqDetailsView> extends BasePresenter<V> implements ResultCallback<FAQDetailsInfo> {

    @Override
    public void onSuccess(FAQDetailsInfo data) {
        V v = getView();
        if (v != null && data != null) {
            v.showFaqDetails(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
    }

    /**
     * likeFlag is final because the anonymous callback reads it when the post answers.
     */
    public void sendFeedback(final int likeFlag, long faqId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedback_id", faqId);
        params.put("like_flag", likeFlag);
        HttpClient.getInstance().post("/feedback/likeAutoFeedback", params, new AppCallback<Void>() {
            @Override
            public void onSuccess(Void data, int code, String msg) {
                V v = getView();
                if (v == null) {
                    return;
                }
                // Marks the chosen option: 1 helpful, 0 not.
                if (likeFlag == 1) {
                    v.showLoading();
                } else {
                    v.showLoadFailed();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
