/*
 * Receives the book chosen by SplashBookFetcher, copies its images and video into the config's
 * splash info, stores its id as the splash parameter, and shows the splash.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import app.util3.tools.rx.ResultListener;

public class SplashConfigCallback implements ResultListener {

    public final SplashActivity activity;

    public final ConfigInfo config;

    public SplashConfigCallback(final SplashActivity activity, final ConfigInfo config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onError(final String cause) {
    }

    @Override
    public void onSuccess(final Object res) {
        BookSimpleInfo book = (BookSimpleInfo) res;
        config.splash_info.splash_image = book.img1;
        config.splash_info.splash_big_image = book.img2;
        config.splash_info.video = book.video;

        ParamInfo info = new ParamInfo();

        // The id becomes a decimal string: book id 1234 gives param_1 "1234". Any previous param
        // is replaced.
        info.param_1 = String.valueOf(book.book_id);

        config.splash_info.param = info;
        activity.showSplash(config);
    }

}
