/*
 * Checks the application object that AppTestRunner starts. Its start-up must open the DAO
 * session's database and point the HTTP client at the host named by the novel.api.host system
 * property. A login through the account manager must then lead the user-status helper to publish
 * the account's retention award and a non-Google flag, and lead PayManager to hold the account's
 * products. The login test undoes itself in a finally block, so later tests in the process do not
 * inherit the account.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.cylerix.android.novelcore.db.bean.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.core.http.HttpClient;
import app.novel.db.helper.DaoSessionHolder;
import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;

@RunWith(AppTestRunner.class)
public class IApplicationTest {

    @Test
    public void onCreateOpensTheDatabaseAndPointsTheHttpClientAtTheApiHost() {
        // The runner must have built IApplication itself rather than a plain Application, or the
        // onCreate checked below never ran.
        assertSame(IApplication.class, RuntimeEnvironment.getApplication().getClass());

        DaoSession session = DaoSessionHolder.SingletonHolder.instance.daoSession;
        assertNotNull(session);
        // A query on sqlite_master works on any opened database, with or without tables, so a
        // cursor here proves the session's database opened.
        assertNotNull(session.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master", null));

        assertEquals(System.getProperty("novel.api.host"), HttpClient.getInstance().getHost());
    }

    @Test
    public void aLoginRefreshesTheSessionWithTheAccountsAwardOfferAndProducts() {
        com.cylerix.android.novel.home.MainActivity main = AppDriver.launch();
        UserAccountManager account = AppUtils.getInstance().getAccount();
        try {
            assertNull("a visitor is offered no retention award", UserStatusHelper.retainAwardInfo.getValue());
            account.login(1, "reader@example.com", "reader123", null);
            // the session (registered by onCreate) hears of the login and asks for the account's state
            assertTrue("no award offer after the login", AppDriver.await(() -> UserStatusHelper.retainAwardInfo.getValue() != null, 10000));
            // 30 is the bonus this account's award is expected to carry once the session has
            // fetched it.
            assertEquals(30, UserStatusHelper.retainAwardInfo.getValue().bonus);
            assertTrue(AppDriver.await(() -> app.novel.misc.PayManager.INSTANCE.findProduct("coins_499") != null, 10000));
            assertTrue("an email login is not a Google one", AppDriver.await(() -> !UserStatusHelper.isGoogleUser.getValue(), 5000));
        } finally {
            // Closing the screen, clearing the saved user info and saving an empty token run even
            // after a failed assertion, so no other test starts with this login.
            AppDriver.close(main);
            account.saveUserInfo(null);
            UserAccountManager.saveToken(account, "");
        }
    }
}
