/*
 * Receives a count result and shows it on the setting view's commentCount label. A positive count
 * is shown as text, while zero, a negative count or an error hides the label, and nothing happens
 * while the label is null.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingOneView;

import app.util3.common.callback.ResultCallback;

public class ChapterCountCallback implements ResultCallback<Long> {
    public final ReadSettingOneView settingView;

    public ChapterCountCallback(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onError(int code, String msg) {
        if (settingView.commentCount == null) {
            return;
        }
        settingView.commentCount.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Long data) {
        if (settingView.commentCount == null) {
            return;
        }
        if (data > 0) {
            settingView.commentCount.setVisibility(View.VISIBLE);
            settingView.commentCount.setText(String.valueOf(data));
        } else {
            settingView.commentCount.setVisibility(View.GONE);
        }
    }
}
