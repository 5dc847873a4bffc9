/*
 * Click handler for the skip action on a MeFragment inbox pop-up. It logs an ignore event and
 * moves the shared index forward. It then stores the message at the new position in the shared
 * item holder, and either shows that message or hides the pop-up layout. The index, item and list
 * holders are shared with the other handlers made for the same pop-up.
 */
package app.account.me;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class NextPopupClickListener implements View.OnClickListener {
    public final MeFragment owner;
    public final Ref.IntRef popIndex;
    public final Ref.ObjectRef popItem;
    public final ArrayList unPopShowList;

    public NextPopupClickListener(MeFragment owner, Ref.IntRef intRef, Ref.ObjectRef objectRef, ArrayList arrayList) {
        this.owner = owner;
        this.popIndex = intRef;
        this.popItem = objectRef;
        this.unPopShowList = arrayList;
    }

    @Override
    public final void onClick(View view) {
        MeFragment this$0 = owner;
        Ref.IntRef $popIndex = popIndex;
        Ref.ObjectRef $popItem = popItem;
        ArrayList $unPopShowList = unPopShowList;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($popIndex, "$popIndex");
        Intrinsics.checkNotNullParameter($popItem, "$popItem");
        Intrinsics.checkNotNullParameter($unPopShowList, "$unPopShowList");
        this$0.trackEvent("message_window_ignore");
        // Advance to the next unshown message; hide the layout once none are left
        Object next = CollectionsKt.getOrNull($unPopShowList, ++$popIndex.element);
        // Stored even when null, so the holder records that no message is showing.
        $popItem.element = next;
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
