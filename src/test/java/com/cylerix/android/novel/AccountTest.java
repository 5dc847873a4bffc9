package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;

@RunWith(AppTestRunner.class)
public class AccountTest {

    private static final int ME = 4;

    private MainActivity main;

    /** Ends the launched MainActivity, as leaving the app would, so the next launch starts clean. */
    @After
    public void close() {
        AppDriver.close(main);
        // the account module outlives a test: end the session so the next test starts as a visitor
        UserAccountManager account = AppUtils.getInstance().getAccount();
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
    }

    @Test
    public void meTabShowsTheVisitorStateFromTheServer() {
        main = AppDriver.launch();
        AppDriver.openTab(main, ME);
        AppDriver.settle(2000);
        String screen = AppDriver.dump(AppDriver.tabView(main, ME));
        assertTrue(screen, screen.contains("tvName \"Guest\""));
        assertTrue(screen, screen.contains("tvCoinsNum \"0\""));
        // the level table and the visitor's experience came from the server
        assertEquals(4, AppUtils.getInstance().getAccount().levelConfigs.size());
        assertEquals(0, AppUtils.getInstance().getAccount().getUserExp().level);
    }

    @Test
    public void emailLoginFromTheMeTabShowsTheAccountsNameAndCoins() {
        main = AppDriver.launch();
        AppDriver.openTab(main, ME);
        LoginActivity login = open(main, AppDriver.tabView(main, ME).findViewById(R.id.llHeadLayout), LoginActivity.class);

        logIn(login, "reader@example.com", "wrong-password");
        assertFalse("a wrong password is refused", login.isFinishing());
        assertTrue("still a visitor after a refused login", UserStatusHelper.INSTANCE.isTourist());

        logIn(login, "reader@example.com", "reader123");
        assertTrue("the login screen closes after login", login.isFinishing());
        AppDriver.settle(2000);
        String screen = AppDriver.dump(AppDriver.tabView(main, ME));
        assertTrue(screen, screen.contains("tvName \"Reader\""));
        assertTrue(screen, screen.contains("tvCoinsNum \"60\""));
    }

    @Test
    public void settingsOpenFromTheMeTab() {
        main = AppDriver.launch();
        AppDriver.openTab(main, ME);
        View root = AppDriver.tabView(main, ME);
        // scroll the Me list down to its last entry, Settings
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(500);
        View item = findText(root, main.getString(R.string.me_txt_setting));
        assertNotNull(AppDriver.dump(root), item);
        SettingActivity settings = open(main, item, SettingActivity.class);
        assertFalse(settings.isFinishing());
    }

    private static void logIn(LoginActivity login, String email, String password) {
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog");
        if (dialog == null) {
            login.findViewById(R.id.tvEmail).performClick();
            AppDriver.settle(500);
            dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog");
        }
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.etEmail)).setText(email);
        ((EditText) view.findViewById(R.id.etPwd)).setText(password);
        login.setLastClickTime(0);
        view.findViewById(R.id.tvLogin).performClick();
        AppDriver.settle(2000);
    }

    /** Clicks view (or the nearest clickable parent) and starts the activity it asks for. */
    private static <T extends FragmentActivity> T open(Activity from, View view, Class<T> cls) {
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertNotNull(view);
        view.performClick();
        AppDriver.settle(500);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().visible().get();
        AppDriver.settle(1000);
        return activity;
    }

    private static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())
                && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
