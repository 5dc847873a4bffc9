/*
 * Opens LabelActivity for the card currently held by a HomeCardAdapter, passing the card id as the
 * "cardId" extra.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.home.LabelActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LabelClickListener implements View.OnClickListener {
    public final HomeCardAdapter owner;

    @Override
    public final void onClick(View view) {
        HomeCardAdapter homeCardAdapter = this.owner;
        Intrinsics.checkNotNullParameter(homeCardAdapter, "this$0");
        Context context = homeCardAdapter.context;
        // Throws if the adapter has no context.
        Intrinsics.checkNotNull(context);
        int cardId = homeCardAdapter.cardItem.cardId;
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, LabelActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start even when the
        // context is not an Activity.
        intent.setFlags(268435456);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }

    public LabelClickListener(HomeCardAdapter homeCardAdapter) {
        this.owner = homeCardAdapter;
    }
}
