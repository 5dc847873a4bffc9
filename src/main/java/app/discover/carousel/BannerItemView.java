/*
 * A full-width view one pixel high, placed as a row inside a RecyclerView. It only carries the
 * page view and the list of positions already counted, and that list starts out null.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Invisible marker row (card type 100): binding it counts one exposure of the page (ExposureStat),
 * once per adapter position as recorded in exposedPositions.
 */
public class BannerItemView extends View {

    public final DiscoverListView pageView;
    public ArrayList<Integer> exposedPositions;

    public BannerItemView(Context context, DiscoverListView pageView) {
        super(context);
        this.pageView = pageView;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
