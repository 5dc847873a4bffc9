/*
 * Click handler for a HomeTiledCardView that reports the card click and then opens
 * BookListActivity through Launcher.startWithCard with the view's context and its cardInfo.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCardOpenClickListener implements View.OnClickListener {
    public final HomeTiledCardView owner;

    public HomeCardOpenClickListener(HomeTiledCardView welfareFragment) {
        this.owner = welfareFragment;
    }

    @Override
    public final void onClick(View it) {
        final HomeTiledCardView welfareFragment = this.owner;
        Intrinsics.checkNotNullParameter(welfareFragment, "this$0");
        // A null cardInfo throws NullPointerException here, before reportCardClick is reached.
        Intrinsics.checkNotNull(welfareFragment.cardInfo);
        welfareFragment.reportCardClick(welfareFragment.cardInfo, true);
        // The view's own context is used, so no fragment or activity reference is needed for the
        // launch.
        Context context = welfareFragment.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        HomeCardItemInfo homeCardItemInfo = welfareFragment.cardInfo;
        Intrinsics.checkNotNull(homeCardItemInfo);
        BookListActivity.Launcher.startWithCard(context, homeCardItemInfo);
    }
}
