/*
 * Click handler for the batch-buy button. It copies the download checkbox state into the activity,
 * then asks the activity's view model to purchase the chosen item's chapters for the current book,
 * using the unlock type from user settings and passing the activity along.
 */
package app.batchpay;

import android.view.View;
import android.widget.ImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.widget.CommonB11_1;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.settings.UserSettings;

public final class BuyClickListener  implements View.OnClickListener {
    public final BatchBuyActivity activity;
    public final BatchBuyAdapter.BatchItem item;

    public BuyClickListener(BatchBuyActivity activity, BatchBuyAdapter.BatchItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        BatchBuyActivity activity = this.activity;
        BatchBuyAdapter.BatchItem item = this.item;
        ImageView checkBox = (CommonB11_1) activity._$_findCachedViewById(R.id.checkBoxDownload);
        // The checkbox state is stored in showToast before the purchase starts; a missing view
        // counts as unselected.
        activity.showToast = checkBox != null ? checkBox.isSelected() : false;
        BatchBuyViewModel payRepository = activity.payRepository;
        BookInfoBean bookInfo = activity.bookInfo;
        // With no book info loaded, the request goes out with book id 0.
        long bookId = bookInfo != null ? bookInfo.bookId : 0L;

        // A null item sends a null chapter list.
        payRepository.purchaseChapters(bookId, item != null ? item.chapterIds : null, UserSettings.getInstance().getUnlockType(), activity);
    }
}
