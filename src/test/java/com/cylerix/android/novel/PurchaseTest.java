/*
 * Opens the reader as a person would (launch, an optional email login, the Library tab, a shelf
 * book) and checks chapter purchases against the ApiServer's Store: balances, bought chapters,
 * unlock mode, coupon use and VIP end. The name prefixes set the run order under NAME_ASCENDING:
 * '0', '1' and '2' sort before '_', so the order is a0_, a1_, a2_, a_, b_, c_. Before each test
 * the Store's purchases are kept; after it the activity is closed, the purchases restored, and the
 * wallet, billing hook and account reader config reset.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.wallet.view.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingTestHook;

import app.core.CoreModule;
import app.coupon.NoCoinCouponDialog;
import app.novel.misc.PayManager;
import app.novel.read.page.RetentionDialog;
import app.util3.common.callback.ResultCallback;
import app.wallet.topup.ticket.CouponModel;
import app.read.chapterload.ChapterLoadCallback;
import app.read.tts.ChapterFileCache;
import app.read.tts.PageItem;
import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;
import standin.api.ApiServer;
import standin.api.Store;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Buying paid chapters: on the reader's lock page (coins, or the top-up path when they are too
 * few, with its month-card retention offer), the no-coin coupon offer on leaving the reader, and
 * in batch from the reader's download button. Ember Crown (1002): chapter 1 is free,
 * chapters 2 and 3 cost 20 coins each; The Lighthouse Letters (1001): chapters 3 and 4 cost 30.
 * The app keeps what an account bought (its database and chapter files) for the whole test run,
 * so each test buys chapters no other test buys; the server's side is put back after each.
 */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseTest {

    private static final long EMBER_CROWN = 1002;
    private static final long LIGHTHOUSE = 1001;
    /**
     * Chapter texts are held with all white space removed, the form pageText returns, so a
     * contains check matches them whatever the line breaks.
     */
    private static final String EMBER_2_TEXT = "Riderscameatdawnaskingforthesmith.";
    private static final String LIGHTHOUSE_3_TEXT = "Shetookthemorningferrywiththelettersinhercoat.";
    private static final String LIGHTHOUSE_4_TEXT = "Heknewthehandwritingatonceandwouldnotsaywhoseitwas.";

    private final Store store = ApiServer.get().store;
    /**
     * Set in keepTheAccount before each test and run in putTheAccountBack after it.
     */
    private Runnable restore;
    /**
     * Set by open and closed after each test.
     */
    private MainActivity main;

    @Before
    public void keepTheAccount() {
        // Taken before the test body, so the restore returns the account to its state before any
        // purchase here.
        restore = store.keepPurchases();
    }

    @After
    public void putTheAccountBack() {
        AppDriver.close(main);
        restore.run();
        // top-ups, coupons and VIP bought here are not the next test's
        store.resetWallet();
        BillingTestHook.reset();
        // the app keeps the account's reader settings in memory across tests: back to the default
        CoreModule.getInstance().getConfigManager().setUserConfigInfo(null);
    }

    @Test
    public void c_aSignedInReaderBuysALockedChapterWithCoinsThenAutoBuyOpensTheNext() {
        // Coins and bonus are summed, so the balance checks hold whichever of the two the server
        // charges first.
        long balance = store.accountCoins() + store.accountBonus();
        ReadActivity read = open("The Lighthouse Letters", true);
        // Index 2 is chapter 3, the first of The Lighthouse Letters' 30-coin chapters.
        goToChapter(read, 2);

        // the lock page shows the chapter's price and the account's coins
        View root = read.getWindow().getDecorView();
        // startsWith, since the price label can carry more after the number.
        assertTrue(AppDriver.dump(root), text(root, R.id.tv_chapter_coins_1).startsWith("30"));
        assertEquals(String.valueOf(store.accountCoins()), text(root, R.id.tv_my_coins_1));
        assertFalse("the chapter is not bought before the click", store.isBought(LIGHTHOUSE, 3));
        // auto-buy on (the switch under the button)
        if (!AppDriver.shown(root, R.id.iv_auto_lock_1).isSelected()) {
            AppDriver.shown(root, R.id.ll_auto_lock_1).performClick();
            AppDriver.settle(300);
        }
        assertTrue(AppDriver.shown(root, R.id.iv_auto_lock_1).isSelected());

        AppDriver.shown(root, R.id.tv_unlock_1).performClick();
        // Polls up to 30 times at 200 ms, six seconds in all, for the purchase and reload to lay
        // out the chapter text.
        for (int i = 0; i < 30 && !pageText(read).contains(LIGHTHOUSE_3_TEXT); i++) {
            AppDriver.settle(200);
        }
        assertTrue("the bought chapter's text shows: " + pageText(read), pageText(read).contains(LIGHTHOUSE_3_TEXT));
        assertTrue(store.isBought(LIGHTHOUSE, 3));
        // balance - 30: chapter 3's price, taken from coins and bonus together.
        assertEquals("the server charged the chapter's 30 coins", balance - 30, store.accountCoins() + store.accountBonus());

        // buying with auto-buy on saved it to the account: the next paid chapter opens bought
        assertEquals(Integer.valueOf(2), store.accountUnlockMode());
        // Index 3 is chapter 4, the other 30-coin chapter; with auto-buy saved it must be bought
        // on opening.
        goToChapter(read, 3);
        for (int i = 0; i < 30 && !pageText(read).contains(LIGHTHOUSE_4_TEXT); i++) {
            AppDriver.settle(200);
        }
        assertTrue("chapter 4 opens without a click: " + pageText(read), pageText(read).contains(LIGHTHOUSE_4_TEXT));
        assertTrue(store.isBought(LIGHTHOUSE, 4));
        // 60 is 30 for chapter 3 plus 30 for chapter 4.
        assertEquals(balance - 60, store.accountCoins() + store.accountBonus());
    }

    @Test
    public void b_withTooFewCoinsTheChapterStaysLockedAndTheTopUpOpens() {
        // false: the test runs as a visitor, so open first ends any account session.
        ReadActivity read = open("Ember Crown", false);
        // Index 1 is chapter 2, Ember Crown's first paid chapter at 20 coins.
        goToChapter(read, 1);
        View root = read.getWindow().getDecorView();
        // a visitor holds no coins: no unlock button, the top-up offer instead
        assertNull(AppDriver.dump(root), AppDriver.shown(root, R.id.tv_unlock_1));
        View topUp = AppDriver.shown(root, R.id.iv_topup_1);
        assertNotNull(AppDriver.dump(root), topUp);

        // the server refuses to sell it too (the code's own purchase call)
        int[] error = {0};
        // Calls the presenter's purchase directly, since the visitor's lock page offers no unlock
        // button to click.
        read.pageView.presenter.payForChapter(1, new ChapterLoadCallback() {
            @Override
            public void onSuccess() {
                error[0] = -1;
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = code;
            }
        });
        AppDriver.settle(1500);
        assertEquals(ReadResultCode.ERROR_INSUFFICIENT.code, error[0]);
        assertFalse(store.isBought(EMBER_CROWN, 2));
        // The chapter's file URL must answer 403 as well: the content itself is refused, not only
        // the sale.
        assertEquals(403, status(ApiServer.get().baseUrl() + "/statics/chapter/1002/1002_2.txt"));
        assertFalse(pageText(read).contains(EMBER_2_TEXT));

        // AppDriver.clicked gives the Intent that the top-up click started.
        assertEquals(TopUpActivity.class.getName(), AppDriver.clicked(read, topUp).getComponent().getClassName());

        // batch buy prices the paid chapters but offers a top-up instead of buying them
        BatchBuyActivity batch = AppDriver.open(read, read.iv_down, BatchBuyActivity.class);
        AppDriver.settle(500);
        View page = batch.getWindow().getDecorView();
        // 40 is chapters 2 and 3 at 20 coins each.
        assertTrue(AppDriver.dump(page), text(page, R.id.tvNewPrice).startsWith("40 "));
        // Removing %s from the recharge format and trimming leaves its fixed words, which the
        // button text must start with.
        assertTrue(AppDriver.dump(page), text(page, R.id.tvBuy1).startsWith(batch.getString(R.string.download_btn_recharge).replace("%s", "").trim()));
        assertFalse(store.isBought(EMBER_CROWN, 2));
        batch.finish();
    }

    @Test
    public void a_batchBuyFromTheReaderPricesBuysAndDownloadsTheChapters() {
        long balance = store.accountCoins() + store.accountBonus();
        ReadActivity read = open("Ember Crown", true);

        BatchBuyActivity batch = AppDriver.open(read, read.iv_down, BatchBuyActivity.class);
        AppDriver.settle(500);
        View root = batch.getWindow().getDecorView();

        // the two paid chapters after chapter 1, priced by the server
        String price = text(root, R.id.tvNewPrice);
        // 40 for the two 20-coin chapters after the free chapter 1.
        assertTrue(AppDriver.dump(root), price.startsWith("40 "));
        // The balance line must contain the Store's coin count followed by " coins".
        assertTrue(text(root, R.id.tvBalance).contains(store.accountCoins() + " coins"));
        AppDriver.shown(root, R.id.tvBuy1).performClick();
        // Three seconds for the purchase and the downloads to start.
        AppDriver.settle(3000);

        assertTrue(store.isBought(EMBER_CROWN, 2));
        assertTrue(store.isBought(EMBER_CROWN, 3));
        assertEquals(balance - 40, store.accountCoins() + store.accountBonus());
        // The chapter cache is keyed by the user id as a string, the book id and the chapter file
        // name.
        String user = String.valueOf(UserStatusHelper.INSTANCE.getUserId());
        // Waits on chapter 3's file, the later of the two, for up to 20 rounds of 200 ms.
        for (int i = 0; i < 20 && !ChapterFileCache.getInstance().hasChapterFile(user, "1002", "1002_3"); i++) {
            AppDriver.settle(200);
        }
        assertTrue("chapter 2 was downloaded", ChapterFileCache.getInstance().hasChapterFile(user, "1002", "1002_2"));
        assertTrue("chapter 3 was downloaded", ChapterFileCache.getInstance().hasChapterFile(user, "1002", "1002_3"));
        batch.finish();
    }

    @Test
    public void a0_leavingTheReaderShortOfCoinsOffersACouponTopUpThatSpendsTheCoupon() {
        // an account that spent its coins: the next chapter (20 coins, bought only later, by
        // a_) is out of reach
        store.spendBalanceTo(0, 0);
        playStore();
        ReadActivity read = open("Ember Crown", true);
        // The reader opens on index 0, the free chapter 1, so leaving comes before any paid
        // chapter.
        assertEquals(0, read.pageView.getCurChapterPos());
        // The bonus is read after the balance was drained, so the later sum counts only what this
        // purchase adds.
        long bonus = store.accountBonus();

        // Leaving the reader with no coins is what brings the coupon offer.
        read.onBackPressed();
        AppDriver.settle(1000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the no-coin coupon offer shows: " + shown, shown instanceof NoCoinCouponDialog);
        NoCoinCouponDialog offer = (NoCoinCouponDialog) shown;
        // the account's first usable coupon, on the first product its limit price reaches
        assertEquals("2001", offer.coupon.getCoupon_id());
        assertEquals("coins_999", offer.product.getItem_id());
        assertEquals("100", offer.extraText.getText().toString());

        // Arms the billing hook so the next purchase is paid.
        BillingTestHook.succeedNextPurchase();
        offer.getButton.performClick();
        // The wait's result is ignored; the assertion that follows reports the failure if the
        // coupon is never marked used.
        AppDriver.await(() -> store.couponUsed("2001"), 15000);
        assertTrue("the top-up spent the coupon", store.couponUsed("2001"));
        // 1000 coins: coins_999's amount added to the drained balance of 0.
        assertEquals(1000, store.accountCoins());
        // 250 on top of the bonus read before: 150 from the product and 100 from the coupon, the
        // same 100 the offer showed.
        assertEquals("the product's bonus and the coupon's", bonus + 150 + 100, store.accountBonus());

        // a spent coupon can't be redeemed again
        int[] error = {0};
        // Redeems the same coupon, 2001, through the client's own call.
        new CouponModel().redeem(2001L, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                error[0] = -1;
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = code;
            }
        });
        // error[0] leaves 0 as soon as either callback runs.
        AppDriver.await(() -> error[0] != 0, 5000);
        assertEquals(3002, error[0]);
    }

    @Test
    public void a1_aReaderShortOfCoinsIsOfferedTheMonthCardBeforeTheTopUp() {
        store.spendBalanceTo(0, 0);
        playStore();
        ReadActivity read = open("The Lighthouse Letters", true);
        // the VIP products, as the VIP page loads them when it opens
        PayManager.INSTANCE.loadProducts(2, null, true);
        AppDriver.settle(1000);
        // Index 2 is chapter 3, a 30-coin chapter the drained account cannot pay for.
        goToChapter(read, 2);
        View root = read.getWindow().getDecorView();
        // the config's month card (vip_month) beside the top-up product
        assertNotNull(AppDriver.dump(root), AppDriver.shown(root, R.id.rl_month_product_1));

        // rl_in_product_1 is the top-up product; choosing it first brings up the retention dialog.
        AppDriver.shown(root, R.id.rl_in_product_1).performClick();
        AppDriver.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the retention offer shows: " + dialog, dialog instanceof RetentionDialog);
        RetentionDialog retain = (RetentionDialog) dialog;
        assertEquals("vip_month", retain.mainItem.getItem_id());
        // the month card's 900 against the 500 coins and 50 bonus of the top-up
        assertTrue(retain.contentView.getText().toString(), retain.contentView.getText().toString().contains("350"));

        // Taken before buying, so a VIP end later than now proves a new month card.
        long now = System.currentTimeMillis();
        BillingTestHook.succeedNextPurchase();
        retain.buyView.performClick();
        AppDriver.await(() -> store.vipEnd(1) > now, 15000);
        assertTrue("the month card was bought", store.vipEnd(1) > now);
        // The month card does not unlock the chapter in the Store.
        assertFalse("the chapter itself was not", store.isBought(LIGHTHOUSE, 3));
    }

    @Test
    public void a2_aReaderWhoTopsUpFromBatchBuyComesBackToThePurchase() {
        // an account short of the 40 coins of Ember Crown's chapters 2 and 3 (bought only later, by a_)
        store.spendBalanceTo(0, 0);
        playStore();
        ReadActivity read = open("Ember Crown", true);
        // An ActivityController rather than AppDriver.open, so the test can pause, stop, restart
        // and resume batch buy around the top-up.
        ActivityController<BatchBuyActivity> batch =
                Robolectric.buildActivity(BatchBuyActivity.class, AppDriver.clicked(read, read.iv_down)).setup().visible();
        AppDriver.settle(1500);
        View root = batch.get().getWindow().getDecorView();
        // With no coins the main button offers a top-up, not a purchase.
        assertTrue(AppDriver.dump(root), text(root, R.id.tvBuy1).startsWith("Top up"));

        // the top-up screen covers batch buy; the paid 500 coins close it
        TopUpActivity topUp = AppDriver.open(batch.get(), AppDriver.shown(root, R.id.tvBuy2), TopUpActivity.class);
        // Paused and stopped by hand, as the system does when the top-up screen covers it.
        batch.pause().stop();
        BillingTestHook.succeedNextPurchase();
        // Finds the 500-coin label, then climbs parents until one has a click listener.
        View product = AppDriver.find(topUp.getWindow().getDecorView(), "500");
        while (!product.hasOnClickListeners()) {
            product = (View) product.getParent();
        }
        product.performClick();
        // The top-up screen finishing after the paid purchase marks its end.
        AppDriver.await(topUp::isFinishing, 15000);
        assertEquals(500, store.accountCoins());

        // back on batch buy the chapters are priced again: buy, not top up
        batch.restart().resume();
        AppDriver.settle(2000);
        // The button now reads exactly the purchase string.
        assertEquals(AppDriver.dump(root), batch.get().getString(R.string.download_btn_purchase), text(root, R.id.tvBuy1));
        assertTrue(AppDriver.shown(root, R.id.tvBuy1).isEnabled());
        batch.pause().stop().destroy();
    }

    /** Google Play is installed and lists the server's products (the billing stand-in pays only when a test says so). */
    private static void playStore() {
        // Reset first, so each call starts from only these three products.
        BillingTestHook.reset();
        BillingTestHook.addProduct("coins_499", BillingClient.ProductType.INAPP, 4990000, "USD", "500 coins");
        BillingTestHook.addProduct("coins_999", BillingClient.ProductType.INAPP, 9990000, "USD", "1000 coins");
        BillingTestHook.addProduct("vip_month", BillingClient.ProductType.SUBS, 9990000, "USD", "VIP month");
        AppDriver.installGooglePlay();
    }

    /** Launches the app, signs in (the account, or a visitor) and opens the shelf book titled name from the Library tab. */
    private ReadActivity open(String name, boolean account) {
        // A visitor test ends an account session left by an earlier test; a test that already runs
        // as a visitor skips this.
        if (!account && !UserStatusHelper.INSTANCE.isTourist()) {
            // a visitor: the account's session from an earlier test ends, as on a new install
            AppDriver.endSession();
        }
        // the first start's refused request signs a visitor in
        main = AppDriver.launch();
        if (account) {
            // the email login's own call, as its dialog makes it
            AppUtils.getInstance().getUserAccountManager().login(1, "reader@example.com", "reader123", null);
        }
        // Time for the launch and the login to settle before the state is checked.
        AppDriver.settle(1500);
        // isTourist must be the opposite of account: a visitor for false, the account for true.
        assertEquals(!account, UserStatusHelper.INSTANCE.isTourist());
        AppDriver.openTab(main, 0);
        // The book is first sought among the rows already shown; the loop below scrolls only when
        // it is not there.
        View item = AppDriver.findSkippingSearch(AppDriver.tabView(main, 0), name);
        if (item == null) {
            // further down the shelf
            RecyclerView shelf = AppDriver.tabView(main, 0).findViewById(R.id.rackRecyclerView_list);
            // Stops at the first position where the title appears, or when positions run out.
            for (int i = 0; i < shelf.getAdapter().getItemCount() && item == null; i++) {
                shelf.scrollToPosition(i);
                AppDriver.settle(200);
                item = AppDriver.findSkippingSearch(AppDriver.tabView(main, 0), name);
            }
        }
        assertNotNull(AppDriver.dump(AppDriver.tabView(main, 0)), item);
        ReadActivity read = AppDriver.open(main, item, ReadActivity.class);
        // Waits up to six seconds for the opened chapter's pages to lay out.
        for (int i = 0; i < 30 && pageText(read).isEmpty(); i++) {
            AppDriver.settle(200);
        }
        return read;
    }

    /** Opens chapter index (from 0) from the reader's chapter list. */
    private static void goToChapter(ReadActivity read, int index) {
        // The chapter list takes index as both position and id, with no view.
        read.mLvChapter.performItemClick(null, index, index);
        // Three seconds to load the chapter or its lock page.
        AppDriver.settle(3000);
        assertEquals(index, read.pageView.getCurChapterPos());
    }

    private static String text(View root, int id) {
        // Fails with the view's resource name and a dump when it is not shown; the cast needs a
        // TextView.
        View v = AppDriver.shown(root, id);
        assertNotNull("no shown view " + root.getResources().getResourceEntryName(id) + ":\n" + AppDriver.dump(root), v);
        return ((TextView) v).getText().toString();
    }

    /** The text of the open chapter's laid-out pages, without white space. */
    private static String pageText(ReadActivity read) {
        // Joins each laid-out page's lines and strips all white space, so matches ignore where the
        // layout broke lines; with no page list it returns an empty string.
        StringBuilder b = new StringBuilder();
        if (read.pageView.getCurPageList() != null) {
            for (PageItem page : read.pageView.getCurPageList()) {
                b.append(String.join("", page.lines));
            }
        }
        return b.toString().replaceAll("\\s+", "");
    }

    private static int status(String url) {
        try {
            // Returns the status of a plain request: getResponseCode gives 403 without throwing,
            // and an IOException fails the test.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                return c.getResponseCode();
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
