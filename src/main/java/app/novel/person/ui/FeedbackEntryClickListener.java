/*
 * Click handler that starts FeedbackActivity from the held FeedbackFAQActivity. The activity
 * serves as the Context both for building the explicit Intent and for launching it, so the new
 * screen opens in the current task.
 */
package app.novel.person.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.setting.view.FeedbackActivity;
import com.cylerix.android.novel.setting.view.FeedbackFAQActivity;

public final class FeedbackEntryClickListener implements View.OnClickListener {
  public final FeedbackFAQActivity activity;

  public FeedbackEntryClickListener(FeedbackFAQActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View it) {
    Context context = activity;
    context.startActivity(new Intent(context, FeedbackActivity.class));
  }
}
