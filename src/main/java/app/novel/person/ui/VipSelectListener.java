/*
 * Keeps a single head-frame selection across two tier lists on the member header screen. A pick
 * marks its position in the adapter held by superVipAdapterRef. The activity then stores the
 * chosen frame resource in headFrameRes. The adapter held by vipAdapterRef clears its mark with
 * -1, and both adapters redraw.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VipSelectListener implements VipTierAdapter.VipTierSelectListener {
    /**
     * Each ObjectRef wraps an adapter that is read only at selection time. Both refs' elements
     * must be set before the first selection, or the casts below give null.
     */
    public final Ref.ObjectRef superVipAdapterRef;
    public final MenberHeaderActivity activity;
    public final Ref.ObjectRef vipAdapterRef;

    public VipSelectListener(Ref.ObjectRef superVipAdapterRef, MenberHeaderActivity menberHeaderActivity, Ref.ObjectRef vipAdapterRef) {
        this.superVipAdapterRef = superVipAdapterRef;
        this.activity = menberHeaderActivity;
        this.vipAdapterRef = vipAdapterRef;
    }

    @Override // app.novel.person.ui.VipTierAdapter.VipTierSelectListener
    public final void onHeaderSelected(int position, int headFrameRes) {
        Ref.ObjectRef superVipRef = this.superVipAdapterRef;
        MenberHeaderActivity menberHeaderActivity = this.activity;
        Ref.ObjectRef vipRef = this.vipAdapterRef;
        Intrinsics.checkNotNullParameter(superVipRef, "$superVipRecycleAdapter");
        Intrinsics.checkNotNullParameter(menberHeaderActivity, "this$0");
        Intrinsics.checkNotNullParameter(vipRef, "$vipRecycleAdapter");
        VipTierAdapter superVipAdapter = (VipTierAdapter) superVipRef.element;
        superVipAdapter.selectedPosition = position;
        superVipAdapter.notifyDataSetChanged();
        // Only stores the frame. iv_head_frame changes when HeaderFrameClickListener runs.
        menberHeaderActivity.headFrameRes = headFrameRes;
        // clear the selection in the other tier's list
        VipTierAdapter vipAdapter = (VipTierAdapter) vipRef.element;
        // -1 matches no position, so no item in that list shows as selected.
        vipAdapter.selectedPosition = -1;
        vipAdapter.notifyDataSetChanged();
    }
}
