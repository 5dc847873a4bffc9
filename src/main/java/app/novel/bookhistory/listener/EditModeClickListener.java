/*
 * Enters edit mode on a tap, but only when there is a network connection and the history list is
 * not empty. The cancel and delete handlers leave this same state.
 */
package app.novel.bookhistory.listener;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.google.android.gms.common.util.CollectionUtils;

import app.novel.bookhistory.adapter.BookHistoryAdapter;
import app.util3.AppUtils;
import app.util3.toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
public final class EditModeClickListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    @Override
    public final void onClick(View view) {
        BookHistoryActivity activity2 = this.activity;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        // Without a network, only a toast is shown. With an empty list nothing happens at all, so
        // the top bar never slides in over an empty screen.
        if (!AppUtils.isNetworkConnected(activity2)) {
            ToastUtils.show(R.string.toast_network_error);
        } else if (!CollectionUtils.isEmpty(activity2.adapter.books)) {
            BookHistoryAdapter bookHistoryAdapter = activity2.adapter;
            bookHistoryAdapter.editMode = true;
            bookHistoryAdapter.notifyDataSetChanged();
            AppUtils.slideDownAndFadeIn(activity2._$_findCachedViewById(R.id.topView), 300L);
        }
    }

    public EditModeClickListener(BookHistoryActivity activity2) {
        this.activity = activity2;
    }
}
