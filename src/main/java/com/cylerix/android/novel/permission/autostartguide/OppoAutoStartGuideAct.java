/*
 * Shows a second auto-start guide screen with a fixed layout, a white status bar and
 * AppUtils.setLightStatusBar, and no dynamic text. When a launched activity returns a result, it
 * asks PermissionUtils to check auto-start again. The onRestart override only calls through to the
 * superclass.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.cylerix.android.novel.R;

import app.novel.webview.BaseActivity;
import app.util2.AppUtils;
import app.util3.tools.PermissionUtils;

public class OppoAutoStartGuideAct extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_oppo_auto_start_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this, getWindow().getDecorView());
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        AppUtils.setLightStatusBar(this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PermissionUtils.checkAutoStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
