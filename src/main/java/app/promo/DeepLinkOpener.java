/*
 * Runnable that opens a book from a deep link. It parses the book id text, then goes straight to
 * the reader or to the details screen depending on the loaded config's detail_type.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.util2.AppUtils;

public class DeepLinkOpener implements Runnable {
    public final String bookId;
    public final Context context;

    public DeepLinkOpener(FacebookHandler facebookHandler, String bookId, Context context) {
        this.bookId = bookId;
        this.context = context;
    }

    @Override
    public void run() {
        // The id is trimmed and parsed first, so a non-numeric value throws NumberFormatException
        // before any screen opens.
        long bookId = Long.parseLong(this.bookId.trim());
        Context context = this.context;
        boolean firstOpen = NovelDetailsActivity.firstOpen;
        // Only a loaded config with detail_type 0 skips the details screen. A null config also
        // leads to the details activity, which gets the book id plus the from_fb_deeplink extra.
        if (AppUtils.getInstance().getConfigManager().getConfig() != null && AppUtils.getInstance().getConfigManager().getConfig().detail_type == 0) {
            ReadActivity.start(context, bookId);
        } else {
            Intent intent = new Intent(context, NovelDetailsActivity.class).putExtra("book_id", bookId).putExtra("from_fb_deeplink", true);
            context.startActivity(intent);
        }
    }
}
