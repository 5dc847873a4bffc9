/*
 * Builds every guide card in code: a vertical, white card with 16dp padding, a 24dp close icon at
 * the end, a 16sp black title, and then whatever render() adds. The constructor calls render()
 * last, so a subclass's steps always come after the title, and closeButton() can already find
 * ivClose while render() runs. Children are looked up through findCachedViewById, which remembers
 * each hit in viewCache. addStep and addImage build the step rows and return them, so callers can
 * keep references.
 */
package com.cylerix.android.novel.permission.notificationguide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;

import app.permission.guide.notification.ClickableLinearLayout;

/**
 * A card of the notification-permission guide, shown over the system settings: a close button
 * (ivClose), a title and the card's own steps. Subclasses add their steps in render() and light
 * them up one after the other in startGuideAnimation().
 */
public abstract class NotiSetGuideView extends ClickableLinearLayout {

    /** Delay between two highlighted steps of the animation, in ms. */
    public static final long STEP_DELAY_MS = 600L;

    /**
     * Maps ids to views for findCachedViewById. Only lookups that found a view are stored, so an
     * id searched before its view was added is searched again on the next call.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    public NotiSetGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        // Taps on the card stay on the card instead of reaching the screen behind it.
        setClickable(true);
        AppCompatImageView close = new AppCompatImageView(context);
        close.setId(R.id.ivClose);
        close.setImageResource(R.drawable.svg_tprompt_close);
        LayoutParams closeParams = new LayoutParams(dp(24), dp(24));
        closeParams.gravity = Gravity.END;
        addView(close, closeParams);
        TextView title = new TextView(context);
        title.setText(R.string.guide_notice_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This runs inside the base constructor, so subclass instance fields are still unassigned
        // here. render() may rely only on what this constructor has already built.
        render();
    }

    /** A child of this card by id, looked up once. */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /** Adds a step line; it is highlighted (selected) when the animation reaches it. */
    protected TextView addStep(int id, int textRes) {
        TextView step = new TextView(getContext());
        step.setId(id);
        step.setText(textRes);
        step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        step.setPadding(0, dp(8), 0, 0);
        addView(step, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return step;
    }

    /** Adds a picture of a settings switch. */
    protected AppCompatImageView addImage(int id, int drawableRes) {
        AppCompatImageView image = new AppCompatImageView(getContext());
        image.setId(id);
        image.setImageResource(drawableRes);
        // The picture is 40x24 dp with 8dp above it, the same gap that addStep leaves through top
        // padding.
        LayoutParams params = new LayoutParams(dp(40), dp(24));
        params.topMargin = dp(8);
        addView(image, params);
        return image;
    }

    /** The close button; its click goes to the listener set with setOnCloseClickListener. */
    protected View closeButton() {
        return findCachedViewById(R.id.ivClose);
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result. At density 2.75,
     * dp(16) is 44 px and dp(24) is 66 px.
     */
    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
