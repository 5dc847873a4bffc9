/*
 * Hides the read tip and the two read buttons whenever its LiveData emits; the emitted value
 * itself is never examined.
 */
package app.home.handlers;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;

import androidx.lifecycle.Observer;

/**
 * 隐藏阅读提示
 */
public final class ReadTipHideObserver implements Observer<Object> {
    public final SecondRecommendActivity activity;

    public ReadTipHideObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * Any emission, including null, has the same effect, and setting GONE again on views that are
     * already hidden changes nothing.
     */
    @Override
    public final void onChanged(Object ignored) {
        ((TextView) this.activity._$_findCachedViewById(R.id.tv_read_tip)).setVisibility(View.GONE);
        ((TextView) this.activity._$_findCachedViewById(R.id.tv_read)).setVisibility(View.GONE);
        ((TextView) this.activity._$_findCachedViewById(R.id.tv_read_now)).setVisibility(View.GONE);
    }
}
