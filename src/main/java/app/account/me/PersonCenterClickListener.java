/*
 * Shared listener that routes a tap on the profile area by user status: tourist users go to login,
 * and others go to the personal center screen.
 */
package app.account.me;

import android.content.Intent;
import android.view.View;

import g.e.a.d.prompt.UserStatusHelper;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

public final class PersonCenterClickListener implements View.OnClickListener {
    public static final PersonCenterClickListener INSTANCE = new PersonCenterClickListener();

    @Override
    public final void onClick(View view) {
        int i = AccountListAdapter.headerType;
        // The status is read at tap time, so it follows any login that happened after the list was
        // shown.
        view.getContext().startActivity(new Intent().setClass(view.getContext(), UserStatusHelper.instance.isTourist() ? LoginActivity.class : PersonCenterActivity.class));
    }
}
