/*
 * Walks the app from launch by synthetic taps and checks each screen it reaches. Taps are sent
 * through the root window, and the screens they start are read from Robolectric's record of
 * started activities. Each target screen is then started directly, and its view tree is scanned
 * recursively. `main` is shared state: `touched` reads started intents from it, so it must be set
 * before any tap that leaves the main screen.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * On a phone of 360 by 740 dp, with real layout and drawing: each tab and the screens one touch
 * further (the reader, a book's details, search, sign-in and its email form), reached by touches
 * from the start, show every control they wire with a size, on the screen and reachable by a touch.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private MainActivity main;

    @After
    public void close() {
        AppDriver.close(main);
    }

    @Test
    public void eachScreenNearTheStartShowsItsControlsWhereATouchReachesThem() {
        main = AppDriver.launch();
        // The loop assumes `tabNameViews` holds at least five entries; fewer would throw
        // `IndexOutOfBoundsException`.
        for (int tab = 0; tab < 5; tab++) {
            touch(main.tabNameViews.get(tab));
            AppDriver.settle(1000);
            // Checked before the scan, so a tap that failed to switch pages isn't passed off as
            // that tab's controls.
            assertEquals(tab, main.viewPager.getCurrentItem());
            assertUsable("tab " + tab, main.getWindow().getDecorView());
        }
        // Each later step first taps its tab, so the tab view looked up next is the one shown and
        // `touch`'s on-screen check can pass.
        touch(main.tabNameViews.get(0));
        View shelf = AppDriver.tabView(main, 0);
        assertUsable("reader", follow(ReadActivity.class, AppDriver.findSkippingSearch(shelf, "Ember Crown")));

        touch(main.tabNameViews.get(1));
        View discover = AppDriver.tabView(main, 1);
        assertUsable("details", follow(NovelDetailsActivity.class, AppDriver.findSkippingSearch(discover, "Ember Crown")));
        assertUsable("search", follow(BookSearchActivity.class, discover.findViewById(R.id.lyGoSearch)));

        touch(main.tabNameViews.get(4));
        // Sign-in is built straight from the captured intent, and `visible()` attaches its window
        // so layout and drawing run before the scan.
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                touched(AppDriver.tabView(main, 4).findViewById(R.id.llHeadLayout))).setup().visible().get();
        AppDriver.settle(1500);
        assertUsable("sign-in", login.getWindow().getDecorView());
        touch(login.findViewById(R.id.tvEmail));
        // The email form is a dialog fragment found by its tag, and its own window is scanned
        // because the dialog isn't part of the activity's decor view.
        DialogFragment email = (DialogFragment) ((LoginActivity) login).getSupportFragmentManager().findFragmentByTag("EmailLoginDialog");
        assertNotNull("the email form did not open", email);
        assertUsable("email sign-in", email.requireDialog().getWindow().getDecorView());
    }

    /** Touches view, checks that it asked for cls, starts that screen and returns its window's view. */
    private View follow(Class<? extends Activity> cls, View view) {
        Intent next = touched(view);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        View window = AppDriver.start(cls, next).getWindow().getDecorView();
        AppDriver.settle(2000);
        return window;
    }

    /** Touches view and returns the screen it asked for. */
    private Intent touched(View view) {
        assertNotNull(view);
        // Drains intents queued by earlier taps, so the one read after this tap is the one it
        // started; the body is empty because each call removes the entry it returns.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        touch(view);
        // If one tap started several screens, only the first is returned.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the touch started nothing", next);
        return next;
    }

    /** A finger's tap at the middle of view's shown part, through its window. */
    private static void touch(View view) {
        Rect shown = new Rect();
        // The tap goes to the center of the visible part, so a partly clipped view is still hit;
        // for example, shown x 100 to 300 taps at 200.
        assertTrue("not on the screen: " + view, view.getGlobalVisibleRect(shown));
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share the down time `t`, so the pair reads as one gesture.
            MotionEvent e = MotionEvent.obtain(t, t + 50, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            // Sent to the root rather than to `view`, so normal hit testing decides who receives
            // it, as with a real finger.
            view.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        AppDriver.settle(600);
    }

    /** Fails on a wired control that is 0 px, off the screen (outside scrolling lists) or covered for a touch. */
    private static void assertUsable(String screen, View root) {
        List<String> faults = new ArrayList<>();
        check(root, root, false, faults);
        assertTrue(screen + ":\n" + String.join("\n", faults), faults.isEmpty());
    }

    private static void check(View v, View root, boolean scrolls, List<String> faults) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners()) {
            String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect shown = new Rect();
            // Only the first matching fault is reported per control: zero size, then bounds, then
            // cover.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) {
                faults.add(name + " is off the screen");
            } else if (v.getGlobalVisibleRect(shown)) {
                View hit = hit(root, shown.centerX(), shown.centerY());
                View up = hit;
                // If `v` is the hit view or one of its ancestors, the touch lands on `v` or inside
                // it, which counts as reaching it.
                while (up != null && up != v) {
                    up = up.getParent() instanceof View ? (View) up.getParent() : null;
                }
                if (up == null && !forwarded(v, shown.centerX(), shown.centerY())) {
                    faults.add(name + " is covered: a touch reaches " + (hit == null ? "nothing" : hit.getClass().getSimpleName()));
                }
            }
        }
        if (v instanceof ViewGroup) {
            // Once inside any scrolling container, `inner` stays true for the whole subtree below
            // it.
            boolean inner = scrolls || v instanceof RecyclerView || v instanceof ViewPager
                    || v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                    || v instanceof androidx.core.widget.NestedScrollView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), root, inner, faults);
            }
        }
    }

    /** Whether a parent of v under point x, y passes its touches on itself (a carousel's side pages). */
    private static boolean forwarded(View v, int x, int y) {
        Rect shown = new Rect();
        // Starts at `v`'s parent and stops when a parent is not a `View`, i.e. at the view root.
        for (View up = v; up.getParent() instanceof View; ) {
            up = (View) up.getParent();
            if (up.getGlobalVisibleRect(shown) && shown.contains(x, y)) {
                try {
                    // Reads `View`'s private listener holder by reflection to see if an
                    // `OnTouchListener` is set. A null holder means no listeners were set at all.
                    java.lang.reflect.Field listeners = View.class.getDeclaredField("mListenerInfo");
                    listeners.setAccessible(true);
                    Object info = listeners.get(up);
                    if (info != null) {
                        java.lang.reflect.Field touch = info.getClass().getDeclaredField("mOnTouchListener");
                        touch.setAccessible(true);
                        if (touch.get(info) != null) {
                            return true;
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    // A missing field fails the test instead of silently treating `v` as covered.
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    /** The view that a touch at point x, y goes to: the topmost clickable one, children first. */
    private static View hit(View v, int x, int y) {
        Rect shown = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Children are tried last to first, because later children draw on top.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        // A group returns itself only when no child takes the point; a non-clickable view returns
        // null, so the search goes on to earlier siblings and then the parent.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }
}
