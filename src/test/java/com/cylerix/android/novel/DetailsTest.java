/*
 * Drives the book details screen the way a reader would, through Robolectric and the in-process
 * API store. Each test launches the main screen into main, opens a book from the Discover tab's
 * Popular card, and then works the details page, its dialogs and the screens they start. Each test
 * checks both what the screens show and what the store recorded. The helpers details, page and
 * signIn all read main, so a test must set it with AppDriver.launch before calling them. The store
 * snapshots and the sign-out in close undo what a test changed in the shelf, history, purchases
 * and account, so the next test starts from the same state.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import app.user.account.UserAccountManager;
import app.novel.book.dialog.VoteDialog;
import app.util2.AppUtils;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity;
import com.cylerix.android.novel.book.report.ReportActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.wallet.view.GiftHistoryActivity;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.api.Store;

/** Book details, reached from the Discover tab as a person would. */
@RunWith(AppTestRunner.class)
public class DetailsTest {

    /**
     * JUnit builds a new instance for each test method, so these snapshots are taken fresh before
     * every test and are replayed in close.
     */
    private final Runnable keepShelf = ApiServer.get().store.keepShelfAndHistory();
    private final Runnable keepCoins = ApiServer.get().store.keepPurchases();
    /**
     * Set by each test from AppDriver.launch; it may still be null in close if a test fails before
     * launching.
     */
    private MainActivity main;

    /** Ends the launched app and the account session; puts back the shelf and coins a test changed. */
    @After
    public void close() {
        AppDriver.close(main);
        UserAccountManager account = AppUtils.getInstance().getAccount();
        // Clearing the saved user info and the token signs out any account the test signed into,
        // so the next test starts signed out.
        account.saveUserInfo(null);
        UserAccountManager.saveToken(account, "");
        keepShelf.run();
        keepCoins.run();
    }

    @Test
    public void clickingAPopularBookOpensItsDetailsFromTheServer() {
        // Tab index 1 is Discover; clickAndFollow taps the titled book on the Popular card and
        // returns the activity that tap started, whose whole window dump is then searched for the
        // server's title, author and blurb.
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        assertTrue(details.getClass().getName(), details instanceof NovelDetailsActivity);
        String screen = AppDriver.dump(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("The Quiet Station"));
        assertTrue(screen, screen.contains("Iris Vale"));
        assertTrue(screen, screen.contains("A detective rides the last train"));
    }

