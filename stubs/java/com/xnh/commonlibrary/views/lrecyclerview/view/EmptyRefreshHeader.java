// Stand-in for LRecyclerView (com.github.jdsjlzx, repackaged as com.xnh.commonlibrary.views.lrecyclerview): not the real library; only the members this app calls.
package com.xnh.commonlibrary.views.lrecyclerview.view;

import android.content.Context;
import android.view.View;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.IRefreshHeader;

/** A refresh header that shows nothing: the pull still triggers onRefresh. */
public class EmptyRefreshHeader extends View implements IRefreshHeader {

    public EmptyRefreshHeader(Context context) {
        super(context);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public void onRefreshing() {
    }

    @Override
    public void refreshComplete() {
    }
}
