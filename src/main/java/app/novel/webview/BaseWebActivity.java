/*
 * Drives one WebView through the activity's life. onCreate configures the settings and both
 * clients, lets the subclass hook in, then loads the url. Back presses walk the page history.
 * onDestroy detaches, stops and destroys the view. The progress bar is shown when a page starts,
 * and hidden when it finishes or when progress reaches 100.
 */
package app.novel.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;

/**
 * Web page screen: shows the url of the "H5_URL" extra in a WebView under the toolbar, with a
 * progress line while it loads. Subclasses add their JS bridge in initWebView (called before the
 * page loads) and may show the page title in updateWebTitle. Back goes back in the page history
 * first.
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Intent extra keys; onCreate reads the url under EXTRA_URL.
     */
    public static final String EXTRA_URL = "H5_URL";
    public static final String EXTRA_TITLE = "H5_TITLE";

    /**
     * Null after onDestroy; onKeyDown checks for that before touching the view.
     */
    public WebView mWebView;
    public ProgressBar mProgressBar;
    public String mUrl;

    @Override
    public int getContentView() {
        return R.layout.activity_base_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain web_view, or the getSettings call below throws.
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for pages that need scripts and localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode scales a page laid out wider than the screen down to
        // the screen's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is optional: a layout without web_progress still loads pages.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // For example, progress 40 shows the bar at 40, and progress 100 hides it even
                    // before onPageFinished fires.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so updateWebTitle only ever receives text.
                if (!TextUtils.isEmpty(title)) {
                    updateWebTitle(title);
                }
            }
        });
        // Runs after both clients are set and before loadUrl, so anything it adds is in place for
        // the first page.
        initWebView();
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // Without the extra, or with an empty one, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    /** Sets the web view up (JS bridges, debugging) before the page loads. */
    public abstract void initWebView();

    /** The loaded page reported its title; shown in the toolbar when the screen has no title yet. */
    public void updateWebTitle(String webTitle) {
        // Only an empty title view is filled. A caller-set title wins, and once the view has text,
        // later page titles are ignored. A null tvTitle makes this a no-op.
        if (tvTitle != null && TextUtils.isEmpty(tvTitle.getText())) {
            setTvTitle(webTitle);
        }
    }

    /**
     * Whether this page is the only screen of its task (opened from outside the app), so back
     * leaves the app rather than returning to a screen.
     */
    public boolean isBackShow() {
        return isTaskRoot();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the page history. Only when there is none does the
        // superclass handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The view is removed from its parent before destroy, since a WebView should be out of
            // the view hierarchy when it is destroyed.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.stopLoading();
            // Clearing the chrome client stops late progress and title callbacks from reaching
            // this finishing activity.
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            // With the field null, a key event arriving later skips the destroyed view.
            mWebView = null;
        }
        // The superclass is destroyed last, after the WebView is torn down.
        super.onDestroy();
    }
}
