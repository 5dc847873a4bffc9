/*
 * Drives the whole app under Robolectric through the AppDriver and SystemTest helpers, checking
 * ads, statistics uploads, web pages with the JS bridge, incoming links, the debug page and the
 * reader's ad pages against the state kept by ApiServer's store. Most tests launch MainActivity,
 * act through taps, intents or bridge calls, then poll with waitFor, await or settle until the
 * store, the web view or the recorded started intents show the effect. Tests that change shared
 * state (test ad fill, ad users, billing products, wallet, shelf, night mode, deferred links,
 * new-user settings) put it back in finally blocks. The private helpers find the reader's page
 * list in either page mode, locate ad and interstitial pages in it and turn the reader to them.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.common.view.DeeplinkActivity;
import com.cylerix.android.novel.common.view.IggWebViewActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.test.view.Test1Activity;
import com.cylerix.android.novelcore.db.bean.TestBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import app.ads.sdk.core.AdManagerCore;
import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.db.helper.DaoSessionHolder;
import app.promo.JsBridge;
import standin.api.ApiServer;

/** Ads, statistics, web pages with the JS bridge, deep links and the debug page. */
@RunWith(AppTestRunner.class)
public class AdsTest {

    /**
     * JUnit runs this after each test, whether it passed or failed, so a test that throws halfway
     * still ends its AppDriver session.
     */
    @After
    public void endSession() {
        AppDriver.endSession();
    }

