/*
 * Robolectric tests that drive the wallet, top-up, coupon, purchase-repair, VIP and remove-ads
 * screens through their views, the way a person would, starting from the Me tab. BillingTestHook
 * plays the Google Play side: setUp lists the products, and each test arms it with
 * succeedNextPurchase when a purchase should be paid. Each test then checks balances, coupons, VIP
 * end times and reported orders against the API server's Store. The helpers log in through the
 * email dialog, click shown text, dump screens for assertions, and buy with a separate billing
 * client. tearDown closes the activity, resets the store and billing hook, and logs out, so each
 * test starts as a visitor.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.BillingTestHook;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.wallet.view.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import app.core.http.HttpClient;
import app.novel.misc.PayManager;
import app.util3.common.callback.ResultCallback;
import com.cylerix.android.novel.wallet.view.data.entity.OrderInfo;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import app.user.account.UserAccountManager;
import app.util3.net.callback.AppCallback;
import app.util2.AppUtils;
import standin.api.ApiServer;
import standin.api.Store;

/** Wallet, top-up, coupons, purchase repair and VIP, reached from the Me tab as a person would. */
@RunWith(AppTestRunner.class)
public class WalletTest {

    /**
     * Index of the Me tab, passed to AppDriver.openTab and AppDriver.tabView.
     */
    private static final int ME = 4;

    /**
     * Set by each test and handed to AppDriver.close in tearDown.
     */
    private MainActivity main;
    private final Store store = ApiServer.get().store;
    /**
     * JUnit builds a new instance for each test method, so this call runs once per test, before
     * setUp. The Runnable it returns is run in tearDown, after resetWallet.
     */
    private final Runnable balances = store.keepPurchases();

    @Before
    public void setUp() {
        // the Play store lists the server's products; Google Play is installed on the device
        BillingTestHook.reset();
        // Prices are in micros, so 4990000 is 4.99 USD. This is the "$ 4.99" the top-up history
        // shows and the " 4.99" the remove-ads price ends with.
        BillingTestHook.addProduct("coins_499", BillingClient.ProductType.INAPP, 4990000, "USD", "500 coins");
        BillingTestHook.addProduct("coins_999", BillingClient.ProductType.INAPP, 9990000, "USD", "1000 coins");
        BillingTestHook.addProduct("coins_1999", BillingClient.ProductType.INAPP, 19990000, "USD", "2000 coins");
        // The plans are registered as subscriptions. 9990000 and 19990000 give the " 9.99" and "
        // 19.99" the plan screen lists, and 99990000 gives the year intro's " 99.99/".
        BillingTestHook.addProduct("vip_month", BillingClient.ProductType.SUBS, 9990000, "USD", "VIP month");
        BillingTestHook.addProduct("svip_month", BillingClient.ProductType.SUBS, 19990000, "USD", "Super VIP month");
        BillingTestHook.addProduct("vip_year", BillingClient.ProductType.SUBS, 99990000, "USD", "VIP year");
        AppDriver.installGooglePlay();
    }

    @After
    public void tearDown() {
        // Closes the test's activity before the store and billing state underneath it are reset.
        AppDriver.close(main);
        // what these tests bought and subscribed to is not the next test's
        store.resetWallet();
        balances.run();
        BillingTestHook.reset();
        // Clears the saved user and token, so the next test's launch starts as a visitor, as
        // aVisitorsTopUpIsRefusedBeforeAnythingIsCharged needs.
        UserAccountManager account = AppUtils.getInstance().getAccount();
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
    }

