/*
 * Drives the splash screen from a tick stream, with each tick revealing one more character of the
 * name text. On the final step it picks a countdown length from config, starts a 100 ms interval
 * that feeds SplashCountdownTask and is stored in countdownDisposable, and may open the main page
 * at once. Unless the activity has extras or was brought to front, it may then show a configured
 * splash or load its books.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;
import app.util3.log.AppLog;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

/**
 * @explain 闪屏倒计时启动执行Main页面
 */
public class SplashCountdownConsumer implements Consumer<Long> {
  public final SplashActivity activity;
  public final String text;
  public final int totalSteps;

  public SplashCountdownConsumer(SplashActivity activity, String text, int totalSteps) {
    this.activity = activity;
    this.text = text;
    this.totalSteps = totalSteps;
  }

  @Override
  public void accept(Long idx) throws Exception {
    // idx 0 shows the first character and idx 2 the first three, so idx + 1 must not exceed the
    // text length.
    this.activity.tv_name.setText(text.substring(0, (int) (idx + 1)));
    idx++;
    // After the increment, idx counts revealed characters, so this branch runs on the tick that
    // reveals character number totalSteps.
    if (idx == totalSteps) {
      int countdown;
      // Missing config or a value of 0 gives 11, a negative value gives 0 and opens main at once,
      // and any other value is used as it is.
      if (AppUtils.getInstance().getConfigManager().getConfig() == null
          || AppUtils.getInstance().getConfigManager().getConfig().splash_down_time == 0) {
        countdown = 11;
      } else if (AppUtils.getInstance().getConfigManager().getConfig().splash_down_time < 0) {
        countdown = 0;
      } else {
        countdown = AppUtils.getInstance().getConfigManager().getConfig().splash_down_time;
      }
      if (countdown <= 0) {
        AppLog.debug("Novel","SplashActivity======================startMain====闪屏倒计时为0");
        this.activity.startMain(null);
        return;
      }
      // 重新开始广告倒计时，每100毫秒一次
      Disposable timer = this.activity.countdownDisposable;
      if (timer != null && !timer.isDisposed()) {
        this.activity.countdownDisposable.dispose();
      }
      // Ticks are 100 ms apart: a countdown of 5 gives 50 ticks, spanning 5 seconds.
      long count = countdown * 1000L / 100L;
      this.activity.countdownDisposable = Flowable.intervalRange(0L, count, 0L, 100L, TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SplashCountdownTask(this.activity, count, 100L, countdown),
              Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
      // When isNoAd(false) returns false, the main page opens now while the countdown just started
      // keeps running.
      boolean isNoAd = UserStatusHelper.instance.isNoAd(false);
      if (!isNoAd) {
        AppLog.debug("Novel","SplashActivity=======================startMain====不需要展示广告");
        this.activity.startMain(null);
        return;
      }
    }
    boolean hasExtrasData = this.activity.hasExtrasData;
    boolean broughtToFront = this.activity.broughtToFront;
    // Earlier ticks skip this block through idx >= totalSteps; on the final step it runs only if
    // neither early return fired.
    if (!hasExtrasData && !broughtToFront && idx >= totalSteps) {
      ConfigInfo configInfo = AppUtils.getInstance().getConfigManager().getConfig();
      if (configInfo == null
          || configInfo.splash_info == null
          || configInfo.splash_info.end_time < System.currentTimeMillis()) {
        return;
      }
      // Target urls other than these two values show the splash directly; these two fetch its
      // books asynchronously, and only when the book list is non-empty.
      if (!configInfo.splash_info.splash_target_url.equals("1001")
          && !configInfo.splash_info.splash_target_url.equals("1002")) {
        this.activity.showSplash(configInfo);
      } else {
        List<BookSimpleInfo> books = configInfo.splash_info.books;
        if (books != null && books.size() > 0) {
          app.util3.AppUtils.runAsync(new SplashBookFetcher(this.activity, configInfo),
              new SplashBooksResultHandler(this.activity, configInfo));
        }
      }
    }
  }
}
