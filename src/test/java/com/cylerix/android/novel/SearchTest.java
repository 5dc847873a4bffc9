/*
 * Drives the app's book-finding screens under Robolectric through AppDriver and checks what they
 * show against the books held by ApiServer's store. Each test launches MainActivity, either
 * directly or through searchPageFromDiscover. It opens a bottom tab by index: 1 for the search
 * entry, 2 for the Must-read list, 3 for Genre. It then follows taps into the next activity and
 * reads the screen as text through AppDriver.dump, matching titles with their quotes as they
 * appear in that text. The paging tests count the requests the store has recorded before setting a
 * failure count, so only requests caused by the test are compared. The main field is shared with
 * close(), which runs after each test.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchAuthorActivity;
import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import com.cylerix.android.novel.pelbenor.OptionsActivity;
import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.pelbenor.StepsActivity;

import androidx.recyclerview.widget.RecyclerView;

import standin.api.ApiServer;
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Finding books: the Must-read ranking, a Genre category's books, and search. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    /**
     * Set by every test through AppDriver.launch or searchPageFromDiscover, so close() can end the
     * activity that the test started.
     */
    private MainActivity main;

    /** Ends the launched MainActivity, as leaving the app would, so the next launch starts clean. */
    @After
    public void close() {
        AppDriver.close(main);
    }

    @Test
    public void mustReadTabListsTheRankBooksInOrder() {
        main = AppDriver.launch();
        // Tab index 2 is the Must-read tab, whose view holds the ranked book list read below.
        AppDriver.openTab(main, 2);
        String shown = AppDriver.dump(AppDriver.tabView(main, 2));
        // Positions in the dump stand for screen order; the check first >= 0 && first < second
        // also requires the second title to be found, since -1 can never exceed a found index.
        int first = shown.indexOf("\"Ember Crown\"");
        int second = shown.indexOf("\"The Lighthouse Letters\"");
        assertTrue(shown, first >= 0 && first < second);
        // each row shows its book's score and serial status
        assertTrue(shown, shown.contains("\"4.8\"") && shown.contains("\"4.6\"")
                && shown.contains("\"Complete\"") && shown.contains("\"Ongoing\""));
    }

    @Test
    public void aMustReadPageThatFailedIsAskedForAgainWhenScrolledToTheEndAgain() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 2);
        // rv_must_book is the Must-read tab's list; scrolling it is what triggers load-more.
        RecyclerView list = AppDriver.tabView(main, 2).findViewById(R.id.rv_must_book);
        // Requests already received while the tab loaded; only those after this count are compared
        // at the end.
        int asked = ApiServer.get().store.rankPagesReceived().size();
        // The next rank page request fails once, so the following load-more must ask for that same
        // page again.
        ApiServer.get().store.rankFailures = 1;
        // Two rounds: the first reaches the end and requests page 2, which fails; the second
        // reaches the end again and must request page 2 again rather than page 3.
        for (int i = 0; i < 2; i++) {
            // back up and down to the end of the list, as a person's swipes would
            list.scrollBy(0, -20_000);
            AppDriver.settle(300);
            // The scroll up before it makes this scroll down arrive at the end anew; the longer
            // settle after it gives the page request time to finish.
            list.scrollBy(0, 20_000);
            AppDriver.settle(2000);
        }
        java.util.List<Long> pages = ApiServer.get().store.rankPagesReceived();
        // With one failure the new requests read [2, 2]; a list that moved on to the next page
        // despite the failure would read [2, 3].
        assertEquals("[2, 2]", pages.subList(asked, pages.size()).toString());
    }

    @Test
    public void genreCategoryListsThatCategorysBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 3);
        View genre = AppDriver.tabView(main, 3);
        // AppDriver.open taps the "Romance" genre item and returns the BookCategoryActivity it
        // starts.
        BookCategoryActivity category = AppDriver.open(main, AppDriver.find(genre, "Romance"), BookCategoryActivity.class);
        ViewPager pager = category.findViewById(R.id.categoryViewPager);
        // instantiateItem at the pager's current position hands back the fragment already shown
        // there, so its view can be dumped.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        String shown = AppDriver.dump(page.getView());
        assertTrue(shown, shown.contains("\"The Lighthouse Letters\"") && shown.contains("\"Summer of Kites\""));
        // Ember Crown is outside Romance, so its absence shows the list is filtered by category.
        assertFalse(shown, shown.contains("\"Ember Crown\""));
    }

    @Test
    public void aGenreListPageThatFailedIsAskedForAgainWhenScrolledToTheEndAgain() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 3);
        BookCategoryActivity category = AppDriver.open(main, AppDriver.find(AppDriver.tabView(main, 3), "Romance"), BookCategoryActivity.class);
        ViewPager pager = category.findViewById(R.id.categoryViewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = page.requireView().findViewById(R.id.rv_category);
        // Requests already received before the failure is armed; later ones are the test's own.
        int asked = ApiServer.get().store.categoryPagesReceived().size();
        // The next category page request fails once.
        ApiServer.get().store.categoryFailures = 1;
        try {
            for (int i = 1; i <= 2; i++) {
                // the genre's few books fit the screen: a swipe up reaches the end and loads more
                AppDriver.swipe(list, true);
                AppDriver.settle(300);
                // After the i-th swipe the store must hold asked + i requests; for example, asked
                // = 1 waits for 2 and then 3. await allows up to 10 s for each.
                int sent = asked + i;
                AppDriver.await(() -> ApiServer.get().store.categoryPagesReceived().size() >= sent, 10_000);
                AppDriver.settle(1000);
            }
        } finally {
            // Reset even when a swipe or wait throws, so the failure count does not carry into
            // another test that asks for category pages.
            ApiServer.get().store.categoryFailures = 0;
        }
        // the load-more after the failed one asks for the failed page again, not the one after it
        java.util.List<Long> pages = ApiServer.get().store.categoryPagesReceived();
        // [2, 2] means the failed page 2 was asked for a second time; [2, 3] would mean the list
        // skipped it.
        assertEquals("[2, 2]", pages.subList(asked, pages.size()).toString());
    }

    @Test
    public void searchFromDiscoverShowsTheServersMatches() {
        String shown = searchFromDiscover("kites");
        assertTrue(shown, shown.contains("\"Summer of Kites\""));
        // the book's two tags show on its row
        assertTrue(shown, shown.contains("\"Love\"") && shown.contains("\"Adventure\""));
        // Summer of Kites matches "kites" and The Lighthouse Letters does not, so the list holds
        // only the server's matches.
        assertFalse(shown, shown.contains("\"The Lighthouse Letters\""));
    }

    @Test
    public void anOldContractedBookIsNotTaggedNew() {
        // contractBook(1003, 12000) changes book 1003 in the store and returns a runnable that
        // undoes the change; it runs in finally, so the store is restored even if an assertion
        // fails.
        Runnable undo = ApiServer.get().store.contractBook(1003, 12000);
        try {
            RecyclerView list = searchPageFromDiscover("station").findViewById(R.id.resultRecyclerView);
            View row = AppDriver.find(list, "The Quiet Station");
            assertNotNull(AppDriver.dump(list), row);
            // find may return a text view inside the row; climbing parents until reaching the view
            // directly under the list yields the whole row, where the badge id is looked up.
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            // published long ago: neither free nor hot nor new, so no badge
            assertEquals(View.GONE, row.findViewById(R.id.iv_free).getVisibility());
        } finally {
            undo.run();
        }
    }

    @Test
    public void searchingAnAuthorsNameListsTheAuthorsBooksFirst() {
        // "quill" matches the author Mara Quill rather than any title.
        String shown = searchFromDiscover("quill");
        int lighthouse = shown.indexOf("\"The Lighthouse Letters\"");
        int kites = shown.indexOf("\"Summer of Kites\"");
        int other = shown.indexOf("\"Ember Crown\"");
        // Ember Crown may be missing (other < 0) or listed after both of the author's books;
        // either case passes.
        assertTrue(shown, shown.contains("Mara Quill") && lighthouse >= 0 && kites >= 0
                && (other < 0 || other > Math.max(lighthouse, kites)));
    }

    @Test
    public void aSearchWithoutMatchesOffersTheSearchConfigsBooks() {
        String shown = searchFromDiscover("zeppelin");
        // "zeppelin" matches nothing, yet Ember Crown shows, coming from the search config's
        // books.
        assertTrue(shown, shown.contains("\"Ember Crown\""));
    }

    @Test
    public void rankBoardsListTheirBooksAndTheFinishedBoardOnlyCompleteOnes() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 2);
        // ll_more_book is the Must-read tab's entry to the full ranking; follow taps it and
        // returns the activity it starts.
        Activity ranks = AppDriver.follow(main, AppDriver.tabView(main, 2).findViewById(R.id.ll_more_book));
        assertTrue(ranks.getClass().getName(), ranks instanceof BookRankActivity);
        View board = ranks.getWindow().getDecorView();
        String best = AppDriver.dump(board.findViewById(R.id.rankRecyclerView));
        int ember = best.indexOf("\"Ember Crown\"");
        int lighthouse = best.indexOf("\"The Lighthouse Letters\"");
        assertTrue(best, ember >= 0 && lighthouse > ember);
        RecyclerView types = board.findViewById(R.id.rankTypeRecyclerView);
        // RecyclerView has views only for rows on screen, so the last board type is scrolled into
        // view before find looks for "Finished".
        types.scrollToPosition(types.getAdapter().getItemCount() - 1);
        AppDriver.settle(300);
        assertNotNull(AppDriver.dump(types), AppDriver.find(types, "Finished"));
        click(AppDriver.find(types, "Finished"));
        AppDriver.settle(1500);
        String finished = AppDriver.dump(board.findViewById(R.id.rankRecyclerView));
        // The Finished board keeps Ember Crown, whose status is Complete, and drops the ongoing
        // The Lighthouse Letters.
        assertTrue(finished, finished.contains("\"Ember Crown\"") && finished.contains("Complete"));
        assertFalse(finished, finished.contains("\"The Lighthouse Letters\""));
        // the period: the day dialog's choice becomes the board's period
        board.findViewById(R.id.filterLayout).performClick();
        AppDriver.settle(500);
        // getLatestDialog returns the last dialog shown, here the one opened by the filterLayout
        // tap.
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(days instanceof app.book.rank.view.DayChooseDialog);
        days.findViewById(R.id.day7Layout).performClick();
        AppDriver.settle(1500);
        // After day7Layout is chosen, the board's period label reads "Last 7 days".
        assertEquals("Last 7 days", ((android.widget.TextView) board.findViewById(R.id.filterNum)).getText().toString());
    }

    @Test
    public void aGenreFilterNarrowsTheCategorysBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 3);
        click(AppDriver.find(AppDriver.tabView(main, 3), "Romance"));
        // The tap may start more than one activity, so intents are taken from the queue until the
        // BookCategoryActivity one appears.
        Intent started = shadowOf(main).getNextStartedActivity();
        while (!BookCategoryActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        // The category screen is built by hand from that intent rather than through
        // AppDriver.open, so the test holds its controller and can pause it, feed it a result and
        // resume it below.
        org.robolectric.android.controller.ActivityController<BookCategoryActivity> screen =
                Robolectric.buildActivity(BookCategoryActivity.class, started).setup().visible();
        AppDriver.settle(2000);
        BookCategoryActivity category = screen.get();
        // iv_right opens the filter screen, OptionsActivity.
        Activity options = AppDriver.follow(category, category.findViewById(R.id.iv_right));
        assertTrue(options.getClass().getName(), options instanceof OptionsActivity);
        RecyclerView filters = options.findViewById(R.id.rv);
        // Scrolled to the last filter so the "Free" row has a view that find can reach.
        filters.scrollToPosition(filters.getAdapter().getItemCount() - 1);
        AppDriver.settle(300);
        assertNotNull(AppDriver.dump(options.getWindow().getDecorView()), AppDriver.find(options.getWindow().getDecorView(), "Free"));
        click(AppDriver.find(options.getWindow().getDecorView(), "Free"));
        // tvOk confirms the choice, and the options screen finishes with its result.
        options.findViewById(R.id.tvOk).performClick();
        AppDriver.settle(500);
        assertTrue(options.isFinishing());
        // back on the category screen with the filter screen's result
        screen.pause();
        // The result is delivered between pause and resume, as the system does when an activity
        // that was waiting for a result returns to the front; it carries the options intent,
        // result code and result data.
        shadowOf(category).receiveResult(options.getIntent(), shadowOf(options).getResultCode(),
                shadowOf(options).getResultIntent());
        screen.resume();
        AppDriver.settle(2000);
        ViewPager pager = category.findViewById(R.id.categoryViewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        String shown = AppDriver.dump(page.getView());
        // With Free applied, Summer of Kites stays and The Lighthouse Letters drops out.
        assertTrue(shown, shown.contains("\"Summer of Kites\""));
        assertFalse(shown, shown.contains("\"The Lighthouse Letters\""));
    }

    @Test
    public void typingSuggestsBooksAndAnEmptyKeywordStartsNoSearch() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        BookSearchActivity search = AppDriver.open(main, AppDriver.tabView(main, 1).findViewById(R.id.lyGoSearch), BookSearchActivity.class);
        String words = AppDriver.dump(search.findViewById(R.id.wordsLayout));
        // Before anything is typed, wordsLayout shows the suggested words, among them Magic and
        // Detective.
        assertTrue(words, words.contains("Magic") && words.contains("Detective"));
        EditText box = search.findViewById(R.id.mEt);
        // Only setText, with no search action: the suggestions checked below come from typing
        // alone.
        box.setText("kit");
        AppDriver.settle(1500);
        String suggested = AppDriver.dump(search.findViewById(R.id.resultRecyclerView));
        assertTrue(suggested, suggested.contains("Summer of Kites") && !suggested.contains("Ember Crown"));
        // Searches the store has received so far, compared after the empty search.
        int searches = ApiServer.get().store.searchesReceived().size();
        box.setText("");
        // The search action on an empty box; the count staying equal shows that no request went
        // out, and the word list stays visible.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1500);
        assertEquals(searches, ApiServer.get().store.searchesReceived().size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.wordsLayout).getVisibility());
    }

    @Test
    public void anAuthorResultOpensTheAuthorsBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        BookSearchActivity search = AppDriver.open(main, AppDriver.tabView(main, 1).findViewById(R.id.lyGoSearch), BookSearchActivity.class);
        EditText box = search.findViewById(R.id.mEt);
        box.setText("quill");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(2000);
        // clickAndFollow taps the "Mara Quill" row among the results and returns the activity that
        // row starts.
        Activity author = AppDriver.clickAndFollow(search, search.findViewById(R.id.resultRecyclerView), "Mara Quill");
        assertTrue(author.getClass().getName(), author instanceof BookSearchAuthorActivity);
        String shown = AppDriver.dump(author.getWindow().getDecorView());
        assertTrue(shown, shown.contains("The Lighthouse Letters") && shown.contains("Summer of Kites"));
        assertFalse(shown, shown.contains("Ember Crown"));
    }

    @Test
    public void hotTagsFindTheBooksWithTheChosenTag() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 3);
        // The "Hot" entry on the Genre tab leads to HotTagsActivity.
        Activity tags = AppDriver.clickAndFollow(main, AppDriver.tabView(main, 3), "Hot");
        assertTrue(tags.getClass().getName(), tags instanceof HotTagsActivity);
        View screen = tags.getWindow().getDecorView();
        String shown = AppDriver.dump(screen);
        // Adventure must be found and listed before Detective on the tag screen.
        assertTrue(shown, shown.indexOf("\"Adventure\"") >= 0 && shown.indexOf("\"Adventure\"") < shown.indexOf("\"Detective\""));
        AppDriver.find(screen, "Detective").performClick();
        // After Detective is chosen, tvNext starts PelbeNorResultActivity with the books carrying
        // that tag.
        Activity result = AppDriver.follow(tags, tags.findViewById(R.id.tvNext));
        assertTrue(result.getClass().getName(), result instanceof PelbeNorResultActivity);
        String books = AppDriver.dump(result.getWindow().getDecorView());
        assertTrue(books, books.contains("The Quiet Station"));
        assertFalse(books, books.contains("Ember Crown") || books.contains("Summer of Kites"));
    }

    @Test
    public void diyStepsFindTheBooksOfTheChosenGenreAndTag() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        BookSearchActivity search = AppDriver.open(main, AppDriver.tabView(main, 1).findViewById(R.id.lyGoSearch), BookSearchActivity.class);
        Activity steps = AppDriver.follow(search, search.findViewById(R.id.lyPelbeNor));
        assertTrue(steps.getClass().getName(), steps instanceof StepsActivity);
        // StepsActivity keeps each step as a fragment tagged "step-1" to "step-3"; requireView
        // throws if that step's view is not there yet.
        View step1 = ((StepsActivity) steps).getSupportFragmentManager().findFragmentByTag("step-1").requireView();
        click(AppDriver.find(step1, "Romance"));
        step1.findViewById(R.id.tvNext).performClick();
        // settle lets the next step's fragment appear before it is looked up by its tag.
        AppDriver.settle(1500);
        View step2 = ((StepsActivity) steps).getSupportFragmentManager().findFragmentByTag("step-2").requireView();
        assertNotNull(AppDriver.dump(step2), AppDriver.find(step2, "Love"));
        AppDriver.find(step2, "Love").performClick();
        step2.findViewById(R.id.tvNext).performClick();
        AppDriver.settle(1500);
        View step3 = ((StepsActivity) steps).getSupportFragmentManager().findFragmentByTag("step-3").requireView();
        // Nothing is chosen on step 3; its tvNext starts the result screen, which is filtered by
        // Romance and Love from the earlier steps.
        Activity result = AppDriver.follow(steps, step3.findViewById(R.id.tvNext));
        assertTrue(result.getClass().getName(), result instanceof PelbeNorResultActivity);
        String books = AppDriver.dump(result.getWindow().getDecorView());
        assertTrue(books, books.contains("The Lighthouse Letters"));
        assertFalse(books, books.contains("Ember Crown") || books.contains("The Quiet Station"));
    }

    /** Types keyword into the search page opened from the Discover tab, searches, and returns the results shown. */
    private String searchFromDiscover(String keyword) {
        return AppDriver.dump(searchPageFromDiscover(keyword).findViewById(R.id.resultRecyclerView));
    }

    /** Types keyword into the search page opened from the Discover tab, searches, and returns that page. */
    private BookSearchActivity searchPageFromDiscover(String keyword) {
        // Sets the shared main field, so close() ends this launch too.
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        BookSearchActivity search = AppDriver.open(main, AppDriver.tabView(main, 1).findViewById(R.id.lyGoSearch), BookSearchActivity.class);
        EditText box = search.findViewById(R.id.mEt);
        box.setText(keyword);
        // IME_ACTION_SEARCH stands for the keyboard's search key, which sends the request;
        // settle(2000) gives the results time to arrive.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(2000);
        return search;
    }

    /**
     * Taps v or, if v has no click listener, its nearest ancestor that has one, since a row's text
     * view may carry none while its container does; then settles for 500.
     */
    private static void click(View v) {
        assertNotNull(v);
        // The climb stops at the first view with a listener, or at the top view once the parent is
        // no longer a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle(500);
    }
}
