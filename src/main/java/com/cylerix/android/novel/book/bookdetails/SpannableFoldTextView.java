/*
 * Folds and unfolds a text view by switching its line limit and end ellipsis. expand and
 * showMaxLine are the only state, and every setter reapplies both through applyState, so the view
 * always matches them.
 */
package com.cylerix.android.novel.book.bookdetails;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that folds to a few lines (showMaxLine, 3 by default) and unfolds to its full length;
 * setExpand picks the state and toggle switches it (a tap on a book description or message).
 */
public class SpannableFoldTextView extends AppCompatTextView {

    private int showMaxLine = 3;
    private boolean expand;

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Applies the folded state from the start, since expand is false and showMaxLine is 3 once
        // the fields are set up.
        applyState();
    }

    /** Number of lines shown while folded. */
    public void setShowMaxLine(int maxLine) {
        // Values below 1 become 1, so a zero or negative count never hides every line.
        this.showMaxLine = Math.max(1, maxLine);
        applyState();
    }

    public int getShowMaxLine() {
        return showMaxLine;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        applyState();
    }

    public boolean isExpand() {
        return expand;
    }

    /** Unfolds a folded text and folds an unfolded one. */
    public void toggle() {
        setExpand(!expand);
    }

    /** Tap on a message text (inbox): same as toggle. */
    public void retry() {
        toggle();
    }

    private void applyState() {
        // Integer.MAX_VALUE lifts the limit when unfolded. The ellipsis is cleared as well, so the
        // full text shows with no trailing mark.
        setMaxLines(expand ? Integer.MAX_VALUE : showMaxLine);
        setEllipsize(expand ? null : android.text.TextUtils.TruncateAt.END);
    }
}
