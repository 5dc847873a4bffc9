/*
 * A ViewPager that intercepts every touch and routes touches to its pages by hand. On ACTION_DOWN
 * it finds the child under the finger from screen coordinates, using each child's Integer tag as
 * its position, and forwards the down to that child. On up or cancel it forwards the up only if
 * horizontal travel stayed within 5dp, and sends a cancel otherwise. Travel builds up in
 * moveDistance from lastX across move events, and at 5dp the parent is told not to intercept.
 * Every event also reaches super, so the pager still swipes.
 */
package com.cylerix.android.novel.discover.scrollview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util3.AppUtils;
import app.util3.log.AppLog;

public class GalleryViewPager extends ViewPager {
    public static long lastEventTime;
    public View touchedChild;
    public float lastX;
    public float moveDistance;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        VelocityTracker.obtain();
        lastX = 0;
        moveDistance = 0;
    }

    /**
     * Because this always returns true, the pager owns every gesture, and children see events only
     * through the manual forwarding in dispatchTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppLog.log("");
        // Action 0 is ACTION_DOWN.
        if (ev.getAction() == 0) {
            try {
                ev.getX();
                ev.getY();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            View v = null;
            int count = getChildCount();
            int curSelectedPos = getCurrentItem();
            // 历遍viewpager中的所有子view，找出当前触屏点所在区域的view
            int leftLoc, topLoc, rightLoc, bottomLoc;
            for (int m = 0; m < count; m++) {
                // 获取子view
                v = getChildAt(m);
                // Each child needs an Integer tag holding its position; unboxing a missing or
                // non-Integer tag throws here.
                int pos = (int) v.getTag();
                int[] loc = new int[2];
                // 获取子view的显示区域
                v.getLocationOnScreen(loc);
                leftLoc = loc[0];
                topLoc = loc[1];
                rightLoc = loc[0] + v.getWidth();
                bottomLoc = loc[1] + v.getHeight();
                // Pages before the current one are shifted left by half the ratio times their
                // width. The Math.abs(0) terms are zero, so the current and later pages keep their
                // measured bounds. For example, a 400px page before the current one has both edges
                // moved left by about 44.66px, truncated to int.
                float shrinkRatio = 0.22329998f;
                if (pos < curSelectedPos) {
                    leftLoc -= v.getWidth() * shrinkRatio * 0.5 + Math.abs(0) * v.getWidth() * 0.5f;
                    rightLoc -= v.getWidth() * shrinkRatio * 0.5 + Math.abs(0) * v.getWidth() * 0.5f;
                } else if (pos == curSelectedPos) {
                    rightLoc += v.getWidth() * Math.abs(0);
                } else if (pos > curSelectedPos) {
                    leftLoc -= v.getWidth() * Math.abs(0) * 0.5f;
                    rightLoc -= v.getWidth() * Math.abs(0) * 0.5f;
                }
                float rawX = ev.getRawX();
                float rawY = ev.getRawY();
                // 判断当前触屏点是否在子view的显示区域内
                if (rawX > leftLoc && rawX < rightLoc && rawY > topLoc && rawY < bottomLoc) {
                    break;
                }
                // 未命中时不保留该子view
                v = null;
            }
            // When no child matched, the last pass left v null, so the down goes to the pager
            // alone.
            touchedChild = v;

            if (null != touchedChild) {
                // 把按下事件分发给触屏点所在的子view
                touchedChild.dispatchTouchEvent(ev);
            }
            moveDistance = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (null != touchedChild) {
                //判断，不是向左或者向右滑，则分发，否则还是要把up事件换成touchcancel
                if (moveDistance <= AppUtils.dpToPx(5.0f)) {
                    touchedChild.dispatchTouchEvent(ev);
                } else {
                    MotionEvent event = MotionEvent.obtain(ev);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    touchedChild.dispatchTouchEvent(event);
                }
                // Cleared so later gestures start without a target until the next down.
                touchedChild = null;
            }
            moveDistance = 0;

            // Releases the parent intercept lock that a move beyond 5dp may have taken.
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only X travel counts, and the absolute deltas are summed, so moving back and forth
            // also adds up. lastX is refreshed after every action below.
            moveDistance += Math.abs(ev.getX() - lastX);
            if (moveDistance >= AppUtils.dpToPx(5.0f)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        lastX = ev.getX();
        // lastEventTime is static, so it holds the time of the latest event across all instances.
        lastEventTime = SystemClock.elapsedRealtime();
        return super.dispatchTouchEvent(ev);
    }
}
