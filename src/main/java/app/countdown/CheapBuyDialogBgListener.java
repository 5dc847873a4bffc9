/*
 * Global-layout callback that, whenever it fires, sets the ivBg image of CheapBuyDialog to the
 * bg_cheap_ghost_short_y drawable.
 */
package app.countdown;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cylerix.android.novel.R;

import kotlin.jvm.internal.Intrinsics;

public final class CheapBuyDialogBgListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CheapBuyDialog dialog;

    public CheapBuyDialogBgListener(CheapBuyDialog cheapBuyDialog) {
        this.dialog = cheapBuyDialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        CheapBuyDialog cheapBuyDialog = this.dialog;
        Intrinsics.checkNotNullParameter(cheapBuyDialog, "this$0");
        ImageView imageView = (ImageView) cheapBuyDialog.findCachedView(R.id.ivBg);
        // A null lookup result is skipped, so nothing is set.
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bg_cheap_ghost_short_y);
        }
    }
}
