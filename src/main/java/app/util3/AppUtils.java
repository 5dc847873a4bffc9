/*
 * Gathers static Android helpers in one final class: view animations, window and system bar setup,
 * device, network and package queries, file, hash and resource lookups, and RxJava 2 building
 * blocks for request accounting, serialized termination, queue draining, scalar fast paths and
 * blocking subscription. Shared state is limited to lastClickTime, used by the click throttles,
 * and the Configurator.CONFIGS map read by getConfigValue, which must be marked ready before any
 * lookup. Several methods chain: drainFusedLoop asks checkTerminated on every pass, the tryScalar
 * methods run throwIfFatal before reporting an error, blockingSubscribeWithCallbacks wraps its
 * callbacks for blockingSubscribeQueue, and the vendor checks all read through getSystemProperty.
 * sendEmail builds its chooser through createEmailChooser, and runAsync and applySchedulers
 * forward to the io-to-main scheduler helpers.
 */
package app.util3;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.content.res.AppCompatResources;

import app.util3.core.config.ConfigName;
import app.util3.core.config.Configurator;
import app.util3.log.AppLog;
import app.util3.tool.rx.ErrorHandler;
import app.util3.tool.rx.ResultSupplier;
import app.util3.tool.rx.SuccessHandler;
import app.util3.tool.rx.SupplierOnSubscribe;
import app.util3.tool.system.SystemPropertyHelper;
import app.util3.tools.rx.ResultListener;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.observers.BlockingObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.internal.util.ObservableQueueDrain;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class AppUtils {
    // Time of the last accepted click, shared by the fast-click checks.
    public static long lastClickTime;

    /**
     * True when the points differ by at most 10 units on each axis, inclusive; e.g. oldX 100 and
     * newX 110 with equal Y gives true, while newX 110.5 gives false. Both axes must pass, so a
     * move of 8 on X and 12 on Y is not close enough.
     */
    public static boolean isCloseEnough(float oldX, float newX, float oldY, float newY) {
        if (Math.abs(oldX - newX) <= 10 && Math.abs(oldY - newY) <= 10) {
            return true;
        }
        return false;
    }

    public static boolean isNightMode(Context context) {
        // uiMode is masked with 48 (UI_MODE_NIGHT_MASK) and compared with 32 (UI_MODE_NIGHT_YES),
        // so an undefined or "no" night setting yields false.
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * Uses a fixed 500 ms window measured from the last accepted click in the shared
     * lastClickTime. A rejected click does not move that time: with acceptance at 1000 ms, a click
     * at 1300 returns true and one at 1600 returns false and becomes the new reference. Since the
     * field starts at 0, the first call is accepted.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < 500L) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * Same rule as isFastClick with a caller-chosen window; both write the same field, so a click
     * accepted here also starts the 500 ms window of isFastClick and the other way round. With
     * timeOut 0 a call is only reported fast if the clock moved backwards.
     */
    public static boolean isFastClickWithin(long timeOut) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < timeOut) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * Each vendor check reads one system property through getSystemProperty and is true when it
     * holds non-blank text; getSystemProperty already turns blank values and failures into null,
     * so when the reflective method is absent all of these checks give false.
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isNetworkAvailable(Context context) {
        // Goes through the application context; a null active network (no default network) or one
        // that is not available gives false. Unlike isNetworkConnected there is no null check on
        // the context.
        NetworkInfo info = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context short-circuits to false instead of throwing.
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(
                            "connectivity"))
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    public static void slideUpAndFadeIn(View view, long Duration) {
        // 4 is View.INVISIBLE, set before the animation starts; setFillAfter(true) keeps the
        // translated, transparent end frame once it finishes.
        view.setVisibility(4);
        // Type 1 is RELATIVE_TO_SELF: the view moves up by its own height while fading out, and
        // fillAfter keeps the end state.
        TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(Duration);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alpha);
        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }

    public static void slideOutDown(View view, long duration, boolean fillAfter, Animation.AnimationListener listener) {
        // Translate type 1 is RELATIVE_TO_SELF and type 2 is RELATIVE_TO_PARENT, so the view moves
        // from its place down by the full height of its parent. The fillAfter argument only
        // decides whether a 1-to-0 fade joins the slide; the set itself has fill-after off, so the
        // end transform is not kept after the listener's onAnimationEnd.
        TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 2, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.setDuration(duration);
        if (fillAfter) {
            animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        }
        animationSet.addAnimation(translate);
        animationSet.setAnimationListener(listener);
        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }

    public static void slideInFromLeft(View view, long duration, boolean fillAfter, Animation.AnimationListener listener) {
        // Starts one own width to the left and slides to its laid-out place; the fillAfter
        // argument adds a 0-to-1 fade, and the set does not keep its end transform, which matches
        // the layout position anyway.
        TranslateAnimation translate = new TranslateAnimation(1, -1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.setDuration(duration);
        if (fillAfter) {
            animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        }
        animationSet.addAnimation(translate);
        animationSet.setAnimationListener(listener);
        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }

    public static void slideDownAndFadeIn(View view, long Duration) {
        // Reverse path of slideUpAndFadeIn: the view starts one own height above its place and
        // moves down while alpha goes from 0 to 1; 4 is View.INVISIBLE.
        view.setVisibility(4);
        TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(Duration);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alpha);
        view.setAnimation(animationSet);
        view.startAnimation(animationSet);
    }

    /**
     * wip acts as a work-in-progress guard: only the caller that moves it off 0 emits the terminal
     * event, so onError or onComplete cannot overlap an onNext from emitNextAndComplete.
     * ExceptionHelper.terminate swaps in the terminated marker and returns any collected error, so
     * any later addThrowable fails.
     */
    public static void drainCompleteOrError(Observer<?> observer, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = ExceptionHelper.terminate(error);
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    public static void tryTerminateError(Observer<?> observer, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        // addThrowable fails once the container has been terminated; the observer has then already
        // been or is being terminated, so the error goes to the global RxJavaPlugins handler
        // instead of a second terminal signal.
        if (ExceptionHelper.addThrowable(error, ex)) {
            // If another thread holds wip, for example inside onNext in emitNextAndComplete, the
            // error stays in the container and that thread delivers it when its decrement leaves a
            // non-zero count.
            if (wip.getAndIncrement() == 0) {
                observer.onError(ExceptionHelper.terminate(error));
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * The item is emitted only if no other emission or terminal signal holds wip; otherwise it is
     * not delivered. A count left above 0 after onNext means a terminal call arrived meanwhile, so
     * this thread finishes the stream for it. Example: wip goes 0 to 1, onNext runs, another
     * thread calls drainCompleteOrError and raises wip to 2; the decrement gives 1, so this thread
     * terminates.
     */
    public static <T> void emitNextAndComplete(Observer<? super T> observer, T item, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(item);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = ExceptionHelper.terminate(error);
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * From API 26 the app notification settings screen is opened for this package; older versions
     * fall back to the app details settings screen with package and uid extras. Both start for
     * result with requestCode, and an ActivityNotFoundException from a missing settings screen
     * propagates to the caller.
     */
    public static void openNotificationSetting(Activity activity, int requestCode) throws Exception {
        AppLog.log("Novel", "通知权限: openNotificationSetting()");
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Subtracts n emitted items from the outstanding request with a compare-and-set retry loop and
     * returns the new amount. Long.MAX_VALUE means unbounded and is left untouched. Example:
     * requested 5 and n 3 leave 2; n 7 reports an IllegalStateException to RxJavaPlugins and
     * clamps the request to 0 rather than going negative.
     */
    public static long produced(AtomicLong requested, long n) {
        long r;
        long u;
        do {
            r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r;
            u -= n;
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
        } while (!requested.compareAndSet(r, u));
        return u;
    }

    public static void rejectResubscribe(Class<?> clazz) {
        // getName gives the fully qualified class name, so the message includes the package.
        String simpleName = clazz.getName();
        RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + simpleName + " multiple times. Please create a fresh instance of " + simpleName + " and subscribe that to the target source instead."));
    }

    public static int nextPowerOfTwo(int value) {
        // Rounds up to a power of two: value 5 gives value-1 = 4, 29 leading zeros, a shift of 3
        // and result 8; an exact power such as 8 stays 8 because 7 also has 29 leading zeros. Edge
        // cases: 1 gives 1, 0 gives 1 because Java masks a shift of 32 to 0, and inputs above 2^30
        // give Integer.MIN_VALUE.
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    /**
     * @param time             时间
     * @param listener         Animator 监听
     * @param scaleXSizeValues 动画数组<br>举个例子：<br>1、我想首先放大后，再缩小：参数为<br>{0f,1f,0f}<br>
     *                         2、我想像呼吸一样，放大缩小几次 ：参数为{0f,1f,0f,1f,0f,1f,0f,1f,0f}
     */
    public static void animateScale(View view, long time, Animator.AnimatorListener listener, float... scaleXSizeValues) {
        // The same keyframes drive scaleX and scaleY, so the view scales uniformly; the values are
        // spread evenly over the duration, and a leading 0 shrinks the view to nothing at the
        // first frame.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scaleXSizeValues), PropertyValuesHolder.ofFloat("scaleY", scaleXSizeValues));
        objectAnimator.setDuration(time);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();

    }

    /**
     * Subject and body extras are only attached when non-empty. Any exception, including no
     * activity able to handle the chooser, is swallowed, so the call then does nothing visible.
     */
    public static void sendEmail(Context context, String email, String subject, String body) {
        try {
            Intent emailIntent = new Intent("android.intent.action.SEND");
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
            emailIntent.setType("*/*");
            if (!TextUtils.isEmpty(subject)) {
                emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
            }
            if (!TextUtils.isEmpty(body)) {
                emailIntent.putExtra("android.intent.extra.TEXT", body);
            }
            context.startActivity(createEmailChooser(context, emailIntent, email, "Send Email"));
        } catch (Exception e) {
        }
    }

    /**
     * brightness is read on a 0 to 255 scale; multiplying by 0.003921569, about 1/255, maps it to
     * screenBrightness, e.g. 255 gives about 1.0 and 128 about 0.502. Only this window changes;
     * inputs are not clamped, and a negative input gives a negative value, which the platform
     * reads as no override.
     */
    public static void setBrightness(Activity activity, int brightness) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = Float.valueOf((float) brightness) * 0.003921569f;
            Log.d("BrightnessUtils", "lp.screenBrightness == " + lp.screenBrightness);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public static void setDialogBackground(Dialog dialog, int color) {
        Window wnd = dialog.getWindow();
        if (wnd != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wnd.getWindowManager().getDefaultDisplay().getMetrics(dm);
            GradientDrawable layer0 = new GradientDrawable();
            GradientDrawable layer1 = new GradientDrawable();
            layer1.setShape(0);
            layer1.setColor(color);
            Drawable[] layers = new Drawable[]{layer0, layer1};
            LayerDrawable ld = new LayerDrawable(layers);
            ld.setLayerInsetTop(1, dm.heightPixels);
            wnd.setBackgroundDrawable(ld);
        }
    }

    public static void setSystemUiFlags(Activity activity, boolean showStatusBar, boolean showNav) {
        // showStatusBar only drops the fullscreen bit from the base value (5892 versus 5888); the
        // navigation bar is hidden when showNav is false.
        int systemUiVisibility = !showStatusBar ? 5892 : 5888;
        if (!showNav) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // Setting the decor view's system UI visibility replaces every earlier flag rather than
        // adding to them.
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Adds n to the outstanding request atomically and returns the value from before the addition.
     * A sum that overflows is capped at Long.MAX_VALUE, which then stays unbounded. Example: r =
     * Long.MAX_VALUE - 1 and n = 5 wrap negative and become Long.MAX_VALUE; an r already at
     * Long.MAX_VALUE is returned without a write.
     */
    public static long addRequested(AtomicLong requested, long n) {
        long r;
        long u;
        do {
            r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            u = r + n;
            if (u < 0) {
                u = Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(r, u));
        return r;
    }

    public static void setStatusAndNavigationBarColor(Activity activity, int color) {
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (bit 31); without it the window
        // does not draw the bar backgrounds and the colours set next do not show.
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().setNavigationBarColor(color);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void animateAlpha(View view, long time, Animator.AnimatorListener listener, float... alphaValues) {
        // Keyframe alpha animation built like animateScale; a null listener is not attached.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", alphaValues));
        objectAnimator.setDuration(time);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();
    }

    public static void setDialogBarColor(Dialog dialog, int color) {
        // Same steps as setStatusAndNavigationBarColor on the dialog's own window; unlike
        // setDialogBackground there is no null check, so a dialog without a window throws a
        // NullPointerException.
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setNavigationBarColor(color);
        dialog.getWindow().setStatusBarColor(color);
    }

    public static Drawable getTintedDrawable(Context context, int resID, int color) {
        Drawable drawable = AppCompatResources.getDrawable(context, resID);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource; a null drawable is returned as is.
            drawable.mutate();
            drawable.setTint(color);
        }
        return drawable;
    }

    public static void setKeepScreenOn(Activity activity, boolean isOn) {
        Window window = activity.getWindow();
        if (isOn) {
            // 128 is FLAG_KEEP_SCREEN_ON; it applies only while this window is visible and is
            // removed by the else branch.
            window.addFlags(128);
        } else {
            window.clearFlags(128);
        }
    }

    /**
     * Returns true once the observer has been terminated or torn down, which tells the drain loop
     * to stop. parent.cancelled() being true takes precedence over everything else: the queue is cleared and
     * disposable disposed.
     */
    public static <T, U> boolean checkTerminated(boolean d, boolean empty, Observer<?> observer, boolean delayError, SimpleQueue<?> q, Disposable disposable, ObservableQueueDrain<T, U> parent) {
        if (parent.cancelled()) {
            q.clear();
            disposable.dispose();
            return true;
        } else if (d) {
            // With delayError an error waits until every queued item has been delivered; only once
            // done and empty is the error or completion sent.
            if (delayError) {
                if (!empty) {
                    return false;
                }
                if (disposable != null) {
                    disposable.dispose();
                }
                Throwable err = parent.error();
                if (err != null) {
                    observer.onError(err);
                } else {
                    observer.onComplete();
                }
                return true;
            }
            // Without delayError an error ends the stream at once and drops what is still queued,
            // while plain completion still waits for the queue to drain.
            Throwable e = parent.error();
            if (e != null) {
                q.clear();
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onError(e);
                return true;
            } else if (!empty) {
                return false;
            } else {
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onComplete();
                return true;
            }
        } else {
            // Not done yet, so the caller keeps polling even when the queue is empty.
            return false;
        }
    }

    public static void setScreenOrientation(Activity activity, boolean isVertical) {
        // 1 is SCREEN_ORIENTATION_PORTRAIT and 0 is SCREEN_ORIENTATION_LANDSCAPE, both fixed
        // orientations.
        if (isVertical) {
            activity.setRequestedOrientation(1);
        } else {
            activity.setRequestedOrientation(0);
        }
    }

    public static Intent createEmailChooser(Context context, Intent sendIntent, String email, String title) {
        // Resolves apps that handle a mailto: URI for the address and, for each, copies sendIntent
        // pinned to that package. The first copy becomes the chooser's target and the rest go in
        // EXTRA_INITIAL_INTENTS, so the chooser offers the resolved mail apps. With no mail app
        // the chooser is built over the unpinned sendIntent.
        Stack<Intent> launchables = new Stack<>();
        Intent dummy = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + email));
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(dummy, 0)) {
            Intent intent = new Intent(sendIntent);
            intent.setPackage(info.activityInfo.packageName);
            launchables.add(intent);
        }
        if (launchables.isEmpty()) {
            return Intent.createChooser(sendIntent, title);
        }
        // Stack extends Vector, so remove(0) takes the first-resolved intent, not the top of the
        // stack.
        Intent chooserIntent = Intent.createChooser((Intent) launchables.remove(0), title);
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) launchables.toArray(new Parcelable[0]));
        return chooserIntent;
    }

    public static void openBrowser(Context context, String url) {
        Intent startBrowser = new Intent();
        startBrowser.setAction("android.intent.action.VIEW");
        startBrowser.setData(Uri.parse(url));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity. When
        // nothing can handle the URL the exception is logged and the call returns normally.
        startBrowser.addFlags(268435456);
        try {
            context.startActivity(startBrowser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹及其中的内容
     *
     * @param path 文件夹路径
     * @return true 是否删除成功
     */
    public static boolean deleteRecursively(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A path to a regular file returns false without deleting it; only directories are
        // handled.
        if (!file.exists() || file.isFile()) {
            return false;
        }
        try {
            // listFiles returns null for a directory that cannot be listed; the resulting
            // NullPointerException lands in the catch and gives false. Subdirectories are emptied
            // and then removed by the recursive call's own file.delete().
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursively(child.getAbsolutePath());
                }
            }
            // true is returned once the walk finishes; the results of the individual delete()
            // calls are not checked.
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
        // Each byte becomes two lowercase hex digits: -1 masks to 255 and gives "ff", 10 gives "0"
        // then "a", so the 16-byte digest always yields 32 characters. A null string throws
        // NullPointerException from getBytes; the two caught exceptions arise only if the platform
        // lacks MD5 or UTF-8, and give null.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int i = b & 255;
            if (i < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    @SuppressLint("CheckResult")
    public static <T> void subscribeAndObserve(ResultSupplier<T> operation, ResultListener result) {
        // The supplier runs on the io scheduler; SuccessHandler and ErrorHandler receive the
        // outcome on the main thread and pass it to result. The returned Disposable is discarded,
        // so the work cannot be cancelled from here.
        Single.create(new SupplierOnSubscribe<>(operation)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SuccessHandler<>(result), new ErrorHandler(result));
    }

    /**
     * Subscribes to the source and delivers its events to the observer,
     * blocking the current thread until the stream ends or is disposed.
     *
     * @param source   the source to subscribe to
     * @param observer the observer receiving the events
     */
    public static <T> void blockingSubscribeQueue(ObservableSource<? extends T> source, Observer<? super T> observer) {
        // BlockingObserver puts each signal into the queue as a NotificationLite value; this
        // thread takes them out and replays them on observer, so the observer's callbacks run on
        // the calling thread.
        LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        BlockingObserver<T> ls = new BlockingObserver<>(queue);
        // The observer gets ls as its Disposable before the subscription starts, so disposing it
        // from a callback ends the loop at the next check.
        observer.onSubscribe(ls);
        source.subscribe(ls);
        while (true) {
            if (ls.isDisposed()) {
                return;
            }
            Object v = queue.poll();
            if (v == null) {
                try {
                    // take blocks until the next signal; an interrupt disposes the upstream and
                    // reports the InterruptedException to the observer.
                    v = queue.take();
                } catch (InterruptedException ex) {
                    ls.dispose();
                    observer.onError(ex);
                    return;
                }
            }
            // Stops once disposed, on the BlockingObserver.TERMINATED marker, or when NotificationLite.acceptFull
            // returns true for the value.
            if (ls.isDisposed() || v == BlockingObserver.TERMINATED || NotificationLite.acceptFull(v, observer)) {
                return;
            }
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds to nearest for non-negative values: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px. The metrics come from the given context.
        return (int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static <T> void blockingSubscribeWithCallbacks(ObservableSource<? extends T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        // Null callbacks fail here, before anything is subscribed.
        Objects.requireNonNull(onNext, "onNext is null");
        Objects.requireNonNull(onError, "onError is null");
        Objects.requireNonNull(onComplete, "onComplete is null");
        // Functions.emptyConsumer is the onSubscribe callback, so the Disposable is accepted
        // without further action.
        blockingSubscribeQueue(source, new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer()));
    }

    public static int spToPx(float sp) {
        // 2 is TypedValue.COMPLEX_UNIT_SP, scaled with the system-wide metrics rather than an app
        // Context; the cast truncates, so 14 sp at a scaled density of 2.625 is 36.75 and gives
        // 36.
        return (int) TypedValue.applyDimension(2, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Throws the Throwable if it is a fatal exception.
     */
    public static void throwIfFatal(Throwable t) {
        // These errors are rethrown so the scalar paths never turn them into onError; any other
        // Throwable returns normally for the caller to report.
        if (t instanceof VirtualMachineError) {
            throw ((VirtualMachineError) t);
        } else if (t instanceof ThreadDeath) {
            throw ((ThreadDeath) t);
        } else if (t instanceof LinkageError) {
            throw ((LinkageError) t);
        }
    }

    /**
     * missed counts the signals still to handle. The loop leaves only when it.leave(-missed) returns
     * 0; any other value reruns the outer termination check.
     */
    public static <T, U> void drainFusedLoop(SimplePlainQueue<T> q, Observer<? super U> observer, boolean delayError, Disposable dispose, ObservableQueueDrain<T, U> it) {
        int missed = 1;
        // The outer check runs before polling, so a stream that is already done or cancelled ends
        // without touching the queue.
        while (!checkTerminated(it.done(), q.isEmpty(), observer, delayError, q, dispose, it)) {
            while (true) {
                // done is read before poll: if it was true and the poll then found nothing, no
                // further item can arrive, so done plus empty is a valid end.
                boolean d = it.done();
                T v = q.poll();
                boolean empty = v == null;
                if (!checkTerminated(d, empty, observer, delayError, q, dispose, it)) {
                    if (empty) {
                        missed = it.leave(-missed);
                        if (missed == 0) {
                            return;
                        }
                        break;
                    } else {
                        // accept hands the item to the parent, which decides what reaches the
                        // observer.
                        it.accept(observer, v);
                    }
                } else {
                    return;
                }
            }
        }
    }

    public static <T> SingleSource<T> applyIoMainSchedulers(Single<T> upstream) {
        // Compose helper: subscription work runs on io and signals come back on the Android main
        // thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public static Context getApplicationContext() {
        // Throws through getConfigValue if configuration is not ready or no context was stored;
        // the stored object is cast to Context unchecked.
        return getConfigValue(ConfigName.APPLICATION_CONTEXT.name());
    }
    /**
     * Fast path for a source that is a Callable: its value is computed here instead of
     * subscribing. A null value completes the observer at once; otherwise mapper turns it into the
     * inner CompletableSource, which is subscribed directly. false is returned only when source is
     * not a Callable, telling the caller to subscribe normally; every other path returns true with
     * the observer already handled.
     */
    public static <T> boolean tryScalarCompletable(Object source, Function<? super T, ? extends CompletableSource> mapper, CompletableObserver observer) {
        EmptyDisposable e = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            Callable<T> call = (Callable<T>) source;
            CompletableSource value = null;
            try {
                T v = call.call();
                if (v != null) {
                    CompletableSource r = mapper.apply(v);
                    // A null from mapper throws NullPointerException inside the try, so it reaches
                    // the observer as onError.
                    Objects.requireNonNull(r,
                            "The mapper returned a null CompletableSource");
                    value = r;
                }
            } catch (Throwable ex) {
                throwIfFatal(ex);
                // onSubscribe with EmptyDisposable comes before onError or onComplete because
                // observers expect onSubscribe as their first signal.
                observer.onSubscribe(e);
                observer.onError(ex);
                return true;
            }
            if (value == null) {
                observer.onSubscribe(e);
                observer.onComplete();
                return true;
            }
            value.subscribe(observer);
            return true;
        }
        return false;
    }

    public static int getLevelColor(int level) {
        // Clamps level to 10..80, then r = level/80 runs from 0.125 to 1. As r grows alpha rises
        // toward 180 while red, green and blue fall toward 10, 10 and 0. Example: level 40 gives r
        // 0.5 and argb(90, 105, 95, 30); level 5 is clamped to 10 and gives argb(22, 176, 158,
        // 52).
        if (level < 10) {
            level = 10;
        } else if (level > 80) {
            level = 80;
        }
        float r = ((float) level) / 80.0f;
        return Color.argb((int) (180.0f * r), (int) (((float) 200) - (190.0f * r)), (int) (((float) 180) - (170.0f * r)), (int) (((float) 60) - (r * 60.0f)));
    }

    /**
     * Same Callable fast path as tryScalarCompletable, for a MaybeSource; MaybeToObservable.create
     * adapts the Observer so a success becomes onNext followed by onComplete and an empty Maybe
     * becomes onComplete.
     */
    public static <T, R> boolean tryScalarMaybe(Object source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, Observer<? super R> observer) {
        EmptyDisposable e = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            Callable<T> call = (Callable<T>) source;
            MaybeSource value = null;
            try {
                T v = call.call();
                if (v != null) {
                    MaybeSource r = (MaybeSource) mapper.apply(v);
                    Objects.requireNonNull(r,
                            "The mapper returned a null MaybeSource");
                    value = r;
                }
            } catch (Throwable ex) {
                throwIfFatal(ex);
                observer.onSubscribe(e);
                observer.onError(ex);
                return true;
            }
            if (value == null) {
                observer.onSubscribe(e);
                observer.onComplete();
                return true;
            }
            value.subscribe(MaybeToObservable.create(observer));
            return true;
        }
        return false;
    }

    /**
     * Reads the shared Configurator.CONFIGS map. The CONFIG_READY entry must hold Boolean true: if
     * absent, unboxing null throws NullPointerException, and if false a RuntimeException asks for
     * configure(). A missing key throws with the key text followed by "IS NULL". The cast to T is
     * unchecked, so a wrong type fails with ClassCastException at the caller's assignment.
     */
    public static <T> T getConfigValue(Object key) {
        HashMap<Object, Object> vars = Configurator.CONFIGS;
        if ((Boolean) vars.get(ConfigName.CONFIG_READY.name())) {
            Object value = vars.get(key);
            if (value == null) {
                throw new NullPointerException(key.toString() + "IS NULL");
            }
            return (T) value;
        }
        throw new RuntimeException("Configuration is not ready,call configure()");
    }

    /**
     * Single variant of the same fast path; SingleToObservable.create turns a success into onNext
     * followed by onComplete. The null check runs inside the try, so a null mapper result also
     * reaches the observer as onError.
     */
    public static <T, R> boolean tryScalarSingle(Object source, Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> observer) {
        EmptyDisposable d = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            Callable<T> call = (Callable<T>) source;
            SingleSource value = null;
            try {
                T v = call.call();
                if (v != null) {
                    value = (SingleSource) mapper.apply(v);
                    Objects.requireNonNull(value,
                            "The mapper returned a null SingleSource");
                }
            } catch (Throwable ex) {
                throwIfFatal(ex);
                observer.onSubscribe(d);
                observer.onError(ex);
                return true;
            }
            if (value == null) {
                observer.onSubscribe(d);
                observer.onComplete();
                return true;
            }
            value.subscribe(SingleToObservable.create(observer));
            return true;
        }
        return false;
    }

    /**
     * Sums file lengths recursively; a missing path counts 0 and a directory whose listFiles
     * returns null adds nothing. Directories themselves add no size, only the files beneath them.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (!file.exists()) {
            return 0;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSize(child);
                }
            }
            return size;
        }
        return file.length();
    }

    /**
     * Two-level fast path: if source is a Callable its value is computed now; null completes at
     * once, otherwise mapper gives the inner source. If that inner source is also a Callable, its
     * single value is emitted through ScalarDisposable without subscribing; otherwise the observer
     * subscribes to it directly. Each failure passes throwIfFatal and is then sent as onSubscribe
     * followed by onError.
     */
    public static <T, R> boolean tryScalarObservable(ObservableSource<T> source, Observer<? super R> observer, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        EmptyDisposable e = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            Callable<T> call = (Callable<T>) source;
            T v;
            try {
                v = call.call();
            } catch (Throwable ex) {
                throwIfFatal(ex);
                observer.onSubscribe(e);
                observer.onError(ex);
                return true;
            }
            if (v == null) {
                observer.onSubscribe(e);
                observer.onComplete();
                return true;
            }
            ObservableSource<? extends R> ond;
            try {
                ObservableSource<? extends R> r = mapper.apply(v);
                Objects.requireNonNull(r, "The mapper returned a null ObservableSource");
                ond = r;
            } catch (Throwable ex2) {
                throwIfFatal(ex2);
                observer.onSubscribe(e);
                observer.onError(ex2);
                return true;
            }
            if (ond instanceof Callable) {
                Callable<R> call2 = (Callable<R>) ond;
                R valueOfCall;
                try {
                    valueOfCall = call2.call();
                } catch (Throwable ex22) {
                    throwIfFatal(ex22);
                    observer.onSubscribe(e);
                    observer.onError(ex22);
                    return true;
                }
                if (valueOfCall == null) {
                    observer.onSubscribe(e);
                    observer.onComplete();
                    return true;
                }
                ObservableScalarXMap.ScalarDisposable<R> sd = new ObservableScalarXMap.ScalarDisposable<>(observer, valueOfCall);
                // onSubscribe comes before run so the observer can dispose first;
                // ScalarDisposable.run emits the value and completes unless it was disposed.
                observer.onSubscribe(sd);
                sd.run();
            } else {
                ond.subscribe(observer);
            }
            return true;
        }
        return false;
    }

    public static int getDrawableId(Context ctx, String name) {
        // getIdentifier returns 0 when no drawable of that name exists in this package;
        // getStringId below does the same for strings.
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }

    /**
     * Reads the file as GBK text line by line; every line, the last included, is followed by "\n",
     * so "\r\n" endings come back as "\n" and a file without a final newline gains one. A file
     * that cannot be opened gives "" after logging; a read error keeps the lines read so far.
     */
    public static String readFileGbk(File file) {
        InputStreamReader fileReader = null;
        try {
            fileReader = new InputStreamReader(new FileInputStream(file), "gbk");
        } catch (UnsupportedEncodingException | FileNotFoundException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer("");
        // Nothing to read when the file could not be opened.
        if (fileReader == null) {
            return sb.toString();
        }
        BufferedReader reader = new BufferedReader(fileReader);
        try {
            while (true) {
                try {
                    String temp = reader.readLine();
                    if (temp == null) {
                        break;
                    }
                    sb.append(temp);
                    sb.append("\n");
                } catch (IOException e2) {
                    e2.printStackTrace();
                    break;
                }
            }
        } finally {
            try {
                if (fileReader != null) {
                    // Closing the InputStreamReader also closes the FileInputStream it wraps.
                    fileReader.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Gives "" when there is no usable active network or on any exception, such as a missing
     * permission, and "wifi" when the type 1 (TYPE_WIFI) network is connected or connecting.
     * Otherwise the TelephonyManager network type picks a label: 13 (LTE) gives "4G", the listed
     * codes give "2G" or "3G", and any other code, 0 included, gives "mobile".
     */
    public static String getNetworkType2(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            if (cm == null) {
                return "";
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return "";
            }
            info = cm.getNetworkInfo(1);
            if (info != null) {
                NetworkInfo.State wifi = info.getState();
                if (wifi != null && (wifi == NetworkInfo.State.CONNECTED
                        || wifi == NetworkInfo.State.CONNECTING)) {
                    return "wifi";
                }
            }
            int nnct = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
            switch (nnct) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
                default:
                    return "mobile";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Matches the start of the SIM operator code against fixed prefixes for three labels; a code
     * matching none of them, an empty one included, falls back to the network operator name. A
     * null code gives "No Sim" and any exception gives "".
     */
    public static String getOperatorName(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
            String imsi = telManager.getSimOperator();
            String str = "";
            if (imsi == null) {
                return "No Sim";
            }
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                str = "中国移动";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                str = "中国联通";
            } else if (imsi.startsWith("46003")) {
                str = "中国电信";
            }
            if (str.equals("")) {
                str = telManager.getNetworkOperatorName();
            }
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        try {
            Resources localResources = context.getResources();
            // If the platform has no status_bar_height dimen, getIdentifier returns 0 and
            // getDimensionPixelSize throws Resources.NotFoundException, which is caught so 0 is
            // returned.
            return localResources.getDimensionPixelSize(localResources.getIdentifier("status_bar_height", "dimen", "android"));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getStringId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    public static String getSystemProperty(String key) {
        // The reflective method is invoked statically, with a null receiver, on the key. Blank or
        // whitespace-only values, an absent method and any invocation failure all give null, so
        // callers only need a null check.
        Method method = SystemPropertyHelper.getPropertyMethod;
        String property = null;
        if (method != null) {
            try {
                String value = (String) method.invoke(null, key);
                String value2 = value == null ? null : value.trim();
                if (TextUtils.isEmpty(value2)) {
                    value2 = null;
                }
                if (value2 != null) {
                    property = value2;
                }
            } catch (Exception e) {
            }
        }
        return property;
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long versionCode;
            // From API 28 getLongVersionCode also carries the major version in its high 32 bits;
            // older releases only have the int versionCode. A failed lookup gives 0.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // A failed package lookup gives "" after logging; versionName itself can be null when
            // the package sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static boolean isTopActivity(Class activity, Context context) {
        if (context == null) {
            return false;
        }
        boolean isTop = false;
        try {
            // getRunningTasks(1) returns at most one task, and the class name of its top activity
            // is compared with activity.getName(). On newer platforms the list is limited to the
            // caller's own tasks; exceptions are logged and give false.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
            if (runningTaskInfos == null || runningTaskInfos.size() == 0) {
                return false;
            }
            isTop = runningTaskInfos.get(0).topActivity.getClassName().equals(activity.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTop;
    }

    /** Same as getStatusBarHeight: the height of the top system inset in pixels. */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    public static boolean getNetworkAvailableState(Context context) {
        // Same result as isNetworkAvailable, including its handling of a null active network.
        return isNetworkAvailable(context);
    }

    /** Same as isFastClickWithin. */
    public static boolean isFastClick(long timeOut) {
        return isFastClickWithin(timeOut);
    }

    /** Runs the supplier on the io scheduler and reports to the listener on the main thread. */
    public static <T> void runAsync(ResultSupplier<T> operation, ResultListener result) {
        subscribeAndObserve(operation, result);
    }

    /** For compose(AppUtils::applySchedulers) on a Single. */
    public static <T> SingleSource<T> applySchedulers(Single<T> upstream) {
        return applyIoMainSchedulers(upstream);
    }

    /** For compose(AppUtils::applySchedulers) on an Observable. */
    public static <T> ObservableSource<T> applySchedulers(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** False for null, and for an Activity that is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** getTintedDrawable that gives null instead of throwing, e.g. for a missing resource. */
    public static Drawable tintDrawableSafe(Context context, int resID, int color) {
        try {
            return getTintedDrawable(context, resID, color);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void applyStatusBarStyle(Activity activity, boolean dark) {
        // Delegates with the same arguments to setStatusBarMode in app.util2.AppUtils, which
        // decides what dark does.
        app.util2.AppUtils.setStatusBarMode(activity, dark);
    }

    /** dp to pixels with the system display density, rounded to nearest. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Closes it if non-null, ignoring any IOException. */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
