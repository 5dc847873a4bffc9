/*
 * Failure listener for a Play services task that discards the error; the given activity is not
 * stored.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class MainFailureListener implements OnFailureListener {

    public MainFailureListener(MainActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
    }

}
