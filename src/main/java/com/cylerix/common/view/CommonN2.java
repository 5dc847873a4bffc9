/*
 * Motion layout that inflates layout_n2 into itself in the constructor and keeps its minute and
 * hour child views in public fields. Callers reach those views through the fields after
 * construction.
 */
package com.cylerix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.cylerix.android.novel.R;

public class CommonN2 extends MotionLayout {
    /**
     * Both are looked up by id in the inflated layout and are null if it lacks those ids.
     */
    public View minuteView;
    public View hourView;

    public CommonN2(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_n2, this);
        setLayoutDirection(R.xml.n2_scene);
        ImageView bg = findViewById(R.id.n2_bg);
        minuteView = findViewById(R.id.n2_minute);
        hourView = findViewById(R.id.n2_hour);
    }
}
