/*
 * Turns an optional header category plus a list of categories into rows of one layout, each
 * showing a localized name and a point marker. getHeaderCount offsets every list index, so
 * getItem, getItemCount and the click listener agree on which row is which. setCategories replaces
 * only the list and the picture domain and leaves the header alone.
 */
package app.book.rank.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.AppUtils;
import app.util3.tools.JsonUtils;

/**
 * Genre board list: an optional "hot" header row (hotCategory, opening the hot tags page) followed
 * by one row per category (opening that category's book list). Rows are bound to
 * RankGenreClickListener with their adapter position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.GenreViewHolder> {

    /** The header row; null means no header. */
    public BookCategoryListInfo hotCategory;
    /** The categories after the header, in list order. */
    public ArrayList<BookCategoryListInfo> categoryList = new ArrayList<>();
    /** Host of the category pictures (BookCategoryInfo.domain). */
    public String domain = "";

    /**
     * Returns 0 or 1; every position below it is the header.
     */
    public int getHeaderCount() {
        return hotCategory != null ? 1 : 0;
    }

    /** Replaces the categories (the header stays) and redraws the list. */
    public void setCategories(List<BookCategoryListInfo> categories, String domain) {
        // The caller's list is copied into a new one, so later changes to it do not reach the
        // adapter; null leaves the list empty.
        categoryList = new ArrayList<>();
        if (categories != null) {
            categoryList.addAll(categories);
        }
        this.domain = domain == null ? "" : domain;
        notifyDataSetChanged();
    }

    /** Same as setCategories. */
    public void setData(List<BookCategoryListInfo> categories, String domain) {
        setCategories(categories, domain);
    }

    /**
     * Example with a header and three categories: position 0 returns hotCategory and position 3
     * returns categoryList[2]. Without a header, position 0 is categoryList[0].
     */
    public BookCategoryListInfo getItem(int position) {
        int header = getHeaderCount();
        if (position < header) {
            return hotCategory;
        }
        return categoryList.get(position - header);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + categoryList.size();
    }

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_category, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GenreViewHolder holder, int position) {
        BookCategoryListInfo info = getItem(position);
        holder.nameView.setText(displayName(info));
        holder.pointView.setVisibility(info.is_point == 1 ? View.VISIBLE : View.GONE);
        // A null English name is handed to the click listener as an empty string.
        String genre = info.category_name_en == null ? "" : info.category_name_en;
        holder.itemView.setOnClickListener(new RankGenreClickListener(position, this, holder.itemView, genre));
    }

    /**
     * category_name is either a JSON map of language to name or plain text; the app language's
     * name is used, then the English name.
     */
    static String displayName(BookCategoryListInfo info) {
        String name = info.category_name;
        // Only text that starts with a brace after trimming is parsed as JSON; anything else is
        // used as it stands.
        if (name != null && name.trim().startsWith("{")) {
            try {
                Map<String, String> names = JsonUtils.gson.fromJson(name,
                        new TypeToken<Map<String, String>>() { }.getType());
                // Example: {"en":"Fantasy","es":"Fantasía"} with app language es gives Fantasía; a
                // language missing from the map, or an empty entry, gives category_name_en.
                String local = names == null ? null : names.get(AppUtils.getAppLanguage());
                name = TextUtils.isEmpty(local) ? info.category_name_en : local;
            } catch (RuntimeException e) {
                // Malformed JSON, or JSON that is not a map of strings, falls back to the English
                // name.
                name = info.category_name_en;
            }
        }
        // Empty plain text falls back too, and if the English name is also null the row shows an
        // empty string.
        if (TextUtils.isEmpty(name)) {
            name = info.category_name_en;
        }
        return name == null ? "" : name;
    }

    public static class GenreViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView pointView;

        public GenreViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_category);
            pointView = itemView.findViewById(R.id.iv_category);
        }
    }
}
