/*
 * Shows the monthly-product explanation dialog for the product bound to this pay-page row. It uses
 * the activity of the holder's config.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.novel.read.page.MonthExplainDialog;

public class MonthExplainClickListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    public final ProductItem productItem;

    public MonthExplainClickListener(ReadPayHolder holder, ProductItem productItem) {
        super();
        this.holder = holder;
        this.productItem = productItem;
    }

    @Override
    public void onClick(View v) {
        // create() already shows the dialog when the activity is alive; show() is then called on
        // the returned dialog.
        MonthExplainDialog.create(this.holder.readContext.config.getActivity(), this.productItem).show();
    }
}
