/*
 * Reacts to a failed load by hiding the transition layout and the progress spinner, then switching
 * the no-data view to its error state for the emitted code.
 */
package app.home.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.widget.NoDataView;

import androidx.lifecycle.Observer;

/**
 * 请求失败
 */
public final class LoadingStateObserver implements Observer<Object> {
    public final SecondRecommendActivity activity;

    public LoadingStateObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * The emitted value is cast to Integer and passed to showErrorState as the error code, so no
     * other type is accepted.
     */
    @Override
    public final void onChanged(Object error) {
        ((LinearLayout) this.activity._$_findCachedViewById(R.id.ll_transiton)).setVisibility(View.GONE);
        ((ProgressBar) this.activity._$_findCachedViewById(R.id.progress)).setVisibility(View.GONE);
        ((NoDataView) this.activity._$_findCachedViewById(R.id.no_data)).showErrorState((Integer) error);
    }

}
