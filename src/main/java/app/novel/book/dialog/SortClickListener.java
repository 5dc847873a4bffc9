/*
 * Flips the chapter order on the catalog screen. Depending on the activity's isReversed flag, it
 * retints the sort icon, swaps its background selector and asks the activity to refresh the list
 * in the new order.
 */
package app.novel.book.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity;

import app.util2.AppUtils;
public final class SortClickListener implements View.OnClickListener {
    public final CatalogNewVersionActivity activity;

    @Override
    public final void onClick(View view) {
        CatalogNewVersionActivity catalogNewVersionActivity = this.activity;
        // Not reversed yet: the icon takes the c5 tint and the reversed background, and the list
        // is requested in reverse. This listener never writes isReversed itself, so the next tap
        // depends on updateChapterList changing it.
        if (!catalogNewVersionActivity.isReversed) {
            ((AppCompatImageView) catalogNewVersionActivity._$_findCachedViewById(R.id.iv_right)).setImageDrawable(AppUtils.getColorTintedDrawable(catalogNewVersionActivity, R.drawable.ic_svg_sort, catalogNewVersionActivity.getResources().getColor(R.color.color_bg_c5)));
            ((AppCompatImageView) catalogNewVersionActivity._$_findCachedViewById(R.id.iv_right)).setBackgroundResource(R.drawable.selector_read_contents_reversed_bg);
            // Already reversed: this branch restores the i1 tint and the positive background and
            // requests the normal order.
            catalogNewVersionActivity.updateChapterList(true);
        } else {
            ((AppCompatImageView) catalogNewVersionActivity._$_findCachedViewById(R.id.iv_right)).setImageDrawable(AppUtils.getColorTintedDrawable(catalogNewVersionActivity, R.drawable.ic_svg_sort, catalogNewVersionActivity.getResources().getColor(R.color.color_icon_i1)));
            ((AppCompatImageView) catalogNewVersionActivity._$_findCachedViewById(R.id.iv_right)).setBackgroundResource(R.drawable.selector_read_contents_positive_bg);
            catalogNewVersionActivity.updateChapterList(false);
        }
    }

    public SortClickListener(CatalogNewVersionActivity catalogNewVersionActivity) {
        this.activity = catalogNewVersionActivity;
    }
}
