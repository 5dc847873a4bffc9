/*
 * Passes a fetched pay item to the loader's view, cast to ReadContract, if that view is still
 * present; errors are ignored.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookPayItem;

import app.util3.common.callback.ResultCallback;
import app.novel.read.page.ReadContract;

public class ChapterPayCallback implements ResultCallback<BookPayItem> {

    public final ChapterLoader loader;

    public ChapterPayCallback(ChapterLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(BookPayItem data) {
        // Both the holder and its referent are checked because the view may be gone.
        if (loader.view != null && loader.view.get() != null) {
            ((ReadContract) loader.view.get()).showPayItem(data);
        }
    }

    @Override
    public void onError(int e, String errMsg) {

    }
}
