/*
 * Maps a board page value to the screen it opens. Search starts the book search activity, Genre
 * starts the hot tags screen through its companion and then records an analytics click event, and
 * any other value does nothing.
 */
package app;

import android.content.Context;
import android.content.Intent;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;

import app.config.P_ThkBoard;
import app.novel.analytics.AgentHelper;

/** Opens the pages that the genre board's buttons lead to. */
public final class UiRouter {

    private UiRouter() {
    }

    public static void openView(Context context, P_ThkBoard page) {
        if (context == null || page == null) {
            return;
        }
        switch (page) {
            case Search: {
                Intent intent = new Intent(context, BookSearchActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the call work when context is not an activity, such
                // as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
            case Genre:
                HotTagsActivity.Companion.start(context);
                AgentHelper.getInstance().onEvent("genre_genretag_click");
                break;
            default:
                break;
        }
    }
}
