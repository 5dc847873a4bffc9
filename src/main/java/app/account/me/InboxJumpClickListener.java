package app.account.me;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.inbox.InboxActivity;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;

import j.i.c_2;
import j.l.b.i_2;
import j.l.b.o_2;

import java.util.ArrayList;

/**
 * Opens the inbox at the message currently shown in the popup.
 */
public final class InboxJumpClickListener implements View.OnClickListener {
    public final MeFragment owner;
    public final ArrayList unPopShowList;
    public final o_2 popIndex;

    public InboxJumpClickListener(MeFragment owner, ArrayList arrayList, o_2 intRef) {
        this.owner = owner;
        this.unPopShowList = arrayList;
        this.popIndex = intRef;
    }

    @Override
    public final void onClick(View view) {
        MeFragment this$0 = owner;
        ArrayList $unPopShowList = unPopShowList;
        o_2 $popIndex = popIndex;
        int i = MeFragment.DEFAULT_FLAG;
        i_2.f(this$0, "this$0");
        i_2.f($unPopShowList, "$unPopShowList");
        i_2.f($popIndex, "$popIndex");
        this$0.trackEvent("message_window_jump_inbox");
        InboxActivity.Companion companion = InboxActivity.Companion;
        Context requireContext = this$0.requireContext();
        i_2.e(requireContext, "requireContext()");
        // This uses the current index without moving it, unlike the "ignore" handler.
        InboxMsg inboxMsg = (InboxMsg) c_2.i($unPopShowList, $popIndex.b);
        // When no message is at that index, id 0 is passed.
        companion.start(requireContext, inboxMsg == null ? 0L : inboxMsg.getId());
    }
}
