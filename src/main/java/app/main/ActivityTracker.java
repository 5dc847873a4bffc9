/*
 * Listens to the lifecycle of every activity. Created activities join the session list, resumed
 * ones move to its end, and destroyed ones leave it; started and stopped adjust a shared static
 * counter.
 */
package app.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cylerix.android.novel.IApplication;

/**
 * Keeps the session's list of live activities (the last one is the top) and the count of started
 * activities that AppSession.isForeground reads.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final AppSession session;
    public final IApplication application;

    public ActivityTracker(AppSession session, IApplication application) {
        this.session = session;
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        session.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppSession.foregroundCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // a resumed activity becomes the top one
        if (session.activities.remove(activity)) {
            session.activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero keeps the count from going negative when a stop has no matching start,
        // for example for an activity started before registration.
        if (AppSession.foregroundCount > 0) {
            AppSession.foregroundCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        session.activities.remove(activity);
    }
}
