/*
 * Shows the categories of a BookCategoryInfo as RecyclerView items, each with a localized name and
 * an optional marker icon. onBindViewHolder parses each category's JSON name map with Gson, picks
 * the entry for the app language and falls back to the English name. Taps go through a
 * CategoryClickListener, which hands the position and the whole category list to listener. The
 * info field is shared state, read by getItemCount, every bind and every click, so a change to it
 * must be followed by notifying the adapter.
 */
package app.discover.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;

import app.novel.misc.NovelHelper;
import app.util2.AppUtils;
import app.util3.tools.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends
        RecyclerView.Adapter {
    public Context context;
    public boolean flag;
    public OnCategoryClickListener listener;
    public BookCategoryInfo info;
    public View view;

    public interface OnCategoryClickListener {
        void onCategoryClick(int i, List<BookCategoryListInfo> list);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView iconView;
        public TextView nameView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_category);
            iconView = view.findViewById(R.id.iv_category);
            container = view.findViewById(R.id.ll_category);
        }
    }

    public CategoryAdapter(Context context2, boolean flag2) {
        context = context2;
        flag = flag2;
    }

    @Override
    public int getItemCount() {
        // A missing info or a missing category list gives an empty list rather than an error.
        if (info == null) {
            return 0;
        }
        if (info.book_category_list == null) {
            return 0;
        }
        return info.book_category_list.size();
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        // category_name must be a JSON object. A null value falls back to English, and text that
        // is not JSON fails to parse.
        BookCategoryListInfo bookCategoryListInfo = this.info.book_category_list.get(position);
        // The token gives Gson the generic HashMap<String, String> type, which a plain class
        // literal cannot express.
        Type type = new StringMapTypeToken(this).getType();
        String category_name = bookCategoryListInfo.category_name;
        // Pick the category name for the app language, falling back to English
        HashMap names = JsonUtils.gson.fromJson(category_name, type);
        // Example: if the map holds "en" and "es" entries and the app language is "es", the "es"
        // value is shown. If the map lacks the app language, get returns null.
        String stringExtra = names == null ? null : (String) names.get(AppUtils.getAppLanguage());
        // Empty or missing localized text falls back to category_name_en.
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = bookCategoryListInfo.category_name_en;
        }
        // An is_point of 1 shows the icon (0 is View.VISIBLE). Any other value hides it (8 is
        // View.GONE).
        if (bookCategoryListInfo.is_point == 1) {
            categoryViewHolder.iconView.setVisibility(0);
        } else {
            categoryViewHolder.iconView.setVisibility(8);
        }
        categoryViewHolder.nameView.setText(stringExtra);
        NovelHelper.instance.setVipTextColor1(categoryViewHolder.nameView, context, flag);
        // The click listener goes on the container layout, not on the whole item view.
        categoryViewHolder.container.setOnClickListener(new CategoryClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_category, viewGroup, false);
        return new CategoryViewHolder(view);
    }
}
