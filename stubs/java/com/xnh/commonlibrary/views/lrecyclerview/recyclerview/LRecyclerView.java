// Stand-in for LRecyclerView (com.github.jdsjlzx, repackaged as com.xnh.commonlibrary.views.lrecyclerview): not the real library; only the members this app calls.
package com.xnh.commonlibrary.views.lrecyclerview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.IRefreshHeader;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;

/**
 * RecyclerView with pull-to-refresh and load-more. A downward drag at the top (pull refresh
 * enabled) calls OnRefreshListener.onRefresh; reaching the last item (load more enabled, not "no
 * more", nothing loading) shows the footer's loading hint and calls OnLoadMoreListener.onLoadMore.
 * refreshComplete() ends either; setNoMore(true) shows the no-more hint and stops load-more.
 * Use with a LRecyclerViewAdapter.
 */
public class LRecyclerView extends RecyclerView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mIsNoMore;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private IRefreshHeader mRefreshHeader;
    private boolean mTailBounce;
    private Runnable mTailBounceAction;
    private LRecyclerViewAdapter mWrapAdapter;
    private final TextView mFooterView;
    private String mLoadingHint = "Loading...";
    private String mNoMoreHint = "";
    private String mNoNetworkHint = "";
    private float mLastY = -1;
    private float mDragDistance;
    private final int mTouchSlop;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setFooterState(STATE_NORMAL);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setLoadMoreFooter(mLoadMoreEnabled ? mFooterView : null);
        } else {
            mWrapAdapter = null;
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.setLoadMoreFooter(enabled ? mFooterView : null);
        }
        if (!enabled) {
            mLoadingData = false;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    /** With enabled, an upward drag past the end of the list runs action. */
    public void setSupportTailBounce(boolean enabled, Runnable action) {
        mTailBounce = enabled;
        mTailBounceAction = action;
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
        mNoNetworkHint = noNetwork;
        setFooterState(mIsNoMore ? STATE_NO_MORE : mLoadingData ? STATE_LOADING : STATE_NORMAL);
    }

    public void setFooterViewBackgroundColor(int color) {
        mFooterView.setBackgroundColor(color);
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        // indicatorColor is ignored, since this footer is only a text view; the library colors its
        // loading indicator with it.
        mFooterView.setTextColor(hintColor);
        mFooterView.setBackgroundColor(backgroundColor);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh as if the user pulled: scrolls to the top and calls onRefresh. */
    public void refresh() {
        if (mRefreshing || mRefreshListener == null) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    public void forceToRefresh() {
        refresh();
    }

    /** Ends the refresh or load-more in progress. */
    public void refreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mRefreshHeader != null) {
                mRefreshHeader.refreshComplete();
            }
        }
        if (mLoadingData) {
            mLoadingData = false;
            if (!mIsNoMore) {
                setFooterState(STATE_NORMAL);
            }
        }
    }

    public void refreshComplete(int pageSize) {
        refreshComplete();
    }

    /** The list shows its first item at the top (nothing to scroll up to). */
    public boolean isOnTop() {
        return !canScrollVertically(-1);
    }

    /** Re-measures the footer for the current rows (after the first page is shown). */
    public void adjustFooterViewHeight() {
        mFooterView.requestLayout();
    }

    /** Back to the normal footer: clears "no more" and any load in progress. */
    public void resetFootView() {
        mLoadingData = false;
        mIsNoMore = false;
        setFooterState(STATE_NORMAL);
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mIsNoMore = noMore;
        setFooterState(noMore ? STATE_NO_MORE : STATE_NORMAL);
    }

    private void startRefresh() {
        mRefreshing = true;
        mIsNoMore = false;
        setFooterState(STATE_NORMAL);
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshing();
        }
        mRefreshListener.onRefresh();
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_LOADING:
                mFooterView.setText(mLoadingHint);
                mFooterView.setVisibility(VISIBLE);
                setFooterPadding(true);
                break;
            case STATE_NO_MORE:
                mFooterView.setText(mNoMoreHint);
                mFooterView.setVisibility(VISIBLE);
                setFooterPadding(mNoMoreHint != null && !mNoMoreHint.isEmpty());
                break;
            default:
                mFooterView.setText("");
                mFooterView.setVisibility(INVISIBLE);
                setFooterPadding(false);
                break;
        }
    }

    private void setFooterPadding(boolean shown) {
        int pad = shown ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()) : 0;
        mFooterView.setPadding(0, pad, 0, pad);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && getScrollState() != SCROLL_STATE_DRAGGING) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mIsNoMore || mLoadingData || mRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastVisible = findLastVisibleItemPosition(layoutManager);
        int inner = mWrapAdapter != null ? mWrapAdapter.getInnerAdapter().getItemCount() : adapter.getItemCount();
        if (inner > 0 && lastVisible >= adapter.getItemCount() - 1) {
            mLoadingData = true;
            setFooterState(STATE_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    private static int findLastVisibleItemPosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : into) {
                max = Math.max(max, p);
            }
            return max;
        }
        return layoutManager.getItemCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mDragDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if ((deltaY > 0 && !canScrollVertically(-1)) || (deltaY < 0 && !canScrollVertically(1))) {
                    mDragDistance += deltaY;
                }
                break;
            default:
                mLastY = -1;
                if (mDragDistance > mTouchSlop && mPullRefreshEnabled && !mRefreshing && mRefreshListener != null) {
                    startRefresh();
                } else if (-mDragDistance > mTouchSlop && mTailBounce && mTailBounceAction != null) {
                    mTailBounceAction.run();
                }
                mDragDistance = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
