/*
 * Click handler for a NavigationItemView card: it reports the click for the view's cardInfo, then
 * opens BookListActivity through its Launcher with the view's context and that card.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCardBookListClickListener implements View.OnClickListener {
    public final NavigationItemView owner;

    public HomeCardBookListClickListener(NavigationItemView navigationItemView) {
        this.owner = navigationItemView;
    }

    @Override
    public final void onClick(View it) {
        NavigationItemView discoverPageRecyclerView = this.owner;
        Intrinsics.checkNotNullParameter(discoverPageRecyclerView, "this$0");
        // The click is reported before navigation, so the event goes out even if the launch below
        // fails.
        discoverPageRecyclerView.reportClick(discoverPageRecyclerView.cardInfo, true);
        Context context = discoverPageRecyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        HomeCardItemInfo homeCardItemInfo = discoverPageRecyclerView.cardInfo;
        // checkNotNull throws NullPointerException when the view has no cardInfo, so startWithCard
        // is never given a null card.
        Intrinsics.checkNotNull(homeCardItemInfo);
        BookListActivity.Launcher.startWithCard(context, homeCardItemInfo);
    }
}
