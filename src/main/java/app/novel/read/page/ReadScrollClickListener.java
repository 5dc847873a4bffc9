/*
 * Sends a click on the scroll view back to its page view's goBack, assuming pageView is a
 * PageView.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadScrollView;

public class ReadScrollClickListener implements View.OnClickListener {
    public final ReadScrollView scrollView;

    public ReadScrollClickListener(ReadScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        ((PageView) scrollView.pageView).goBack();
    }
}
