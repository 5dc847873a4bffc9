package app.ui.newyear;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;
/**
 * 书籍项的点击事件，跳转到书籍详情页
 * The click event of the book item, jump to the book details page
 */
public final class BookClickListener implements View.OnClickListener {

    public final RecommendBookAdapter.RecommendHolder holder;
    public final BookInfo bookInfo;

    public BookClickListener(RecommendBookAdapter.RecommendHolder holder, BookInfo bookInfo) {
        this.holder = holder;
        this.bookInfo = bookInfo;
    }

    /**
     * The event is logged before navigating. Nothing is dismissed, so the list stays under the
     * details screen.
     */
    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        final BookInfo bookInfo = this.bookInfo;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(bookInfo, "$bookInfo");
        // 记录埋点事件
        // Record the embedding point event
        AgentHelper.getInstance().logBehaviorEvent("newyear_already_clickbook");
        // 获取上下文
        // Get the context
        final Context context = holder.itemView.getContext();
        // 跳转到书籍详情页
        // Jump to the book details page
        NovelDetailsActivity.openDetailsByInfo(context, bookInfo);
    }

}
