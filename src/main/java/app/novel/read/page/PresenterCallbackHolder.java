package app.novel.read.page;

import app.util3.base.adapter.BaseListAdapter;

/**
 * 方便持有ReadSettingDialog2的引用
 */
public class PresenterCallbackHolder implements BaseListAdapter.PresenterCallback {
    /**
     * Set once in the constructor; adapter callbacks built on this reach the settings dialog
     * through it.
     */
    public final ReadSettingDialog2 presenter;

    public PresenterCallbackHolder(ReadSettingDialog2 presenter) {
        this.presenter = presenter;
    }
}
