package com.cylerix.android.appbase.activity;

import app.novel.webview.BaseWebActivity;

public class CommonWebViewActivity extends BaseWebActivity {

    @Override
    public void initWebView() {
    }

    // getDefaultViewModelCreationExtras() (returning CreationExtras.Empty) overrode a ComponentActivity
    // member of lifecycle 2.5+; the lifecycle 2.3.1 in use has neither, so there is nothing to override.
}
