/*
 * Observer for a transition screen. Each value it receives is cast to Integer. It hides the
 * transition layout and progress bar and hands the status to the no-data view's error state.
 */
package app.novel.read.page;

import androidx.lifecycle.Observer;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novel.widget.NoDataView;

public final class TransitionStateObserver implements Observer<Object> {
    public final TransitionActivity activity;

    @Override
    public final void onChanged(Object value) {
        TransitionActivity activity = this.activity;
        // A value that is not an Integer throws ClassCastException. The 8 passed to setVisibility
        // is View.GONE, so both views also give up their layout space.
        Integer status = (Integer) value;
        ((LinearLayout) activity._$_findCachedViewById(R.id.ll_transiton)).setVisibility(8);
        ((ProgressBar) activity._$_findCachedViewById(R.id.progress)).setVisibility(8);
        ((NoDataView) activity._$_findCachedViewById(R.id.no_data)).showErrorState(status);
    }


    public TransitionStateObserver(TransitionActivity activity) {
        this.activity = activity;
    }
}
