/*
 * Holds page views removed from a pager so they can be handed back for reuse, keyed by the page
 * position they last showed.
 */
package app.ui.recycle;

import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
    public int viewTypeCount;

    /**
     * One SparseArray per view type; scrapViews is the list used when there is a single type.
     */
    public SparseArray<View>[] typedViews;

    public SparseArray<View> scrapViews;

    /**
     * Parallel arrays: activePositions[i] holds the scrap-list index for activeViews[i], and -1
     * marks a cleared slot.
     */
    public View[] activeViews = new View[0];
    public int[] activePositions = new int[0];

    /**
     * Returns and removes the scrap view stored for exactly this position; otherwise removes and
     * returns the entry with the largest key, or null when empty. Example: with keys {2, 5},
     * position 5 returns view 5, and position 3 also returns view 5 as the last entry.
     */
    public static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {

        int size = scrapViews.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }

            // Otherwise just pull off the final scrap view.
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }


    }
}
