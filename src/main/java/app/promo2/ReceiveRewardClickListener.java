/*
 * Handles the receive button of a ReceiveRewardView. It ignores repeat taps within one second,
 * then sends a reward-claim request through HttpClient. On either result it shows a toast and
 * dismisses the dialog. The click timestamp lives on the view, so the debounce covers every
 * listener that shares that view.
 */
package app.promo2;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.common.entity.ReceiveRewardInfo;

import app.settings.ApiConfig;
import app.novel.api.misc.RewardApi;
import app.novel.api.misc.RewardInfoCallback;
import app.core.http.HttpClient;
import app.util3.common.callback.ResultCallback;
import app.util3.toast.ToastUtils;

import java.util.HashMap;

public class ReceiveRewardClickListener implements View.OnClickListener {

    public final ReceiveRewardView dialog;

    public ReceiveRewardClickListener(ReceiveRewardView claimFragment) {
        this.dialog = claimFragment;
    }

    @Override
    public void onClick(final View view) {
        // Example: a tap at 5000 ms after one at 4400 ms differs by 600 and is dropped, while a
        // tap at 5400 ms differs by 1000 and goes through.
        if (System.currentTimeMillis() - dialog.lastClickTime < 1000) {
            return;
        }
        dialog.lastClickTime = System.currentTimeMillis();

        final RewardApi api = new RewardApi();
        ResultCallback<ReceiveRewardInfo> callback = new ResultCallback<ReceiveRewardInfo>() {
            @Override
            public void onError(int code, String msg) {
                // Results are only acted on while the view still holds its button.
                if (dialog.receiveButton != null) {
                    ToastUtils.showText(dialog.getResources().getString(R.string.toast_network_error), 1);
                    dialog.dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(final ReceiveRewardInfo data) {
                if (dialog.receiveButton != null) {
                    ToastUtils.showText(dialog.getResources().getString(R.string.bonuscenter_toast_beginner_successful), 1);
                    dialog.dialog.dismiss();
                }
            }
        };

        String baseUrl = ApiConfig.primaryApiUrl;
        HashMap<String, Object> args = new HashMap<>();
        // RewardInfoCallback wraps the result callback, and the request carries an empty argument
        // map.
        HttpClient.getInstance().request("/oppo/receive", args, new RewardInfoCallback(api, callback));
    }
}
