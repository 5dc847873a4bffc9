/*
 * Takes every touch gesture away from its children, since interception always answers true. It
 * also reports that it can scroll horizontally in any direction, so ancestors that ask leave
 * horizontal drags to it.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchMoveRelativeLayout extends RelativeLayout {

    public TouchMoveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int position) {
        return true;
    }
}
