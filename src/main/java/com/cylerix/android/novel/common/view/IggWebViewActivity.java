/*
 * Web page screen built on BaseWebActivity. onCreate styles the top bar and takes its title from
 * the H5_TITLE intent extra, and initWebView attaches a JsBridge to the WebView. While the back
 * button is shown, leaving needs two back presses within three seconds. The isExit flag is the
 * only state shared between the key handler and the delayed reset. A title reported by the page is
 * used only when the intent gave none.
 */
package com.cylerix.android.novel.common.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cylerix.android.novel.R;

import app.config.BuildFlags;
import app.novel.webview.BaseWebActivity;
import app.util2.AppUtils;
import app.promo.JsBridge;
import app.util3.toast.ToastUtils;

public class IggWebViewActivity extends BaseWebActivity {
    private boolean isExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarState();
    }

    @Override
    public void updateWebTitle(String webTitle) {
        if (TextUtils.isEmpty(tvTitle.getText().toString())) {
            setTvTitle(webTitle);
        }
    }

    @Override
    public void initWebView() {
        JsBridge jsBridge = new JsBridge(this, mWebView);
        // the source hides the bridge's name here: the bridge's own constant stands in
        mWebView.addJavascriptInterface(jsBridge, JsBridge.JAVAINTERFACE);
        // setWebContentsDebuggingEnabled is static, so in debug builds it applies to every WebView
        // in the process, not just this one.
        if (BuildFlags.debug) {
            //是否开启h5页面调试模式
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only while isBackShow() is true. Other keys, and back when no back
        // button is shown, fall through to the superclass.
        if (isBackShow()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean exit() {
        // The first press shows a toast and arms isExit, and a callback posted on the web view
        // clears the flag after 3000 ms.
        if (!isExit) {
            ToastUtils.show(getString(R.string.back_msg_typeagain_d_common), 1);
            isExit = true;
            // With no web view nothing clears isExit, so the next back press exits however much
            // time has passed.
            if (mWebView != null) {
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 3000);
            }
            return false;
        } else {
            // A second press inside the window finishes the activity and moves the task to the
            // background.
            finish();
            moveTaskToBack(true);
        }
        return true;
    }

    public void setTopBarState() {
        String title = getIntent().getStringExtra("H5_TITLE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The return icon is tinted with color_icon_i1, and the same background color is applied
        // to the status bar and the toolbar.
        Drawable drawable = app.util3.AppUtils.getTintedDrawable(this, R.drawable.ic_svg_return, getResources().getColor(R.color.color_icon_i1));
        setNavigationIcon(drawable);
        int color = getResources().getColor(R.color.color_bg_c1);
        getWindow().setStatusBarColor(color);
        setToolbarBackgroundColor(getResources().getColor(R.color.color_bg_c1));
        AppUtils.applyStatusBarStyle(this, true);
        setTvTitle(title);
    }
}
