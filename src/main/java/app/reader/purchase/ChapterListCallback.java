/*
 * Shows fetched product items in the reader view, or hides the loading state on error.
 */
package app.reader.purchase;

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.read.page.ReadContract;

import app.util3.common.callback.ResultCallback;

import java.util.List;

public class ChapterListCallback implements ResultCallback<List<ProductItem>> {
    public final ChapterLoader presenter;

    public ChapterListCallback(ChapterLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ProductItem> productItemList) {
        // The list is forwarded with no null or empty check, so ReadContract.showProducts must
        // handle those cases.
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showProducts(productItemList);
        }
    }

    @Override
    public void onError(int code, String message) {
        // An error only ends the loading state. No message is shown to the user.
        if (this.presenter.view != null && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).hideLoading();
        }
    }
}
