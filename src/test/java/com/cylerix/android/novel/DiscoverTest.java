/*
 * Drives the Discover tab and the screens its cards open, through Robolectric and the in-process
 * API store. The tests cover card paging and refresh, lists behind More buttons and tags, and
 * cheap bags with Google Play top-ups run by the billing test hook. They also cover the
 * limited-time deal, a new reader's preference and picks screens, reading habits, and the tab's
 * refresh alarms. Each test launches MainActivity into main, and the static helpers find a
 * Discover page fragment, scroll a list until a row shows, and tap up to a clickable parent. close
 * only shuts the app, so tests that change the wallet, account, billing products or preferences
 * undo those changes themselves.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingTestHook;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.book.cheap.CheapListActivity;
import com.cylerix.android.novel.discover.view.TimeLimitActivity;
import com.cylerix.android.novel.home.LabelActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.setting.view.PreferenceConfigActivity;
import com.cylerix.android.novel.setting.view.ReadHabitSettingActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discover.carousel.DiscoverFragment;
import app.discover.carousel.DiscoverPageFragment;
import app.novel.misc.PayManager;
import app.settings.UserSettings;
import app.user.account.UserAccountManager;
import app.util2.AppUtils;
import g.e.a.d.prompt.UserStatusHelper;
import standin.api.ApiServer;
import standin.api.Store;
import org.robolectric.RuntimeEnvironment;

/** The Discover tab: its cards, the lists they open, deals and the new reader's page choice. */
@RunWith(AppTestRunner.class)
public class DiscoverTest {

    /**
     * The alarm test closes the app itself and sets this to null before close runs.
     */
    private MainActivity main;

    @After
    public void close() {
        AppDriver.close(main);
    }

