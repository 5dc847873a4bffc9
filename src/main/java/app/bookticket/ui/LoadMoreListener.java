/*
 * Pagination handler for a bonus list. Each load-more event raises a page counter that is shared
 * through a mutable int holder. It then asks the fragment's presenter for that page: bonus history
 * when the fragment's bonusType is 1, the plain bonus list for any other value.
 */
package app.bookticket.ui;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.bookticket.presenter.BonusPresenter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LoadMoreListener implements OnLoadMoreListener {
    /**
     * Held by reference, so each increment persists between calls and is seen by every other
     * holder of the same box.
     */
    public final Ref.IntRef pageCounter;
    public final BonusFragment fragment;

    public LoadMoreListener(Ref.IntRef intRef, BonusFragment fragment) {
        this.pageCounter = intRef;
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef intRef = this.pageCounter;
        BonusFragment bookTicketFragment = this.fragment;
        int initialType = BonusFragment.initialType;
        Intrinsics.checkNotNullParameter(intRef, "$start");
        Intrinsics.checkNotNullParameter(bookTicketFragment, "this$0");
        // The counter rises before the request: a stored 1 becomes 2, page 2 is requested, and the
        // next call asks for 3.
        int page = intRef.element + 1;
        intRef.element = page;
        if (bookTicketFragment.bonusType == 1) {
            BonusPresenter<BonusView> presenter = (BonusPresenter) bookTicketFragment.presenter;
            // With no presenter attached no request is made, but the counter has still advanced.
            if (presenter != null) {
                presenter.loadBonusHistory(page);
            }
        } else {
            BonusPresenter<BonusView> presenter = (BonusPresenter) bookTicketFragment.presenter;
            if (presenter != null) {
                presenter.loadBonusList(page);
            }
        }
    }
}
