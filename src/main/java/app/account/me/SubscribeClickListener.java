/*
 * Shared listener that opens the subscription screen through SubscribeActivity.startActivity,
 * using the tapped view's context.
 */
package app.account.me;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.vip.view.SubscribeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeClickListener implements View.OnClickListener {
    /**
     * One instance serves every view because the listener keeps no state.
     */
    public static final SubscribeClickListener INSTANCE = new SubscribeClickListener();

    @Override
    public final void onClick(View view) {
        int i = AccountListAdapter.headerType;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        SubscribeActivity.startActivity(context);
    }
}
