/*
 * Click handler that runs the NoDataView's refresh action. The action is read at click time, so
 * one assigned later is still used; a null action makes the click do nothing.
 */
package app.nodata;

import android.view.View;

import com.cylerix.android.novel.widget.NoDataView;

public final class RetryClickListener implements View.OnClickListener {
    public final NoDataView noDataView;

    public RetryClickListener(NoDataView noDataView) {
        this.noDataView = noDataView;
    }


    @Override
    public final void onClick(View view) {
        NoDataView noDataView = this.noDataView;
        Runnable onClickRefresh = noDataView.getOnClickRefresh();

        if (onClickRefresh != null) {
            onClickRefresh.run();
        }
    }

}
