/*
 * Click handler that starts FeedbackListActivity from the held FeedbackFAQActivity. The activity
 * is used as the Context both to build the explicit Intent and to launch it, so no task flags are
 * set.
 */
package app.novel.person.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.setting.view.FeedbackFAQActivity;
import com.cylerix.android.novel.setting.view.FeedbackListActivity;

public final class FeedbackListClickListener implements View.OnClickListener {
  public final FeedbackFAQActivity activity;

  public FeedbackListClickListener(FeedbackFAQActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View it) {
    Context context = activity;
    context.startActivity(new Intent(context, FeedbackListActivity.class));
  }
}