    @Test
    public void adUsersGetTheOpeningAdAndPreloadedAdsAndARewardOnlyWhenTheAdPaysIt() {
        // AdManagerCore is a singleton, so its ads map and test fill flags persist between tests
        // and are reset here and in finally.
        AdManagerCore core = AdManagerCore.getInstance();
        // Emptied first so the key checks below only see ads loaded during this test.
        core.ads.clear();
        // As used here, the first flag lets ads fill and the second makes a rewarded ad pay:
        // (true, false) shows the ad without a reward, (true, true) later gives it.
        core.setTestFill(true, false);
        // Starts at 0 so the finally block can run even if the launch fails before the id is read.
        long user = 0;
        try {
            MainActivity main = AppDriver.launch();
            user = UserStatusHelper.INSTANCE.getUserId();
            // a visitor outside the ad audience is served no ads
            assertFalse(UserStatusHelper.INSTANCE.isNoAd(false));
            // The map's key set is the failure message, so a stray preload shows which unit it
            // was.
            assertTrue(String.valueOf(core.ads.keySet()), core.ads.isEmpty());
            // Puts this user into the server's ad audience; finally removes the same id again.
            ApiServer.get().store.adUsers.add(user);
            // the user's state is refreshed from the server (as the Me tab does)
            UserStatusHelper.INSTANCE.refreshUserInfo();
            // Polls until the refreshed state arrives instead of asserting straight after the
            // refresh call.
            SystemTest.waitFor(() -> UserStatusHelper.INSTANCE.isNoAd(false));
            assertTrue(UserStatusHelper.INSTANCE.isNoAd(false));
            AppDriver.close(main);

            // the next start shows the opening ad, then preloads the rewarded and interstitial ads
            main = AppDriver.launch();
            // Pushes queued statistics events out so the server store can see Splashads_Ready.
            AgentHelper.getInstance().flush(main);
            SystemTest.waitFor(() -> ApiServer.get().store.statEventNames().contains("Splashads_Ready"));
            assertTrue(ApiServer.get().store.statEventNames().contains("Splashads_Ready"));
            // Preloaded ads are keyed by unit id, so the rewarded and interstitial unit ids must
            // both be keys after the opening ad.
            String rewardUnit = AdManager.Companion.getRewardUnitId();
            assertTrue(String.valueOf(core.ads.keySet()), core.ads.containsKey(rewardUnit));
            assertTrue(String.valueOf(core.ads.keySet()), core.ads.containsKey(AdManager.Companion.getInterUnitId()));

            // a rewarded ad that does not pay ends without the reward; one that pays gives it
            List<String> outcomes = new java.util.ArrayList<>();
            // Collects the name of every callback that fires; the checks below test only
            // membership, not order.
            AdLauncher.RewardCallback record = new AdLauncher.RewardCallback() {
                public void onRewardEarned() {
                    outcomes.add("reward");
                }

                public void onClosedWithReward() {
                    outcomes.add("closed with reward");
                }

                public void onClosedWithoutReward() {
                    outcomes.add("closed without reward");
                }

                public void onAdShown(AdLauncher.AdType type) {
                    outcomes.add("shown");
                }
            };
            // Shown with fill on but payment off, so the ad must report shown without ever earning
            // the reward.
            new AdLauncher().showRewardAd(main, RewardAdScene.GOOD_TASK_REWARD, rewardUnit, record);
            AppDriver.settle(500);
            assertFalse(String.valueOf(outcomes), outcomes.contains("reward"));
            assertTrue(String.valueOf(outcomes), outcomes.contains("shown"));
            // Cleared so the second run's outcomes are not mixed with the first.
            outcomes.clear();
            // Switching the second flag on makes the next rewarded ad pay.
            core.setTestFill(true, true);
            new AdLauncher().showRewardAd(main, RewardAdScene.GOOD_TASK_REWARD, rewardUnit, record);
            AppDriver.settle(500);
            assertTrue(String.valueOf(outcomes), outcomes.contains("reward"));

            // offline, leaving the bonus centre (which asks for an interstitial first) still closes it
            shadowOf((android.net.ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // Tab index 4 holds the list that has the bonus centre entry.
            AppDriver.openTab(main, 4);
            Activity bonus = AppDriver.open(main, AppDriver.listEntry(AppDriver.tabView(main, 4), main.getString(R.string.me_txt_bonus_center)), com.cylerix.android.novel.briraren.BriraRenActivityNew.class);
            // Sent with the network cleared on the line above, so the back press must finish the
            // screen even though no interstitial can load.
            bonus.onBackPressed();
            AppDriver.settle(500);
            assertTrue(bonus.isFinishing());
            AppDriver.close(main);
        } finally {
            // Restores no fill and no pay so later tests start without test ads.
            core.setTestFill(false, false);
            core.ads.clear();
            // Removing an id that was never added (user still 0) leaves the set unchanged.
            ApiServer.get().store.adUsers.remove(user);
        }
    }

    @Test
    public void statisticsEventsAreUploadedToTheServerWhichKeepsThem() {
        // Counts the existing library_open events first, since the store keeps events from earlier
        // tests; the check is for a rise over this count.
        int before = Collections.frequency(ApiServer.get().store.statEventNames(), "library_open");
        MainActivity main = AppDriver.launch();
        // opening the Library tab is logged
        AppDriver.openTab(main, 0);
        // Flushed so the queued tab event is uploaded rather than held until a later batch.
        AgentHelper.getInstance().flush(main);
        List<String> names = null;
        // Tries up to 20 rounds of settle(500), stopping at the first round where the count has
        // risen.
        for (int i = 0; i < 20; i++) {
            AppDriver.settle(500);
            names = ApiServer.get().store.statEventNames();
            if (Collections.frequency(names, "library_open") > before) {
                break;
            }
        }
        // The names list is the failure message, so a missing event shows what was uploaded
        // instead.
        assertTrue(String.valueOf(names), Collections.frequency(names, "library_open") > before);
        // a release build logs no upload's body
        assertFalse(org.robolectric.shadows.ShadowLog.getLogsForTag("OkHttpUtility").stream().anyMatch(l -> l.msg.startsWith("send body: ")));
        AppDriver.close(main);
    }

    @Test
    public void aPushedWebPageOpensAndItsJsBridgeLogsInJumpsAndCloses() {
        // Launched and brought to the top so the push below reaches a running app.
        MainActivity main = AppDriver.launch();
        SystemTest.onTop(main);
        // The page is served by ApiServer, so its URL is built from the server's base address.
        String url = ApiServer.get().baseUrl() + "/h5/event";
        // A push with redirect_type 2 carries a web page address in redirect_url.
        SystemTest.push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Event")
                .putExtra("content", "Read and win").putExtra("redirect_type", "2").putExtra("redirect_url", url));
        // Reads the notification posted under id 10000; null means the push posted nothing under
        // that id.
        Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10000);
        assertNotNull(n);
        // Cleared before the tap so the started lookup below does not pick up an intent from the
        // launch.
        SystemTest.drainStarted();
        // Delivers the notification's content intent to the running activity, as a tap does while
        // the app is open.
        main.onNewIntent(SystemTest.savedIntent(n.contentIntent));
        AppDriver.settle(500);
        Intent open = SystemTest.started(IggWebViewActivity.class);
        assertNotNull("no web page opened", open);
        // Robolectric records started activities without creating them, so the web screen is built
        // here from the captured intent.
        IggWebViewActivity page = Robolectric.buildActivity(IggWebViewActivity.class, open).setup().visible().get();
        AppDriver.settle(500);
        WebView web = page.mWebView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetches the object the page registered for JavaScript under JsBridge.JAVAINTERFACE; null
        // means no bridge was added.
        JsBridge js = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.JAVAINTERFACE);
        assertNotNull("no JS bridge", js);

