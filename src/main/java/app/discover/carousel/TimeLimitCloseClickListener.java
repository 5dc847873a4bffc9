/*
 * Click handler that closes the owning TimeLimitActivity by calling finish on it.
 */
package app.discover.carousel;

import android.view.View;

import com.cylerix.android.novel.discover.view.TimeLimitActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TimeLimitCloseClickListener implements View.OnClickListener {
    public final TimeLimitActivity owner;

    public TimeLimitCloseClickListener(TimeLimitActivity timeLimitActivity) {
        this.owner = timeLimitActivity;
    }

    @Override
    public final void onClick(View it) {
        TimeLimitActivity timeLimitActivity = this.owner;
        Intrinsics.checkNotNullParameter(timeLimitActivity, "this$0");
        // No state is saved or reported before finishing; the activity simply ends.
        timeLimitActivity.finish();
    }
}
