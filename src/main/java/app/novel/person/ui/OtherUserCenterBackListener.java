/*
 * Closes the other-user profile screen when its back control is clicked, by finishing
 * OtherUserCenterActivity and returning to the screen beneath it in the task.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

public final class OtherUserCenterBackListener implements View.OnClickListener {
    public final OtherUserCenterActivity activity;

    public OtherUserCenterBackListener(OtherUserCenterActivity otherUserCenterActivity) {
        this.activity = otherUserCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
