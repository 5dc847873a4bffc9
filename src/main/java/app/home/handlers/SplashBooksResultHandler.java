/*
 * Rewrites the splash config around the book handed to onSuccess, then asks the splash activity to
 * show it. The config object is changed in place, so the activity gets back the same instance it
 * supplied.
 */
package app.home.handlers;

import android.text.TextUtils;

import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.SplashInfo;

import app.util3.log.AppLog;
import app.util3.tools.rx.ResultListener;

/**
 * Receives the book SplashBookFetcher picked for a book splash (target 1001/1002): the splash then
 * shows that book's images / video and opens that book (param_1) when tapped.
 */
public class SplashBooksResultHandler implements ResultListener {

    public final SplashActivity activity;
    public final ConfigInfo config;

    public SplashBooksResultHandler(SplashActivity activity, ConfigInfo config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onSuccess(Object data) {
        // Results that are not a book, or that arrive after the activity is finishing or
        // destroyed, are dropped.
        if (!(data instanceof BookSimpleInfo) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        BookSimpleInfo book = (BookSimpleInfo) data;
        SplashInfo splashInfo = config.splash_info;
        // A splash without params gets a new ParamInfo so that param_1 can carry the book id; for
        // example, 12345 becomes "12345".
        if (splashInfo.param == null) {
            splashInfo.param = new ParamInfo();
        }
        splashInfo.param.param_1 = String.valueOf(book.book_id);
        // Each image and the video replace the config's values only when the book supplies one, so
        // the configured values remain as the fallback.
        if (!TextUtils.isEmpty(book.img1)) {
            splashInfo.splash_image = book.img1;
        }
        if (!TextUtils.isEmpty(book.img2)) {
            splashInfo.splash_big_image = book.img2;
        }
        if (!TextUtils.isEmpty(book.video)) {
            splashInfo.video = book.video;
        }
        activity.showSplash(config);
    }

    /** No book could be picked: the countdown carries on to the main screen. */
    @Override
    public void onError(String msg) {
        AppLog.debug("Novel", "SplashActivity splash book lookup failed: " + msg);
    }
}
