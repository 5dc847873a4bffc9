/*
 * Click handler for a book in a PacketPairHolder that opens its details screen labelled with the
 * current card name, without the analytics that HomeBookTrackedClickListener sends.
 */
package app.countdown;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import kotlin.jvm.internal.Intrinsics;

public final class HomeBookClickListener implements View.OnClickListener {
    public final PacketPairHolder holder;
    public final BookInfo book;

    public HomeBookClickListener(PacketPairHolder packetPairHolder, BookInfo bookInfo) {
        this.holder = packetPairHolder;
        this.book = bookInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PacketPairHolder packetPairHolder = this.holder;
        BookInfo bookInfo = this.book;
        Intrinsics.checkNotNullParameter(packetPairHolder, "this$0");
        Context context = packetPairHolder.itemView.getContext();
        // The card name comes from the static CheapCardHolder.cardInfo, the last card set
        // anywhere, not from this holder; without a card a null name is passed.
        HomeCardItemInfo homeCardItemInfo = CheapCardHolder.cardInfo;
        String str = null;
        if (homeCardItemInfo != null) {
            str = homeCardItemInfo.cardName;
        }
        // A null book opens details with id 0.
        NovelDetailsActivity.openDetailsFromCard(context, str, bookInfo == null ? 0 : bookInfo.book_id);
    }
}
