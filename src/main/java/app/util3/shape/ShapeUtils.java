/*
 * Builds a fresh GradientDrawable on every call and sets it as the view's background, so no two
 * views share one drawable's state.
 */
package app.util3.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Backgrounds drawn in code: a rounded rectangle with a fill and an optional (dashed) border. */
public final class ShapeUtils {

    private ShapeUtils() {
    }

    /**
     * Sets view's background to a rounded rectangle: fillColor inside, cornerRadius px corners,
     * and a strokeWidth px border of strokeColor, dashed when dashWidth is above 0 (dashGap px
     * between dashes).
     */
    public static void applyShape(View view, int fillColor, int cornerRadius, int strokeColor,
                                  int strokeWidth, int dashWidth, int dashGap) {
        // A null view leaves everything unchanged.
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRadius);
        // Example: strokeWidth 2, dashWidth 6 and dashGap 4 give a 2 px border of 6 px dashes with
        // 4 px gaps.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        view.setBackground(drawable);
    }
}
