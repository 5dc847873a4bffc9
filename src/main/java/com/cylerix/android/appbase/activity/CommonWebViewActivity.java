package com.cylerix.android.appbase.activity;

import app.novel.webview.BaseWebActivity;

public class CommonWebViewActivity extends BaseWebActivity {

    @Override
    public void initWebView() {
    }

    @Override
    public d.q.i0.a getDefaultViewModelCreationExtras() {
        return d.q.i0.a.a_2.b;
    }
}
