/*
 * Help handler for the recommend dialog. It logs the click and opens book details for the dialog's
 * book id, using the clicked view's context. It then finishes the dialog's activity when one is
 * set, without dismissing the dialog first.
 */
package app.promo2;

import android.view.View;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class DeepLinkHelpClick implements View.OnClickListener {

    public final RecommendDialog holder;

    public DeepLinkHelpClick(RecommendDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logBehaviorEvent("deeplink_help_click");

        NovelDetailsActivity.openDetails(v.getContext(), holder.bookInfo.book_id);
        if (holder.activity != null) {
            holder.activity.finish();
        }
    }
}
