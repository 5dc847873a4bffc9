package com.cylerix.android.novel;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.home.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Book details, reached from the Discover tab as a person would. */
@RunWith(AppTestRunner.class)
public class DetailsTest {

    @Test
    public void clickingAPopularBookOpensItsDetailsFromTheServer() {
        MainActivity main = AppDriver.launch();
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
        MainActivity main = AppDriver.launch();
        AppDriver.openTab(main, 1);
        Activity details = AppDriver.clickAndFollow(main, AppDriver.card(AppDriver.tabView(main, 1), "Popular", "The Quiet Station"), "The Quiet Station");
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
