// Stand-in for LRecyclerView (com.github.jdsjlzx, repackaged as com.xnh.commonlibrary.views.lrecyclerview): not the real library; only the members this app calls.
package com.xnh.commonlibrary.views.lrecyclerview.interfaces;

import android.view.View;

/** The view shown above the list while pulling to refresh. */
public interface IRefreshHeader {
    View getHeaderView();

    void onRefreshing();

    void refreshComplete();
}
