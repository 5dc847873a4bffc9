/*
 * Opens the more-actions popup anchored to the other-user screen's iv_more icon, using that icon's
 * context. The popup's block row is hidden and its report row is made as wide as its content. The
 * popup's listener is then set to a MonthCardDialogListener built from the activity.
 */
package app.novel.person.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.comment.details.MoreActionsPopup;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

public final class OtherUserCenterMoreListener implements View.OnClickListener {
    public final OtherUserCenterActivity activity;

    public OtherUserCenterMoreListener(OtherUserCenterActivity otherUserCenterActivity) {
        this.activity = otherUserCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OtherUserCenterActivity otherUserCenterActivity = this.activity;
        Context context = ((AppCompatImageView) otherUserCenterActivity._$_findCachedViewById(R.id.iv_more)).getContext();
        AppCompatImageView appCompatImageView = (AppCompatImageView) otherUserCenterActivity._$_findCachedViewById(R.id.iv_more);
        MoreActionsPopup show = MoreActionsPopup.show(context, appCompatImageView);
        LinearLayout linearLayout = show.blockLayout;
        // The null checks allow for popups whose layout lacks either row, and 8 is View.GONE,
        // which also frees the row's space.
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        LinearLayout linearLayout2 = show.reportLayout;
        ViewGroup.LayoutParams layoutParams = linearLayout2 == null ? null : linearLayout2.getLayoutParams();
        if (layoutParams != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The params object is changed in place, so
            // the new width applies on the next layout pass.
            layoutParams.width = -2;
        }
        show.listener = new MonthCardDialogListener(otherUserCenterActivity);
    }
}
