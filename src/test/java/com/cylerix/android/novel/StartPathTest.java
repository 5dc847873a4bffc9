/*
 * Checks the launch path from start to finish. After AppDriver.launch, the Discover tab (index 1)
 * is opened, and its dumped text must name two of the server's books; the dump also serves as the
 * failure message.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertTrue;

import com.cylerix.android.novel.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartPathTest {

    @Test
    public void launcherHandsOverToMainActivityWhoseDiscoverTabListsTheServersBooks() {
        MainActivity main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        String screen = AppDriver.dump(AppDriver.tabView(main, 1));
        assertTrue(screen, screen.contains("Ember Crown"));
        assertTrue(screen, screen.contains("The Lighthouse Letters"));
    }
}