    @Test
    public void topUpFromTheMeTabCreditsCoinsOnlyForAPaidPurchase() {
        main = launchLoggedIn();
        // The left part of the Me tab's wallet header opens the top-up screen.
        TopUpActivity topUp = (TopUpActivity) AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llLefPart));
        String screen = AppDriver.dump(topUp.getWindow().getDecorView());
        // The coin amounts appear quoted in the dump, so "1000" does not also match "10000".
        assertTrue(screen, screen.contains("\"1000\"") && screen.contains("\"2000\""));
        // Baseline read before any click, so every later check is relative to it.
        long coins = store.accountCoins();

        // the billing stand-in answers unpaid: nothing is credited and the screen stays
        clickText(topUp, "500");
        AppDriver.settle(3000);
        assertEquals(coins, store.accountCoins());
        assertFalse(topUp.isFinishing());

        // Only the next purchase is paid, so each paid click below is armed again first.
        BillingTestHook.succeedNextPurchase();
        clickText(topUp, "500");
        AppDriver.settle(5000);
        // The 500-coin product credits exactly 500, with no bonus counted in accountCoins.
        assertEquals(coins + 500, store.accountCoins());
        assertTrue("the purchase was consumed", BillingTestHook.getOwnedPurchases().isEmpty());
        assertTrue("the top-up screen closes after the server's check", topUp.isFinishing());

        // a paid purchase is credited once: checking its order again is refused
        String[] order = store.lastCreditedOrder().split(":");
        // A one-element array lets the anonymous callback write the outcome. 0 means no answer
        // yet, -1 means the server accepted the check, and a positive value is its error code.
        int[] refused = {0};
        PayManager.INSTANCE.checkOrder(order[1], new OrderInfo(order[0], System.currentTimeMillis()), new ResultCallback<PayCheckResult>() {
            @Override
            public void onSuccess(PayCheckResult result) {
                refused[0] = -1;
            }

            @Override
            public void onError(int code, String msg) {
                refused[0] = code;
            }
        });
        AppDriver.settle(1000);
        // A success (-1) or no answer at all (0) both fail here; only a positive error code
        // passes.
        assertTrue("refused with " + refused[0], refused[0] > 0);
        assertEquals(coins + 500, store.accountCoins());
    }

    @Test
    public void aVisitorsTopUpIsRefusedBeforeAnythingIsCharged() {
        // Launched without launchLoggedIn, so the account is a visitor.
        main = AppDriver.launch();
        AppDriver.openTab(main, ME);
        TopUpActivity topUp = (TopUpActivity) AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llLefPart));
        // The purchase is armed to succeed; an empty owned list afterwards shows the app refused
        // before reaching billing at all.
        BillingTestHook.succeedNextPurchase();
        clickText(topUp, "500");
        AppDriver.settle(3000);
        assertTrue("no purchase flow was started", BillingTestHook.getOwnedPurchases().isEmpty());
        // The refusal is reported with the Charge_failtxt string as the latest toast.
        assertEquals(topUp.getString(R.string.Charge_failtxt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(topUp.isFinishing());
    }

    @Test
    public void theWalletOpensTopUpAndShowsTheAccountsHistories() {
        main = launchLoggedIn();
        // The Wallet entry is found by its label in the Me tab's list.
        Activity wallet = AppDriver.follow(main, AppDriver.listEntry(AppDriver.tabView(main, ME), "Wallet"));
        // a top-up from the wallet, and a chapter bought with coins through the app's API client
        TopUpActivity topUp = (TopUpActivity) AppDriver.follow(wallet, wallet.findViewById(R.id.btnTopUp));
        BillingTestHook.succeedNextPurchase();
        clickText(topUp, "500");
        AppDriver.settle(5000);
        assertTrue(topUp.isFinishing());
        // back on the wallet: the balance the server credited
        assertEquals(String.valueOf(store.accountCoins()), ((TextView) wallet.findViewById(R.id.tvCoinsNum)).getText().toString());
        // The chapter is bought through the app's HTTP client rather than the UI. Its callbacks
        // are empty because the result is checked through the purchase history screen below.
        java.util.HashMap<String, Object> chapter = new java.util.HashMap<>();
        chapter.put("book_id", 1001L);
        chapter.put("chapter_ids", "1001_3");
        HttpClient.getInstance().post("/chapter/purchase", chapter, new AppCallback<Object>() {
                    @Override
                    public void onSuccess(Object data, int code, String msg) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
        AppDriver.settle(1000);

        // Each history opens from its own row on the wallet and is checked through its screen
        // dump.
        String topUps = screen(AppDriver.follow(wallet, wallet.findViewById(R.id.llTopUpHistory)));
        // "500Coins + 50Bonus" at "$ 4.99" is the top-up just made above.
        assertTrue(topUps, topUps.contains("500Coins + 50Bonus") && topUps.contains("$ 4.99"));
        String books = screen(AppDriver.follow(wallet, wallet.findViewById(R.id.llPurchaseHistory)));
        assertTrue(books, books.contains("The Lighthouse Letters") && books.contains("The Ferry"));
        String gifts = screen(AppDriver.follow(wallet, wallet.findViewById(R.id.llGift)));
        assertTrue(gifts, gifts.contains("Rose") && gifts.contains("Lantern"));
    }

    @Test
    public void couponsListTheAccountsCouponsAndATopUpCanSpendOne() {
        main = launchLoggedIn();
        String coupons = screen(AppDriver.follow(main, AppDriver.listEntry(AppDriver.tabView(main, ME), "Coupons")));
        // The account's coupons show their bonus amounts quoted, here 100 and 300.
        assertTrue(coupons, coupons.contains("\"100\"") && coupons.contains("\"300\""));

        // a 9.99 top-up offers the coupons it reaches; spending one adds its bonus, once
        TopUpActivity topUp = (TopUpActivity) AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llLefPart));
        long bonus = store.accountBonus();
        // Picking the 1000-coin product opens a coupon dialog instead of starting the purchase
        // right away.
        clickText(topUp, "1000");
        AppDriver.settle(500);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the coupon dialog", dialog);
        app.wallet.topup.TopUpCouponDialog offer = AppDriver.find(dialog.getWindow().getDecorView(), app.wallet.topup.TopUpCouponDialog.class);
        // The dialog preselects coupon 2001.
        assertEquals("2001", offer.selectedCoupon.getCoupon_id());
        BillingTestHook.succeedNextPurchase();
        dialog.findViewById(R.id.tv_receive).performClick();
        AppDriver.settle(5000);
        // The expected rise is the product's 150 bonus plus the coupon's 100. For example, with a
        // bonus of 40 before, the store must show 290.
        assertEquals(bonus + 150 + 100, store.accountBonus());
        assertTrue(topUp.isFinishing());

        // a top-up whose product rewards a coupon shows it in the coupon dialog and the list
        topUp = (TopUpActivity) AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llLefPart));
        clickText(topUp, "2000");
        AppDriver.settle(500);
        offer = AppDriver.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.wallet.topup.TopUpCouponDialog.class);
        // Coupon 2001 was spent above, so the 2000-coin product now preselects 2002.
        assertEquals("a spent coupon is not offered again", "2002", offer.selectedCoupon.getCoupon_id());
        BillingTestHook.succeedNextPurchase();
        // paid without a coupon: the offer's cancel pays the plain price
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // A longer settle than a plain purchase, leaving time for the reward coupon dialog to
        // appear.
        AppDriver.settle(6000);
        // the app shows it on the first of its open activities
        androidx.fragment.app.FragmentActivity first = (androidx.fragment.app.FragmentActivity) app.main.AppSession.instance.activities.get(0);
        DialogFragment reward = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("CouponDialog");
        assertNotNull("the reward coupon dialog", reward);
        assertTrue(screen(reward.getView()), screen(reward.getView()).contains("You have a coupon: 2"));
        coupons = screen(AppDriver.follow(main, AppDriver.listEntry(AppDriver.tabView(main, ME), "Coupons")));
        // The reward coupon is now in the account's list as a 200 bonus.
        assertTrue(coupons, coupons.contains("\"200\""));
    }

    @Test
    public void aPurchaseFromTheCouponListShowsEachCouponOnce() {
        main = launchLoggedIn();
        Activity list = AppDriver.follow(main, AppDriver.listEntry(AppDriver.tabView(main, ME), "Coupons"));
        // the top-up offered under the 100-bonus coupon, paid: the list is loaded again
        View product = (View) AppDriver.find(list.getWindow().getDecorView(), "+100BONUS").getParent();
        BillingTestHook.succeedNextPurchase();
        product.findViewById(R.id.part1).performClick();
        AppDriver.settle(6000);
        // scrolled row by row: the reward coupon (200) first, then the account's, each once
        RecyclerView rows = list.findViewById(R.id.recyclerView_new);
        java.util.List<String> bonuses = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppDriver.settle(200);
            View row = rows.getLayoutManager().findViewByPosition(i);
            // Rows without a tvBonusNum, such as product rows, are skipped, so only coupon rows
            // are collected.
            if (row != null && row.findViewById(R.id.tvBonusNum) != null) {
                bonuses.add(((TextView) row.findViewById(R.id.tvBonusNum)).getText().toString());
            }
        }
        // An exact list comparison: a coupon shown twice after the reload, or the reward coupon
        // out of first place, fails here.
        assertEquals(java.util.Arrays.asList("200", "100", "300", "50"), bonuses);
    }

    @Test
    public void anUnfinishedPurchaseIsCheckedCreditedAndReportedByTheApp() {
        main = launchLoggedIn();
        // paid in an earlier run that ended before the app checked it (the test's own billing call)
        String orderId = buyOutsideTheApp(main, "coins_999");
        long coins = store.accountCoins();
        // At most two attempts, and the loop stops as soon as the hook owns no purchase. Each
        // attempt advances the clock past the minute limit, then opens the top-up screen so the
        // wallet looks again.
        for (int i = 0; i < 2 && !BillingTestHook.getOwnedPurchases().isEmpty(); i++) {
            // the wallet looks for unfinished purchases at most once a minute
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Activity topUp = AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llLefPart));
            AppDriver.settle(3000);
            topUp.finish();
        }
        // coins_999 credits 1000 coins through the repair path, the same as a normal purchase.
        assertEquals(coins + 1000, store.accountCoins());
        assertTrue("the repaired purchase was consumed", BillingTestHook.getOwnedPurchases().isEmpty());
        // The credit alone does not report the order; reporting waits for the next app start.
        assertFalse(store.orderReported(orderId));
        // at the next start the app reports the order's purchase event
        AppDriver.close(main);
        main = AppDriver.launch();
        assertTrue(store.orderReported(orderId));
    }

    @Test
    public void aHotTagOfTypeZeroShowsOnItsTopUpProduct() {
        // The hot tag is removed in finally, even when an assertion fails.
        Runnable untag = store.hotTag("coins_999", 0);
        try {
            main = AppDriver.launch();
            AppDriver.openTab(main, ME);
            TopUpActivity topUp = (TopUpActivity) AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llLefPart));
            String screen = AppDriver.dump(topUp.getWindow().getDecorView());
            // The tag shows as the quoted text "HOT" next to the 1000-coin product.
            assertTrue(screen, screen.contains("\"1000\"") && screen.contains("\"HOT\""));
        } finally {
            untag.run();
        }
    }

    @Test
    public void aVipsExtraBonusOnATopUpProductShowsItsPercentWithDecimals() {
        // 133 extra bonus on the 2000-coin product is 6.65% for a VIP
        Runnable unset = store.vipExtraBonus("coins_1999", 133);
        try {
            main = launchLoggedIn();
            // a month card bought from the Me tab makes the account a VIP
            Activity subscribe = AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llUnsubscribed));
            // The first card under rl_card_parent is the month card, and paying for it makes the
            // account a VIP.
            BillingTestHook.succeedNextPurchase();
            ((ViewGroup) subscribe.findViewById(R.id.rl_card_parent)).getChildAt(0).findViewById(R.id.rl_card).performClick();
            AppDriver.settle(5000);
            assertTrue(screen(subscribe), screen(subscribe).contains("Subscribed"));
            // The subscription screen is finished before the top-up screen opens from the Me tab.
            subscribe.finish();
            TopUpActivity topUp = (TopUpActivity) AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llLefPart));
            String screen = screen(topUp);
            // 133 out of 2000 gives 6.65, and both decimals must be shown.
            assertTrue(screen, screen.contains("VIP +6.65%"));
        } finally {
            unset.run();
        }
    }

    @Test
    public void subscribingFromTheMeTabShowsVipOnceTheServerConfirms() {
        main = launchLoggedIn();
        Activity subscribe = AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llUnsubscribed));
        String plans = screen(subscribe);
        // The leading space keeps " 9.99" from matching inside "19.99", which does contain "9.99".
        assertTrue(plans, plans.contains(" 9.99") && plans.contains(" 19.99"));

        // the month card comes first; unpaid: no VIP
        View month = ((ViewGroup) subscribe.findViewById(R.id.rl_card_parent)).getChildAt(0).findViewById(R.id.rl_card);
        month.performClick();
        AppDriver.settle(3000);
        // An unpaid click leaves vipEnd(1) at 0.
        assertEquals(0, store.vipEnd(1));
        assertFalse(screen(subscribe).contains("Subscribed"));

        BillingTestHook.succeedNextPurchase();
        month.performClick();
        AppDriver.settle(5000);
        // Once the server confirms, the VIP end time lies in the future.
        assertTrue(store.vipEnd(1) > System.currentTimeMillis());
        assertTrue(screen(subscribe), screen(subscribe).contains("Subscribed"));
    }

    @Test
    public void theYearVipIntroShowsThePlanAndSubscribes() {
        main = launchLoggedIn();
        // The intro screen is started directly from an intent, not reached through the Me tab.
        Intent intent = new Intent(main, com.cylerix.android.novel.vip.view.VipYearIntroActivity.class);
        Activity intro = AppDriver.start(com.cylerix.android.novel.vip.view.VipYearIntroActivity.class, intent);
        AppDriver.settle(3000);
        String page = screen(intro);
        // The year price is followed by a slash.
        assertTrue(page, page.contains(" 99.99/"));

        BillingTestHook.succeedNextPurchase();
        intro.findViewById(R.id.btnGoPremium).performClick();
        AppDriver.settle(5000);
        // The year plan is checked through vipEnd(6) rather than vipEnd(1).
        assertTrue(store.vipEnd(6) > System.currentTimeMillis());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llSubscribed).getVisibility());
    }

    @Test
    public void removeAdsShowsThePriceAndBuysIt() {
        main = launchLoggedIn();
        com.cylerix.android.novel.common.view.RemoveAdActivity.launch(main, ad.manager.AdScene.READ_AD);
        // Robolectric records the intent that launch started without creating the activity, so it
        // is read back and started by AppDriver.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity removeAd = AppDriver.start(com.cylerix.android.novel.common.view.RemoveAdActivity.class, next);
        AppDriver.settle(3000);
        TextView pay = removeAd.findViewById(R.id.tv_pay);
        // the price Google Play quotes, or the server's while Play has not answered yet
        assertTrue(pay.getText().toString(), pay.getText().toString().endsWith(" 4.99"));
        long coins = store.accountCoins();
        BillingTestHook.succeedNextPurchase();
        pay.performClick();
        AppDriver.settle(5000);
        // Buying remove-ads credits 500 coins.
        assertEquals(coins + 500, store.accountCoins());

        // the reader's remove-ads dialog buys the same product
        app.promo2.RemoveAdDialog dialog = new app.promo2.RemoveAdDialog();
        dialog.show(main.getSupportFragmentManager(), "RemoveAdDialog");
        AppDriver.settle(1500);
        BillingTestHook.succeedNextPurchase();
        dialog.getView().findViewById(R.id.tv_pay).performClick();
        AppDriver.settle(5000);
        // A second 500 coins, for a total rise of 1000 over the two purchases.
        assertEquals(coins + 1000, store.accountCoins());
    }

    // ---------------------------------------------------------------- helpers

    private static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    private static String screen(View view) {
        // An invisible view is described by class, visibility and parent instead of dumped. Its
        // text then cannot contain what an assertion expects, and the failure message says why.
        return view.getVisibility() == View.VISIBLE ? AppDriver.dump(view)
                : "[" + view.getClass().getSimpleName() + " visibility " + view.getVisibility() + " parent " + view.getParent() + "]";
    }

    /** Buys productId with a billing client of the test's own, for the account; returns the Google order id. */
    private static String buyOutsideTheApp(Activity activity, String productId) {
        // The listener ignores the result; the hook's owned-purchase list records the purchase
        // instead.
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> {
        }).enablePendingPurchases().build();
        // Setup callbacks are empty; the settle below gives the connection time to complete before
        // the query.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        AppDriver.settle(200);
        java.util.List<ProductDetails> found = new java.util.ArrayList<>();
        // Only INAPP products are queried, so productId must be a coin product.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(java.util.Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build())).build(),
                (result, list) -> found.addAll(list));
        AppDriver.settle(200);
        // Armed here so the flow below is paid.
        BillingTestHook.succeedNextPurchase();
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(java.util.Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(found.get(0)).build()))
                .setObfuscatedAccountId("app,v1,7001").build());
        AppDriver.settle(200);
        // The connection ends without consuming the purchase, so it stays owned and unchecked for
        // the app to find.
        client.endConnection();
        // Assumes the owned list holds just this purchase and returns the order id of its first
        // entry.
        return BillingTestHook.getOwnedPurchases().get(0).getOrderId();
    }

    // ---------------------------------------------------------------- helpers

    /** Launches the app and logs in with the account's email from the Me tab. */
    private static MainActivity launchLoggedIn() {
        MainActivity main = AppDriver.launch();
        AppDriver.openTab(main, ME);
        // The Me tab's head layout opens the login screen while logged out.
        LoginActivity login = (LoginActivity) AppDriver.follow(main, AppDriver.tabView(main, ME).findViewById(R.id.llHeadLayout));
        login.findViewById(R.id.tvEmail).performClick();
        AppDriver.settle(500);
        // The email login dialog is looked up by its fragment tag after the click on tvEmail has
        // settled.
        View dialog = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog")).getView();
        ((EditText) dialog.findViewById(R.id.etEmail)).setText("reader@example.com");
        ((EditText) dialog.findViewById(R.id.etPwd)).setText("reader123");
        // Clears the login screen's last click time before the login click.
        login.setLastClickTime(0);
        dialog.findViewById(R.id.tvLogin).performClick();
        AppDriver.settle(2000);
        // A finishing login screen is taken as a successful login; the second settle lets the Me
        // tab refresh.
        assertTrue("logged in", login.isFinishing());
        AppDriver.settle(1000);
        return main;
    }

    /** Clicks the shown view with text (or its nearest clickable parent) on activity's screen. */
    private static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Finds the view showing text under the decor view; a missing view fails with the whole
        // screen dumped.
        View v = AppDriver.find(root, text);
        assertNotNull(text + " not shown:\n" + AppDriver.dump(root), v);
        // Climbs to the nearest ancestor with a click listener. The loop stops at the top, where
        // the parent is no longer a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // performClick returns false when no listener is reached, so a text with nothing clickable
        // around it fails here.
        assertTrue("nothing clickable around " + text, v.performClick());
    }
}
