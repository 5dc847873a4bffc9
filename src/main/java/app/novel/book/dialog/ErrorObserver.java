/*
 * On a load error code, passes the code to the shared error handler, hides the progress spinner
 * and switches the no-data view to its error state for that same code.
 */
package app.novel.book.dialog;

import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;
import app.novel.misc.NovelHelper;

public final class ErrorObserver implements androidx.lifecycle.Observer {
    public final CategoryFragment fragment;

    public ErrorObserver(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer code = (Integer) obj;
        NovelHelper.Companion.handleError(code);
        ((ProgressBar) fragment._$_findCachedViewById(R.id.id_progress)).setVisibility(View.GONE);
        ((NoDataView) fragment._$_findCachedViewById(R.id.nv_data)).showErrorState(code);
    }
}
