package app.feedback;

import app.util3.mvp.BasePresenter;
import app.util3.mvp.view.BaseView;

/** Presenter of the widget guide screen, which loads nothing from the server. */
public class FaqRequest extends BasePresenter<BaseView> {
}
