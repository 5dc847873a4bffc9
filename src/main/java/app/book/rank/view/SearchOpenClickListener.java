/*
 * Opens the book search screen from the category options page, using the fragment's activity as
 * the context.
 */
package app.book.rank.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

public final class SearchOpenClickListener implements View.OnClickListener {
    public final CategoryOptionFragment fragment;

    public SearchOpenClickListener(CategoryOptionFragment categoryOptionFragment) {
        this.fragment = categoryOptionFragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getActivity();
        // If the fragment is detached there is no activity, so the tap does nothing.
        if (context != null) {
            Intent intent = new Intent(context, BookSearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
