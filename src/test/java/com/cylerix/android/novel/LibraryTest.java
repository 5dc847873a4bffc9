/*
 * Drives the app from MainActivity's launch through the Library tab (index 0 in AppDriver) and its
 * reading history, and checks both what the screens show and what the ApiServer's Store holds
 * afterwards. Each test launches its own MainActivity into main, and close ends it. The Runnable
 * from keepShelfAndHistory is taken when JUnit builds the instance for that test and is run once
 * the screen is gone. The helpers row and shelfText scroll a RecyclerView one position at a time,
 * because only a few rows are laid out at once. clickable climbs from a found text view up to the
 * view that takes the click.
 */
package com.cylerix.android.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.util3.dialog.CenterDialogView;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.api.Store;

/** The Library tab (the shelf) and the reading history, reached from the app's start. */
@RunWith(AppTestRunner.class)
public class LibraryTest {

    /**
     * Tab index passed to AppDriver.openTab and AppDriver.tabView for the Library tab.
     */
    private static final int LIBRARY = 0;
    /**
     * JUnit builds a new instance for each test, so this call runs before that test touches the
     * store; close runs the returned Runnable after the test, whether it passed or failed.
     */
    private final Runnable keepShelf = ApiServer.get().store.keepShelfAndHistory();
    private final Store store = ApiServer.get().store;
    private MainActivity main;

    @After
    public void close() {
        AppDriver.close(main);
        keepShelf.run();
    }

