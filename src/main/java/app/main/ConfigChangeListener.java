/*
 * Registered as a ComponentCallbacks2, it reacts only to configuration changes, calling
 * AppUtils.applyLanguage on the application each time. The memory callbacks do nothing.
 */
package app.main;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.cylerix.android.novel.IApplication;

import app.util2.AppUtils;

/**
 * A configuration change (for example the system language) resets the application's resources to
 * the system locale, so the app's own language is applied again.
 */
public class ConfigChangeListener implements ComponentCallbacks2 {

    public final AppSession session;
    public final IApplication application;

    public ConfigChangeListener(AppSession session, IApplication application) {
        this.session = session;
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // newConfig is not inspected, so this runs on every configuration change, a rotation as
        // much as a locale change.
        AppUtils.applyLanguage(application);
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
