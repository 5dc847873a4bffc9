/*
 * Click handler for a HomeTiledCardView that reports the card click and then builds its own intent
 * for BookListActivity: the card is serialized to JSON with the shared Gson instance under the
 * "info" extra, and "isTiledView" is set to true.
 */
package app.discover.carousel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.util3.tools.JsonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TiledListClickListener implements View.OnClickListener {
    public final HomeTiledCardView owner;

    public TiledListClickListener(HomeTiledCardView homeTiledCardView) {
        this.owner = homeTiledCardView;
    }

    @Override
    public final void onClick(View it) {
        HomeTiledCardView homeTiledCardView = this.owner;
        Intrinsics.checkNotNullParameter(homeTiledCardView, "this$0");
        Intrinsics.checkNotNull(homeTiledCardView.cardInfo);
        homeTiledCardView.reportCardClick(homeTiledCardView.cardInfo, true);
        Context context = homeTiledCardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        HomeCardItemInfo homeCardItemInfo = homeTiledCardView.cardInfo;
        Intrinsics.checkNotNull(homeCardItemInfo);
        // These checks repeat the ones above on the same local values, so they pass whenever
        // execution gets this far.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(homeCardItemInfo, "info");
        Intent intent = new Intent(context, BookListActivity.class);
        // Serializing to a String extra means HomeCardItemInfo needs no Parcelable or Serializable
        // support for this path.
        String json = JsonUtils.gson.toJson(homeCardItemInfo);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(268435456);
        intent.putExtra("info", json);
        intent.putExtra("isTiledView", true);
        context.startActivity(intent);
    }
}
