/*
 * Opens OptionsActivity for a result. It passes the activity's current search parameters as JSON
 * and the English name of the category on the page now showing.
 */
package app.book.rank.view;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.pelbenor.OptionsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;
import com.xnh.commonlibrary.widgets.SafeViewPager;

import java.util.List;

import app.util3.tools.JsonUtils;

public final class CategoryOptionsClickListener implements View.OnClickListener {
    public final List<BookCategoryListInfo> books;
    public final BookCategoryActivity activity;

    public CategoryOptionsClickListener(List<BookCategoryListInfo> list, BookCategoryActivity bookCategoryActivity) {
        this.books = list;
        this.activity = bookCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        BookCategoryActivity activity = this.activity;
        // The pager's current page index is looked up in the list with getOrNull. An index past
        // the end, for example page 4 of a 3-item list, gives null rather than an exception.
        BookCategoryListInfo info = (BookCategoryListInfo) kotlin.collections.CollectionsKt.getOrNull(books,
                ((SafeViewPager) activity._$_findCachedViewById(R.id.categoryViewPager)).getCurrentItem());
        String categoryName = null;
        if (info != null) {
            categoryName = info.category_name_en;
        }
        // A missing entry or a null English name is sent as an empty string.
        if (categoryName == null) {
            categoryName = "";
        }
        PelbeNorParam searchParam = activity.searchParam;
        // The result comes back with request code 101, so the activity's result handling must
        // check that same code.
        activity.startActivityForResult(new Intent(activity, OptionsActivity.class)
                .putExtra("extra_param", JsonUtils.gson.toJson(searchParam))
                .putExtra("extra_cate", categoryName), 101);
        // The default window transition is replaced with a fade in and fade out.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
