/*
 * Refreshes welfare tasks from a WelfareFragment. It syncs the server time, shows the host's
 * cancelable progress dialog, then asks TaskManager to load tasks with false.
 */
package app.briraren.signin;

import androidx.fragment.app.Fragment;

import app.novel.misc.NovelHelper;
import app.novel.sign.callback.TaskManager;
import com.cylerix.android.novel.home.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShowProgressRunnable implements Runnable {
    public final WelfareFragment fragment;

    public ShowProgressRunnable(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The time sync runs first. The dialog step needs an attached fragment hosted by
        // MainActivity, because requireActivity() throws when the fragment is detached and the
        // cast fails for any other host.
        NovelHelper.Companion.syncServerTime();
        ((MainActivity) fragment.requireActivity()).showProgressDialogLaterCancelable();
        TaskManager.INSTANCE.loadTasks(false);
    }
}
