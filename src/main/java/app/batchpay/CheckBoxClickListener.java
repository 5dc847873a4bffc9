/*
 * Toggles the selected state of the batch-buy download checkbox on each click; BuyClickListener
 * reads that state when the purchase starts.
 */
package app.batchpay;

import android.view.View;
import android.widget.ImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.widget.CommonB11_1;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final BatchBuyActivity activity;

    public CheckBoxClickListener(BatchBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BatchBuyActivity activity = this.activity;
        ImageView checkBox = (CommonB11_1) activity._$_findCachedViewById(R.id.checkBoxDownload);
        if (checkBox != null) {
            ImageView currentCheckBox = (CommonB11_1) activity._$_findCachedViewById(R.id.checkBoxDownload);
            // Flips the current state. The view is looked up a second time here; if that lookup
            // returned null it would count as selected, so the box would end up unselected.
            checkBox.setSelected(!(currentCheckBox != null ? currentCheckBox.isSelected() : true));
        }

    }
}
