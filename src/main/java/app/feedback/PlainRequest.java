package app.feedback;

import app.util3.mvp.BasePresenter;

/** Presenter of the feedback form, which submits through FeedbackSubmitter itself. */
public class PlainRequest<V> extends BasePresenter<V> {
}
