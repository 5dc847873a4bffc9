/*
 * Holder helper for one background swatch: it inflates item_read_bg, caches the swatch and its
 * centre overlay, and paints the bound Drawable as the swatch background.
 */
package app.novel.read.page;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cylerix.android.novel.R;

import app.base.adapter.BaseHolderHelper;

// 背景viewholder
public class BgViewHolder extends BaseHolderHelper {

    // view caching
    public View bgView;
    public View centerView;

    @Override
    public int getLayoutId() {
        return R.layout.item_read_bg;
    }

    /**
     * Must run before bind, because bind writes to bgView.
     */
    public void bindViews() {
        bgView = findView(R.id.read_bg_view);
        centerView = findView(R.id.centerView);
    }

    @Override
    public void bind(Object t, int pos) {
        // Unchecked cast, so the adapter's items must all be Drawables.
        Drawable data = (Drawable) t;
        bgView.setBackground(data);
    }
}
