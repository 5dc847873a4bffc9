/*
 * Shared stateless listener that opens the inbox screen from the context of whichever view was
 * tapped.
 */
package app.account.me;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.inbox.InboxActivity;

public final class InboxClickListener implements View.OnClickListener {
    /**
     * One shared instance serves every view.
     */
    public static final InboxClickListener INSTANCE = new InboxClickListener();

    @Override
    public final void onClick(View view) {
        view.getContext().startActivity(new Intent().setClass(view.getContext(), InboxActivity.class));
    }
}
