/*
 * Hosts the app's five-tab home screen: a ViewPager2 whose page index 0 to 4 lines up with the tab
 * rows, the icon and name lists, and the event-bus subscribers that switch tabs. onCreate builds
 * the tabs, chooses between the home popup and a version check, preloads the data the back-key
 * exit popup needs, and then routes the launch intent; onNewIntent routes later intents the same
 * way. handleLaunchIntent and handlePushIntent take the first source present in a fixed order
 * (command, return from login, push payload, launcher shortcut, notification action, splash
 * target), and deep links are read afterwards unless the first-run preference screen is still
 * pending. The back key goes through exit(), which combines a retain dialog, configured exit
 * popups and a three-second double-press rule. onResume shows a month-card ticket banner at most
 * once per day.
 */
package com.cylerix.android.novel.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity;
import com.cylerix.android.novel.book.cheap.CheapListActivity;
import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.common.view.IggWebViewActivity;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.setting.view.PreferenceConfigActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.VersionInfo;
import com.cylerix.android.novelcore.common.entity.H5DeepLinkInfo;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;
import com.cylerix.android.novelcore.config.entity.SplashInfo;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;

import app.util3.AppUtils;
import app.util3.event.EventBus;
import app.util3.event.Subscribe;
import app.util3.log.AppLog;
import app.util3.mvp.BasePresenter;
import app.util3.tools.DateUtils;
import app.util3.tools.JsonUtils;
import app.util3.tools.PermissionUtils;
import app.util3.tools.SharedPrefs;
import app.util3.toast.ToastUtils;
import app.novel.webview.BaseActivity;
import app.novel.webview.BasePresenterActivity;
import app.core.CoreModule;
import app.novel.analytics.AgentHelper;
import app.report.PurchaseReporter;
import app.book.remote.BookRepository;
import app.home.handlers.ChapterResponseCallback;
import app.novel.store.QueryLatestHistoryTask;
import app.novel.db.helper.DaoSessionHolder;
import app.core.http.HttpClient;
import app.settings.AbConfigHolder;
import app.settings.AdErrorCodes;
import app.settings.ApiConfig;
import app.settings.AppPrefs;
import app.settings.DeeplinkSource;
import app.settings.ShowMode;
import app.settings.UserSettings;
import app.report.event.BookExposureEvent;
import app.report.event.ModuleActionEvent;
import app.report.event.PushReceiveEvent;
import app.main.AppSession;
import g.e.a.d.prompt.UserStatusHelper;
import app.account.me.MeFragment;
import ad.manager.AdManager;
import app.countdown.CountdownManager;
import app.book.rack.dialog.JalraFenFragment;
import app.book.rank.view.CategoryOptionFragment;
import app.book.rank.view.MustReadFragment;
import app.promo.BookOpenCallback;
import app.promo.H5Handler;
import app.promo.HandlerRegistry;
import app.promo.JsonResponseHandler;
import app.promo.json.StringMapTypeToken;
import app.discover.carousel.DiscoverFragment;
import app.home.handlers.AdInitCallback;
import app.home.handlers.BookDetailView;
import app.home.handlers.BookExitDataCallback;
import app.home.handlers.BookExitDialog;
import app.home.handlers.CheapBuySuccessRunnable;
import app.home.handlers.ClipboardDeepLinkRunnable;
import app.home.handlers.ConfirmListener;
import app.home.handlers.DailyBonusClickListener;
import app.home.handlers.DynamicLinkSuccessListener;
import app.home.handlers.FragmentTabAdapter;
import app.home.handlers.HideDailyBonusRunnable;
import app.home.handlers.MainFailureListener;
import app.home.handlers.MainFeedTabClickListener;
import app.home.handlers.MainHomeTabClickListener;
import app.home.handlers.PopupQueue;
import app.home.handlers.ReadExitDialog;
import app.home.handlers.RetainDialogs;
import app.home.handlers.StoragePermissionCallback;
import app.home.handlers.Tab2ClickListener;
import app.home.handlers.Tab3ClickListener;
import app.home.handlers.Tab4ClickListener;
import app.novel.reader.purchase.BookInfoCallback;
import app.novel.reader.purchase.BookListCallback;
import app.novel.reader.purchase.BookSelectTask;
import app.novel.reader.purchase.ChapterListCallback;
import app.novel.reader.purchase.HistoryRecordCallback;
import app.novel.reader.purchase.PopUpCallback;
import app.novel.reader.purchase.PopUpPresenter;
import app.inbox.InboxManager;
import app.novel.misc.PayManager;
import app.novel.misc.TabStyler;
import app.novel.read.page.ClockInDialog;
import app.home.handlers.RewardReceiveCallback;
import app.config.BuildFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implements BookDetailView, the view type PopUpPresenter is cast to here, so version info, the
 * recommended book, the current book and chapter for the exit popup, and the lifecycle owner all
 * arrive through these overrides.
 */
public class MainActivity extends BasePresenterActivity implements BookDetailView {

    /**
     * Bound by ButterKnife in onCreate; every view field stays null until ButterKnife.bind runs,
     * so nothing may touch them before that call.
     */
    @BindView(R.id.viewpager)
    public ViewPager2 viewPager;
    @BindView(R.id.ll_lbr)
    public RelativeLayout llLbr;
    @BindView(R.id.ll_dis)
    public RelativeLayout llDis;
    @BindView(R.id.ll_must_read)
    public RelativeLayout llMustRead;
    @BindView(R.id.ll_vip)
    public RelativeLayout llVip;
    @BindView(R.id.ll_me)
    public RelativeLayout llMe;
    @BindView(R.id.tv_name_lbr)
    public TextView tvNameLbr;
    @BindView(R.id.tv_name_dis)
    public TextView tvNameDis;
    @BindView(R.id.tv_name_me)
    public TextView tvNameMe;
    @BindView(R.id.tv_name_must_read)
    public TextView tvNameMustRead;
    @BindView(R.id.tv_name_vip)
    public TextView tvNameVip;
    /**
     * Red dot made visible in onCreate when today's welfare is not yet done, and hidden again by
     * the float_view_red_point bus event.
     */
    @BindView(R.id.iv_red)
    public ImageView ivRed;
    @BindView(R.id.iv_coin_lbr)
    public AppCompatImageView ivCoinLbr;
    @BindView(R.id.iv_coin_dis)
    public AppCompatImageView ivCoinDis;
    @BindView(R.id.iv_coin_me)
    public AppCompatImageView ivCoinMe;
    @BindView(R.id.iv_coin_must_read)
    public AppCompatImageView ivCoinMustRead;
    @BindView(R.id.iv_coin_vip)
    public AppCompatImageView ivCoinVip;
    /**
     * Month-card banner shown from onResume with the ticket count in tv_daily_bonus.
     */
    @BindView(R.id.rl_daily_bonus)
    public RelativeLayout rl_daily_bonus;
    @BindView(R.id.tv_daily_bonus)
    public TextView tv_daily_bonus;

    /**
     * Created on the first banner display and then reused, so onDestroy can remove the one pending
     * hide callback from rl_daily_bonus.
     */
    public Runnable bonusHideTask;
    /**
     * Static, so once any exit popup branch in exit() sets it, no further exit popup is offered
     * for the rest of the process, even by a new instance of this activity; later first presses
     * only get the toast.
     */
    public static boolean exitPopupShown = false;

    /**
     * Holds the five page fragments; handleLaunchIntent reads index 4 of its list as the Me page.
     */
    public FragmentTabAdapter pagerAdapter;
    /**
     * Filled in onCreate in tab index order and passed to tabManager, which styles the entry at
     * the current index as selected and the rest as normal.
     */
    public List<TextView> tabNameViews = new ArrayList<>();
    public List<AppCompatImageView> tabIconViews = new ArrayList<>();
    public TabStyler tabManager;


    /**
     * True for three seconds after a first back press; a second press inside that window sends the
     * task to the background. The reset comes from message 1001 on exitHandler.
     */
    public boolean backPressedOnce = false;
    /**
     * Set only through setCurrentBook and setCurrentChapter; exit() shows the type 1 popup only
     * with a book and the type 2 popup only with both, otherwise that press just arms the
     * double-press timer.
     */
    public BookInfo currentBook = null;
    public BookChapterInfo currentChapter = null;

