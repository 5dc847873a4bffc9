/*
 * Shows or hides the red dot (iv_item_red) on the feedback FAQ screen according to the observed
 * Boolean. true makes it VISIBLE and false makes it GONE.
 */
package app.novel.person.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.FeedbackFAQActivity;

public final class RedDotObserver implements Observer<Boolean> {
  public final FeedbackFAQActivity activity;

  public RedDotObserver(FeedbackFAQActivity activity) {
    this.activity = activity;
  }

  @Override public final void onChanged(Boolean isFeedback) {
    // isFeedback is auto-unboxed here, so a null value delivered to this observer throws
    // NullPointerException.
    if (isFeedback) {
      ((ImageView) activity._$_findCachedViewById(R.id.iv_item_red)).setVisibility(View.VISIBLE);
    } else {
      ((ImageView) activity._$_findCachedViewById(R.id.iv_item_red)).setVisibility(View.GONE);
    }
  }
}
