/*
 * Posted by ManageClickListener 400 ms after the top bar starts its 300 ms slide. It cancels
 * whatever remains of that animation and sets the bar GONE.
 */
package app.book.rack.dialog;

import android.view.View;

import com.cylerix.android.novel.R;

public final class HideTopViewRunnable implements Runnable {

    public final JalraFenFragment host;
    @Override
    public final void run() {
        JalraFenFragment host = this.host;
        host.findCachedView(R.id.topView).clearAnimation();
        host.findCachedView(R.id.topView).setVisibility(View.GONE);
    }

    public HideTopViewRunnable(JalraFenFragment host) {
        this.host = host;
    }
}
