/*
 * Launches the app and prints a text dump of each of MainActivity's five tabs, opening every tab
 * by its index in turn.
 */
package com.cylerix.android.novel;

import com.cylerix.android.novel.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (README): launches the app from its launcher under Robolectric against the
 * stand-in API server, lets Splash hand over to MainActivity, and prints what each tab shows.
 * Not a test: its name keeps it out of the test run.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    /**
     * Used only for the printed headers, but each name's position is the index passed to
     * AppDriver, so the order must match the app's tab order.
     */
    private static final String[] TABS = {"Library", "Discover", "Must-read", "Genre", "Me"};

    @Test
    public void start() {
        MainActivity main = AppDriver.launch();
        for (int i = 0; i < TABS.length; i++) {
            AppDriver.openTab(main, i);
            System.out.println("===== " + TABS[i] + " tab =====");
            System.out.println(AppDriver.dump(AppDriver.tabView(main, i)));
        }
    }
}
