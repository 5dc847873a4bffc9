/*
 * Caches the last loaded category list in two static places: names, an id-to-name map rebuilt on
 * each update, and categoryLive for observers. On success, request passes the data through update
 * before the caller's callback, so both are current when the callback runs.
 */
package app.category.remote;

import androidx.lifecycle.MutableLiveData;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;

import java.util.HashMap;

import app.core.CoreModule;
import app.core.ModuleBase;
import app.util3.common.callback.ResultCallback;

/**
 * The book categories last loaded from the API: the whole list for observers (categoryLive) and
 * a category id to name map (names).
 */
public class CategoryNames extends ModuleBase {

    public static final MutableLiveData<BookCategoryInfo> categoryLive = new MutableLiveData<>();
    public static final HashMap<Integer, String> names = new HashMap<>();

    /** Keeps a newly loaded category list and tells the observers. */
    public static void update(BookCategoryInfo info) {
        // Clearing and refilling happen under the map's lock, so a reader that holds the same lock
        // never sees a half-built map.
        synchronized (names) {
            names.clear();
            if (info != null && info.book_category_list != null) {
                for (BookCategoryListInfo category : info.book_category_list) {
                    names.put(category.category_id, category.category_name);
                }
            }
        }
        // postValue hands the value to the main thread, so observers may see it only after update
        // returns.
        categoryLive.postValue(info);
    }

    /**
     * Loads the categories (/bookCategory/list), keeps them through update and then hands them to
     * callback (which may be null).
     */
    public void request(ResultCallback<Object> callback) {
        CoreModule.getInstance().getRankApi().loadCategories(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Data of any other type counts as none: update clears the map and posts null.
                BookCategoryInfo info = data instanceof BookCategoryInfo ? (BookCategoryInfo) data : null;
                update(info);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
