/*
 * Logs each key event's characters to debug output and returns false, leaving every key to normal
 * handling. The dialog passed in is not kept.
 */
package app.novel.book.dialog;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class ReviewKeyListener implements View.OnKeyListener {
    public ReviewKeyListener(RatingInputDialog owner) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("My test", "onKey " + event.getCharacters());
        return false;
    }
}
