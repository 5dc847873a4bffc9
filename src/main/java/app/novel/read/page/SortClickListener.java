/*
 * Flips the table of contents between ascending and descending order. It swaps the sort icon's
 * tint and background, toggles the adapter's reversed flag, mirrors the highlighted index, and
 * reverses the list in place.
 */
package app.novel.read.page;

import android.view.View;

import app.util3.AppUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortClickListener implements View.OnClickListener{
    public final ReadActivity activity;

    public SortClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<BookChapterInfoBean> chapters = activity.chapterListAdapter.getChapters();
        // An empty list returns early, leaving the icon and the reversed flag unchanged.
        if (chapters == null || chapters.isEmpty()) return;
        // The icon style is chosen from the flag before it flips. The accent tint therefore marks
        // the reversed state being entered.
        if (!activity.chapterListAdapter.reversed) {
            activity.iv_sort.setImageDrawable(AppUtils.getTintedDrawable(v.getContext(),R.drawable.ic_svg_sort, v.getContext().getResources().getColor(R.color.color_bg_c5)));
            activity.iv_sort.setBackgroundResource(R.drawable.selector_read_contents_reversed_bg);
        } else {
            activity.iv_sort.setImageDrawable(AppUtils.getTintedDrawable(v.getContext(),R.drawable.ic_svg_sort, v.getContext().getResources().getColor(R.color.color_icon_i1)));
            activity.iv_sort.setBackgroundResource(R.drawable.selector_read_contents_positive_bg);
        }
        activity.chapterListAdapter.reversed = !activity.chapterListAdapter.reversed ;
        // Maps the highlighted position into the new order. For example, with 10 chapters and
        // selectedIndex 2, it becomes 10 - 1 - 2 = 7.
        activity.chapterListAdapter.selectedIndex = activity.chapterListAdapter.getCount() - 1 - activity.chapterListAdapter.selectedIndex;
        // The list must be copied before clear, because getChapters returns a live view of the
        // same list.
        List<BookChapterInfoBean> reverseChapters = new ArrayList<>(activity.chapterListAdapter.getChapters());
        Collections.reverse(reverseChapters);
        activity.chapterListAdapter.chapters.clear();
        activity.chapterListAdapter.chapters.addAll(reverseChapters);
        activity.chapterListAdapter.notifyDataSetChanged();
    }
}
