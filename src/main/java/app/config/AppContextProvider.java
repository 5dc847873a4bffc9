/*
 * A static factory with no instances that wraps AppUtils.attachLanguage: callers pass the
 * Application and get back the context with the app language applied.
 */
package app.config;

import android.app.Application;
import android.content.Context;

import app.util2.AppUtils;

/** Gives the application context that app code keeps in CoreModule.appContext. */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    /** The application's context with the app language (saved or system) applied. */
    public static Context create(Application application) {
        return AppUtils.attachLanguage(application);
    }
}
