package app.account.me;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;

import j.i.c_2;
import j.l.b.i_2;
import j.l.b.o_2;
import j.l.b.q;

import java.util.ArrayList;

/**
 * Click handler for "ignore" on the message popup. It moves popIndex and popItem forward together.
 */
public final class NextPopupClickListener implements View.OnClickListener {
    public final MeFragment owner;
    public final o_2 popIndex;
    public final q popItem;
    public final ArrayList unPopShowList;

    public NextPopupClickListener(MeFragment owner, o_2 intRef, q objectRef, ArrayList arrayList) {
        this.owner = owner;
        this.popIndex = intRef;
        this.popItem = objectRef;
        this.unPopShowList = arrayList;
    }

    @Override
    public final void onClick(View view) {
        MeFragment this$0 = owner;
        o_2 $popIndex = popIndex;
        q $popItem = popItem;
        ArrayList $unPopShowList = unPopShowList;
        int i = MeFragment.DEFAULT_FLAG;
        i_2.f(this$0, "this$0");
        i_2.f($popIndex, "$popIndex");
        i_2.f($popItem, "$popItem");
        i_2.f($unPopShowList, "$unPopShowList");
        // The event is tracked before the index moves, so it is recorded even when the list runs
        // out.
        this$0.trackEvent("message_window_ignore");
        // Advance to the next unshown message; hide the layout once none are left
        Object next = c_2.i($unPopShowList, ++$popIndex.b);
        // popItem is updated even when the lookup gives null.
        $popItem.b = next;
        if (next == null) {
            LinearLayout linearLayout = (LinearLayout) this$0.getCachedView(R.id.msgLayout);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        } else {
            this$0.showInboxMessage((InboxMsg) next);
        }
    }
}
