package framework.net.callback;

import app.util3.mvp.view.BaseView;

/** The default view that requests without a screen of their own report to; set by IApplication. */
public final class ViewRegistry {

    public static BaseView baseView;

    private ViewRegistry() {
    }
}