    @Test
    public void addingToTheShelfFromDetailsPutsTheBookInTheLibraryTab() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        assertTrue(details.getClass().getName(), details instanceof NovelDetailsActivity);
        // tv_add adds the book to the shelf; the settle lets the request and its answer land
        // before the screen is finished.
        details.findViewById(R.id.tv_add).performClick();
        AppDriver.settle(1500);
        details.finish();
        AppDriver.settle(500);
        // Tab index 0 holds the shelf list.
        AppDriver.openTab(main, 0);
        // the shelf list shows a few rows at a time: scroll through it, collecting what it shows
        View page = AppDriver.tabView(main, 0);
        RecyclerView shelf = page.findViewById(R.id.rackRecyclerView_list);
        StringBuilder library = new StringBuilder();
        // Rows are recycled, so one dump shows only those on screen; scrolling to each position in
        // turn and appending every dump covers the whole list, and repeats do not matter to the
        // contains check.
        for (int i = 0; i < shelf.getAdapter().getItemCount(); i++) {
            shelf.scrollToPosition(i);
            AppDriver.settle(200);
            library.append(AppDriver.dump(page));
        }
        assertTrue(library.toString(), library.toString().contains("The Quiet Station"));
        // on the install's first day the add is reported to AppsFlyer
        assertTrue(com.appsflyer.AppsFlyerLib.getInstance().loggedEvents().contains("LIBRARY_ADD"));
    }

    @Test
    public void detailsShowTheAuthorsOtherBooksAndRecommendationsAndReadOpensTheReader() {
        main = AppDriver.launch();
        Activity details = details("The Lighthouse Letters");
        View page = page(details);
        // The Lighthouse Letters is book 1001, as the check on the reader's intent below shows;
        // its author's list must hold another book by that author.
        RecyclerView author = page.findViewById(R.id.rv_author_novel);
        assertTrue(AppDriver.dump(author), AppDriver.dump(author).contains("Summer of Kites"));
        // same category, and the best-scored others
        View same = page.findViewById(R.id.rv_the_same);
        assertTrue(AppDriver.dump(same), AppDriver.dump(same).contains("Summer of Kites"));
        View like = page.findViewById(R.id.rv_also_like);
        assertTrue(AppDriver.dump(like), AppDriver.dump(like).contains("Ember Crown"));
        // The book being shown must not be recommended to itself.
        assertFalse(AppDriver.dump(like).contains("The Lighthouse Letters"));

        // AppDriver.clicked taps the view and hands back the intent it started, so the reader is
        // checked by its intent without being launched.
        Intent read = AppDriver.clicked(details, details.findViewById(R.id.bt_read));
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1001, ((BookInfo) read.getParcelableExtra("extra_book_info")).book_id);
    }

    @Test
    public void catalogListsTheChaptersSortsThemAndOpensOneInTheReader() {
        main = AppDriver.launch();
        Activity details = details("The Lighthouse Letters");
        // ln_chapter on the current page opens the catalogue, which AppDriver.open returns as the
        // requested class.
        CatalogNewVersionActivity catalog = AppDriver.open(details, page(details).findViewById(R.id.ln_chapter), CatalogNewVersionActivity.class);
        ViewGroup list = catalog.findViewById(R.id.rv_chapter);
        assertEquals("The Lamp Room", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chapter)).getText().toString());
        // sorting turns the list: the last chapter comes first, and opens as chapter index 3
        catalog.findViewById(R.id.iv_right).performClick();
        AppDriver.settle(300);
        assertEquals("The Harbour Master", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chapter)).getText().toString());
        // The intent carries the chapter's index in the book's own order, not its row in the
        // sorted list, so the reader opens the chapter that was tapped.
        Intent read = AppDriver.clicked(catalog, list.getChildAt(0).findViewById(R.id.ln_chapter));
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra("extra_chapter_pos", -1));
        assertEquals(1001, ((BookInfo) read.getParcelableExtra("extra_book_info")).book_id);
    }

    @Test
    public void ratingABookSendsItsScoreAndShowsTheReview() {
        main = AppDriver.launch();
        // signIn leaves main on the Me tab; details switches back to Discover itself.
        signIn();
        Activity details = details("The Quiet Station");
        details.findViewById(R.id.iv_feedback).performClick();
        AppDriver.settle(300);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull("the rating dialog opens", rating);
        // a review without stars, or too short a review, is refused before anything is sent
        ((EditText) rating.findViewById(R.id.et_input_message)).setText("A fine mystery on rails");
        // First attempt: text but no star chosen.
        rating.findViewById(R.id.iv_confirm).performClick();
        ((EditText) rating.findViewById(R.id.et_input_message)).setText("Good");
        // Second attempt: a star is chosen but the text is too short.
        rating.findViewById(R.id.star4).performClick();
        rating.findViewById(R.id.iv_confirm).performClick();
        AppDriver.settle(1000);
        Store store = ApiServer.get().store;
        // Ratings are stored as book id, score and text joined by colons, so the prefix 1003:
        // matches any rating of this book; none may exist after the two refused attempts.
        assertTrue(store.ratings().toString(), store.ratings().stream().noneMatch(r -> r.startsWith("1003:")));

        ((EditText) rating.findViewById(R.id.et_input_message)).setText("A fine mystery on rails");
        rating.findViewById(R.id.iv_confirm).performClick();
        AppDriver.settle(1500);
        assertTrue(store.ratings().toString(), store.ratings().contains("1003:10.0:A fine mystery on rails"));
        RecyclerView reviews = page(details).findViewById(R.id.rv_reviews);
        // the new review goes on top of the list
        reviews.scrollToPosition(0);
        AppDriver.settle(300);
        assertTrue(AppDriver.dump(reviews), AppDriver.dump(reviews).contains("A fine mystery on rails"));
    }

    @Test
    public void aGiftIsPaidWithCoinsAndTooFewCoinsLeadToTopUp() {
        main = AppDriver.launch();
        signIn();
        Store store = ApiServer.get().store;
        // The balance is read before anything is bought, so every later check is relative to it.
        long coins = store.accountCoins();
        Activity details = details("The Quiet Station");
        details.findViewById(R.id.iv_detail_gift).performClick();
        AppDriver.settle(1500);
        Dialog gifts = ShadowDialog.getLatestDialog();
        View list = gifts.findViewById(R.id.rv_details_page_bottem);
        assertTrue(AppDriver.dump(list), AppDriver.dump(list).contains("Rose"));
        // the first gift (Rose, 10 coins) is chosen; confirming pays for it
        gifts.findViewById(R.id.bt_comfirm).performClick();
        AppDriver.settle(2000);
        // Exactly the gift's 10 coins leave the account and are credited to book 1003; the page's
        // ll_gift row then shows.
        assertEquals(coins - 10, store.accountCoins());
        assertEquals(10, store.giftCoins(1003));
        assertEquals(View.VISIBLE, page(details).findViewById(R.id.ll_gift).getVisibility());
        // the wallet's gift history (as WalletActivity opens it) lists the gift first
        Activity records = AppDriver.start(GiftHistoryActivity.class, new Intent(main, GiftHistoryActivity.class));
        AppDriver.settle(1500);
        String history = AppDriver.dump(records.getWindow().getDecorView());
        String coinsText = "\"10" + main.getString(R.string.me_txt_coins) + "\"";
        assertTrue(history, history.contains(coinsText));
        records.finish();

        // 50 coins left: the Lantern (100) sends the reader to top up, and nothing is paid
        details.findViewById(R.id.iv_detail_gift).performClick();
        AppDriver.settle(1500);
        gifts = ShadowDialog.getLatestDialog();
        ViewGroup offer = gifts.findViewById(R.id.rv_details_page_bottem);
        // Only rows on screen are children, so the Lantern is sought among them and its ln_gift
        // tapped to select it.
        for (int i = 0; i < offer.getChildCount(); i++) {
            if (AppDriver.find(offer.getChildAt(i), "Lantern") != null) {
                offer.getChildAt(i).findViewById(R.id.ln_gift).performClick();
            }
        }
        // Confirming with too few coins must start TopUpActivity, and the balance stays at the
        // start minus 10, so nothing more was paid.
        Intent next = AppDriver.clicked(details, gifts.findViewById(R.id.bt_comfirm));
        assertEquals(TopUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(coins - 10, store.accountCoins());
    }

    @Test
    public void aLongGiftListHighlightsOnlyTheTappedGift() {
        main = AppDriver.launch();
        Store store = ApiServer.get().store;
        // Forty extra gifts make the list far longer than the screen, so scrolling to position 41
        // recycles rows; the finally block puts the count back to 0 for later tests.
        store.extraGifts = 40;
        try {
            Activity details = details("The Quiet Station");
            details.findViewById(R.id.iv_detail_gift).performClick();
            AppDriver.settle(1500);
            RecyclerView offer = ShadowDialog.getLatestDialog().findViewById(R.id.rv_details_page_bottem);
            // the reader looks down the list and back up, then picks the Lantern
            offer.scrollToPosition(41);
            AppDriver.settle(500);
            offer.scrollToPosition(0);
            AppDriver.settle(500);
            ((View) AppDriver.find(offer, "Lantern").getParent()).performClick();
            AppDriver.settle(300);
            // only the Lantern is highlighted, also once the list has been scrolled again
            for (int turn = 0; turn < 2; turn++) {
                for (int i = 0; i < offer.getChildCount(); i++) {
                    String name = ((TextView) offer.getChildAt(i).findViewById(R.id.bottom_item_name)).getText().toString();
                    // Each row on screen must be selected exactly when its name is Lantern;
                    // scrolling between the two turns rebinds recycled rows, so a selection that
                    // stuck to a view instead of the gift would show on a wrong row.
                    assertEquals(name, "Lantern".equals(name), offer.getChildAt(i).findViewById(R.id.ln_gift).isSelected());
                }
                offer.scrollToPosition(41);
                AppDriver.settle(500);
                offer.scrollToPosition(0);
                AppDriver.settle(500);
            }
        } finally {
            store.extraGifts = 0;
        }
    }

    @Test
    public void shareOffersTheSystemShareSheetAndFacebook() {
        main = AppDriver.launch();
        Activity details = details("The Quiet Station");
        // iv_right_details opens the share dialog; it is opened again below for the second option
        // rather than reused.
        details.findViewById(R.id.iv_right_details).performClick();
        AppDriver.settle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        Intent chooser = AppDriver.clicked(details, share.findViewById(R.id.ll_more));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that intent's text must
        // name the book.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("The Quiet Station"));

        details.findViewById(R.id.iv_right_details).performClick();
        AppDriver.settle(300);
        Intent facebook = AppDriver.clicked(details, ShadowDialog.getLatestDialog().findViewById(R.id.ll_facebook));
        // com.facebook.katana is the Facebook app's package, so this share goes straight to that
        // app.
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertTrue(facebook.getStringExtra(Intent.EXTRA_TEXT).contains("The Quiet Station"));
    }

    @Test
    public void aCopyrightReportNeedsTheOwnersDetailsAndCloses() {
        main = AppDriver.launch();
        Activity details = details("The Quiet Station");
        // The report line must hold exactly one ClickableSpan, whose onClick is called directly as
        // a tap on the linked words would.
        TextView report = page(details).findViewById(R.id.tv_report);
        android.text.Spanned text = (android.text.Spanned) report.getText();
        android.text.style.ClickableSpan[] spans = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(report);
        AppDriver.settle(300);
        // The intent the span started is taken from the shadow and started by hand, since
        // Robolectric does not launch activities from intents on its own.
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), open.getComponent().getClassName());
        ReportActivity form = AppDriver.start(ReportActivity.class, open);
        View submit = form.findViewById(R.id.tvSubmit);
        ((EditText) form.findViewById(R.id.etArtName)).setText("The Quiet Station");
        ((EditText) form.findViewById(R.id.etPersonName)).setText("Ann Owner");
        ((EditText) form.findViewById(R.id.etSign)).setText("Ann Owner");
        // Title, name and signature alone leave submit disabled; filling the email next enables
        // it.
        assertFalse("no submit without the owner's email", submit.isEnabled());
        ((EditText) form.findViewById(R.id.etEmail)).setText("ann@example.com");
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppDriver.settle(1000);
        assertTrue("the report screen closes after sending", form.isFinishing());
    }

    @Test
    public void aYearEndVoteFromASharedLinkIsPaidInCoinsAndThanked() {
        main = AppDriver.launch();
        signIn();
        Store store = ApiServer.get().store;
        long coins = store.accountCoins();
        // a shared vote link opens the book's details with from_type 1 (ClipboardDeepLinkRunnable)
        Intent link = new Intent(main, NovelDetailsActivity.class).putExtra("book_id", 1003L).putExtra("from_type", 1);
        // book_id goes in as a long; the 3000 ms settle lets the details load and the screen show
        // its vote dialog on its own.
        AppDriver.start(NovelDetailsActivity.class, link);
        AppDriver.settle(3000);
        Dialog vote = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(vote), vote instanceof VoteDialog);
        // the third tier (100 votes) is chosen: 10 coins at 10 votes a coin
        vote.findViewById(R.id.bt_vote).performClick();
        AppDriver.settle(1500);
        // The store counts 100 votes for book 1003 and the account pays 10 coins; the dialog shown
        // next is the thank-you, recognised by its tv_rank view.
        assertEquals(100, store.votesFor(1003));
        assertEquals(coins - 10, store.accountCoins());
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.dump(thanks.getWindow().getDecorView()),
                thanks.getWindow().getDecorView().findViewById(R.id.tv_rank) != null);
    }

    /** The details page of the Discover tab's popular book titled name. */
    private Activity details(String name) {
        // Opens Discover on every call, so a caller need not be on that tab; the card is matched
        // by its Popular heading and the title.
        AppDriver.openTab(main, 1);
        Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", name), name);
        assertTrue(details.getClass().getName(), details instanceof NovelDetailsActivity);
        return details;
    }

    /** The page of the book shown (the details pager keeps its neighbours' pages too). */
    private static View page(Activity details) {
        // The fragment at the pager's current item is the page the reader sees, so views are
        // looked up there and not in the whole window.
        NovelDetailsActivity a = (NovelDetailsActivity) details;
        return a.pagerAdapter.getItem(a.vpFragment.getCurrentItem()).getView();
    }

    /** Signs in to the account by email from the Me tab, as a person would. */
    private void signIn() {
        // Tab index 4 is Me; its llHeadLayout header opens LoginActivity.
        AppDriver.openTab(main, 4);
        LoginActivity login = AppDriver.open(main, AppDriver.tabView(main, 4).findViewById(R.id.llHeadLayout), LoginActivity.class);
        AppDriver.submitEmailLogin(login, "reader@example.com", "reader123");
        AppDriver.settle(2000);
        // A finishing login screen is taken as the sign that the sign-in succeeded.
        assertTrue("signed in", login.isFinishing());
    }
}