        // a visitor asked to log in gets the login screen
        js.login("cb1");
        AppDriver.settle(500);
        assertNotNull(SystemTest.started(LoginActivity.class));
        // the page opens a book's details
        js.openNativeView("{\"viewType\":\"bookDetail\",\"bookId\":\"1002\"}");
        AppDriver.settle(500);
        Intent details = SystemTest.started(NovelDetailsActivity.class);
        assertNotNull(details);
        assertEquals(1002L, details.getLongExtra(NovelDetailsActivity.EXTRA_BOOK_ID, 0));
        // the page knows the visitor's id
        assertTrue(js.getUserInfo(), js.getUserInfo().contains("user_id"));
        js.closeWebview();
        AppDriver.settle(300);
        // closeWebview must finish the page's activity.
        assertTrue(page.isFinishing());

        // the plain web screen shows its page without the bridge
        com.cylerix.android.appbase.activity.CommonWebViewActivity plain = Robolectric.buildActivity(
                com.cylerix.android.appbase.activity.CommonWebViewActivity.class, new Intent().putExtra("H5_URL", url)).setup().get();
        // The plain web screen takes its address from the H5_URL extra and must load it unchanged.
        assertEquals(url, shadowOf(plain.mWebView).getLastLoadedUrl());
        // No interface under the bridge's name, so pages here cannot call the app.
        assertEquals(null, shadowOf(plain.mWebView).getJavascriptInterface(JsBridge.JAVAINTERFACE));
        AppDriver.close(main);
    }

    @Test
    public void aWebPagesPayTopsUpOnlyForAPaidPurchaseAndAnswersThePage() {
        // store is used through the test to read and later reset the account balance.
        standin.api.Store store = ApiServer.get().store;
        // The returned Runnable puts the purchases back; it runs in finally after the wallet
        // reset.
        Runnable balances = store.keepPurchases();
        com.android.billingclient.api.BillingTestHook.reset();
        // Registers the product billing will offer; a later succeedNextPurchase decides whether
        // the next buy is paid.
        com.android.billingclient.api.BillingTestHook.addProduct("coins_499", com.android.billingclient.api.BillingClient.ProductType.INAPP, 4990000, "USD", "500 coins");
        // Billing needs Google Play present before the app starts.
        AppDriver.installGooglePlay();
        MainActivity main = AppDriver.launch();
        try {
            app.util2.AppUtils.getInstance().getAccount().login(1, "reader@example.com", "reader123", null);
            // Waits until the account is no longer a visitor, since paying needs a logged-in user.
            SystemTest.waitFor(() -> !UserStatusHelper.INSTANCE.isTourist());
            String url = ApiServer.get().baseUrl() + "/h5/topup";
            // Opened directly through the H5_URL extra rather than from a push.
            IggWebViewActivity page = Robolectric.buildActivity(IggWebViewActivity.class, new Intent().putExtra("H5_URL", url)).setup().visible().get();
            WebView web = page.mWebView;
            JsBridge js = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.JAVAINTERFACE);
            // The order JSON the page would send: the product to buy and its channel.
            String order = "{\"productId\":\"coins_499\",\"channel\":\"topup\"}";
            // the login loaded the products (AppSession.onLogin)
            SystemTest.waitFor(() -> app.novel.misc.PayManager.INSTANCE.findProduct("coins_499") != null);
            // The balance before paying; every check below is relative to it.
            long coins = store.accountCoins();
            // the billing stand-in answers unpaid: nothing is credited, the page hears of the failure
            js.pay("cb2", order);
            // The page is answered by loading a script URL holding the callback name in quotes, so
            // the wait is for 'cb2' in the last loaded URL.
            SystemTest.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("'cb2'"));
            // An unpaid purchase must leave the balance exactly as it was.
            assertEquals(coins, store.accountCoins());
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("'cb2'"));
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("error"));
            // Applies to the next purchase only, so cb3 is paid.
            com.android.billingclient.api.BillingTestHook.succeedNextPurchase();
            js.pay("cb3", order);
            // Waits for both the credit and the page answer; the product grants 500 coins, so the
            // balance goes from coins to coins + 500.
            SystemTest.waitFor(() -> store.accountCoins() == coins + 500 && String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("'cb3'"));
            assertEquals(coins + 500, store.accountCoins());
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("'cb3'"));
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("success"));
        } finally {
            AppDriver.close(main);
            // Wallet reset first, then the kept purchases restored, then billing cleared, so no
            // later test sees these coins.
            store.resetWallet();
            balances.run();
            com.android.billingclient.api.BillingTestHook.reset();
        }
    }

    @Test
    public void linksOpenDetailsOrTheReaderFromALinkIntentTheClipboardAPushAndADynamicLink() {
        MainActivity first = AppDriver.launch();
        // a push for a book (redirect type 3) goes through DeeplinkActivity while the app is open
        SystemTest.push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("redirect_type", "3").putExtra("param_1", "1004"));
        Intent trampoline = SystemTest.started(DeeplinkActivity.class);
        assertNotNull("the book push opened nothing", trampoline);
        // Built from the captured intent; it must open details for the book and finish itself.
        DeeplinkActivity link = Robolectric.buildActivity(DeeplinkActivity.class, trampoline).setup().get();
        Intent details = SystemTest.started(NovelDetailsActivity.class);
        assertNotNull(details);
        assertEquals(1004L, details.getLongExtra(NovelDetailsActivity.EXTRA_BOOK_ID, 0));
        assertTrue(link.isFinishing());
        // Closed and settled so the link tests below start from a fresh MainActivity.
        AppDriver.close(first);
        AppDriver.settle(500);

        // a link intent with bookDetail opens the details, one with bookRead the reader
        MainActivity main = openLink("novelreader://open?args=" + Uri.encode("{\"action\":\"bookDetail\",\"data\":1003}"));
        details = SystemTest.started(NovelDetailsActivity.class);
        assertNotNull("the bookDetail link opened nothing", details);
        assertEquals(1003L, details.getLongExtra(NovelDetailsActivity.EXTRA_BOOK_ID, 0));
        AppDriver.close(main);
        main = openLink("novelreader://open?args=" + Uri.encode("{\"action\":\"bookRead\",\"data\":1004}"));
        // A lambda can only capture effectively final locals, so the intent found inside waitFor
        // is stored in element 0 of this array.
        Intent[] reader = new Intent[1];
        SystemTest.waitFor(() -> (reader[0] = SystemTest.started(ReadActivity.class)) != null);
        assertNotNull("the bookRead link opened no reader", reader[0]);
        AppDriver.close(main);
        // a link whose value is not the app's JSON opens nothing
        main = openLink("novelreader://open?args=" + Uri.encode("bookDetail 1003"));
        // Every intent started since openLink drained the list is checked, not just the latest.
        for (Intent opened : SystemTest.allStarted()) {
            // An implicit intent has no component, and the empty string keeps the comparison from
            // failing on null.
            String target = opened.getComponent() == null ? "" : opened.getComponent().getClassName();
            assertFalse(target, target.equals(NovelDetailsActivity.class.getName()) || target.equals(ReadActivity.class.getName()));
        }
        AppDriver.close(main);
        // a dynamic link carries its deep link with the book id
        main = openLink("novelreader://open?link=" + Uri.encode("https://novelreader.example/book?bookId=1001"));
        details = SystemTest.started(NovelDetailsActivity.class);
        assertNotNull("the dynamic link opened nothing", details);
        assertEquals(1001L, details.getLongExtra(NovelDetailsActivity.EXTRA_BOOK_ID, 0));
        AppDriver.close(main);

        // a copied share link (Base64 JSON in args) opens its book when the app comes up, once
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // NO_WRAP keeps the Base64 text on one line, and Uri.encode then escapes characters such
        // as '+', '/' and '=' so the value survives in the query.
        String args = Base64.encodeToString("{\"type\":\"bookDetail\",\"pageId\":1,\"bookId\":1002}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "https://novelreader.example/share?args=" + Uri.encode(args)));
        // Drained before the launch so the details intent checked below comes from this start.
        SystemTest.drainStarted();
        main = AppDriver.launch();
        details = SystemTest.started(NovelDetailsActivity.class);
        assertNotNull("the copied link opened nothing", details);
        assertEquals(1002L, details.getLongExtra(NovelDetailsActivity.EXTRA_BOOK_ID, 0));
        // the used link is cleared, so it opens its book once
        assertEquals("", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        AppDriver.close(main);
    }

    @Test
    public void debugPageWritesItsTestRowAndSwitchesNightAndDayMode() {
        // Night mode is a process-wide static setting, so the old value is saved here and put back
        // in finally.
        int mode = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode();
        // Opening the page is what writes the test row checked below.
        org.robolectric.android.controller.ActivityController<Test1Activity> page = Robolectric.buildActivity(Test1Activity.class).setup().visible();
        Test1Activity debug = page.get();
        try {
            boolean written = false;
            // Scans all rows, since earlier opens may have left more; any row with the fixed text
            // counts.
            for (TestBean bean : DaoSessionHolder.instance.daoSession.getTestBeanDao().loadAll()) {
                written |= "测试测试".equals(bean.getTest());
            }
            assertTrue("the page wrote no test row", written);
            // Both buttons must run without finishing the page.
            debug.findViewById(R.id.tv_dao).performClick();
            debug.findViewById(R.id.tv_http).performClick();
            AppDriver.settle(500);
            assertFalse(debug.isFinishing());
            // the mode buttons switch the app's night mode (the screens are recreated afterwards)
            debug.findViewById(R.id.tv_night).performClick();
            assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
            debug.findViewById(R.id.tv_light).performClick();
            assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        } finally {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    @Test
    public void theReaderShowsAnAdUserANativeAdPageAndABannerAndAVipReaderNone() {
        AdManagerCore core = AdManagerCore.getInstance();
        standin.api.Store store = ApiServer.get().store;
        Runnable balances = store.keepPurchases();
        core.ads.clear();
        com.android.billingclient.api.BillingTestHook.reset();
        com.android.billingclient.api.BillingTestHook.addProduct("vip_month", com.android.billingclient.api.BillingClient.ProductType.SUBS, 9990000, "USD", "VIP month");
        AppDriver.installGooglePlay();
        long user = 0;
        MainActivity main = AppDriver.launch();
        try {
            // Logged in as a member so the later VIP purchase belongs to this account.
            app.util2.AppUtils.getInstance().getAccount().login(1, "reader@example.com", "reader123", null);
            SystemTest.waitFor(() -> !UserStatusHelper.INSTANCE.isTourist());
            // Read after login so the id added to the ad audience is the logged-in user.
            user = UserStatusHelper.INSTANCE.getUserId();
            store.adUsers.add(user);
            UserStatusHelper.INSTANCE.refreshUserInfo();
            // Waits until the refreshed state reports isNoAd(true) before opening the reader.
            SystemTest.waitFor(() -> UserStatusHelper.INSTANCE.isNoAd(true));

            // Discover -> The Quiet Station -> Read: its long first chapter gets an ad page in the middle;
            // with no ad to fill it, the page keeps its placeholder and the banner bar offers VIP
            Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
            ReadActivity noFill = readFrom(details);
            // Fill is still off, so this ad page must keep its placeholder layout.
            com.cylerix.android.novel.read.view.ReadAdView placeholder = adPage(noFill);
            assertEquals(android.view.View.VISIBLE, placeholder.adPlaceholderView.findViewById(R.id.ll_palace).getVisibility());
            assertEquals(android.view.View.GONE, placeholder.adPlaceholderView.findViewById(R.id.ll_native_ad).getVisibility());
            // No filled banner means the banner bar has no child views.
            assertEquals(0, noFill.ll_banner_ad.getChildCount());
            assertEquals(android.view.View.VISIBLE, noFill.tv_banner_vip.getVisibility());

            // when the ads fill, the ad page shows the native ad and the bar the banner
            core.setTestFill(true, false);
            // A fresh reader from the same details screen, opened with fill on.
            ReadActivity read = readFrom(details);
            android.view.View nativeAd = adPage(read).adPlaceholderView.findViewById(R.id.ll_native_ad);
            // The dump of the native ad view is the failure message, so its layout shows on
            // failure.
            assertEquals(AppDriver.dump(nativeAd), android.view.View.VISIBLE, nativeAd.getVisibility());
            assertNotNull(AppDriver.dump(nativeAd), AppDriver.find(nativeAd, com.syvitia.android.ad.view.nativetemplates.TemplateView.class));
            assertEquals(android.view.View.VISIBLE, read.ll_banner_ad.getVisibility());
            assertTrue(read.ll_banner_ad.getChildCount() > 0);

            // every second chapter ends with the interstitial page: turning into it counts down
            // (in real time), then shows the interstitial ad
            int shows = Collections.frequency(store.statEventNames(), "every_five_insert_display");
            // Position 1 in the chapter list is the second chapter, which has the interstitial
            // page.
            read.mLvChapter.performItemClick(null, 1, 1);
            // Waits up to 10000 for the reader to be on chapter position 1 with its interstitial
            // page in the list.
            AppDriver.await(() -> read.pageView.getCurChapterPos() == 1 && interPage(read) >= 0, 10000);
            turnTo(read, interPage(read));
            android.widget.TextView holdOn = read.pageView.findViewById(R.id.tv_read_inter_down);
            assertNotNull(AppDriver.dump(read.pageView), holdOn);
            // The page must name chapter 2, one more than chapter position 1.
            assertEquals(read.getString(R.string.word_read_chapter, "2"),
                    ((android.widget.TextView) read.pageView.findViewById(R.id.tv_read_chapter_count)).getText().toString());
            // at zero the countdown hides and the interstitial shows (the ad stand-in reports its show)
            assertTrue(AppDriver.await(() -> holdOn.getVisibility() == android.view.View.INVISIBLE, 6000));
            AppDriver.settle(1000);
            // Flushed so the display event reaches the server store.
            AgentHelper.getInstance().flush(read);
            SystemTest.waitFor(() -> Collections.frequency(store.statEventNames(), "every_five_insert_display") > shows);
            assertEquals(shows + 1, Collections.frequency(store.statEventNames(), "every_five_insert_display"));

            // the VIP prompt -> month card, paid: the open reader drops its banner, the next has no ads
            Activity subscribe = AppDriver.follow(noFill, noFill.tv_banner_vip);
            com.android.billingclient.api.BillingTestHook.succeedNextPurchase();
            ((android.view.ViewGroup) subscribe.findViewById(R.id.rl_card_parent)).getChildAt(0).findViewById(R.id.rl_card).performClick();
            // Polls until isNoAd(false) turns false, the state after the VIP purchase.
            SystemTest.waitFor(() -> !UserStatusHelper.INSTANCE.isNoAd(false));
            assertTrue(store.vipEnd(1) > System.currentTimeMillis());
            // Checked on the reader opened before the purchase: its banner bar is hidden.
            assertEquals(android.view.View.GONE, read.ll_banner_ad.getVisibility());
            subscribe.finish();
            ReadActivity again = readFrom(details);
            // Types 4 and 9 are the ad page and interstitial page found by adPage and interPage,
            // and none may remain for a VIP.
            for (app.read.tts.PageItem page : pages(again).items) {
                assertTrue("an ad page for a VIP", page.type != 4 && page.type != 9);
            }
            assertEquals(android.view.View.GONE, again.ll_banner_ad.getVisibility());
        } finally {
            // Closed first, then fill, ads, audience, wallet, purchases and billing put back in
            // that order.
            AppDriver.close(main);
            core.setTestFill(false, false);
            core.ads.clear();
            store.adUsers.remove(user);
            store.resetWallet();
            balances.run();
            com.android.billingclient.api.BillingTestHook.reset();
        }
    }

    /** Brings the reader's ad page into view and returns it. */
    private static com.cylerix.android.novel.read.view.ReadAdView adPage(ReadActivity read) {
        // Reads the list of whichever page mode is active.
        java.util.List<app.read.tts.PageItem> pages = pages(read).items;
        int adPage = -1;
        // Collects every page type for the failure message if no ad page exists.
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            types.append(pages.get(i).type).append(' ');
            // Only the first page of type 4 is kept; adPage < 0 stops later ones replacing it.
            if (pages.get(i).type == 4 && adPage < 0) {
                adPage = i;
            }
        }
        assertTrue("no ad page among the page types " + types, adPage >= 0);
        // The ad view only exists in the hierarchy once its page is showing.
        turnTo(read, adPage);
        com.cylerix.android.novel.read.view.ReadAdView ad = AppDriver.find(read.pageView, com.cylerix.android.novel.read.view.ReadAdView.class);
        assertNotNull(AppDriver.dump(read.pageView), ad);
        return ad;
    }

    /** Turns (or scrolls) the reader to page index of its list. */
    private static void turnTo(ReadActivity read, int index) {
        // Compared by identity: if the page list is the turned pager's adapter, the pager is
        // moved, otherwise the scroll list is.
        if (pages(read) == read.pageView.horView.pageAdapter) {
            // false turns straight to the page without a smooth scroll.
            read.pageView.horView.viewPager.setCurrentItem(index, false);
        } else {
            read.pageView.scrollView.recyclerView.scrollToPosition(index);
        }
        // Lets the page's views be created and laid out before callers look for them.
        AppDriver.settle(1500);
    }

    /** The index of the open chapter's interstitial page (type 9) in the reader's list, or -1. */
    private static int interPage(ReadActivity read) {
        java.util.List<app.read.tts.PageItem> pages = pages(read).items;
        for (int i = 0; i < pages.size(); i++) {
            // Both checks are needed: the list can hold interstitial pages of other chapters, and
            // only the open chapter's one counts.
            if (pages.get(i).type == 9 && pages.get(i).chapterPosition == read.pageView.getCurChapterPos()) {
                return i;
            }
        }
        return -1;
    }

    /** The reader's page list: the scrolling one or the one turned page by page. */
    private static app.reader.settings.unlock.ReadPageAdapter pages(ReadActivity read) {
        // SCROLL mode uses the scroll view's adapter; every other mode uses the pager's adapter.
        return read.pageView.pageConfig.pageMode == app.read.tts.PageMode.SCROLL ? read.pageView.scrollView.adapter : read.pageView.horView.pageAdapter;
    }

    /** Clicks Read on a book's details and waits for the reader's pages. */
    private static ReadActivity readFrom(Activity details) {
        // Clicks the details screen's Read button and starts the ReadActivity that the click asked
        // for.
        ReadActivity read = AppDriver.start(ReadActivity.class, AppDriver.clicked(details, details.findViewById(R.id.bt_read)));
        // Waits up to 15000 for a non-empty page list; getCurPageList is checked for null first.
        AppDriver.await(() -> read.pageView.getCurPageList() != null && !read.pageView.getCurPageList().isEmpty(), 15000);
        AppDriver.settle(1000);
        return read;
    }

    @Test
    public void aDeferredFacebookLinkOpensItsBookAndPutsItOnTheShelf() {
        // Keeps the shelf and history so they can be restored in finally after this book is added.
        Runnable shelf = ApiServer.get().store.keepShelfAndHistory();
        // Facebook's deferred link lookup will return this link on the next start.
        com.facebook.applinks.AppLinkData.setTestDeferredLink(Uri.parse("https://novelreader.example/book?bookId=1003"));
        SystemTest.drainStarted();
        MainActivity main = AppDriver.launch();
        try {
            Intent details = SystemTest.started(NovelDetailsActivity.class);
            assertNotNull("the deferred link opened nothing", details);
            assertEquals(1003L, details.getLongExtra(NovelDetailsActivity.EXTRA_BOOK_ID, 0));
            // Polls until the server shows the linked book on the shelf.
            SystemTest.waitFor(() -> ApiServer.get().store.onShelf(1003));
            assertTrue(ApiServer.get().store.onShelf(1003));
            AppDriver.close(main);

            // a link with a chapter opens the reader on that chapter
            com.facebook.applinks.AppLinkData.setTestDeferredLink(Uri.parse("https://novelreader.example/book?bookId=1004&chapterId=2"));
            SystemTest.drainStarted();
            main = AppDriver.launch();
            Intent[] reader = new Intent[1];
            SystemTest.waitFor(() -> (reader[0] = SystemTest.started(ReadActivity.class)) != null);
            assertNotNull("the chapter link opened no reader", reader[0]);
            assertEquals(1, reader[0].getIntExtra("extra_chapter_pos", -1));
        } finally {
            AppDriver.close(main);
            // Cleared so later launches find no deferred link.
            com.facebook.applinks.AppLinkData.setTestDeferredLink(null);
            // Restores the shelf and history kept at the start.
            shelf.run();
        }
    }

    @Test
    public void withoutADeferredLinkANewReaderIsSentToTheServersTopPick() {
        // jump_type 1: the pick's details (the best-rated book neither shelved nor read: The Quiet Station)
        ApiServer.get().store.newUserJump = 1;
        // a new install: the first start asks the reader's preference, and the link checks wait for its answer
        app.settings.UserSettings.getInstance().pendingCount = 0;
        // The settings are reset and the two saved keys removed so this start behaves like a first
        // install.
        app.settings.UserSettings.getInstance().bookNewUser = false;
        app.settings.UserSettings.getInstance().userType = app.settings.DeeplinkSource.NORMAL;
        app.util3.tools.SharedPrefs.getInstance(RuntimeEnvironment.getApplication())
                .preferences.edit().remove("SAVE_SHOW_PREFERENCE").remove("save_book_new_user").commit();
        SystemTest.drainStarted();
        MainActivity main = null;
        try {
            main = AppDriver.launch();
            // The first start must open the preference screen before any link check.
            Intent asked = SystemTest.started(com.cylerix.android.novel.setting.view.PreferenceConfigActivity.class);
            assertNotNull("the first start asked for no preference", asked);
            // Answers the preference screen with a cancel, which lets the waiting link checks go
            // on.
            shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
            Intent[] details = new Intent[1];
            SystemTest.waitFor(() -> (details[0] = SystemTest.started(NovelDetailsActivity.class)) != null);
            assertNotNull("the new reader was sent nowhere", details[0]);
            List<com.cylerix.android.novelcore.book.entity.BookInfo> books =
                    details[0].getParcelableArrayListExtra(NovelDetailsActivity.EXTRA_DETAILS_BOOK);
            assertEquals(1003L, books.get(0).book_id);
        } finally {
            ApiServer.get().store.newUserJump = 0;
            // main stays null if launch failed, so there is nothing to close.
            if (main != null) {
                AppDriver.close(main);
            }
        }
    }

    /** Starts MainActivity with a link intent, as the system does for a link the app handles. */
    private static MainActivity openLink(String link) {
        // Drained first so callers check only intents started by this link.
        SystemTest.drainStarted();
        // setClassName aims the view intent at MainActivity directly, without intent resolution.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Gives the link handling time to start its target screen before callers check started
        // intents.
        AppDriver.settle(2000);
        return main;
    }
}
