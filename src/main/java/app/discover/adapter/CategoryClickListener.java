/*
 * Click handler for a CategoryAdapter item. It forwards the position and the adapter's full
 * category list to the adapter's listener, and does nothing when that list is null or empty at
 * click time.
 */
package app.discover.adapter;

import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;

public class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!CollectionUtils.isEmpty(adapter.info.book_category_list)) {
            adapter.listener.onCategoryClick(position, adapter.info.book_category_list);
        }
    }
}
