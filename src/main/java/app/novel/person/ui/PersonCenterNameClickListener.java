/*
 * Name click on one's own person-centre page: it opens the personal-info screen, using the stored
 * PersonCenterActivity as the launch context.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.account.view.PersonInfoActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

public final class PersonCenterNameClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;

    public PersonCenterNameClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to PersonInfoActivity's companion starter with the person-centre activity as
     * context.
     */
    @Override public final void onClick(View it) {
        PersonInfoActivity.startActivity(activity);
    }

}
