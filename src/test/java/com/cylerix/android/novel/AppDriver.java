package com.cylerix.android.novel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cylerix.android.novel.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Runs the app from its launcher as a person would, with the stand-in API server answering. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Lets the main looper run for ms of app time, giving the API server's replies real time to arrive. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Settles until condition holds (replies take longer on a busy machine), at most maxMs of real time; returns it. */
    public static boolean await(java.util.function.BooleanSupplier condition, long maxMs) {
        // real time (the sandbox's clock is the looper's): the server's replies arrive in it; the
        // looper's clock moves little meanwhile
        for (long t = 0; t < maxMs && !condition.getAsBoolean(); t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return condition.getAsBoolean();
    }

    /** Whether the app holds a session (a visitor's or an account's). */
    public static boolean hasSession() {
        app.user.account.UserAccountManager account = app.util2.AppUtils.getInstance().getAccount();
        return account.token != null && !account.token.isEmpty() && account.getUserId() > 0;
    }

    /**
     * Starts the manifest's launcher activity and follows its hand-over to MainActivity. A start
     * without a session waits for the visitor's session that the start signs in (the session check
     * signs a visitor in at most every 10 s, as a person starting the app again would wait).
     */
    public static MainActivity launch() {
        boolean session = hasSession();
        if (!session) {
            await(() -> System.currentTimeMillis() - app.novel.misc.AppTimers.lastTokenCheckTime > 10000, 11000);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class, main);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
            splash = Robolectric.buildActivity((Class<Activity>) cls, main);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        splash.setup().visible();
        for (int i = 0; i < 300; i++) {
            settle(100);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next);
                home.setup().visible();
                settle(2000);
                if (!session) {
                    await(AppDriver::hasSession, 10000);
                }
                return home.get();
            }
        }
        throw new IllegalStateException("the launcher did not hand over to MainActivity");
    }

    /** Ends a launched MainActivity, as leaving the app would, so the next launch starts clean. */
    public static void close(MainActivity main) {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended by the test (finish, recreate)
            }
        }
        started.clear();
        if (main != null) {
            Instrumentation in = InstrumentationRegistry.getInstrumentation();
            in.runOnMainSync(() -> {
                in.callActivityOnPause(main);
                in.callActivityOnStop(main);
                in.callActivityOnDestroy(main);
            });
        }
    }

    /** Clicks the tab at index, as a person would, and waits for its screen. */
    public static void openTab(MainActivity activity, int index) {
        View tab = activity.tabNameViews.get(index);
        while (tab != null && !tab.hasOnClickListeners() && tab.getParent() instanceof View) {
            tab = (View) tab.getParent();
        }
        if (tab != null && tab.hasOnClickListeners()) {
            tab.performClick();
        } else {
            activity.viewPager.setCurrentItem(index, false);
        }
        settle(1500);
    }

    /** The screen of the tab at index (ViewPager2's fragment "f" + index), else the whole window. */
    public static View tabView(MainActivity activity, int index) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + index);
        return page != null && page.getView() != null ? page.getView() : activity.getWindow().getDecorView();
    }

    /** The first shown TextView under root whose text is text. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Like find(root, text), but not the search bar (R.id.tv_search), whose hot word may be a book's title. */
    public static TextView findSkippingSearch(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getId() != R.id.tv_search) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findSkippingSearch(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view with id under root, or null. */
    public static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs the account in through the account module (no screens), for tests that start signed in. */
    public static void logIn() {
        app.util2.AppUtils.getInstance().getAccount().login(1, "reader@example.com", "reader123", null);
        await(() -> !g.e.a.d.prompt.UserStatusHelper.INSTANCE.isTourist(), 12000);
        org.junit.Assert.assertFalse(g.e.a.d.prompt.UserStatusHelper.INSTANCE.isTourist());
    }

    /** Fills in and sends the login screen's email form, opening it first if it is not open; waits for nothing. */
    public static void submitEmailLogin(com.cylerix.android.novel.account.view.LoginActivity login, String email, String password) {
        androidx.fragment.app.DialogFragment dialog =
                (androidx.fragment.app.DialogFragment) login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog");
        if (dialog == null) {
            login.findViewById(R.id.tvEmail).performClick();
            settle(500);
            dialog = (androidx.fragment.app.DialogFragment) login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog");
        }
        View view = dialog.getView();
        ((android.widget.EditText) view.findViewById(R.id.etEmail)).setText(email);
        ((android.widget.EditText) view.findViewById(R.id.etPwd)).setText(password);
        login.setLastClickTime(0);
        view.findViewById(R.id.tvLogin).performClick();
    }

    /** Ends any session in the account module (which outlives a test) so the next test starts as a visitor. */
    public static void endSession() {
        app.user.account.UserAccountManager account = app.util2.AppUtils.getInstance().getAccount();
        account.saveUserInfo(null);
        app.user.account.UserAccountManager.saveToken(account, "");
    }

    /** The shown TextView with text in root's list (R.id.recyclerView), scrolling the list row by row to it. */
    public static TextView listEntry(View root, String text) {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.recyclerView);
        TextView item = find(root, text);
        for (int i = 0; item == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle(200);
            item = find(root, text);
        }
        assertNotNull(dump(root), item);
        return item;
    }

    /** Clicks view (or its nearest clickable parent), checks it asked for cls, and starts that activity. */
    public static <T extends Activity> T open(Activity from, View view, Class<T> cls) {
        Intent next = clicked(from, view);
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = start(cls, next);
        settle(1500);
        return activity;
    }

    /** Screens started by open/start, ended by close so that they don't outlive their test. */
    private static final List<ActivityController<?>> started = new java.util.ArrayList<>();

    /** Creates, starts and shows the activity cls for intent; close ends it. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        started.add(controller);
        return controller.get();
    }

    /** Swipes a list up (up) or down, as a finger would, between 70 % and 30 % of its height. */
    public static void swipe(View list, boolean up) {
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * (up ? 0.7f : 0.3f);
        float to = list.getHeight() * (up ? 0.3f : 0.7f);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 15 * i, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 4, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Clicks the view showing text (or its nearest clickable parent) and starts the activity it asks for. */
    public static Activity clickAndFollow(Activity from, View root, String text) {
        View v = find(root, text);
        assertNotNull(dump(root), v);
        return follow(from, v);
    }

    /** Clicks view (or its nearest clickable parent) and starts the activity it asks for. */
    public static Activity follow(Activity from, View view) {
        Intent next = clicked(from, view);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, next).setup().visible().get();
            settle(3000);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks view (or its nearest clickable parent) and returns the intent of the activity it asked for, unstarted. */
    public static Intent clicked(Activity from, View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // activities the screen started before the click (e.g. on its own timers) are not the click's
        while (shadowOf(from).getNextStartedActivity() != null) {
            continue;
        }
        view.performClick();
        settle(500);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    /** Installs Google Play (com.android.vending) on the device, which the app's billing requires. */
    public static void installGooglePlay() {
        android.content.pm.PackageInfo play = new android.content.pm.PackageInfo();
        play.packageName = "com.android.vending";
        play.applicationInfo = new android.content.pm.ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        play.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
    }

    /** The first view of type cls under root (shown or not). */
    public static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The smallest view around the card titled cardName that shows text. */
    public static View card(View root, String cardName, String text) {
        View v = find(root, cardName);
        assertNotNull(dump(root), v);
        while (find(v, text) == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Each shown view's class, id and text, indented by depth. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }
}
