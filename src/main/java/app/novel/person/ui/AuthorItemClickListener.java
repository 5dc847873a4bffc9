/*
 * Forwards a click on an author row to the adapter's current itemClickCallback, passing the
 * position fixed when this listener was made; with no callback set, the click does nothing.
 */
package app.novel.person.ui;

import android.view.View;

public class AuthorItemClickListener implements View.OnClickListener {
    public final AuthorAdapter adapter;
    public final int position;

    public AuthorItemClickListener(AuthorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AuthorAdapter.ItemClickCallback itemClickCallback = adapter.itemClickCallback;
        if (null != itemClickCallback) {
            itemClickCallback.onItemClick(position);
        }
    }
}