    @Test
    public void featuredPageLoadsMoreCardsThenBooksYouMayLikeAndRefreshesToItsFirstCards() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        DiscoverPageFragment featured = page(main, 0);
        RecyclerView list = featured.requireView().findViewById(R.id.rv_data);
        // Page 0 first holds 4 cards; each scroll to the end loads another batch, and the second
        // brings the limited-time and editor's cards.
        assertEquals(names(featured), 4, featured.getDiscoverAdapter().getCards().size());
        scrollToEnd(list);
        String cards = names(featured);
        assertTrue(cards, cards.contains("Free for a limited time") && cards.contains("Editor's picks"));
        scrollToEnd(list);
        // the page's cards have ended with the tiled card: books the reader may like follow, none
        // from the shelf
        List<String> mayLike = new ArrayList<>();
        for (HomeCardItemInfo card : featured.getDiscoverAdapter().getCards()) {
            // VIEW_TYPE_RECOMMEND marks the may-like rows added after the page's last card; none
            // may be a book the store has shelved.
            if (card.cardType == featured.getDiscoverAdapter().getVIEW_TYPE_RECOMMEND()) {
                mayLike.add(card.bookInfo.book_name);
                assertFalse(card.bookInfo.book_name, ApiServer.get().store.onShelf(card.bookInfo.book_id));
            }
        }
        assertFalse(names(featured), mayLike.isEmpty());
        list.scrollToPosition(0);
        AppDriver.settle(300);
        ((com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView) list).refresh();
        AppDriver.settle(2000);
        assertEquals(names(featured), 4, featured.getDiscoverAdapter().getCards().size());
    }

    @Test
    public void moreOnACardListsTheCardsBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        View tab = AppDriver.tabView(main, 1);
        // card picks the Popular card's More button by its heading and text.
        Activity list = AppDriver.clickAndFollow(main, AppDriver.card(tab, "Popular", "More"), "More");
        assertTrue(list.getClass().getName(), list instanceof BookListActivity);
        String shown = AppDriver.dump(list.getWindow().getDecorView());
        // the card's books, most read first
        int ember = shown.indexOf("Ember Crown");
        int lighthouse = shown.indexOf("The Lighthouse Letters");
        int quiet = shown.indexOf("The Quiet Station");
        // Comparing indexes in the dump checks the order shown: Ember Crown present, then The
        // Lighthouse Letters, then The Quiet Station.
        assertTrue(shown, ember >= 0 && lighthouse > ember && quiet > lighthouse);
    }

    @Test
    public void moreOnTheTiledCardListsItsBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        RecyclerView cards = page(main, 0).requireView().findViewById(R.id.rv_data);
        scrollToEnd(cards);
        // The tiled Editor's picks card only arrives after the second batch, hence the scroll
        // first; row returns that card's own row, so its btnMore is tapped and not another card's.
        reveal(cards, "Editor's picks");
        Activity list = AppDriver.follow(main, row(cards, "Editor's picks").findViewById(R.id.btnMore));
        assertTrue(list.getClass().getName(), list instanceof BookListActivity);
        String shown = AppDriver.dump(list.getWindow().getDecorView());
        // the tiled card's more opens that card's list: its books, best rated first
        int ember = shown.indexOf("Ember Crown");
        int lighthouse = shown.indexOf("The Lighthouse Letters");
        int quiet = shown.indexOf("The Quiet Station");
        assertTrue(shown, shown.contains("Editor's picks") && ember >= 0 && lighthouse > ember && quiet > lighthouse);
    }

    @Test
    public void tagsCardOpensTheTagGroupsAndATagListsItsBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        RecyclerView cards = page(main, 0).requireView().findViewById(R.id.rv_data);
        // No scroll to the end here: the Tags card is found among the cards first loaded.
        reveal(cards, "Tags");
        Activity labels = AppDriver.clickAndFollow(main, AppDriver.card(cards, "Tags", "More"), "More");
        assertTrue(labels.getClass().getName(), labels instanceof LabelActivity);
        String groups = AppDriver.dump(labels.getWindow().getDecorView());
        assertTrue(groups, groups.contains("Mood") && groups.contains("Plot") && groups.contains("Detective"));
        // Magic is tapped wherever it shows on the label screen; the list it opens must hold only
        // Ember Crown of the three books.
        Activity tagged = AppDriver.clickAndFollow(labels, labels.getWindow().getDecorView(), "Magic");
        assertTrue(tagged.getClass().getName(), tagged instanceof BookListActivity);
        String books = AppDriver.dump(tagged.getWindow().getDecorView());
        assertTrue(books, books.contains("Ember Crown"));
        assertFalse(books, books.contains("The Lighthouse Letters") || books.contains("The Quiet Station"));
    }

    @Test
    public void cheapBagListsItsBooksAndAVisitorWithoutCoinsBuysNothing() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        RecyclerView cards = page(main, 0).requireView().findViewById(R.id.rv_data);
        // The bag card lies in a later batch, so the list is scrolled to its end first.
        scrollToEnd(cards);
        reveal(cards, "Mara Quill collection");
        View bag = row(cards, "Mara Quill collection");
        Activity list = AppDriver.follow(main, bag.findViewById(R.id.btnCheapMore));
        assertTrue(list.getClass().getName(), list instanceof CheapListActivity);
        String shown = AppDriver.dump(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mara Quill collection") && shown.contains("The Lighthouse Letters")
                && shown.contains("Average 40 coins a book"));
        // Two books in the bag, listed in the activity's adapter.
        assertEquals(2, ((CheapListActivity) list).adapter.getItemCount());
        // a visitor holds no coins: the buy dialog offers a top-up, and an unpaid top-up buys nothing
        list.findViewById(R.id.btnBuy).performClick();
        AppDriver.settle(1500);
        Fragment dialog = ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("CheapBuyDialog");
        assertNotNull(AppDriver.dump(list.getWindow().getDecorView()), dialog);
        View sheet = dialog.requireView();
        assertEquals(AppDriver.dump(sheet), View.VISIBLE, sheet.findViewById(R.id.btnTopUp).getVisibility());
        assertEquals(AppDriver.dump(sheet), View.GONE, sheet.findViewById(R.id.btnBuyCheapBag).getVisibility());
        // Bag 31 is the one shown; its purchase count is taken before the top-up so the check
        // below compares against it, and chapter 3 of book 1001 must stay unbought.
        int bought = ApiServer.get().store.bagsBought(31);
        sheet.findViewById(R.id.btnTopUp).performClick();
        AppDriver.settle(2000);
        assertEquals(bought, ApiServer.get().store.bagsBought(31));
        assertFalse(ApiServer.get().store.isBought(1001, 3));
    }

    @Test
    public void aSignedInReaderTopsUpThroughGooglePlayThenBuysTheBagsPaidChapters() {
        Store store = ApiServer.get().store;
        // Snapshots purchases before anything is bought; the finally block replays it after
        // resetting the wallet.
        Runnable restore = store.keepPurchases();
        // the Play store lists the server's top-up products; Google Play is installed
        BillingTestHook.reset();
        // Prices are given in micros, as Play Billing reports them, so 4990000 is 4.99 USD.
        BillingTestHook.addProduct("coins_499", BillingClient.ProductType.INAPP, 4990000, "USD", "500 coins");
        BillingTestHook.addProduct("coins_999", BillingClient.ProductType.INAPP, 9990000, "USD", "1000 coins");
        BillingTestHook.addProduct("coins_1999", BillingClient.ProductType.INAPP, 19990000, "USD", "2000 coins");
        AppDriver.installGooglePlay();
        try {
            main = AppDriver.launch();
            // Signs in through the account object instead of the login screen, then waits up to 8
            // s until the status helper reports a signed-in reader holding coins.
            AppUtils.getInstance().getAccount().login(1, "reader@example.com", "reader123", null);
            AppDriver.await(() -> !UserStatusHelper.INSTANCE.isTourist() && UserStatusHelper.INSTANCE.getCoins() > 0, 8000);
            long coins = store.accountCoins();
            // The bag costs 80 coins, so the starting balance must fall short of it and agree with
            // the status helper.
            assertTrue("coins " + coins, coins < 80 && UserStatusHelper.INSTANCE.getCoins() == coins);
            int bought = store.bagsBought(31);
            AppDriver.openTab(main, 1);
            RecyclerView cards = page(main, 0).requireView().findViewById(R.id.rv_data);
            scrollToEnd(cards);
            reveal(cards, "Mara Quill collection");
            Activity list = AppDriver.follow(main, row(cards, "Mara Quill collection").findViewById(R.id.btnCheapMore));

            // too few coins: the sheet shows the shortfall and offers a top-up instead of the bag
            list.findViewById(R.id.btnBuy).performClick();
            AppDriver.settle(1500);
            androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                    ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("CheapBuyDialog");
            String offer = AppDriver.dump(sheet.requireView());
            // The sheet shows the shortfall as a discount: with 50 coins the text would read
            // (Discount 30 Coins).
            assertTrue(offer, offer.contains("(Discount " + (80 - coins) + " Coins)"));
            assertEquals(offer, View.GONE, sheet.requireView().findViewById(R.id.btnBuyCheapBag).getVisibility());
            sheet.dismiss();
            AppDriver.settle(500);

            // the reader tops up on the Me tab: Google Play answers unpaid first, then paid
            AppDriver.openTab(main, 4);
            Activity topUp = AppDriver.follow(main, AppDriver.tabView(main, 4).findViewById(R.id.llLefPart));
            // No successful purchase is queued in the hook yet, so this first tap must leave the
            // balance unchanged.
            tap(AppDriver.find(topUp.getWindow().getDecorView(), "500"));
            AppDriver.settle(3000);
            assertEquals(coins, store.accountCoins());
            // Only the next purchase after this call completes as paid.
            BillingTestHook.succeedNextPurchase();
            tap(AppDriver.find(topUp.getWindow().getDecorView(), "500"));
            AppDriver.settle(5000);
            long paid = store.accountCoins();
            assertTrue("paid " + paid, paid > coins);
            // Waits until the status helper's coin count matches the store's new balance before
            // the bag is tried again.
            AppDriver.await(() -> UserStatusHelper.INSTANCE.getCoins() == paid, 5000);

            // back on the bag: now it is bought, and its paid chapters are the reader's
            list.findViewById(R.id.btnBuy).performClick();
            AppDriver.settle(2000);
            assertEquals(bought + 1, store.bagsBought(31));
            // One more bag bought, exactly 80 coins taken, and chapters 3 and 4 of book 1001 now
            // belong to the reader.
            assertEquals(paid - 80, store.accountCoins());
            assertTrue(store.isBought(1001, 3) && store.isBought(1001, 4));
            assertTrue("the list closes once bought", list.isFinishing());
        } finally {
            // Runs whether or not an assertion failed: wallet reset, purchases restored, billing
            // products cleared and the account signed out.
            store.resetWallet();
            restore.run();
            BillingTestHook.reset();
            UserAccountManager account = AppUtils.getInstance().getAccount();
            account.saveUserInfo(null);
            UserAccountManager.saveToken(account, "");
        }
    }

    @Test
    public void limitedTimeCardOpensItsDealWithACountdown() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        RecyclerView cards = page(main, 0).requireView().findViewById(R.id.rv_data);
        scrollToEnd(cards);
        reveal(cards, "Free for a limited time");
        View card = row(cards, "Free for a limited time");
        assertTrue(AppDriver.dump(card), AppDriver.dump(card).contains("The Quiet Station"));
        Activity deal = AppDriver.follow(main, card.findViewById(R.id.btnMore));
        assertTrue(deal.getClass().getName(), deal instanceof TimeLimitActivity);
        String shown = AppDriver.dump(deal.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The Quiet Station") && !shown.contains("Ember Crown"));
        android.widget.TextView time = deal.findViewById(R.id.tv_time);
        String before = time.getText().toString();
        AppDriver.settle(2000);
        // The countdown must show text at first and show different text 2 s later, so it is
        // ticking.
        assertTrue(shown, before.length() > 0 && !before.equals(time.getText().toString()));
    }

    @Test
    public void aNewReaderIsAskedAPreferenceAndSkippingItKeepsTheDiscoverOrder() {
        // a new install: the preference screen was never shown
        UserSettings.getInstance().pendingCount = 0;
        // Zeroing pendingCount and removing SAVE_SHOW_PREFERENCE make this launch behave as a
        // first run.
        app.util3.tools.SharedPrefs.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .preferences.edit().remove("SAVE_SHOW_PREFERENCE").commit();
        main = AppDriver.launch();
        Intent asked = null;
        Intent next;
        // Every intent main started is drained, keeping the preference screen's, so it is found
        // wherever it sits in the queue.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (PreferenceConfigActivity.class.getName().equals(next.getComponent().getClassName())) {
                asked = next;
            }
        }
        assertNotNull("the first run asked for no preference", asked);
        PreferenceConfigActivity picks = AppDriver.start(PreferenceConfigActivity.class, asked);
        AppDriver.settle(2000);
        // the source hides the option keywords, so no title of the server's list is bound to an option
        String options = AppDriver.dump(picks.getWindow().getDecorView());
        for (int option : new int[] {R.id.lyPreference1, R.id.lyPreference2, R.id.lyPreference3}) {
            assertFalse(options, picks.findViewById(option).getVisibility() == View.VISIBLE);
        }
        picks.findViewById(R.id.tv_skip).performClick();
        assertTrue(picks.isFinishing());
        // Robolectric does not hand the result back on its own, so the skip's result is delivered
        // to main by hand; no chosen page id may be saved afterwards.
        shadowOf(main).receiveResult(asked, shadowOf(picks).getResultCode(), shadowOf(picks).getResultIntent());
        AppDriver.settle(1000);
        assertFalse(app.util3.tools.SharedPrefs.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .preferences.contains("SAVE_USER_PREFERENCE_PAGE_ID"));
    }

    @Test
    public void aNewReadersPicksAreTheBestRatedBooksNotOnTheShelf() {
        main = AppDriver.launch();
        // MainActivity starts the picks with this intent on the register days the config names
        Activity picks = AppDriver.start(SecondRecommendActivity.class, new Intent(main, SecondRecommendActivity.class));
        AppDriver.settle(3000);
        String shown = AppDriver.dump(picks.getWindow().getDecorView());
        // Book ids best rated first, with their names at the same index in names.
        long[] byScore = {1002, 1001, 1003, 1004};
        String[] names = {"Ember Crown", "The Lighthouse Letters", "The Quiet Station", "Summer of Kites"};
        String first = null;
        for (int i = 0; i < byScore.length; i++) {
            boolean had = ApiServer.get().store.onShelf(byScore[i]) || ApiServer.get().store.inHistory(byScore[i]);
            if (had) {
                assertFalse(shown, shown.contains("\"" + names[i] + "\""));
            } else if (first == null) {
                first = names[i];
            }
        }
        // For example, if 1002 is on the shelf and 1001 is not, first is The Lighthouse Letters,
        // which must appear in a tv_novel_name row while Ember Crown must not appear at all.
        assertTrue(shown, first != null && shown.contains("#tv_novel_name \"" + first + "\""));
    }

    @Test
    public void readingHabitsSendTheChosenGenresAndNoChoiceSendsNothing() {
        main = AppDriver.launch();
        // nothing in the app starts this screen (see the report); its own intent opens it
        Activity habits = AppDriver.start(ReadHabitSettingActivity.class, new Intent(main, ReadHabitSettingActivity.class));
        AppDriver.settle(2000);
        // Tapping read with nothing chosen must neither close the screen nor change the store's
        // categories.
        List<Long> before = ApiServer.get().store.readingCategories();
        habits.findViewById(R.id.bt_read).performClick();
        AppDriver.settle(500);
        assertFalse("nothing chosen: the screen stays", habits.isFinishing());
        assertEquals(before, ApiServer.get().store.readingCategories());
        View list = habits.findViewById(R.id.rv_label);
        tap(AppDriver.find(list, "Fantasy"));
        tap(AppDriver.find(list, "Mystery"));
        habits.findViewById(R.id.bt_read).performClick();
        AppDriver.settle(1500);
        assertTrue(habits.isFinishing());
        // Fantasy and Mystery are sent as category ids 2 and 3.
        assertEquals("[2, 3]", ApiServer.get().store.readingCategories().toString());
    }

    /** The Discover tab's page at position. */
    private static DiscoverPageFragment page(MainActivity main, int position) {
        // f1 is the tag the main pager gives its item 1; a page is only returned once its view
        // exists, and a missing page fails the test.
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        assertNotNull(discover);
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (f instanceof DiscoverPageFragment && ((DiscoverPageFragment) f).position == position && f.getView() != null) {
                return (DiscoverPageFragment) f;
            }
        }
        throw new AssertionError("no discover page " + position);
    }

    /**
     * Each card's name and type, joined for use as assertion messages.
     */
    private static String names(DiscoverPageFragment page) {
        StringBuilder out = new StringBuilder();
        for (HomeCardItemInfo card : page.getDiscoverAdapter().getCards()) {
            out.append(card.cardName).append(" (").append(card.cardType).append("); ");
        }
        return out.toString();
    }

    /** Scrolls the list to its end, as a person's swipe up would, and waits for what it loads. */
    private static void scrollToEnd(RecyclerView list) {
        // One scroll of 20000 pixels passes the end of any loaded batch; the 2 s settle lets the
        // next batch arrive.
        list.scrollBy(0, 20_000);
        AppDriver.settle(2000);
    }

    /** Scrolls the list until a row shows text. */
    private static void reveal(RecyclerView list, String text) {
        // Checks before every scroll, so a row already shown needs none; each position is tried at
        // most once, then the test fails with a dump of the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppDriver.find(list, text) != null) {
                return;
            }
            list.scrollToPosition(i);
            AppDriver.settle(300);
        }
        assertNotNull(AppDriver.dump(list), AppDriver.find(list, text));
    }

    /** Taps the view showing the text (or its nearest clickable parent). */
    private static void tap(View v) {
        assertNotNull(v);
        // Climbs from the text view to the first ancestor with a click listener, stopping at the
        // root.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle(300);
    }

    /** The list's row that shows text. */
    private static View row(RecyclerView list, String text) {
        View v = AppDriver.find(list, text);
        assertNotNull(AppDriver.dump(list), v);
        // Climbs to the list's direct child, which is the whole row holding the text.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void theDiscoverTabRefreshesAtNoonAndAtMidnightAndLetsItsReceiverGoWhenClosed() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        // The receiver is built only for its action string, which the alarms' saved intents carry.
        String action = discover.new RefreshReceiver().getAction();
        android.app.AlarmManager alarms = (android.app.AlarmManager) main.getSystemService(android.content.Context.ALARM_SERVICE);
        // Two alarms, at 0 and 12 o'clock; after closing, none may remain and no RefreshReceiver
        // may still be registered.
        assertEquals(Arrays.asList(0, 12), refreshHours(alarms, action));
        AppDriver.close(main);
        // Cleared so close is not handed the activity that was already closed.
        main = null;
        assertEquals(Arrays.asList(), refreshHours(alarms, action));
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver() instanceof DiscoverFragment.RefreshReceiver);
        }
    }

    /** The hours of day at which the Discover refresh alarms are set, in order. */
    private static List<Integer> refreshHours(android.app.AlarmManager alarms, String action) {
        List<Integer> hours = new ArrayList<>();
        // The alarm shadow keeps every scheduled alarm; only those whose PendingIntent carries the
        // refresh action count, each trigger time turned into an hour of the local day, sorted so
        // the list reads [0, 12].
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                java.util.Calendar at = java.util.Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                hours.add(at.get(java.util.Calendar.HOUR_OF_DAY));
            }
        }
        java.util.Collections.sort(hours);
        return hours;
    }
}
