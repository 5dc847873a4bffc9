/*
 * Keeps the regular VIP and super VIP header lists on MenberHeaderActivity down to one selection
 * between them. When a regular VIP header is selected, it marks that position in the VIP adapter
 * and stores the given frame value on the activity. It then sets the super VIP adapter's selection
 * to -1 and refreshes both adapters. The adapters are reached through Kotlin Ref.ObjectRef holders
 * that are read on each call, so adapters assigned to those holders after construction are the
 * ones used.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

import kotlin.jvm.internal.Ref;

public final class VipTierSelectBridge implements VipHeaderAdapter.OnHeaderSelectedListener {
  public final Ref.ObjectRef vipRecycleAdapter;
  public final MenberHeaderActivity activity;
  public final Ref.ObjectRef superVipRecycleAdapter;

  public VipTierSelectBridge(
      Ref.ObjectRef vipRecycleAdapter,
      MenberHeaderActivity activity,
      Ref.ObjectRef superVipRecycleAdapter) {
    this.vipRecycleAdapter = vipRecycleAdapter;
    this.activity = activity;
    this.superVipRecycleAdapter = superVipRecycleAdapter;
  }

  @Override public final void onHeaderSelected(int position, int i) {
    VipHeaderAdapter vipAdapter = (VipHeaderAdapter) vipRecycleAdapter.element;
    vipAdapter.selectedPosition = position;
    vipAdapter.notifyDataSetChanged();
    // The second argument is stored as the activity's headFrameRes, the value the activity keeps
    // for the chosen header.
    activity.headFrameRes = i;
    // Selecting a VIP header clears the super VIP selection
    VipHeaderAdapter superVipAdapter = (VipHeaderAdapter) superVipRecycleAdapter.element;
    superVipAdapter.selectedPosition = -1;
    superVipAdapter.notifyDataSetChanged();
  }
}