    /**
     * Selected tab index, 1 (Discover) by default; saved in onSaveInstanceState, restored in
     * onCreate, and checked by exit() for the retain dialog and by onStart for the status bar
     * style.
     */
    public int currentTab = 1;

    /**
     * Queue for update prompts, created in onCreate before the first checkVersion call, because
     * showAppVersion and showUpdateDialog enqueue onto it without a null check.
     */
    public PopupQueue updateHelper = null;
    /**
     * Runs on the main looper, so the flag it clears is only touched from the main thread, like
     * the rest of exit().
     */
    public Handler exitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent with a 3000 ms delay by exit(); clearing the flag closes the double-press
                // window.
                case 1001:
                    backPressedOnce = false;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Exit dialogs for popup types 1 and 2; each confirm listener dismisses and nulls both fields,
     * so confirming either one leaves no dialog reference behind.
     */
    public BookExitDialog bookInfoDialog;
    public ReadExitDialog bookTextDialog;
    /**
     * True while the first-run preference screen (request 2000) is open; handleLaunchIntent then
     * skips push and deep-link handling, and onActivityResult runs them once that screen returns.
     */
    public boolean waitingForPreference;

    /**
     * The tab_discover command makes handleLaunchIntent click the Discover tab and return, so push
     * data and deep links on this intent are not processed.
     */
    public static void openDiscoverTab(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("command", "tab_discover");
        context.startActivity(intent);
    }

    /** Opens the main screen as it is (same as startActivity). */
    public static void start(Context context) {
        startActivity(context);
    }

    /**
     * no_thing matches no command case, yet being a non-empty command it still makes
     * handleLaunchIntent return early, skipping push and deep-link handling.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("command", "no_thing");
        context.startActivity(intent);
    }

    /**
     * Compares the server version number with the installed version code. Example: installed 120,
     * server 121 with force_update 1 sets SettingActivity.showRedDot and queues nothing; the same
     * with force_update 0 queues the info on updateHelper; a server number of 120 or lower does
     * nothing.
     */
    @Override
    public void showAppVersion(VersionInfo info) {
        long code = AppUtils.getVersionCode(this);
        if (info.getForce_update() == 1 && info.getVersion_number() > code) {
            SettingActivity.showRedDot = true;
        } else if (info.getVersion_number() > code) {
            updateHelper.enqueue(info);
        }
    }

    /**
     * Every cast of presenter in this class assumes this PopUpPresenter type.
     */
    @Override
    public BasePresenter createPresenter() {
        return new PopUpPresenter<>();
    }

    /**
     * Also acts as a run-once flag: updateShortcuts publishes shortcuts only while it is still
     * null.
     */
    public ShortcutManager shortcutManager;

    /** The recommended book (null: none) becomes the book shortcut of the launcher icon. */
    @Override
    public void showBookInfo(BookInfo bookInfo) {
        updateShortcuts(bookInfo);
    }

    /**
     * Requires API 25 (N_MR1), where ShortcutManager first exists. Only the first call per
     * activity instance does anything, because that call assigns shortcutManager; a later call
     * with another book leaves the published set as it was. setDynamicShortcuts replaces the app's
     * dynamic shortcuts with three fixed entries plus a book entry when info is non-null.
     */
    @Override
    public void updateShortcuts(BookInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (shortcutManager == null) {
                shortcutManager = getSystemService(ShortcutManager.class);
                List<ShortcutInfo> infoList = new ArrayList<>();
                // Each shortcut launches SplashActivity with a shortcut extra; the extra values
                // are the same strings handlePushIntent dispatches on, and the ids id to id4 stay
                // fixed so republishing replaces entries by id.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("shortcut", "extra_shortcut_briraRenActivity");
                infoList.add(new ShortcutInfo.Builder(this, "id")
                        .setShortLabel(getResources().getString(R.string.icon_menu_bonus))
                        .setLongLabel(getResources().getString(R.string.icon_menu_bonus))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_svg_bonus_colour))
                        .setIntent(intent)
                        .build());

