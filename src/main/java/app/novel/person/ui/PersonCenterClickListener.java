/*
 * Opens BookPersonCenterActivity for the user shown in the other-user center, passing that
 * activity's userId as the "userId" extra.
 */
package app.novel.person.ui;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

public final class PersonCenterClickListener implements View.OnClickListener { 	

public final OtherUserCenterActivity activity;

public PersonCenterClickListener(OtherUserCenterActivity otherUserCenterActivity) {
	this.activity = otherUserCenterActivity;
}

@Override
public final void onClick(View view) {
	OtherUserCenterActivity this$0 = this.activity;
	long userId = this$0.userId;
	Intent intent = new Intent(this$0, BookPersonCenterActivity.class);
	// setFlags replaces any flags already on the intent rather than adding to them.
	intent.setFlags(268435456);
	intent.putExtra("userId", userId);
	this$0.startActivity(intent);
}
}
