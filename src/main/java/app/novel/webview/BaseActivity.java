/*
 * Base activity for the app's screens: onCreate inflates the subclass layout, finds optional
 * toolbar views and routes their back clicks to onBackPressed. The lifecycle callbacks keep a flag
 * saying whether UI changes are currently allowed; the text progress dialog checks it before
 * showing. The dialog is a single lazily built AlertDialog shared by the show and close methods.
 * RxJava disposables collected through addDisposable are disposed in onDestroy. Static helpers
 * pick a status bar text-colour method by trying MIUI, then Flyme, then the API 23 flag;
 * getResources pins the font scale so system font size does not change in-app text.
 */
package app.novel.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cylerix.android.novel.R;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util3.AppUtils;
import app.util3.mvp.view.BaseView;
import app.util3.widget.ProgressDialogView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Implements BaseView so presenters can drive the progress dialog through the
 * showProgressDialog(boolean) and closeProgressDialog overrides.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    public Toolbar toolbar;
    public TextView tvTitle;
    private TextView tv_progress;
    private AppCompatImageView ivNavigation;
    private ImageView ivRight;
    private ImageView ivRightTwo;

    /**
     * Layout resource id that onCreate inflates; it may contain the optional ids toolbar,
     * tv_title, iv_navigation, iv_right and iv_right_two.
     */
    public abstract int getContentView();

    /**
     * Created lazily by the first addDisposable call and disposed by unSubscribe from onDestroy;
     * stays null if nothing was added.
     */
    public CompositeDisposable mDisposable;
    /**
     * True after onStart or onResume, false after onSaveInstanceState or onStop, so showing a
     * dialog after state is saved is avoided.
     */
    private boolean mStateEnable;
    /**
     * One dialog shared by both showProgressDialog builders and closeProgressDialog; whichever
     * builder runs first fixes its content view and cancelable setting.
     */
    public AlertDialog alertDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set first, otherwise every findViewById below returns null.
        setContentView(getContentView());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivNavigation = (AppCompatImageView) findViewById(R.id.iv_navigation);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRightTwo = (ImageView) findViewById(R.id.iv_right_two);
        // Layouts without R.id.toolbar skip this block, so no support action bar is installed and
        // the navigation icon gets no listener.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The up arrow is hidden; back navigation comes from the toolbar's navigation listener
            // and the custom ivNavigation image instead.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ivNavigation.setVisibility(View.VISIBLE);
            ivNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also set here, not only in onResume, so a dialog can be shown between onStart and
        // onResume.
        this.mStateEnable = true;
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop so nothing reading the flag during the stop sees it as still
        // enabled.
        this.mStateEnable = false;
        super.onStop();
    }

    public boolean isStateEnable() {
        return this.mStateEnable;
    }

    @Override
    public void onResume() {
        this.mStateEnable = true;
        super.onResume();
        // IronSource.onResume is paired with the IronSource.onPause call in onPause.
        IronSource.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is about to be saved; from here until the next onStart or onResume,
        // showProgressDialog(boolean, String) does nothing.
        this.mStateEnable = false;
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        // The dialog is closed before super.onDestroy so it is not left attached to the window of
        // a destroyed activity.
        closeProgressDialog();
        unSubscribe();
        super.onDestroy();
    }


    /**
     * Activity中调用方法
     */
    public void addDisposable(Disposable disposable) {
        // The composite is built on first use; a subsequent unSubscribe disposes it together with
        // every disposable added so far.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    public void showProgressDialog() {
        showProgressDialog(false,"");
    }

    @Override
    public void showProgressDialog(boolean isBackCancel) {
        showProgressDialog(isBackCancel,"");
    }

    public void showProgressDialog(String content) {
        showProgressDialog(false, content);
    }

    @Override
    public void closeProgressDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }
    }

    public void showProgressDialog(boolean isBackCancel, String content) {
        // Skips the whole call while the activity is finishing, destroyed, or has saved its state.
        if ((!isFinishing() && !isDestroyed() && isStateEnable())) {
            // Built only once; later calls reuse it, so isBackCancel and the inflated layout from
            // the first build stay in effect until alertDialog is set back to null.
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(BaseActivity.this, R.style.AlertDialogTheme).create();
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.progressbar_alert, null);
                tv_progress = layout.findViewById(R.id.tv_progress);
                alertDialog.setCancelable(isBackCancel);
                alertDialog.setView(layout);
            }
            // Empty or null content leaves tv_progress with whatever text it already shows, either
            // the layout default or an earlier message.
            if (alertDialog != null && !TextUtils.isEmpty(content)) {
                tv_progress.setText(content);
            }
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Unlike the text variant this skips the isStateEnable check, and a dialog already built by
     * the text variant is reused without pbv being set.
     */
    public void showProgressDialog(ProgressDialogView pbv) {
        if ((!isFinishing()) && (!isDestroyed())) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(BaseActivity.this, R.style.AlertDialogTheme).create();
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                alertDialog.setCancelable(true);
                alertDialog.setView(pbv);
            }
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }


    /**
     * Shows the default dialog now, then after 3000 ms on the main thread runs
     * CancelableProgressTask, which is given this activity.
     */
    public void showProgressDialogLaterCancelable() {
        showProgressDialog();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new app.novel.webview.CancelableProgressTask(this), 3000);
    }

    public AppCompatImageView getIvNavigation() {
        return ivNavigation;
    }

    public void setToolbarTitleShow(boolean isShow) {
        ActionBar supportActionBar = this.getSupportActionBar();
        // Throws NullPointerException when no support action bar was installed in onCreate.
        Objects.requireNonNull(supportActionBar);
        ((ActionBar) supportActionBar).setDisplayShowTitleEnabled(isShow);
    }

    public void setToolbarBackShow(boolean isShow) {
        ActionBar supportActionBar = this.getSupportActionBar();
        // Same requirement as setToolbarTitleShow: a support action bar must be installed.
        Objects.requireNonNull(supportActionBar);
        ((ActionBar) supportActionBar).setDisplayHomeAsUpEnabled(isShow);
    }

    public void setToolbarNavigationIcon(final int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setToolbarTitle(int resId) {
        this.getSupportActionBar().setTitle(this.getString(resId));
    }

    public void setToolbarTitle(String title) {
        this.getSupportActionBar().setTitle(title);
    }

    /**
     * 仅修改toolbar背景色
     */
    public void setToolbarBackgroundColor(int color) {
        // The drawable is built first but applied only when a support action bar exists.
        ColorDrawable colorDrawable = new ColorDrawable(color);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    public void setRightIconOnClickListener(final View.OnClickListener clickListener) {
        // The wrapper checks clickListener on each click, so passing null leaves ivRight clickable
        // but without effect.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setNavigationIconShow(boolean isShow) {
        // GONE, not INVISIBLE, so a hidden icon gives its space to the other toolbar views.
        if (isShow) {
            ivNavigation.setVisibility(View.VISIBLE);
        } else {
            ivNavigation.setVisibility(View.GONE);
        }
    }

    public void setRightIconShow(boolean isShow) {
        if (isShow) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    public void setRightTwoIconShow(boolean isShow) {
        if (isShow) {
            ivRightTwo.setVisibility(View.VISIBLE);
        } else {
            ivRightTwo.setVisibility(View.GONE);
        }
    }

    public void setRightIcon(final int resId) {
        ivRight.setImageResource(resId);
    }

    public void setRightTwoIcon(final int resId) {
        ivRightTwo.setImageResource(resId);
    }

    public void setRightIcon(Drawable resId) {
        ivRight.setImageDrawable(resId);
    }

    public void setRightTwoIcon(Drawable resId) {
        ivRightTwo.setImageDrawable(resId);
    }

    public void setNavigationIcon(final int resId) {
        // Setting an icon also makes the navigation image visible even if
        // setNavigationIconShow(false) hid it.
        ivNavigation.setVisibility(View.VISIBLE);
        ivNavigation.setImageResource(resId);
    }

    public void setNavigationIcon(final Drawable drawable) {
        ivNavigation.setVisibility(View.VISIBLE);
        ivNavigation.setImageDrawable(drawable);
    }

    public void setTvTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        // The action bar title is turned off via setDisplayShowTitleEnabled(false) so only tvTitle shows.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setTvTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * size goes to TextView.setTextSize, which reads it as sp.
     */
    public void setTvTitle(String title, int size) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvTitle.setTextSize(size);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * LENGTH_SHORT toast attached to this activity's context.
     */
    public void doToast(String hint) {
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
    }


    /**
     * 跳转页面
     */
    public void jumpActivity(Class c) {
        jumpActivity(c, null);
    }

    /**
     * For example jumpActivity(Detail.class, b) ends in the full overload with flags, inAnim and
     * outAnim all null and animated true, so the default slide_right_in / slide_left_out pair
     * plays.
     */
    public void jumpActivity(Class c, Bundle extras) {
        jumpActivity(c, extras, null, null, null, true);
    }

    public void jumpActivity(Class c, boolean animated) {
        jumpActivity(c, null, null, null, null, animated);
    }

    public void jumpActivity(Class c, Bundle extras, boolean animated) {
        jumpActivity(c, extras, null, null, null, animated);
    }

    public void jumpActivity(Class c, Bundle extras, Integer flags) {
        jumpActivity(c, extras, flags, null, null, true);
    }

    public void jumpActivity(Class c, Integer inAnim, Integer outAnim) {
        jumpActivity(c, null, null, inAnim, outAnim, true);
    }

    public void jumpActivity(Class c, Bundle extras, Integer inAnim, Integer outAnim) {
        jumpActivity(c, extras, null, inAnim, outAnim, true);
    }

    /**
     * Core of the jumpActivity overloads: null flags or extras are left off the Intent, and the
     * transition override comes right after startActivity so it applies to this launch.
     */
    public void jumpActivity(Class c, Bundle extras, Integer flags, Integer inAnim, Integer outAnim, boolean animated) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        if (flags != null) {
            intent.setFlags(flags);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (animated) {
            // Both animations must be given; if either is null the default slide pair is used
            // instead.
            if (inAnim != null && outAnim != null) {
                overridePendingTransition(inAnim, outAnim);
            } else {
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }

    public void jumpActivityForResult(Class c, int requestCode) {
        jumpActivityForResult(c, requestCode, null, null, null, null, true);
    }

    public void jumpActivityForResult(Class c, int requestCode, boolean animated) {
        jumpActivityForResult(c, requestCode, null, null, null, null, animated);
    }

    public void jumpActivityForResult(Class c, int requestCode, Bundle extras, boolean animated) {
        jumpActivityForResult(c, requestCode, extras, null, null, null, animated);
    }

    public void jumpActivityForResult(Class c, int requestCode, Bundle extras, Integer inAnim, Integer outAnim) {
        jumpActivityForResult(c, requestCode, extras, null, inAnim, outAnim, true);
    }

    public void jumpActivityForResult(Class c, int requestCode, Bundle extras, Integer flags, Integer inAnim, Integer outAnim) {
        jumpActivityForResult(c, requestCode, extras, flags, inAnim, outAnim, true);
    }

    /**
     * Same steps as the full jumpActivity, but the result comes back to onActivityResult with
     * requestCode.
     */
    public void jumpActivityForResult(Class c, int requestCode, Bundle extras, Integer flags, Integer inAnim, Integer outAnim, boolean animated) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        if (flags != null) {
            intent.setFlags(flags);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
        if (animated) {
            if (inAnim != null && outAnim != null) {
                overridePendingTransition(inAnim, outAnim);
            } else {
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }
    }

    public void startFragment(Fragment fragment, int containerViewId) {
        startFragment(fragment, containerViewId, null, null, null, true);
    }

    /**
     * 不添加动画
     */
    public void startFragment(Fragment fragment, int containerViewId, boolean addToBackStack) {
        // The flag chooses whether the fragment goes on the back stack; the stack name falls back
        // to the fragment's class name.
        startFragment(fragment, containerViewId, null, null, null, addToBackStack);
    }

    public void startFragment(Fragment fragment, int containerViewId, Bundle arguments) {
        startFragment(fragment, containerViewId, arguments, null, null, true);
    }

    public void startFragment(Fragment fragment, int containerViewId, Bundle arguments, String tag) {
        startFragment(fragment, containerViewId, arguments, tag, null, true);
    }

    public void startFragment(Fragment fragment, int containerViewId, String tag) {
        startFragment(fragment, containerViewId, null, tag, null, true);
    }

    /**
     * Core of the startFragment overloads; a caller's arguments bundle is written into directly,
     * and the fragment is always added, never replaced.
     */
    public void startFragment(Fragment fragment, int containerViewId, Bundle arguments, String tag, String stackName, boolean addToBackStack) {
        if (null == arguments) {
            arguments = new Bundle();
        }
        if (null == stackName) {
            // For example a null stackName with a fragment of class a.b.Reader gives "a.b.Reader"
            // as both the stored "fragment.stackName" argument and the back stack entry name.
            stackName = fragment.getClass().getName();
        }
        arguments.putString("fragment.stackName", stackName);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Arguments are attached before the add so the fragment can read them when it is created.
        fragment.setArguments(arguments);
        transaction.add(containerViewId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(stackName);
        }
        // Committing while allowing state loss lets the call succeed after onSaveInstanceState;
        // executePendingTransactions then runs it at once, so the fragment is attached when this
        // method returns.
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void hideFragment(Fragment fragment) {
        // Queued commit; the fragment is hidden when the main thread next runs pending
        // transactions.
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish so it applies to this activity's exit.
        super.finish();
        if (finishHook()) {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    /**
     * Subclasses return false to keep the system's default exit animation.
     */
    public boolean finishHook() {
        return true;
    }

    public void finishFragment() {
        // Pops only the top back stack entry, synchronously.
        this.getSupportFragmentManager().popBackStackImmediate();
    }

    public void finishFragment(String stackName) {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE: the entry named stackName and every
        // entry above it are popped, asynchronously.
        this.getSupportFragmentManager().popBackStack(stackName, 1);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public void initState() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = getWindow().getDecorView();
        // Layout-fullscreen plus layout-stable lets content draw under the status bar while insets
        // stay fixed as bars change.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * 状态栏模式 兼容代码
     *
     * @return 0：不支持，1：MIUI,2:FLYME;3：6.0模式
     */
    public static int setStatusBarLightMode(Window window, boolean dark) {
        // Tries MIUI, then Flyme, then the API 23 flag; for example a device where both vendor
        // calls fail, on API 23, returns 3, while on API 22 it returns 0.
        int result = 1;
        boolean isMIUISuc = MIUISetStatusBarLightMode(window, dark);
        if (isMIUISuc) {
            result = 1;
        } else {
            boolean isFLYMESuc = FlymeSetStatusBarLightMode(window, dark);
            if (isFLYMESuc) {
                result = 2;
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (dark) {
                        // setSystemUiVisibility replaces every flag on the decor view, so flags
                        // set earlier, such as LAYOUT_STABLE from initState, are dropped; dark
                        // true asks for dark status bar icons.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    result = 3;
                } else {
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * 小米MIUI
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Any missing class, field or method throws here, and the method returns false
                // before the API 23 step below.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    // Setting the flag in both value and mask turns dark text on; value 0 with the
                    // same mask clears only that bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            // After the MIUI call succeeds, the standard API 23 flag is also set so newer MIUI
            // builds show the same colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (darkmode) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * 魅族FLYME
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Fields that exist only on Flyme builds; on other systems this throws and the
                // empty catch leaves result false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is static, so it is read with a null target; meizuFlags is read from
                // this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Sets the bit for dark icons or clears only that bit, keeping the other
                    // meizuFlags bits.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the params back is what makes the window apply the changed flags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param automaticChangeMode 根据夜间模式改变
     * @param lightText           字体浅色
     */
    public static void setStatusBarTextMode(Activity activity, boolean automaticChangeMode, boolean lightText) {
        if (automaticChangeMode) {
            // In automatic mode night mode asks for light text (dark false) and day mode for dark
            // text.
            setStatusBarLightMode(activity.getWindow(), !AppUtils.isNightMode(activity));
        } else {
            if (lightText) {
                setStatusBarLightMode(activity.getWindow(), false);
            } else {
                setStatusBarLightMode(activity.getWindow(), true);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The language setting is applied to the base context before any resources are loaded from
        // it.
        super.attachBaseContext(app.util2.AppUtils.applyLanguage(newBase));
    }

    /**
     * 防止系统字体大小设置影响app里的字体大小
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();
        // For example with a system font scale of 1.3, resources from a context built with scale
        // 1.0 are returned, and scaledDensity is set equal to density so sp sizes match dp.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            Context context = this.createConfigurationContext(config);
            DisplayMetrics dm = resources.getDisplayMetrics();
            resources = context.getResources();
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return resources;
    }

    public void jumpActivity(Class c, ActivityOptionsCompat options, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        intent.putExtras(extras);
        // A null options object passes a null bundle, giving the default launch; no
        // overridePendingTransition call is made here.
        startActivity(intent, options != null ? options.toBundle() : null);
    }

    public void unSubscribe() {
        // mDisposable is disposed only when it exists and is not disposed yet.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
