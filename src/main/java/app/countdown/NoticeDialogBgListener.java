/*
 * Global-layout callback that sets the ivBg image of CheapBuySuccessDialog to
 * bg_cheap_ghost_short_y, the same drawable CheapBuyDialogBgListener applies to the buy dialog.
 */
package app.countdown;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cylerix.android.novel.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeDialogBgListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CheapBuySuccessDialog dialog;

    public NoticeDialogBgListener(CheapBuySuccessDialog cheapBuySuccessDialog) {
        this.dialog = cheapBuySuccessDialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        CheapBuySuccessDialog cheapBuySuccessDialog = this.dialog;
        Intrinsics.checkNotNullParameter(cheapBuySuccessDialog, "this$0");
        ImageView imageView = (ImageView) cheapBuySuccessDialog.findCachedView(R.id.ivBg);
        // If the cached lookup finds no ivBg, the call does nothing.
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bg_cheap_ghost_short_y);
        }
    }
}
