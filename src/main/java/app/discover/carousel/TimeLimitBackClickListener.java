/*
 * Click handler that finishes the owning TimeLimitActivity; TimeLimitOffsetListener installs it on
 * the collapsed title bar's back icon.
 */
package app.discover.carousel;

import android.view.View;

import com.cylerix.android.novel.discover.view.TimeLimitActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TimeLimitBackClickListener implements View.OnClickListener {
    public final TimeLimitActivity owner;

    public TimeLimitBackClickListener(TimeLimitActivity timeLimitActivity) {
        this.owner = timeLimitActivity;
    }

    @Override
    public final void onClick(View it) {
        TimeLimitActivity timeLimitActivity = this.owner;
        Intrinsics.checkNotNullParameter(timeLimitActivity, "this$0");
        // finish() closes the screen and hands control back to the previous entry on the back
        // stack.
        timeLimitActivity.finish();
    }
}
