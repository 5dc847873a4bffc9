/*
 * PagerAdapter that recycles page views through a RecycleBin: destroyItem detaches a page and
 * stores it as scrap under its position, and instantiateItem pulls a scrap view back, preferring
 * the same position, and passes it to the subclass's getView as convertView. getView must return a
 * view with no parent, because instantiateItem adds it to the container. Each page's key object is
 * the view itself. notifyDataSetChanged moves any active views into scrap and trims each scrap
 * list before notifying the pager.
 */
package app.ui.recycle;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter{

    public final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {

        // The type count is fixed at one, so the single-type branches below are the ones taken and
        // scrapViews is the same object as typedViews[0].
        int viewTypeCount = 1;

        recycleBin = new RecycleBin();

        SparseArray[] array = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; ++i) {
            array[i] = new SparseArray<>();
        }
        recycleBin.viewTypeCount = viewTypeCount;
        recycleBin.scrapViews = array[0];
        recycleBin.typedViews = array;

    }


    /**
     * convertView is a previously destroyed page or null, and it may come from a different
     * position, so implementations must rebind all of its content.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view is detached before it is stored, so it can be added to a container again later.
        container.removeView(view);

        if (recycleBin.viewTypeCount == 1) {
            // An existing scrap entry at the same position is replaced by this view.
            recycleBin.scrapViews.put(position, view);
        } else {
            SparseArray<View>[] scrapViews = recycleBin.typedViews;
            scrapViews[0].put(position, view);
        }

        // Clearing the delegate drops any accessibility behavior set up for the old page.
        view.setAccessibilityDelegate(null);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        // Reuse a scrapped view for this position if one is available
        View convertView;
        if (recycleBin.viewTypeCount == 1) {
            convertView = RecycleBin.retrieveFromScrap(recycleBin.scrapViews, position);
        } else {
            SparseArray<View>[] typedViews = recycleBin.typedViews;
            // The length guard makes an empty typedViews array yield no convertView instead of
            // throwing.
            convertView = typedViews.length > 0 ? RecycleBin.retrieveFromScrap(typedViews[0], position) : null;
        }

        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {

        RecycleBin recycleBin = this.recycleBin;
        // 1- Move active views to the scrap views
        final View[] activeViews = recycleBin.activeViews;
        final int[] activePositions = recycleBin.activePositions;

        final boolean multipleScraps = (recycleBin.viewTypeCount > 1);
        SparseArray<View> scrapViews = recycleBin.scrapViews;

        // Walks from the end; each non-null active view is cleared from its slot and stored in
        // scrap under its slot index i.
        for (int i = activeViews.length - 1; i >= 0; --i) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activePositions[i];
                activeViews[i] = null;
                activePositions[i] = -1;

                // A negative index, such as the -1 cleared marker, drops the view instead of
                // storing it.
                if (whichScrap >= 0) {
                    if (multipleScraps) {
                        // With several types, the scrap list is picked by the stored index; with
                        // one type, the default list takes every view.
                        scrapViews = recycleBin.typedViews[whichScrap];
                    }
                    scrapViews.put(i, victim);
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        // 2- Trim the scrap views by the number of active views
        int scrapSize = recycleBin.activeViews.length;
        // Each list keeps at most as many scraps as there are active slots; with an empty
        // activeViews array the limit is 0, so every scrap view is discarded.
        int typeCount = recycleBin.viewTypeCount;
        SparseArray<View>[] typedViews = recycleBin.typedViews;

        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrap = typedViews[i];
            final int scrapCount = scrap.size();
            final int excess = scrapCount - scrapSize;
            // Removes from the end of the sorted keys, so the highest positions go first; with 5
            // scraps and a limit of 3, the entries at indices 4 and 3 are removed.
            for (int j = 0, k = scrapCount - 1; j < excess; ++j, --k) {
                scrap.remove(scrap.keyAt(k));
            }
        }
        // Called last, so the pager queries the items again only after scrap has been settled.
        super.notifyDataSetChanged();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

}
