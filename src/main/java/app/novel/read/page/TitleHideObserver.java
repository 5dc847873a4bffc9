/*
 * Hides the reading tip and the two read prompts on the transition screen whenever the observed
 * value changes. The emitted value itself, even null, is ignored.
 */
package app.novel.read.page;

import androidx.lifecycle.Observer;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.TransitionActivity;

public final class TitleHideObserver implements Observer<Object> {

    public final TransitionActivity activity;

    public TitleHideObserver(TransitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object str) {
        ((TextView) activity._$_findCachedViewById(R.id.tv_read_tip)).setVisibility(View.GONE);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read)).setVisibility(View.GONE);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read_now)).setVisibility(View.GONE);
    }

}
