/*
 * Launches the permission guide screen when run, using the held activity as the context, and does
 * nothing if that activity reference is null.
 */
package app.permission.guide.autostart;

import android.content.Context;
import android.content.Intent;

import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.autostartguide.OppoAutoStartGuideAct;

public class AutoStartGuideLauncher implements Runnable {

    /**
     * Launch context, set once in the constructor; it may be null, and run checks for that.
     */
    public final OppoAutoStartGuideAct activity;

    @Override
    public void run() {
        Context context = this.activity;
        if (context != null) {
            Intent intent = new Intent(context, PermissionGuideActivity.class);
            // Guide mode 2 is passed under "KEY_GUIDE_MODE"; the receiving screen has to read the
            // same key.
            intent.putExtra("KEY_GUIDE_MODE", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public AutoStartGuideLauncher(OppoAutoStartGuideAct activity) {
        this.activity = activity;
    }
}
