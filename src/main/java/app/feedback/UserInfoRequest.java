package app.feedback;

import app.util3.mvp.BasePresenter;
import app.util3.mvp.view.BaseView;

/** Presenter of the settings screen; the screen posts its switches itself. */
public class UserInfoRequest extends BasePresenter<BaseView> {
}
