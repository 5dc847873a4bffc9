package app.category.remote;

import androidx.lifecycle.MutableLiveData;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;

import java.util.HashMap;

import app.core.ModuleBase;

/**
 * The book categories last loaded from the API: the whole list for observers (categoryLive) and
 * a category id to name map (names).
 */
public class CategoryNames extends ModuleBase {

    public static final MutableLiveData<BookCategoryInfo> categoryLive = new MutableLiveData<>();
    public static final HashMap<Integer, String> names = new HashMap<>();

    /** Keeps a newly loaded category list and tells the observers. */
    public static void update(BookCategoryInfo info) {
        synchronized (names) {
            names.clear();
            if (info != null && info.book_category_list != null) {
                for (BookCategoryListInfo category : info.book_category_list) {
                    names.put(category.category_id, category.category_name);
                }
            }
        }
        categoryLive.postValue(info);
    }
}
