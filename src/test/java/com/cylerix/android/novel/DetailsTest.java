package com.cylerix.android.novel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Book details, reached from the Discover tab as a person would. */
@RunWith(AppTestRunner.class)
public class DetailsTest {

    /** The first shown TextView under root whose text is text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text (or its nearest clickable parent) and starts the activity it asks for. */
    static Activity clickAndFollow(Activity from, View root, String text) {
        View v = find(root, text);
        assertNotNull(AppDriver.dump(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // activities the screen started before the click (e.g. on its own timers) are not the click's
        while (shadowOf(from).getNextStartedActivity() != null) {
            continue;
        }
        v.performClick();
        AppDriver.settle(500);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by clicking " + text, next);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, next).setup().visible().get();
            AppDriver.settle(3000);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The smallest view around the card titled cardName that shows text. */
    static View card(View root, String cardName, String text) {
        View v = find(root, cardName);
        assertNotNull(AppDriver.dump(root), v);
        while (find(v, text) == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void clickingAPopularBookOpensItsDetailsFromTheServer() {
        MainActivity main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        Activity details = clickAndFollow(main, card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        assertTrue(details.getClass().getName(), details instanceof NovelDetailsActivity);
        String screen = AppDriver.dump(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("The Quiet Station"));
        assertTrue(screen, screen.contains("Iris Vale"));
        assertTrue(screen, screen.contains("A detective rides the last train"));
    }

    @Test
    public void addingToTheShelfFromDetailsPutsTheBookInTheLibraryTab() {
        MainActivity main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        Activity details = clickAndFollow(main, card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
        assertTrue(details.getClass().getName(), details instanceof NovelDetailsActivity);
        details.findViewById(R.id.tv_add).performClick();
        AppDriver.settle(1500);
        details.finish();
        AppDriver.settle(500);
        AppDriver.openTab(main, 0);
        // the shelf list shows a few rows at a time: scroll through it, collecting what it shows
        View page = AppDriver.tabView(main, 0);
        RecyclerView shelf = page.findViewById(R.id.rackRecyclerView_list);
        StringBuilder library = new StringBuilder();
        for (int i = 0; i < shelf.getAdapter().getItemCount(); i++) {
            shelf.scrollToPosition(i);
            AppDriver.settle(200);
            library.append(AppDriver.dump(page));
        }
        assertTrue(library.toString(), library.toString().contains("The Quiet Station"));
    }
}
