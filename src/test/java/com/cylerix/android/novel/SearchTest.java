package com.cylerix.android.novel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Finding books: the Must-read ranking, a Genre category's books, and search. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    private MainActivity main;

    /** Ends the launched MainActivity, as leaving the app would, so the next launch starts clean. */
    @After
    public void close() {
        AppDriver.close(main);
    }

    @Test
    public void mustReadTabListsTheRankBooksInOrder() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 2);
        String shown = AppDriver.dump(AppDriver.tabView(main, 2));
        int first = shown.indexOf("\"Ember Crown\"");
        int second = shown.indexOf("\"The Lighthouse Letters\"");
        assertTrue(shown, first >= 0 && first < second);
    }

    @Test
    public void genreCategoryListsThatCategorysBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 3);
        View genre = AppDriver.tabView(main, 3);
        click(find(genre, "Romance"));
        BookCategoryActivity category = open(main, BookCategoryActivity.class);
        ViewPager pager = category.findViewById(R.id.categoryViewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        String shown = AppDriver.dump(page.getView());
        assertTrue(shown, shown.contains("\"The Lighthouse Letters\"") && shown.contains("\"Summer of Kites\""));
        assertFalse(shown, shown.contains("\"Ember Crown\""));
    }

    @Test
    public void searchFromDiscoverShowsTheServersMatches() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        click(AppDriver.tabView(main, 1).findViewById(R.id.lyGoSearch));
        BookSearchActivity search = open(main, BookSearchActivity.class);
        EditText box = search.findViewById(R.id.mEt);
        box.setText("kites");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(2000);
        String shown = AppDriver.dump(search.findViewById(R.id.resultRecyclerView));
        assertTrue(shown, shown.contains("\"Summer of Kites\""));
        assertFalse(shown, shown.contains("\"The Lighthouse Letters\""));
    }

    @Test
    public void searchingAnAuthorsNameListsTheAuthorsBooksFirst() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        click(AppDriver.tabView(main, 1).findViewById(R.id.lyGoSearch));
        BookSearchActivity search = open(main, BookSearchActivity.class);
        EditText box = search.findViewById(R.id.mEt);
        box.setText("quill");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(2000);
        String shown = AppDriver.dump(search.findViewById(R.id.resultRecyclerView));
        int lighthouse = shown.indexOf("\"The Lighthouse Letters\"");
        int kites = shown.indexOf("\"Summer of Kites\"");
        int other = shown.indexOf("\"Ember Crown\"");
        assertTrue(shown, shown.contains("Mara Quill") && lighthouse >= 0 && kites >= 0
                && (other < 0 || other > Math.max(lighthouse, kites)));
    }

    @Test
    public void aSearchWithoutMatchesOffersTheSearchConfigsBooks() {
        main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        click(AppDriver.tabView(main, 1).findViewById(R.id.lyGoSearch));
        BookSearchActivity search = open(main, BookSearchActivity.class);
        EditText box = search.findViewById(R.id.mEt);
        box.setText("zeppelin");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(2000);
        String shown = AppDriver.dump(search.findViewById(R.id.resultRecyclerView));
        assertTrue(shown, shown.contains("\"Ember Crown\""));
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (cls.getName().equals(next.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(cls, next).setup().visible().get();
                AppDriver.settle(2000);
                return activity;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    private static void click(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.settle(500);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
