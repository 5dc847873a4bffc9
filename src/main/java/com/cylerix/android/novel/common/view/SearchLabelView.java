/*
 * Builds a rounded chip in code with an icon and a one-line text. setBackgroud then fills it from
 * a BookTagInfo: the trimmed name, an icon shown only when is_point is 1, and a new click listener
 * built from the tag and this view.
 */
package com.cylerix.android.novel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import app.promo2.SearchLabelTagClick;

/**
 * A book tag chip: the tag name, with a flame mark for a highlighted tag (is_point 1). A click
 * opens the book list of that tag.
 */
public class SearchLabelView extends LinearLayout {

    public final ImageView hotIcon;
    public final TextView titleView;
    /**
     * The last tag shown; may be null.
     */
    public BookTagInfo tag;

    public SearchLabelView(Context context) {
        this(context, null);
    }

    public SearchLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padH = dp(6);
        setPadding(padH, dp(2), padH, dp(2));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(Color.parseColor("#F5F5F5"));
        setBackground(bg);

        hotIcon = new ImageView(context);
        hotIcon.setImageResource(android.R.drawable.star_on);
        // Hidden until a highlighted tag is shown.
        hotIcon.setVisibility(GONE);
        addView(hotIcon, new LayoutParams(dp(12), dp(12)));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the tag (the name keeps the misspelt method name the adapters call). */
    public void setBackgroud(BookTagInfo tag) {
        this.tag = tag;
        // Made visible on every bind, so a chip hidden elsewhere reappears when it gets a tag.
        setVisibility(VISIBLE);
        // A null tag or an empty name shows empty text, and a name of only spaces trims to empty
        // too.
        titleView.setText(tag == null || TextUtils.isEmpty(tag.tag_name) ? "" : tag.tag_name.trim());
        hotIcon.setVisibility(tag != null && tag.is_point == 1 ? VISIBLE : GONE);
        // A new listener on every bind, so a reused chip does not keep the previous tag; a null
        // tag is passed on as null.
        setOnClickListener(new SearchLabelTagClick(tag, this));
    }

    private int dp(int value) {
        // Truncates the result: 6 dp at density 1.75 is 10.5 px, which becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
