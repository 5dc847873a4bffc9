/*
 * Lifecycle observer for the person center screen. On every change, it puts the no-data view into
 * error state -1003 and hides the details scroll view, so only the error view remains visible.
 */
package app.novel.person.ui;

import android.widget.ScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novel.widget.NoDataView;

public final class PersonCenterNoDataObserver implements androidx.lifecycle.Observer {
    public final PersonCenterActivity activity;

    public PersonCenterNoDataObserver(PersonCenterActivity personCenterActivity) {
        this.activity = personCenterActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any non-String value makes this cast throw, while null passes the cast.
        String str = (String) obj;
        ((NoDataView) this.activity._$_findCachedViewById(R.id.no_data_tip1)).showErrorState(-1003);
        ((ScrollView) this.activity._$_findCachedViewById(R.id.sv_details)).setVisibility(8);
    }
}
