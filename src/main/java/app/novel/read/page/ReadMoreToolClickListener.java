/*
 * Opens the more-tools settings screen from the display settings dialog and passes along the
 * current book.
 */
package app.novel.read.page;

import android.os.Bundle;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.novel.analytics.AgentHelper;

/**
 * "更多工具"点击监听
 */
public class ReadMoreToolClickListener implements View.OnClickListener {
    public final ReadDisplaySettingDialog presenter;

    public ReadMoreToolClickListener(ReadDisplaySettingDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The listener is assumed to be a DirectionHideListener; any other type throws
        // ClassCastException here.
        if (presenter.listener == null || ((DirectionHideListener) presenter.listener).activity.bookInfoBean == null) {
            return;
        }
        // The dialog is dismissed before the new screen opens.
        presenter.dismiss();
        Bundle bd = new Bundle();
        // This local variable shadows the presenter field; from here on, presenter means the
        // DirectionHideListener.
        DirectionHideListener presenter = (DirectionHideListener) this.presenter.listener;
        bd.putParcelable("extra_book_info", presenter.activity.bookInfoBean);
        // Started for a result with request code 10000, so the activity can act on changes when
        // ReadSettingActivity returns.
        presenter.activity.jumpActivityForResult(ReadSettingActivity.class, 10000, bd, true);

        AgentHelper.getInstance().logBehaviorEvent("read_moretool_click");
    }
}
