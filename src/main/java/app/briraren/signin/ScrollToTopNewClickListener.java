/*
 * Returns the svBriraRen NestedScrollView of BriraRenActivityNew to offset zero when the attached
 * view is tapped.
 */
package app.briraren.signin;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTopNewClickListener implements View.OnClickListener {
    public final BriraRenActivityNew activity;

    public ScrollToTopNewClickListener(BriraRenActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivityNew activity = this.activity;
        int defaultTab = BriraRenActivityNew.Companion.getDefaultTab();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The scroll happens only when getScrollY() is non-zero, so an offset of 0 leaves the view
        // alone. Each cached lookup is used without a null check.
        if (((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen)).getScrollY() != 0) {
            ((NestedScrollView) activity._$_findCachedViewById(R.id.svBriraRen)).scrollTo(0, 0);
        }
    }
}
