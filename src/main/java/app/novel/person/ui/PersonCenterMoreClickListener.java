/*
 * On each click, logs the userinf_comment_more behavior event first and then starts
 * BookPersonCenterActivity. The person-center activity is the Context, and FLAG_ACTIVITY_NEW_TASK
 * is set on the Intent.
 */
package app.novel.person.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

public final class PersonCenterMoreClickListener implements View.OnClickListener {
  public final PersonCenterActivity activity;

  public PersonCenterMoreClickListener(PersonCenterActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View it) {
    Context context = activity;
    AgentHelper.getInstance().logBehaviorEvent("userinf_comment_more");
    Intent intent = new Intent(context, BookPersonCenterActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
