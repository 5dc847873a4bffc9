/*
 * Switches another user's profile to an error view whenever the observed value changes. The
 * no-data view shows error state -1003 and the details ScrollView is set to GONE.
 */
package app.novel.person.ui;

import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.widget.NoDataView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The emitted value is never read, so any emission, including null, triggers the error display.
 */
public final class NoDataObserver implements Observer {
    public final OtherUserCenterActivity activity;

    public NoDataObserver(OtherUserCenterActivity otherUserCenterActivity) {
        this.activity = otherUserCenterActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        OtherUserCenterActivity otherUserCenterActivity = this.activity;
        // Throws if the held activity is null, before either view is changed.
        Intrinsics.checkNotNullParameter(otherUserCenterActivity, "this$0");
        ((NoDataView) otherUserCenterActivity._$_findCachedViewById(R.id.no_data_tip1)).showErrorState(-1003);
        ((ScrollView) otherUserCenterActivity._$_findCachedViewById(R.id.sv_details)).setVisibility(8);
    }
}
