/*
 * Sync adapter that alternates two kinds of run. A normal run reports one IO exception and
 * schedules a shared SyncTask on the main thread one minute later; that task makes sure a sync
 * account exists and requests an expedited, forced sync with reset true. A reset run clears the
 * error count and at once requests another forced sync with reset false, which arrives as a normal
 * run, so the cycle repeats.
 */
package app.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cylerix.android.novel.R;

import app.util3.log.AppLog;
import app.util2.AppUtils;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Main-thread handler that runs the delayed SyncTask.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single shared task; each normal run overwrites its context and account, so only the latest
     * values are used.
     */
    public static final SyncTask instance = new SyncTask();

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        AppLog.debug("Novel", "aa====================onPerformSync");
        // A missing key reads as false, so a plain sync request takes the normal path.
        boolean isReset = extras.getBoolean("reset");
        if (isReset) {
            // Zero IO exceptions reports this run to the framework without a soft error.
            syncResult.stats.numIoExceptions = 0;
            Bundle bundle = new Bundle();
            bundle.putBoolean("expedited", true);
            bundle.putBoolean("force", true);
            bundle.putBoolean("reset", false);
            // The authority comes from the same string resource that SyncTask uses.
            String authority1 = getContext().getString(R.string.contentAuthority);
            try {
                ContentResolver.requestSync(account, authority1, bundle);
            } catch (Exception e) {
            }
        } else {
            Context context = getContext();
            if (context != null) {
                // The application context is used when available, so the task held in the static
                // field keeps that context rather than the adapter's own.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
            }
            // Report a soft error and request a reset sync again after one minute.
            syncResult.stats.numIoExceptions = 1;

            // Removing first keeps at most one pending run, so repeated normal runs within a
            // minute push the task back each time.
            mainHandler.removeCallbacks(instance);
            instance.context = context;
            instance.account = account;
            mainHandler.postDelayed(instance, 60_000L);
        }
    }

    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        AppLog.debug("Novel", "not sync");
    }

    public static class SyncTask implements Runnable {
        public Context context;
        public Account account;

        @Override
        public void run() {
            Context context = this.context;
            Account account = this.account;
            // Both blocks lock SyncAdapter.class; the monitor is reentrant, so the inner block
            // re-enters the same lock, and runs of the task are serialized.
            synchronized (SyncAdapter.class) {
                synchronized (SyncAdapter.class) {
                    String authority = context.getString(R.string.contentAuthority);
                    String accountType = context.getString(R.string.accountType);
                    try {
                        // Adds the sync account when none of the configured type exists; lookup
                        // errors are ignored and the request below is still sent.
                        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
                        if (accounts.length <= 0) {
                            AppUtils.addSyncAccount(context);
                        }
                    } catch (Exception e) {
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("expedited", true);
                    bundle.putBoolean("force", true);
                    // Reset true makes the next onPerformSync take the reset branch.
                    bundle.putBoolean("reset", true);
                    try {
                        // Uses the account stored by the last normal run, not one from the lookup
                        // above.
                        ContentResolver.requestSync(account, authority, bundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

}
