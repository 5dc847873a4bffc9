/*
 * Click handler for a BookRowView: it reports a click on the row's cardInfo and then opens
 * BookListActivity for that card through Launcher.startWithCard.
 */
package app.discover.carousel;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCardInfoClickListener implements View.OnClickListener {
    public final BookRowView owner;

    public HomeCardInfoClickListener(BookRowView bookRowView) {
        this.owner = bookRowView;
    }

    @Override
    public final void onClick(View it) {
        BookRowView bookRowView = this.owner;
        Intrinsics.checkNotNullParameter(bookRowView, "this$0");
        // Here cardInfo is checked before reportClick, so a row without card data throws before
        // any click is reported.
        Intrinsics.checkNotNull(bookRowView.cardInfo);
        bookRowView.reportClick(bookRowView.cardInfo, true);
        Context context = bookRowView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Re-read after reportClick and checked again so the launch gets a non-null card.
        HomeCardItemInfo homeCardItemInfo = bookRowView.cardInfo;
        Intrinsics.checkNotNull(homeCardItemInfo);
        BookListActivity.Launcher.startWithCard(context, homeCardItemInfo);
    }
}
