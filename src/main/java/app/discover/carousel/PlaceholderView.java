/*
 * A blank, full-width View whose fixed height is 80dp converted to pixels for the device's
 * density; for example, density 3.0 gives 240 px. It carries RecyclerView.LayoutParams because it
 * is added as a RecyclerView row.
 */
package app.discover.carousel;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty row at the end of a Discover page, so the last card can scroll clear of the bottom bar and
 * the continue-reading bar.
 */
public class PlaceholderView extends View {

    public PlaceholderView(Context context) {
        super(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                context.getResources().getDisplayMetrics());
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
