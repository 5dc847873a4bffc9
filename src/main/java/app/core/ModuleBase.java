/*
 * Base type for CoreModule's lazily created modules; attach copies the static appContext.
 */
package app.core;

import android.content.Context;

public abstract class ModuleBase {
    public Context context;

    public void attach(CoreModule core) {
        context = CoreModule.appContext;
    }
}
