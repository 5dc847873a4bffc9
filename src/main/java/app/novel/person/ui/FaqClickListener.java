/*
 * Opens the FAQ detail screen for the tapped entry. The entry's id is passed as the long extra
 * "feedbackId", and the screen is started from the adapter's context.
 */
package app.novel.person.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.setting.view.FAQDetailsActivity;
import com.cylerix.android.novelcore.common.entity.FaqInfo;

import kotlin.jvm.internal.Intrinsics;

public class FaqClickListener implements View.OnClickListener {
    public final FaqAdapter adapter;
    public final FaqInfo faqInfo;

    public FaqClickListener(FaqAdapter faqAdapter, FaqInfo faqInfo) {
        this.adapter = faqAdapter;
        this.faqInfo = faqInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Context context = this.adapter.context;
        long feedbackId = this.faqInfo.id;
        // Throws if the adapter's context is null, before the intent is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, FAQDetailsActivity.class);
        // The id is stored as a long, so the receiver has to read it with getLongExtra under the
        // same key.
        intent.putExtra("feedbackId", feedbackId);
        context.startActivity(intent);
    }
}
