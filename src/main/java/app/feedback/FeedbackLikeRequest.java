package app.feedback;

import app.novel.person.ui.FaqDetailsView;
import app.setting.presenter.FaqDetailsPresenter;

/** Presenter of the FAQ answer screen. */
public class FeedbackLikeRequest<V extends FaqDetailsView> extends FaqDetailsPresenter<V> {
}
