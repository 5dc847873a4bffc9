/*
 * Runs the refresh action held by the ReadPageNoDataView when the view is clicked. The action is
 * fetched at click time, so one set later is still used, and with no action set the click does
 * nothing.
 */
package app.read.nodata;

import android.view.View;

import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

public final class NoDataClickListener implements View.OnClickListener {
    public final ReadPageNoDataView noDataView;

    @Override
    public final void onClick(View view) {
        Runnable retryAction = noDataView.getOnClickRefresh();
        if (retryAction != null) {
            retryAction.run();
        }
    }

    public NoDataClickListener(ReadPageNoDataView noDataView) {
        this.noDataView = noDataView;
    }
}
