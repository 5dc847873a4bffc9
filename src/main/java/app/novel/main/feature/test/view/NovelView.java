/*
 * Two callbacks a debug test action uses to report pass or fail to the screen.
 */
package app.novel.main.feature.test.view;

import app.util3.mvp.view.BaseView;

/** The debug test screen: told whether a test action worked. */
public interface NovelView extends BaseView {
    void showSuccess();

    void showFailure();
}