                Intent intent1 = new Intent(this, SplashActivity.class);
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.putExtra("shortcut", "extra_shortcut_bookRecommendActivity");
                infoList.add(new ShortcutInfo.Builder(this, "id2")
                        .setShortLabel(getResources().getString(R.string.icon_menu_exclusive))
                        .setLongLabel(getResources().getString(R.string.icon_menu_exclusive))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_svg_list_collection))
                        .setIntent(intent1)
                        .build());
                Intent intent2 = new Intent(this, SplashActivity.class);
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.putExtra("shortcut", "extra_shortcut_hotTagsActivity");
                infoList.add(new ShortcutInfo.Builder(this, "id3")
                        .setShortLabel(getResources().getString(R.string.icon_menu_tag))
                        .setLongLabel(getResources().getString(R.string.icon_menu_tag))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_svg_bookmark2_1))
                        .setIntent(intent2)
                        .build());

                // Without a book only three shortcuts are published; the book entry carries
                // book_id, which handlePushIntent reads with a default of 0.
                if (info != null) {

                    Intent intent3 = new Intent(this, SplashActivity.class);
                    intent3.setAction(Intent.ACTION_VIEW);
                    intent3.putExtra("book_id", info.book_id);
                    intent3.putExtra("shortcut", "extra_shortcut_novelDetailsActivity");
                    infoList.add(new ShortcutInfo.Builder(this, "id4")
                            .setShortLabel(info.book_name)
                            .setLongLabel(info.book_name)
                            .setIcon(Icon.createWithResource(this, R.drawable.ic_svg_book_widget))
                            .setIntent(intent3)
                            .build());
                }
                shortcutManager.setDynamicShortcuts(infoList);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * Returns true when the back press is consumed. Checked in order: the retain dialog on tab 1,
     * then the second press of a double press, otherwise the first press, which arms a
     * three-second timer and may also show the configured exit popup (types 1, 2 or 3) or a toast.
     * Every first-press path returns false, whatever it showed.
     */
    public final boolean exit() {
        //挽留弹窗
        if (currentTab == 1
                && RetainDialogs.showRetainDialog(this, "2003")
        ) {
            // Retain dialog shown and the press consumed; backPressedOnce is left unchanged, so
            // the next press is treated as a first press again.
            return true;
        }
        // 连按两次退出
        if (!backPressedOnce) {
            // Armed before any popup decision, so every branch below leaves the double-press
            // window open.
            backPressedOnce = true;
            // 1001 is the message exitHandler turns back into backPressedOnce = false.
            exitHandler.sendEmptyMessageDelayed(1001, 3000);
            ConfigInfo configInfo = CoreModule.getInstance()
                    .getConfigManager()
                    .getConfigInfo();
            // Without config or an exit popup the first press only shows the press-again toast.
            if (configInfo == null || configInfo.exit_popup_info == null) {
                ToastUtils.show(getString(R.string.back_msg_typeagain_d_common), Toast.LENGTH_LONG);
                return false;
            }
            PopUpInfo exitInfo = configInfo.exit_popup_info;
            //弹窗过期或已显示过，给toast继续退出
            if (exitInfo.end_time < System.currentTimeMillis() || exitPopupShown) {
                ToastUtils.show(getString(R.string.back_msg_typeagain_d_common), Toast.LENGTH_LONG);
                return false;
            }
            // 距上次显示未达到间隔时间
            long lastShowTime = SharedPrefs.getInstance(this).preferences.getLong("save_exit_show_time", 0L);
            // popup_interval_time is in hours. Example: an interval of 2 gives 7200 seconds; with
            // the last show at second 1,000,000, a press at second 1,005,400 is 5,400 seconds
            // later and gets only the toast.
            if (System.currentTimeMillis() / 1000L - lastShowTime < exitInfo.popup_interval_time * 60.0 * 60.0) {
                ToastUtils.show(getString(R.string.back_msg_typeagain_d_common), Toast.LENGTH_LONG);
                return false;
            }
            // The show time is saved before the currentBook check, so a press with no book loaded
            // still restarts the interval without showing anything.
            if (exitInfo.popup_type == 1) {
                UserSettings.getInstance().saveExitShowTime(this, System.currentTimeMillis() / 1000);
                if (currentBook == null) {
                    return false;
                }
                // Show event for the book-detail popup, tagged with the popup id, its name and the
                // current book.
                ModuleActionEvent event = new ModuleActionEvent();
                event.moduleType = "returnKey";
                event.path = "default";
                event.moduleId = exitInfo.popup_id + "";
                event.title = exitInfo.popup_name;
                event.category = "bookDetail";
                event.action = "show";
                event.bookId = currentBook.book_id;
                AgentHelper.getInstance().logIggEvent(event);
                // Set before the dialog is built, so it holds even when the activity is finishing
                // and no dialog appears.
                exitPopupShown = true;
                BookInfo bookInfo = currentBook;
                BookExitDialog dialog;
                // No dialog is created on a finishing or destroyed activity; bookInfoDialog then
                // becomes null and no confirm listener is set.
                if (!isFinishing() && !isDestroyed()) {
                    dialog = new BookExitDialog(this);
                    dialog.bookInfo = bookInfo;
                    dialog.exitInfo = exitInfo;
                    BookRepository bookRepository = CoreModule.getInstance().getBookRepository();
                    BookInfo dialogBook = dialog.bookInfo;
                    Long dialogBookId = dialogBook != null ? dialogBook.book_id : null;
                    // Loads fresh details for the dialog's book; BookExitDataCallback receives the
                    // dialog itself.
                    bookRepository.getBookInfo(dialogBookId, new BookExitDataCallback(dialog));
                    // Neither back nor an outside touch cancels the dialog; it closes through
                    // pressBackCallback or its own controls.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // 弹窗铺满状态栏以下区域并贴底
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                    if (attributes != null) {
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        // Example: a 2340 px screen with an 80 px status bar gives a 2260 px tall
                        // window, anchored at the bottom and full width.
                        attributes.height = AppUtils.getScreenHeight(this) - AppUtils.getStatusBarHeight(this);
                        attributes.gravity = Gravity.BOTTOM;
                    }
                    if (window != null) {
                        window.setAttributes(attributes);
                    }
                } else {
                    dialog = null;
                }
                bookInfoDialog = dialog;
                if (bookInfoDialog != null) {
                    // Confirming moves the task to the background rather than finishing the
                    // activity, then dismisses and clears both exit dialog fields.
                    bookInfoDialog.pressBackCallback = new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 结束App
                            moveTaskToBack(false);
                            // 取消Dialog
                            if (bookTextDialog != null) {
                                bookTextDialog.dismiss();
                                bookTextDialog = null;
                            }
                            if (bookInfoDialog != null) {
                                bookInfoDialog.dismiss();
                                bookInfoDialog = null;
                            }
                        }
                    };
                }
            } else if (exitInfo.popup_type == 2) {
                // As with type 1, the show time is recorded first; this type needs both the
                // chapter and the book before anything is shown.
                UserSettings.getInstance().saveExitShowTime(this, System.currentTimeMillis() / 1000);
                if (currentChapter == null || currentBook == null) {
                    return false;
                }
                ModuleActionEvent event = new ModuleActionEvent();
                event.moduleType = "returnKey";
                event.path = "default";
                event.moduleId = exitInfo.popup_id + "";
                event.title = exitInfo.popup_name;
                event.category = "bookText";
                event.action = "show";
                event.bookId = currentBook.book_id;
                AgentHelper.getInstance().logIggEvent(event);
                exitPopupShown = true;
                BookChapterInfo chapterInfo = currentChapter;
                BookInfo bookInfo = currentBook;
                ReadExitDialog dialog;
                if (!isFinishing() && !isDestroyed()) {
                    dialog = new ReadExitDialog(this);
                    // The reading-exit dialog gets the chapter, the book, its id and the popup
                    // config before show().
                    dialog.setChapter(chapterInfo);
                    dialog.setBook(bookInfo);
                    dialog.setBookId(bookInfo.book_id);
                    dialog.setPopUp(exitInfo);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // 弹窗铺满状态栏以下区域并贴底
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                    if (attributes != null) {
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        attributes.height = AppUtils.getScreenHeight(this) - AppUtils.getStatusBarHeight(this);
                        attributes.gravity = Gravity.BOTTOM;
                    }
                    if (window != null) {
                        window.setAttributes(attributes);
                    }
                } else {
                    dialog = null;
                }
                bookTextDialog = dialog;
                if (bookTextDialog != null) {
                    bookTextDialog.setListener(new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 结束App
                            moveTaskToBack(false);
                            // 取消Dialog
                            if (bookTextDialog != null) {
                                bookTextDialog.dismiss();
                                bookTextDialog = null;
                            }
                            if (bookInfoDialog != null) {
                                bookInfoDialog.dismiss();
                                bookInfoDialog = null;
                            }
                        }
                    });
                }
            } else if (exitInfo.popup_type == 3) {
                // Marked shown before the fast-click check, so a rejected fast click still uses up
                // this process's exit popup.
                exitPopupShown = true;
                // Tourist users with popup_target_h5_login 1 go to login first; the extra value 3
                // is what handleLaunchIntent checks to open the web page when an intent carrying
                // it arrives here.
                if (exitInfo.popup_target_h5_login == 1 && UserStatusHelper.INSTANCE.isTourist()) {
                    // 登录
                    if (AppUtils.isFastClick()) {
                        return false;
                    }
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("press_back_login_intent", 3);
                    startActivity(intent);
                } else {
                    // Otherwise the web page opens directly; openPopUpWebPage records the show
                    // time itself.
                    openPopUpWebPage(exitInfo);
                }
            }
            return false;
        } else {
            // Second press within three seconds: the task goes to the background and the activity
            // is not finished.
            moveTaskToBack(false);
            return true;
        }
    }

    /**
     * Enqueues the value 1 on updateHelper, only while the activity is neither finishing nor
     * destroyed.
     */
    @Override
    public void showUpdateDialog() {
        if (!isFinishing() && !isDestroyed())
            updateHelper.enqueue(1);
    }

    /** Today's tasks are loaded and clock-in is still open: the sign-in popup is queued. */
    @Override
    public void dismissLoading() {
        // Delegates to showUpdateDialog, so it inherits its finishing and destroyed guard.
        showUpdateDialog();
    }

    /**
     * Reads every query parameter value of the intent's data URI as JSON describing a jump.
     * Parameter names do not matter and each value is tried in turn, so one URI can open several
     * pages. A value that is missing, is not JSON or has no action throws inside the try, and only
     * that parameter is skipped. Dynamic links and the clipboard check run afterwards whether or
     * not the URI held anything.
     */
    public void handleDeepLink(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            // The H5 handler is only needed by BookOpenCallback in the bookRead case.
            H5Handler h5Handler = (H5Handler) HandlerRegistry.getHandler(HandlerRegistry.EntryPoint.H5);
            DeeplinkSource h5Source = DeeplinkSource.H5;
            DeeplinkSource normal = DeeplinkSource.NORMAL;
            if (data != null && data.getScheme() != null) {
                Set<String> names = data.getQueryParameterNames();
                if (!names.isEmpty()) {
                    for (String name : names) {
                        String des = data.getQueryParameter(name);
                        try {
                            H5DeepLinkInfo deepLinkInfo = JsonUtils.GSON.fromJson(des, H5DeepLinkInfo.class);
                            if (deepLinkInfo.action.equals("bookDetail")) {
                                // The user type changes from NORMAL to H5 only; any other type
                                // already set is kept.
                                if (UserSettings.getInstance().getUserType() == normal) {
                                    UserSettings.getInstance().setUserType(h5Source);
                                }
                                NovelDetailsActivity.openDetails(this, deepLinkInfo.data);
                                AgentHelper.getInstance().logBehaviorEvent("h5_deeplink");
                                AgentHelper.getInstance().logBehaviorEvent("h5_deeplink_jump");
                            } else if (deepLinkInfo.action.equals("bookRead")) {
                                if (UserSettings.getInstance().getUserType() == normal) {
                                    UserSettings.getInstance().setUserType(h5Source);
                                }

                                // bookRead first loads the book info; BookOpenCallback then
                                // continues with the H5 handler and the link's history and chapter
                                // values.
                                CoreModule.getInstance().getBookRepository().getBookInfo(deepLinkInfo.data, new BookOpenCallback(h5Handler, this, deepLinkInfo.history, deepLinkInfo.chapter));
                                AgentHelper.getInstance().logBehaviorEvent("h5_deeplink");
                                AgentHelper.getInstance().logBehaviorEvent("h5_deeplink_jump");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Reads the activity's own intent, not the argument; listeners registered with the
        // activity are removed when it stops.
        try {
            if (getIntent() != null) {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, new DynamicLinkSuccessListener(this))
                        .addOnFailureListener(this, new MainFailureListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting to the decor view defers the clipboard check until after the current main-thread
        // work, once the view can run it.
        getWindow().getDecorView().post(new ClipboardDeepLinkRunnable(this));
    }

    /**
     * Bus event: performClick runs the same listener a tap on the shelf tab runs, then the pager
     * jumps without animation to page 0 (JalraFen).
     */
    @Subscribe("jump_jalrafen_event")
    public void jumpJalrafenEvent(String key) {
        llLbr.performClick();
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Bus event: clicks the Discover tab row, then shows page 1 without animation.
     */
    @Subscribe("jump_discover_event")
    public void jumpDiscoverEvent(String key) {
        llDis.performClick();
        viewPager.setCurrentItem(1, false);
    }

    /**
     * Bus event: clicks the Me tab row, then shows page 4 without animation.
     */
    @Subscribe("EVENT_HOME_ME")
    public void jumpMeEvent(String key) {
        llMe.performClick();
        viewPager.setCurrentItem(4, false);
    }


    /**
     * Passes false to ClockInDialog.showIfNeeded, which decides whether the dialog appears.
     */
    @Subscribe("EVENT_SHOW_CLOCK_IN")
    public void showClockIn(String key) {
        ClockInDialog.showIfNeeded(this, false);
    }

    /**
     * Read by exit() for exit popup types 1 and 2; null keeps those popups from showing.
     */
    @Override
    public void setCurrentBook(BookInfo info) {
        this.currentBook = info;
    }

    @Override
    public void setCurrentChapter(BookChapterInfo info) {
        this.currentChapter = info;
    }

    /**
     * Takes the first branch that applies: a non-empty command extra, then a
     * press_back_login_intent extra, then push and deep-link handling unless the preference screen
     * is pending. The first two branches return, so an intent with a command never reaches
     * handlePushIntent or handleDeepLink. It clicks tabs and reads pagerAdapter, so onCreate calls
     * it only after the tabs are built.
     */
    public final void handleLaunchIntent(Intent intent) {
        AppLog.log("Novel", "11==================================111111111111");
        if (intent == null) {
            AppLog.log("Novel", "11==================================2222222222222222");
            return;
        }
        String command = intent.getStringExtra("command");
        if (!TextUtils.isEmpty(command)) {
            if ("token_expired".equals(command)) {
                //token过期
                if (AppSession.isForeground()) {
                    Intent loginIntent = new Intent().setClass(this, LoginActivity.class);
                    startActivity(loginIntent);
                }
            } else if ("tab_book_shelf".equals(command)) {
                //点击书架
                llLbr.performClick();
                viewPager.setCurrentItem(0, false);
            } else if ("tab_discover".equals(command)) {
                //点击发现
                llDis.performClick();
                viewPager.setCurrentItem(1, false);
            } else if ("tab_me".equals(command)) {
                //点击“我的”
                llMe.performClick();
                viewPager.setCurrentItem(4, false);
            } else if ("no_thing".equals(command)) {
                //默认
            }
            AppLog.log("Novel", "11==================================3333333333333");
            return;
        }
        // -1 stands for an absent extra.
        int pressBackLoginIntent = intent.getIntExtra("press_back_login_intent", -1);
        //登录后返回，跳弹窗
        if (pressBackLoginIntent != -1) {
            // 3 is the value exit() puts on the login intent for a type 3 popup; the popup config
            // is read again and the page opens only if it is still within end_time.
            if (pressBackLoginIntent == 3) {
                ConfigInfo configInfo = CoreModule.getInstance()
                        .getConfigManager()
                        .getConfigInfo();
                if (configInfo != null && configInfo.exit_popup_info != null && configInfo.exit_popup_info.end_time >= System.currentTimeMillis()) {
                    openPopUpWebPage(configInfo.exit_popup_info);
                }
            } else if (pressBackLoginIntent == 0) {
                // A null fragment list is replaced by an empty one, which then fails the size
                // check, so nothing is refreshed.
                if (pagerAdapter.fragments == null) {
                    pagerAdapter.fragments = new ArrayList<>();
                }
                List<Fragment> fragments = pagerAdapter.fragments;
                if (fragments.size() >= 5) {
                    Fragment fragment = fragments.get(4);
                    if (fragment instanceof MeFragment) {
                        ((MeFragment) fragment).refreshData();
                    }
                }
            }
            AppLog.log("Novel", "11==================================4444444444444444444");
            return;
        }
        // handlePushIntent gets the passed intent while handleDeepLink gets getIntent(); when
        // called from onNewIntent these can be different intents.
        if (!waitingForPreference) {
            handlePushIntent(intent);
            handleDeepLink(getIntent());
        }
    }

    /**
     * Runs only while this activity is on top. Sources are tried in order and the first one
     * present wins: EXTRA_PUSH_DATA, the shortcut extra, any action, then the splash extra; with
     * none of them only an icon-or-task open is logged.
     */
    public final void handlePushIntent(Intent intent) {
        boolean isActivityTop = AppUtils.isTopActivity(MainActivity.class, this);
        if (!isActivityTop) {
            AppLog.log("Novel", "11==================================isActivityTop==false");
            return;
        }
        String pushDataStr = intent.getStringExtra("EXTRA_PUSH_DATA");
        if (!TextUtils.isEmpty(pushDataStr)) {
            // 推送跳转
            Map<String, String> pushData;
            try {
                // The push data is a JSON object of string fields; a parse failure leaves pushData
                // null, and only the two counters below are logged.
                pushData = new Gson().fromJson(pushDataStr, new StringMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
                pushData = null;
            }
            if (pushData != null) {
                // The type is the value stored under the key USER_AWAKEN_REWARD; an absent or
                // empty value means NORMAL_PUSH. Any other value matches neither branch below, so
                // only the events are logged.
                String pushType = pushData.get("USER_AWAKEN_REWARD");
                if (TextUtils.isEmpty(pushType)) {
                    pushType = "NORMAL_PUSH";
                }
                String taskRunId = pushData.get("task_run_id");
                String taskId = pushData.get("task_id");
                String redirectType = pushData.get("redirect_type");
                String redirectPage = pushData.get("redirect_page");
                String redirectUrl = pushData.get("redirect_url");

                String rewardId = pushData.get("reward_id");
                String userId = pushData.get("user_id");
                String param1 = pushData.get("param_1");
                String param2 = pushData.get("param_2");
                String param3 = pushData.get("param_3");
                String report_push_type = pushData.get("report_push_type");

                // Two events with the same push and notice ids are logged, one with action click
                // and one with received_click.
                PushReceiveEvent event = new PushReceiveEvent();
                event.action = "click";
                event.pushId = taskRunId;
                event.noticeId = taskId;
                event.pushType = report_push_type;
                AgentHelper.getInstance().logIggEvent(event);

                report_push_type = pushData.get("report_push_type");
                PushReceiveEvent event1 = new PushReceiveEvent();
                event1.action = "received_click";
                event1.pushId = taskRunId;
                event1.noticeId = taskId;
                event1.pushType = report_push_type;
                AgentHelper.getInstance().logIggEvent(event1);

                //唤醒推送奖励
                if ("USER_AWAKEN_REWARD".equals(pushType)) {
                    // The reward is claimed only when the push's user_id equals the current user
                    // id as a string. Example: user_id "123" with current id 123 matches; an
                    // absent user_id never does.
                    if (Objects.equals(userId, String.valueOf(UserStatusHelper.INSTANCE.getUserId()))) {
                        long reward = 0;
                        // An absent or non-numeric reward_id is sent as 0.
                        if (rewardId != null) {
                            try {
                                reward = Long.parseLong(rewardId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                reward = 0;
                            }
                        }
                        HashMap<String, Object> fieldMap = new HashMap<>();
                        fieldMap.put("reward_id", reward);
                        HttpClient.getInstance().post("/eventReward/receive", fieldMap, new RewardReceiveCallback());
                    }
                } else if ("NORMAL_PUSH".equals(pushType)) {//普通推送
                    // A normal push carries its redirect fields and three params into a JumpInfo,
                    // and handleJump opens the target.
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setRedirectType(redirectType);
                    jumpInfo.setRedirect_url(redirectUrl);
                    jumpInfo.setRedirect_page(redirectPage);
                    jumpInfo.setParam_1(param1);
                    jumpInfo.setParam_2(param2);
                    jumpInfo.setParam_3(param3);
                    app.util2.AppUtils.handleJump(this, jumpInfo);
                }
            }
            AgentHelper.getInstance().logEventWithSubId(
                    "Push_Click", "Scene", "user"
            );
            AgentHelper.getInstance().logEventWithSubId(
                    "Open_LB", "From", "Push"
            );

            AppLog.log("Novel", "11==================================555555555555555555");
            return;
        }
        // Shortcuts
        String pushShortcuts = intent.getStringExtra("shortcut");
        if (!TextUtils.isEmpty(pushShortcuts)) {

            if(pushShortcuts.equals("extra_shortcut_briraRenActivity")){
                AgentHelper.getInstance().logBehaviorEvent("desktop_bonus_click");
                BriraRenActivity.startActivity(this);
            }else if(pushShortcuts.equals("extra_shortcut_bookRecommendActivity")){
                Intent recommendIntent = new Intent(this, BookRecommendActivity.class);
                recommendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(recommendIntent);
                AgentHelper.getInstance().logBehaviorEvent("desktop_exclusive_click");
            }else if(pushShortcuts.equals("extra_shortcut_hotTagsActivity")){
                startActivity(new Intent(this, HotTagsActivity.class));
                AgentHelper.getInstance().logBehaviorEvent("desktop_tag_click");
            }else if(pushShortcuts.equals("extra_shortcut_novelDetailsActivity")){
                // book_id defaults to 0 when the extra is absent.
                NovelDetailsActivity.openDetails(this, intent.getLongExtra("book_id", 0));
                AgentHelper.getInstance().logBehaviorEvent("desktop_book_click");
            }

            AgentHelper.getInstance().logEventWithSubId(
                    "Open_LB", "From", "Icon_Or_Task"
            );
            AppLog.log("Novel", "11==================================666666666666666666");
            return;
        }
        // 本地通知入口
        String action = intent.getAction();
        if (action != null) {
            if (action.equalsIgnoreCase("LOCAL_ONGOING_MAIN_ACTION")) {
                // 点击常驻通知，跳转到书籍详情页
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_ONGOING_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    NovelDetailsActivity.openDetails(this, bookInfo.book_id);
                    AgentHelper.getInstance()
                            .logBehaviorEvent("permanent_recommend_click");
                    BookExposureEvent.reportClick(bookInfo.book_id, "resident_notice", 0L, bookInfo.recommend_type);
                }
                AgentHelper.getInstance().logEventWithSubId(
                        "Open_LB", "From", "resident"
                );
                AgentHelper.getInstance().logEventWithSubId(
                        "NotiBar_Click", "Func", "Recommend"
                );
            } else if (action.equalsIgnoreCase("LOCAL_SIGN_ACTION")) {
                // 点击签到闹钟，跳转到领奖中心
                BriraRenActivity.startActivity(this);
                AgentHelper.getInstance().logBehaviorEvent("push_sign_click");
                AgentHelper.getInstance().logEventWithSubId(
                        "Push_Click", "Scene", "old"
                );
                AgentHelper.getInstance().logEventWithSubId(
                        "Open_LB", "From", "Push"
                );
            } else if (action.equalsIgnoreCase("LOCAL_TASK_ACTION")) {
                // 点击任务中心闹钟，跳转到领奖中心
                BriraRenActivity.startActivity(this);
                AgentHelper.getInstance().logBehaviorEvent("push_task_click");
                AgentHelper.getInstance().logEventWithSubId(
                        "Push_Click", "Scene", "old"
                );
                AgentHelper.getInstance().logEventWithSubId(
                        "Open_LB", "From", "Push"
                );
            } else if (action.equalsIgnoreCase("LOCAL_FALSE_MESSAGE_CENTER_ACTION")) {
                // 点击虚假推送，仅上报
                AgentHelper.getInstance().logEventWithSubId(
                        "Push_Click", "Scene", "old"
                );
                AgentHelper.getInstance().logEventWithSubId(
                        "Open_LB", "From", "Push"
                );
            } else if (action.equalsIgnoreCase("LOCAL_BOOK_ACTION")) {
                // 点击通知栏，跳转到书籍详细界面
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_BOOK_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    NovelDetailsActivity.openDetailsByInfo(this, bookInfo);
                }
                AgentHelper.getInstance().logEventWithSubId(
                        "Push_Click", "Scene", "AI"
                );
                AgentHelper.getInstance().logEventWithSubId(
                        "Open_LB", "From", "Push"
                );
            } else if (action.equalsIgnoreCase("LOCAL_BOOK_TANKUANG_ACTION")) {
                // 推送弹框
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    NovelDetailsActivity.openDetailsByInfo(this, bookInfo);
                }

                // showStyle 1, 2 or 3 picks the counter value; 0, meaning absent, or any other
                // value logs none of them.
                int showStyle = intent.getIntExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_SHOW_STYLE", 0);
                if(showStyle == 1){
                    AgentHelper.getInstance().logEventWithSubId(
                            "Pushpopups_Click", "Scene1", "big1"
                    );
                }else if(showStyle == 2){
                    AgentHelper.getInstance().logEventWithSubId(
                            "Pushpopups_Click", "Scene1", "big2"
                    );
                }else if(showStyle == 3){
                    AgentHelper.getInstance().logEventWithSubId(
                            "Pushpopups_Click", "Scene1", "big3"
                    );
                }
                AgentHelper.getInstance().logEventWithSubId(
                        "Open_LB", "From", "Push"
                );
            }
            AppLog.log("Novel", "11==================================77777777777777");
            return;
        }
        // 开屏跳转
        SplashInfo splashInfo = (SplashInfo) intent.getParcelableExtra("extra_splash_code");
        if (splashInfo != null) {
            JumpInfo jumpInfo = new JumpInfo();
            jumpInfo.setRedirectType(String.valueOf(splashInfo.splash_target_type));
            jumpInfo.setUrl_name(splashInfo.splash_name);
            // Both redirect_url and redirect_page come from splash_target_url.
            jumpInfo.setRedirect_url(String.valueOf(splashInfo.splash_target_url));
            jumpInfo.setRedirect_page(String.valueOf(splashInfo.splash_target_url));
            // Each param is copied only when non-empty, leaving that JumpInfo field unset
            // otherwise.
            if (splashInfo.param != null && !TextUtils.isEmpty(splashInfo.param.param_1)) {
                jumpInfo.setParam_1(String.valueOf(splashInfo.param.param_1));
            }
            if (splashInfo.param != null && !TextUtils.isEmpty(splashInfo.param.param_2)) {
                jumpInfo.setParam_2(String.valueOf(splashInfo.param.param_2));
            }
            if (splashInfo.param != null && !TextUtils.isEmpty(splashInfo.param.param_3)) {
                jumpInfo.setParam_3(String.valueOf(splashInfo.param.param_3));
            }

            app.util2.AppUtils.handleJump(this, jumpInfo);


            AgentHelper.getInstance().logEventWithSubId(
                    "Open_LB", "From", "Icon_Or_Task"
            );
            AppLog.log("Novel", "11==================================888888888888888888");
            return;
        }
        // Reached only when the intent carried no push data, shortcut, action or splash target.
        AgentHelper.getInstance().logEventWithSubId(
                "Open_LB", "From", "Icon_Or_Task"
        );
        AppLog.log("Novel", "11==================================99999999999999999999");
    }

    /**
     * Records the show time in seconds, the unit exit() compares against, logs a show event, and
     * opens the popup's URL and title in IggWebViewActivity. Called from exit() for type 3 and
     * from handleLaunchIntent after a return from login.
     */
    public final void openPopUpWebPage(PopUpInfo exitInfo) {
        UserSettings.getInstance().saveExitShowTime(this, System.currentTimeMillis() / 1000);
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "returnKey";
        event.path = "default";
        event.moduleId = exitInfo.popup_id + "";
        event.title = exitInfo.popup_name;
        event.category = "webPage";
        event.action = "show";
        AgentHelper.getInstance().logIggEvent(event);

        Bundle bundle = new Bundle();
        bundle.putString("H5_URL", exitInfo.popup_target_url);
        bundle.putString("H5_TITLE", exitInfo.popup_target_h5_title);
        bundle.putBoolean("backShowFlag", true);
        Intent intent = new Intent(this, IggWebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Request 2000 is the first-run preference screen started from onCreate.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            // Only a positive pageId is kept; it goes into UserSettings, the
            // SAVE_USER_PREFERENCE_PAGE_ID preference and a REFRESH_DISCOVER_PAGE_SORT bus event.
            if (data != null && data.getIntExtra("pageId", -1) > 0) {
                Integer intValue = data.getIntExtra("pageId", -1);
                UserSettings.getInstance().preferencePageId = intValue;
                SharedPrefs.getInstance(CoreModule.appContext).preferences.edit().putInt("SAVE_USER_PREFERENCE_PAGE_ID", intValue).apply();
                EventBus.getInstance().post(intValue, "REFRESH_DISCOVER_PAGE_SORT");
            }
            // Push and deep-link handling deferred by onCreate run now, whether or not a page was
            // chosen; clearing the flag afterwards stops a later result from running them again.
            if (waitingForPreference) {
                handlePushIntent(getIntent());
                handleDeepLink(getIntent());
                waitingForPreference = false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: the theme before super, binding before any view use, updateHelper before the
     * first checkVersion, and the full tab setup before handleLaunchIntent, which clicks tabs and
     * reads pagerAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A theme must be set before views are inflated to take effect, so it precedes
        // super.onCreate.
        setTheme(R.style.MainActivityTheme);
        super.onCreate(savedInstanceState);

        AgentHelper.getInstance().logAppBehavior("1323_open_main1");
        AgentHelper.getInstance().logFirebaseEvent("1323_open_main1");
        AgentHelper.getInstance().logBehaviorEvent("open_main");

        // Restores the selected tab after recreation; without saved state the default 1 stays.
        if (null != savedInstanceState) {
            this.currentTab = savedInstanceState.getInt("extra_default_position");
        }

        PurchaseReporter.getInstance().checkSupplement();
        // 注册事件总线
        EventBus.getInstance().register(this);
        // Binding uses the decor view, so the layout from getContentView must already be set,
        // which is why this follows super.onCreate.
        ButterKnife.bind(this, getWindow().getDecorView());
        // 首次启动偏好选择
        waitingForPreference = false;
        // The preference screen is offered only when AdErrorCodes.code equals 10001.
        if (10001 == AdErrorCodes.code) {
            // 判断是否是第一次进入书城界面
            if (UserSettings.getInstance().pendingCount <= 0) {
                // 从本地获取保存的值
                UserSettings.getInstance().pendingCount = SharedPrefs.getInstance(this).preferences.getInt("SAVE_SHOW_PREFERENCE", 0);
            }

            // pendingCount is loaded from SAVE_SHOW_PREFERENCE only when the in-memory value is
            // not positive; still 0 or below means the screen was never shown.
            if (UserSettings.getInstance().pendingCount <= 0) {
                String lan = app.util2.AppUtils.getAppLanguage();

                AgentHelper.getInstance().logBehaviorEvent("first_open_language_" + lan);

                // Only English gets the screen. Other languages write nothing, so this check and
                // the first_open_language event repeat on each onCreate.
                if (lan.equals("en")) {
                    // Set before the screen opens so handleLaunchIntent at the end of onCreate
                    // defers push and deep-link handling to onActivityResult.
                    waitingForPreference = true;

                    jumpActivityForResult(PreferenceConfigActivity.class, 2000);

                    // 设置第一次进入书城，显示过偏好选择
                    UserSettings userSettings = UserSettings.getInstance();
                    // Marked as shown at once, in memory and in preferences, so the screen is
                    // offered only once even if it is left without a choice.
                    userSettings.pendingCount = 1;
                    SharedPrefs.getInstance(this).preferences.edit().putInt("SAVE_SHOW_PREFERENCE", userSettings.pendingCount).apply();
                }
            }
        }

        // Must exist before any checkVersion below, since the version results are enqueued on it.
        updateHelper = new PopupQueue(this);
        // 首页弹窗
        PopUpPresenter<BookDetailView> popUpPresenter = (PopUpPresenter<BookDetailView>) presenter;
        // One path is started here: no config, a missing or expired popup, a popup id already in
        // getActivePopIds, or a book popup without books all lead to checkVersion instead of a
        // popup.
        ConfigInfo popUpConfig = CoreModule.getInstance().getConfigManager().getConfigInfo();
        if (popUpConfig == null) {
            popUpPresenter.checkVersion();
        } else {
            PopUpInfo popUpInfo = popUpConfig.popup_info;
            if (popUpInfo != null && popUpInfo.end_time >= System.currentTimeMillis()) {
                List<Integer> shownPopUpIds = UserSettings.getInstance().getActivePopIds();
                if (!CollectionUtils.isEmpty(shownPopUpIds) && shownPopUpIds.contains(popUpInfo.popup_id)) {
                    popUpPresenter.checkVersion();
                } else if (!popUpInfo.popup_target_url.equals("1001") && !popUpInfo.popup_target_url.equals("1002")) {
                    popUpPresenter.showPopUp(this, popUpInfo);
                } else {
                    List<BookSimpleInfo> books = popUpInfo.books;
                    if (books != null && books.size() > 0) {
                        AppUtils.runAsync(new BookSelectTask(popUpPresenter, popUpInfo),
                                new PopUpCallback(popUpPresenter, popUpInfo, this));
                    } else {
                        popUpPresenter.checkVersion();
                    }
                }
            } else {
                popUpPresenter.checkVersion();
            }
        }

        //获取推荐书籍
        BookRepository bookRepository = CoreModule.getInstance().getBookRepository();
        // Requests the first page of recommended books; the result goes to the presenter through
        // BookListCallback.
        bookRepository.getRecommendBooksV2(new BookListCallback(((PopUpPresenter<BookDetailView>) presenter)), 1, -1L, -1L);

        initState();
        AppLog.info("构造步骤11");

        AgentHelper.getInstance().logBehaviorEvent("tab_vip_show");
        // select genre + icons
        String genreName = getString(R.string.board_txt_genre);
        // The Vip tab row, index 3, is labeled with the genre string and shows the category page.
        tvNameVip.setText(genreName);
        int[] daySelectDrawable = {
                R.drawable.ic_svg_bookshelf2,
                R.drawable.ic_svg_find2,
                R.drawable.must_read,
                R.drawable.ic_svg_classification2,
                R.drawable.ic_svg_me2
        };
        int[] dayNormalDrawable = {
                R.drawable.ic_svg_bookshelf1,
                R.drawable.ic_svg_find,
                R.drawable.must_read2,
                R.drawable.ic_svg_classification,
                R.drawable.ic_svg_me1
        };
        // The icon arrays are indexed by tab position. They must stay in the same order as the
        // fragments and the tabNameViews and tabIconViews lists: 0 JalraFen, 1 Discover, 2
        // MustRead, 3 CategoryOption, 4 Me.
        if (tabManager == null) {
            // Created only if absent, then given both icon arrays and this activity as context.
            tabManager = new TabStyler();
        }
        tabManager.selectedIcons = daySelectDrawable;
        tabManager.normalIcons = dayNormalDrawable;
        tabManager.context = this;

        pagerAdapter = new FragmentTabAdapter(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new JalraFenFragment());
        fragments.add(new DiscoverFragment());
        fragments.add(new MustReadFragment());
        fragments.add(new CategoryOptionFragment());
        fragments.add(new MeFragment());

        // A limit of 5 keeps all five pages alive, and disabled user input means pages change only
        // through setCurrentItem, from the tab rows, bus events and intent commands.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setUserInputEnabled(false);
        // Unregistering first leaves exactly one registration of pageChangeListener.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // The fragment list is assigned before setAdapter so the pager sees all five pages at
        // once.
        pagerAdapter.fragments = fragments;
        viewPager.setAdapter(pagerAdapter);

        // Cleared and refilled in index order, the same order as the fragments and icon arrays.
        tabNameViews.clear();
        tabNameViews.add(tvNameLbr);
        tabNameViews.add(tvNameDis);
        tabNameViews.add(tvNameMustRead);
        tabNameViews.add(tvNameVip);
        tabNameViews.add(tvNameMe);
        tabIconViews.clear();
        tabIconViews.add(ivCoinLbr);
        tabIconViews.add(ivCoinDis);
        tabIconViews.add(ivCoinMustRead);
        tabIconViews.add(ivCoinVip);
        tabIconViews.add(ivCoinMe);


        // One listener per tab row; the bus events and intent commands reuse them through
        // performClick.
        llLbr.setOnClickListener(new MainHomeTabClickListener(this));
        llDis.setOnClickListener(new MainFeedTabClickListener(this));
        llMustRead.setOnClickListener(new Tab2ClickListener(this));
        llVip.setOnClickListener(new Tab3ClickListener(this));
        llMe.setOnClickListener(new Tab4ClickListener(this));

        // Icons, names and page all follow currentTab, which may come from saved state.
        tabManager.updateIcons(currentTab, tabIconViews);
        tabManager.updateTabTextStyles(currentTab, tabNameViews);
        viewPager.setCurrentItem(currentTab, false);
        // The red dot stays hidden when today's welfare is already done; the layout's default
        // visibility applies then.
        if (!UserSettings.getInstance().isWelfareToday(this)) {
            ivRed.setVisibility(View.VISIBLE);
        }
        // 预加载退出弹窗所需的书籍、章节数据
        PopUpPresenter<BookDetailView> exitPresenter = (PopUpPresenter<BookDetailView>) presenter;
        // Preloads data for exit(): popup type 1 reads a book id from param_1, type 2 also a
        // chapter sort value from param_2. Example: param_1 "1234" and param_2 "5" request book
        // 1234 and GET /book/chapters/info with book_id 1234, sorts 5 and the common params;
        // results go to the presenter through BookInfoCallback and ChapterListCallback.
        ConfigInfo exitConfig = CoreModule.getInstance().getConfigManager().getConfigInfo();
        if (exitConfig != null && exitConfig.exit_popup_info != null) {
            PopUpInfo exitPopUpInfo = exitConfig.exit_popup_info;
            if (exitPopUpInfo.popup_type == 1) {
                ParamInfo param = exitPopUpInfo.param;
                if (param != null && !TextUtils.isEmpty(param.param_1)) {
                    long bookId = Long.parseLong(exitPopUpInfo.param.param_1);
                    CoreModule.getInstance().getBookRepository().getBookInfo(bookId, new BookInfoCallback(exitPresenter));
                }
            } else if (exitPopUpInfo.popup_type == 2) {
                ParamInfo param = exitPopUpInfo.param;
                if (param != null && !TextUtils.isEmpty(param.param_1) && !TextUtils.isEmpty(param.param_2)) {
                    long bookId = Long.parseLong(exitPopUpInfo.param.param_1);
                    long sorts = Long.parseLong(exitPopUpInfo.param.param_2);
                    BookRepository chapterRepository = CoreModule.getInstance().getBookRepository();
                    ChapterListCallback chapterCallback = new ChapterListCallback(exitPresenter);
                    Map<String, Object> params = ApiConfig.buildCommonParams();
                    params.put("book_id", bookId);
                    params.put("sorts", sorts);
                    HttpClient.getInstance().get("/book/chapters/info", params, new ChapterResponseCallback(chapterRepository, chapterCallback));
                    long detailBookId = Long.parseLong(exitPopUpInfo.param.param_1);
                    CoreModule.getInstance().getBookRepository().getBookInfo(detailBookId, new BookInfoCallback(exitPresenter));
                }
            }
        }
        // Ads are initialized with a callback holding this activity.
        new AdManager().initAds(this, new AdInitCallback(this));
        // Runs after every setup step because the command branches click tabs and the login-return
        // branch reads pagerAdapter.
        handleLaunchIntent(getIntent());

        AppLog.log("Novel", "11==================================onCreateparseIntent");

        // Storage permissions are requested only when BuildFlags.requestStoragePermission is set;
        // the result goes to StoragePermissionCallback.
        if (BuildFlags.requestStoragePermission) {
            PermissionUtils.request(this, new StoragePermissionCallback(this), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // 监听特惠列表回传的书籍id
        CheapListActivity.Companion.getDiscountIdData().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                // The value is a Long discount id from CheapListActivity; observing with this
                // activity as owner ties delivery to its lifecycle.
                Long discountId = (Long) value;
                // Only a positive id triggers CheapBuySuccessRunnable, 900 ms later on the main
                // thread.
                if (discountId != null && discountId > 0L) {
                    new Handler(Looper.getMainLooper()).postDelayed(new CheapBuySuccessRunnable(MainActivity.this, discountId), 900L);
                }
            }
        });

        //新用户强推书，按注册天数根据配置显示
        ConfigInfo configInfo = CoreModule.getInstance()
                .getConfigManager().getConfigInfo();
        // Needs both the configured day list and a logged-in user's info; otherwise no
        // recommendation screen opens.
        if (configInfo != null && configInfo.recommend_book_times != null) {
            IggUserInfo userInfo = UserStatusHelper.INSTANCE.getUserInfo();
            if (userInfo != null && userInfo.user_info != null) {
                try {
                    // recommend_book_times is a comma list of day numbers compared as exact
                    // strings, so "1, 2" yields " 2", which does not equal "2".
                    String[] days = configInfo.recommend_book_times.split(",");
                    if (days.length != 0) {
                        //今天注册是第几天
                        int registerDay = (int) ((System.currentTimeMillis() - userInfo.user_info.register_time) / 1000 / 60 / 60 / 24);
                        if (Arrays.asList(days).contains(String.valueOf(registerDay))) {
                            UserSettings userSettings = UserSettings.getInstance();
                            int showDay = SharedPrefs.getInstance(this).preferences.getInt("SAVE_RECOMMEND_DAY_IS_SHOW", 0);
                            // Counts as shown if this day is held in memory (day 0 excluded) or
                            // stored in SAVE_RECOMMEND_DAY_IS_SHOW. With nothing stored the read
                            // gives 0, so a listed day 0 already counts as shown.
                            boolean shown = (registerDay != 0 && userSettings.pendingValue == registerDay)
                                    || registerDay == showDay;
                            // Opens SecondRecommendActivity and records the day in memory and
                            // preferences, so each listed day opens it once.
                            if (!shown) {
                                Intent recommendIntent = new Intent(this, SecondRecommendActivity.class);
                                recommendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(recommendIntent);
                                UserSettings.getInstance().pendingValue = registerDay;
                                SharedPrefs.getInstance(this).preferences.edit().putInt("SAVE_RECOMMEND_DAY_IS_SHOW", registerDay).apply();
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        AgentHelper.getInstance().logAppBehavior("1323_open_main2");
        AgentHelper.getInstance().logFirebaseEvent("1323_open_main2");
    }

    /**
     * Removes the pending banner hide, clears CountdownManager.tasks, leaves the bus, drops the
     * landing-page handler's listener, and stops and releases InboxManager before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (bonusHideTask != null)
            rl_daily_bonus.removeCallbacks(bonusHideTask);
        CountdownManager.tasks.clear();

        EventBus.getInstance().unregister(this);
        JsonResponseHandler landingPageHandler = (JsonResponseHandler) HandlerRegistry.getHandler(HandlerRegistry.EntryPoint.LANDING_PAGE);
        landingPageHandler.listener = null;
        InboxManager inboxManager = InboxManager.INSTANCE;
        inboxManager.stop();
        inboxManager.release();
        super.onDestroy();
    }

    @Override
    public boolean finishHook() {
        return false;
    }

    /**
     * Back goes through exit(); its result tells the framework whether the key was consumed, and
     * if exit() throws, the default key handling runs instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    retValue = this.exit();
                } catch (Exception e) {
                    retValue = super.onKeyDown(keyCode, event);
                }
                return retValue;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clearing waitingForPreference lets a new intent's push and deep-link handling run at once;
     * onActivityResult will then not run them again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        waitingForPreference = false;
        handleLaunchIntent(intent);
        AppLog.log("Novel", "11==================================onNewIntentparseIntent");
    }

    /**
     * Only page selection is handled; scroll callbacks are empty since user swiping is disabled.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 is the JalraFen page; opening it logs library_open.
            if (position == 0) {
                AgentHelper.getInstance().logBehaviorEvent("library_open");
            }
            // 第1、2个tab固定使用浅色状态栏处理，其余跟随显示模式
            if (position == 1 || position == 2) {
                BaseActivity.setStatusBarLightMode(getWindow(), false);
            } else {
                // Other pages follow the user's show mode, passed as SYSTEM and NIGHT flags to
                // setStatusBarTextMode; onStart applies the same rule for currentTab, so both
                // places must change together.
                ShowMode mode = UserSettings.getInstance().getShowMode(MainActivity.this);
                BaseActivity.setStatusBarTextMode(MainActivity.this, mode == ShowMode.SYSTEM, mode == ShowMode.NIGHT);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On each resume: the pay reminder check, a history query when the presenter has a new user,
     * and the month-card banner. The banner appears at most once per day, since the date it was
     * shown is kept in AbConfigHolder and in saveCurrentDateMonthCardRewardHint.
     */
    @Override
    public void onResume() {
        super.onResume();
        // check 代付提醒
        UserStatusHelper userStatus = UserStatusHelper.INSTANCE;
        userStatus.showRemindPayDialog(this, false);

        PopUpPresenter<BookDetailView> presenter = (PopUpPresenter<BookDetailView>) this.presenter;
        // The latest history record is queried inside an async DAO session transaction;
        // HistoryRecordCallback receives the presenter and this activity.
        if (presenter.newUser != null) {
            app.novel.store.BookRepository historyManager = app.novel.store.BookRepository.getInstance();
            long userId = userStatus.getUserId();
            HistoryRecordCallback historyCallback = new HistoryRecordCallback(presenter, this);
            DaoSessionHolder.instance.daoSession.startAsyncSession()
                    .runInTx(new QueryLatestHistoryTask(historyManager, userId, historyCallback));
        }

        // 月卡奖励
        int dailyBonus = 0;
        if (userStatus.isGeneralMonth() || userStatus.isSuperMonth()) {
            String today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
            String lastDate = AbConfigHolder.monthCardRewardDate;
            // The in-memory date is reloaded from preferences whenever it is not today's, so a
            // date saved by an earlier process still counts.
            if (lastDate == null || !lastDate.equals(today)) {
                AbConfigHolder.monthCardRewardDate = AppPrefs.getString("saveCurrentDateMonthCardRewardHint", "");
            }
            // Skipped when today is already recorded as shown.
            if (!today.equals(AbConfigHolder.monthCardRewardDate)) {
                // 从商品中筛选对应的月卡商品，查找对应的赠送票数
                ProductItem productFit = null;
                Collection<ProductItem> vipProductList = PayManager.INSTANCE.getVipProducts();
                if (vipProductList != null && !vipProductList.isEmpty()) {
                    List<ProductItem> productItems = new ArrayList<>();
                    productItems.addAll(vipProductList);
                    // Takes the first VIP product with period 2 whose power_type matches the
                    // user's card: 1 for a general month card, 2 for a super month card.
                    for (int i = 0, size = productItems.size(); i < size; i++) {
                        ProductItem productItem = productItems.get(i);
                        if (userStatus.isGeneralMonth()
                                && productItem.getPower_type() != null && productItem.getPower_type() == 1
                                && productItem.getPeriod() != null && productItem.getPeriod() == 2) {
                            productFit = productItem;
                            break;
                        } else if (userStatus.isSuperMonth()
                                && productItem.getPower_type() != null && productItem.getPower_type() == 2
                                && productItem.getPeriod() != null && productItem.getPeriod() == 2) {
                            productFit = productItem;
                            break;
                        }
                    }
                }

                if (productFit != null) {
                    boolean rewarded = false;
                    int topNum = 0;
                    IggUserInfo userInfo = userStatus.getUserInfo();
                    if (userInfo != null && userInfo.user_wealth != null) {
                        String currentDate = DateUtils.format(userInfo.user_wealth.server_current_time.longValue(), DateUtils.DATE_FORMAT);
                        String nowDate = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
                        String payDate = DateUtils.format(userInfo.user_wealth.pay_time.longValue(), DateUtils.DATE_FORMAT);
                        // A bonus counts only when the server's current date is today and the card
                        // was not paid for today.
                        if (currentDate.equals(nowDate) && !payDate.equals(nowDate)) {
                            if (userStatus.isGeneralMonth()) {
                                // Example: a super month card, product daily_bonus 30,
                                // is_super_month_today_receive 1 and payment yesterday give
                                // dailyBonus 30; with the receive flag null or 0 nothing shows and
                                // today stays unrecorded, so the check repeats on the next resume.
                                rewarded = (userInfo.user_wealth.is_general_month_today_receive == null ? 0 : userInfo.user_wealth.is_general_month_today_receive) > 0;
                                topNum = productFit.getDaily_bonus() != null ? productFit.getDaily_bonus() : 0;
                            } else if (userStatus.isSuperMonth()) {
                                rewarded = (userInfo.user_wealth.is_super_month_today_receive == null ? 0 : userInfo.user_wealth.is_super_month_today_receive) > 0;
                                topNum = productFit.getDaily_bonus() != null ? productFit.getDaily_bonus() : 0;
                            }
                            if (rewarded && topNum > 0) {
                                dailyBonus = topNum;
                                // 标注当天领奖
                                String date = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
                                // Recording today in memory and preferences stops the banner from
                                // showing again on later resumes this day.
                                AbConfigHolder.monthCardRewardDate = date;
                                if (date != null) {
                                    AppPrefs.putString("saveCurrentDateMonthCardRewardHint", date);
                                }
                            }
                        }
                    }
                }
            }
        }

        // 显示弹框
        if (dailyBonus > 0) {
            rl_daily_bonus.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_daily_bonus.getLayoutParams();
            // The top margin is the status bar height plus 10 px, keeping the banner below the
            // status bar; side margins are dp_16.
            params.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.dp_16),
                    AppUtils.getStatusBarHeight(this) + 10,
                    getResources().getDimensionPixelSize(R.dimen.dp_16),
                    0);
            tv_daily_bonus.setText(String.format(getString(R.string.word_ticket_arrived), String.valueOf(dailyBonus)));
            AgentHelper.getInstance().logIggBehavior("subscript_sign_display");
            // 跳转
            rl_daily_bonus.setOnClickListener(new DailyBonusClickListener(this));

            // Created once and reused, so onDestroy can remove the same pending callback.
            if (bonusHideTask == null) {
                bonusHideTask = new HideDailyBonusRunnable(this);
            }

            // Hides the banner after 6 seconds; onDestroy removes this if it is still pending.
            rl_daily_bonus.postDelayed(bonusHideTask, 6000);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as the tab to show after recreation.
        outState.putInt("extra_default_position", this.currentTab);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mirrors onPageSelected: tabs 1 and 2 use a fixed status bar style, the others follow the
        // show mode.
        if (currentTab == 1 || currentTab == 2) {
            // 第1、2个tab固定使用浅色状态栏处理
            BaseActivity.setStatusBarLightMode(getWindow(), false);
        } else {
            ShowMode mode = UserSettings.getInstance().getShowMode(MainActivity.this);
            BaseActivity.setStatusBarTextMode(MainActivity.this, mode == ShowMode.SYSTEM, mode == ShowMode.NIGHT);
        }
    }

    @Subscribe("float_view_red_point")
    public void redPointEvent(String key) {
        // Bus event: hides the red dot that onCreate showed.
        ivRed.setVisibility(View.GONE);
    }

    @Subscribe("oppo_receive_reward")
    public void oppoReceiveReward(String key) {
    }

    /**
     * The activity itself is the lifecycle owner handed out through BookDetailView.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return MainActivity.this;
    }
}
