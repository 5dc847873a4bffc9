// Stand-in for LRecyclerView (com.github.jdsjlzx, repackaged as com.xnh.commonlibrary.views.lrecyclerview): not the real library; only the members this app calls.
package com.xnh.commonlibrary.views.lrecyclerview.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
