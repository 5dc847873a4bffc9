/*
 * Opens the personal info screen from the person center screen on every click by passing the held
 * activity to PersonInfoActivity.startActivity; the clicked view is not used.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.account.view.PersonInfoActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

public final class PersonInfoClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;

    @Override
    public final void onClick(View view) {
        PersonInfoActivity.startActivity(activity);
    }

    public PersonInfoClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }
}
