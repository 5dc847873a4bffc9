package app.feedback;

import app.util3.mvp.BasePresenter;

/** Presenter of a settings screen that loads nothing itself (About). */
public class ObjectRequest<V> extends BasePresenter<V> {
}
