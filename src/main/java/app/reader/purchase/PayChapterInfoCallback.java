/*
 * Ends the reader view's refresh once the pay-chapter score update finishes, whether it succeeds
 * or fails.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

import app.novel.read.page.ReadContract;
import app.novel.store.ResultCallback;

public class PayChapterInfoCallback implements ResultCallback {
    /**
     * The owning PayOrderCallback; its presenter field gives access to the reader view.
     */
    public final PayOrderCallback callback;

    public PayChapterInfoCallback(PayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        // Reaches the view through the PayOrderCallback's presenter. If either reference is null,
        // the refresh is not ended.
        if (this.callback.presenter.view != null
                && this.callback.presenter.view.get() != null) {
            ((ReadContract) this.callback.presenter.view.get()).onRefreshDone();
        }
    }

    @Override
    public void onSuccess(Object value) {
        PayChapterInfoBean payChapterInfoBean = (PayChapterInfoBean) value;
        if (this.callback.presenter.view != null
                && this.callback.presenter.view.get() != null) {
            ((ReadContract) this.callback.presenter.view.get()).onRefreshDone();
        }
    }
}
