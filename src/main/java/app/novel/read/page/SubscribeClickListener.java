/*
 * Click handler that opens the subscription screen from the clicked view's context; the read
 * activity passed to the constructor is not stored.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.vip.view.SubscribeActivity;

public class SubscribeClickListener implements View.OnClickListener {

    public SubscribeClickListener(ReadActivity readActivity) {
    }

    @Override
    public void onClick(View v) {
        SubscribeActivity.startActivity(v.getContext());
    }
}
