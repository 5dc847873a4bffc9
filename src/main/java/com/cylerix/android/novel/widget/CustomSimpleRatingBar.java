/*
 * A rating bar that always shows five stars and lets the user pick whole-star values, built on the
 * platform's standard rating-bar style.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** Star rating input: five whole stars. */
public class CustomSimpleRatingBar extends AppCompatRatingBar {
    public CustomSimpleRatingBar(Context context) {
        this(context, null);
    }

    public CustomSimpleRatingBar(Context context, AttributeSet attrs) {
        // The setters below run after super has read attrs, so they replace any numStars, stepSize
        // or isIndicator given in XML.
        super(context, attrs, android.R.attr.ratingBarStyle);
        setNumStars(5);
        setStepSize(1f);
        setIsIndicator(false);
    }
}
