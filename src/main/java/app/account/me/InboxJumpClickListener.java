/*
 * Click handler on the inbox pop-up of a MeFragment that logs a jump event and opens InboxActivity
 * at the message currently indexed. It shares the unshown-message list and the index holder with
 * the other pop-up handlers, so it sees the position they last moved to.
 */
package app.account.me;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.inbox.InboxActivity;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class InboxJumpClickListener implements View.OnClickListener {
    public final MeFragment owner;
    public final ArrayList unPopShowList;
    /**
     * A mutable holder, so index changes made by NextPopupClickListener are seen here at click
     * time.
     */
    public final Ref.IntRef popIndex;

    public InboxJumpClickListener(MeFragment owner, ArrayList arrayList, Ref.IntRef intRef) {
        this.owner = owner;
        this.unPopShowList = arrayList;
        this.popIndex = intRef;
    }

    @Override
    public final void onClick(View view) {
        MeFragment this$0 = owner;
        ArrayList $unPopShowList = unPopShowList;
        Ref.IntRef $popIndex = popIndex;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($unPopShowList, "$unPopShowList");
        Intrinsics.checkNotNullParameter($popIndex, "$popIndex");
        this$0.trackEvent("message_window_jump_inbox");
        InboxActivity.Companion companion = InboxActivity.Companion;
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // getOrNull returns null when the index is out of range, for example index 3 in a list of
        // 3; in that case id 0 is passed instead of throwing.
        InboxMsg inboxMsg = (InboxMsg) CollectionsKt.getOrNull($unPopShowList, $popIndex.element);
        companion.start(requireContext, inboxMsg == null ? 0L : inboxMsg.getId());
    }
}
