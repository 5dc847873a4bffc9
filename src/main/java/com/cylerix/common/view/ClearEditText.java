/*
 * Text field whose right compound drawable works as a clear button. The icon is the right drawable
 * already set, or else a themed close icon. setClearIconVisible puts the icon into the right slot
 * or removes it, keeping the other three slots. Focus, text and enabled changes call it so the
 * icon shows only while the field is enabled and has text, with focus also required on focus
 * change. A finger lifted over the icon empties the text, which in turn hides the icon.
 */
package com.cylerix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cylerix.android.novel.R;

import app.util2.AppUtils;

import java.util.Locale;

/**
 * The widget that handle EditText with clear button.
 */
@SuppressWarnings("unused")
public class ClearEditText extends AppCompatEditText {
    /**
     * Icon shown in the right slot while visible; it keeps its value while hidden, and since it
     * has no initializer, a value set by the overrides below during super construction is not
     * reset.
     */
    public Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Index 2 is the right slot, so a right drawable given in the layout becomes the clear
            // icon.
            clearIcon = drawables[2];
        }
        if (clearIcon == null) {
            int iconColor;
            int[] attrs = new int[]{R.attr.attr_i1};
            TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs);
            // Colour comes from the theme attribute and falls back to 0 when the theme does not
            // resolve it.
            iconColor = array.getColor(0, 0);
            array.recycle();
            clearIcon = AppUtils.tintDrawableSafe(getContext(), R.drawable.svg_tprompt_close, iconColor);
            clearIcon.setBounds(0, 0, AppUtils.dp2px(10.0F), AppUtils.dp2px(10.0F));
            setCompoundDrawablePadding(AppUtils.dp2px(10.0F));
        }
        // Starts hidden, but stays visible in the layout editor preview.
        if (!isInEditMode()) {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Shows the icon on gaining focus only if the field is enabled and already has text;
            // losing focus always hides it.
            setClearIconVisible(isEnabled() && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Unlike onFocusChanged, this ignores focus, so typing or setText can show the icon on an
        // unfocused field.
        setClearIconVisible(text.length() > 0 && isEnabled());
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // setClearIconVisible(false) reaches this method with a null right drawable; the null
        // check keeps the stored icon so it can be shown again.
        if (right != null) {
            clearIcon = right;
        }
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (end != null) {
            clearIcon = end;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling always hides the icon, and enabling shows it only when there is text.
        if (enabled && getText().length() > 0) {
            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Rewrites all four slots, keeping left, top and bottom and placing the icon or null on the
     * right.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Taps are ignored while the field is disabled or has no right drawable, as when the icon
        // is hidden.
        if (compoundDrawables != null && isEnabled()) {
            Drawable drawableRight = compoundDrawables[2];
            if (drawableRight != null) {
                final float x = event.getX();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // A release inside the clear icon's horizontal bounds clears the text
                        boolean isClearAction;
                        int drawableWidth = drawableRight.getIntrinsicWidth();
                        int drawableRightStart;
                        // The direction comes from the default locale, not from the view. In RTL
                        // the icon still sits in the absolute right slot, at the right padding edge.
                        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            drawableRightStart = getWidth() - drawableWidth - getPaddingRight();
                        } else {
                            drawableRightStart = getWidth() - drawableWidth - getPaddingRight();
                        }
                        // Both bounds are strict and the width is intrinsic. For example, with
                        // view width 300, icon 30 and right padding 20, the icon starts at 250 and
                        // a release at x between 250 and 280 clears the text.
                        isClearAction = (x > drawableRightStart && x < (drawableRightStart + drawableWidth));
                        if (isClearAction) {
                            // Empties the field, which runs onTextChanged and hides the icon.
                            setText("");
                        }
                        break;
                }
            }
        }
        // Every event still goes to the superclass, so cursor placement and focus work as usual,
        // including on a clearing tap.
        return super.onTouchEvent(event);
    }
}