    @Test
    public void theShelfComesFromTheServerWithItsBannerAndOpensABookInTheReader() {
        main = AppDriver.launch();
        AppDriver.openTab(main, LIBRARY);
        View page = AppDriver.tabView(main, LIBRARY);
        // The list form of the shelf; the grid form is the separate R.id.rackRecyclerView, as the
        // grid test shows.
        RecyclerView list = page.findViewById(R.id.rackRecyclerView_list);
        String shelf = shelfText(list);
        assertTrue(shelf, shelf.contains("Ember Crown"));
        assertTrue(shelf, shelf.contains("The Lighthouse Letters"));
        ViewGroup banner = page.findViewById(R.id.fl_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Only the banner's child count is checked, not what the banner shows.
        assertEquals(1, banner.getChildCount());

        // The click goes on the row's rv_list_book_rack_item view, and AppDriver.clicked hands
        // back the Intent the click starts rather than a live screen.
        Intent read = AppDriver.clicked(main, row(list, "Ember Crown").findViewById(R.id.rv_list_book_rack_item));
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // 1002 is Ember Crown's id in the Store, the same id the deletion test checks with
        // store.onShelf(1002).
        assertEquals(1002, ((BookInfo) read.getParcelableExtra("extra_book_info")).book_id);
    }

    @Test
    public void gridModeAndEditModeDeleteTheSelectedBookFromTheServersShelf() {
        main = AppDriver.launch();
        AppDriver.openTab(main, LIBRARY);
        View page = AppDriver.tabView(main, LIBRARY);
        // the edit sheet switches the shelf to a grid
        page.findViewById(R.id.rackMore2).performClick();
        AppDriver.settle(300);
        // The latest dialog is the sheet that rackMore2 just opened; its ll_grid entry switches to
        // the grid, and ll_list at the end switches back.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_grid).performClick();
        AppDriver.settle(500);
        // After the switch the grid is read, not rackRecyclerView_list.
        RecyclerView grid = page.findViewById(R.id.rackRecyclerView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(shelfText(grid), shelfText(grid).contains("Ember Crown"));

        // edit: pick Ember Crown, delete, confirm
        page.findViewById(R.id.rackMore2).performClick();
        AppDriver.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit).performClick();
        AppDriver.settle(500);
        // with nothing picked, delete asks nothing
        Dialog sheet = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.delete).performClick();
        AppDriver.settle(300);
        assertTrue("no confirmation without a selection", ShadowDialog.getLatestDialog() == sheet);
        // The title's TextView is found first, and clickable climbs to the ancestor with a click
        // listener, which picks the book in edit mode.
        clickable(AppDriver.find(row(grid, "Ember Crown"), "Ember Crown")).performClick();
        AppDriver.settle(300);
        page.findViewById(R.id.delete).performClick();
        AppDriver.settle(300);
        confirm();
        // 1.5 s lets the delete request reach the ApiServer before the Store is read.
        AppDriver.settle(1500);
        assertFalse("the server's shelf no longer holds it", store.onShelf(1002));
        // The other shelf book, 1001, must stay, so the delete removed only the picked one.
        assertTrue(store.onShelf(1001));
        assertFalse(shelfText(grid), shelfText(grid).contains("Ember Crown"));

        // and back to the list
        page.findViewById(R.id.rackMore2).performClick();
        AppDriver.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_list).performClick();
        AppDriver.settle(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rackRecyclerView_list).getVisibility());
    }

    @Test
    public void aBooksMenuRemovesItAfterConfirmingAndTheAddTileOpensRecommendations() {
        main = AppDriver.launch();
        AppDriver.openTab(main, LIBRARY);
        View page = AppDriver.tabView(main, LIBRARY);
        RecyclerView list = page.findViewById(R.id.rackRecyclerView_list);
        View row = row(list, "The Lighthouse Letters");
        // iv_more_eidt is the menu button inside The Lighthouse Letters' own row.
        row.findViewById(R.id.iv_more_eidt).performClick();
        AppDriver.settle(300);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu entry is found by its string library_detail_remove in the dialog's decor view,
        // then clicked through its clickable ancestor.
        clickable(AppDriver.find(menu.getWindow().getDecorView(), main.getString(R.string.library_detail_remove))).performClick();
        AppDriver.settle(300);
        confirm();
        AppDriver.settle(1500);
        // The book removed through its menu is 1001 in the Store.
        assertFalse(store.onShelf(1001));
        assertFalse(shelfText(list), shelfText(list).contains("The Lighthouse Letters"));

        // the last tile adds books: the books not on the shelf, each opening its details
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(300);
        View add = null;
        // Every laid-out child is checked. The last one whose fl_add tile is visible wins, and its
        // rv_list_book_rack_item view is clicked, as for a book row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i).findViewById(R.id.fl_add);
            if (tile != null && tile.getVisibility() == View.VISIBLE) {
                add = list.getChildAt(i).findViewById(R.id.rv_list_book_rack_item);
            }
        }
        // On failure the message is the list's dump, which shows what was laid out instead.
        assertNotNull(AppDriver.dump(list), add);
        BookRecommendActivity books = AppDriver.open(main, add, BookRecommendActivity.class);
        String shown = AppDriver.dump(books.getWindow().getDecorView());
        // Now that it is off the shelf, The Lighthouse Letters shows among the recommendations,
        // while Ember Crown, still on the shelf, does not.
        assertTrue(shown, shown.contains("The Lighthouse Letters"));
        assertTrue(shown, shown.contains("The Quiet Station"));
        assertFalse(shown, shown.contains("Ember Crown"));
        // A click on a recommended title leads to NovelDetailsActivity, not to the reader.
        Intent details = AppDriver.clicked(books, AppDriver.find(books.getWindow().getDecorView(), "The Quiet Station"));
        assertEquals(NovelDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void historyListsTheBooksReadAndSelectAllDeletesThem() {
        main = AppDriver.launch();
        AppDriver.openTab(main, LIBRARY);
        View page = AppDriver.tabView(main, LIBRARY);
        // the reader wants a session: the first start's refused request signed the visitor in
        assertTrue(g.e.a.d.prompt.UserStatusHelper.INSTANCE.getUserId() > 0);
        // reading a shelf book puts it in the history
        RecyclerView shelf = page.findViewById(R.id.rackRecyclerView_list);
        Intent read = AppDriver.clicked(main, row(shelf, "Ember Crown").findViewById(R.id.rv_list_book_rack_item));
        // Robolectric builds the reader from the click's Intent, so the test holds the activity
        // and ends it itself below.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().visible().get();
        AppDriver.settle(3000);
        // leaving the reader reports the place read
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(reader);
            reader.finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(reader);
        });
        AppDriver.settle(1500);
        // Ember Crown, 1002, is now in the server's history.
        assertTrue(store.inHistory(1002));

        BookHistoryActivity history = AppDriver.open(main, page.findViewById(R.id.rack_history), BookHistoryActivity.class);
        View list = history.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.dump(list), AppDriver.dump(list).contains("Ember Crown"));

        // ivMore enters the selection mode that the delete, close and checkAll buttons below
        // belong to.
        history.findViewById(R.id.ivMore).performClick();
        // nothing picked yet: delete asks nothing
        Dialog before = ShadowDialog.getLatestDialog();
        history.findViewById(R.id.delete).performClick();
        AppDriver.settle(300);
        assertTrue("no confirmation without a selection", ShadowDialog.getLatestDialog() == before);
        // cancel: the bar slides up and fades out, then is hidden
        history.findViewById(R.id.close).performClick();
        View bar = history.findViewById(R.id.topView);
        // The close click starts an animation on the bar. Instead of waiting for it, the test
        // initializes the animation with the bar's and list's sizes, fixes its start at 0 and asks
        // for the Transformation at getDuration(), which is the last frame.
        android.view.animation.Animation out = bar.getAnimation();
        out.initialize(bar.getWidth(), bar.getHeight(), list.getWidth(), list.getHeight());
        out.setStartTime(0);
        android.view.animation.Transformation end = new android.view.animation.Transformation();
        out.getTransformation(out.getDuration(), end);
        // A fully faded bar has alpha 0, within 0.01.
        assertEquals(0f, end.getAlpha(), 0.01f);
        AppDriver.settle(500);
        // Half a second later the bar is GONE, not only transparent.
        assertEquals(View.GONE, bar.getVisibility());
        // Selection mode is entered again, because close left it.
        history.findViewById(R.id.ivMore).performClick();
        history.findViewById(R.id.checkAll).performClick();
        AppDriver.settle(300);
        // checkAll picks every book the adapter holds, so both lists have the same size.
        assertEquals(history.adapter.books.size(), history.adapter.selectedBooks.size());
        history.findViewById(R.id.delete).performClick();
        AppDriver.settle(300);
        confirm();
        AppDriver.settle(1500);
        assertFalse("the server's history no longer holds it", store.inHistory(1002));
        assertFalse(AppDriver.dump(list), AppDriver.dump(list).contains("Ember Crown"));
    }

    /** Clicks the confirm button of the latest confirmation dialog. */
    private static void confirm() {
        // AppDriver.find, given a class, searches the latest dialog's decor view for a
        // CenterDialogView; its confirmButton confirms the pending delete or removal.
        CenterDialogView dialog = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CenterDialogView.class);
        assertNotNull("a confirmation dialog is shown", dialog);
        dialog.confirmButton.performClick();
    }

    /** The row of the shelf list that shows text, scrolled into view (the shelf lays out a few rows at a time). */
    private static View row(RecyclerView list, String text) {
        // Each position is scrolled into view and given 200 ms to lay out. The first laid-out
        // child whose subtree shows text is returned, so when two rows hold the same text the one
        // that comes first wins.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppDriver.settle(200);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        // No position showed text, so the error carries the whole shelf's text for the failure
        // report.
        throw new AssertionError(text + " not in\n" + shelfText(list));
    }

    /** What the whole shelf list shows, scrolled through. */
    private static String shelfText(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // The whole list is dumped after every scroll, so a row that stays in view across several
        // positions appears more than once. Callers only test contains, which the repeats do not
        // affect.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppDriver.settle(200);
            out.append(AppDriver.dump(list));
        }
        return out.toString();
    }

    private static View clickable(View v) {
        assertNotNull(v);
        // Walks up from v to the first ancestor with a click listener. If none has one, it stops
        // at the topmost View and returns that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }
}
