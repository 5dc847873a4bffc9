package app.account.source;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * 红包书籍项的点击事件，跳转到书籍详情页
 * The click event of the red envelope book item, jump to the book details page
 */
public final class BookDetailClickListener implements View.OnClickListener {

    public final NewGuyRedPacketDialog.RedPacketBookViewHolder holder;
    public final BookInfo bookInfo;
    public final NewGuyRedPacketDialog dialog;

    public BookDetailClickListener(NewGuyRedPacketDialog.RedPacketBookViewHolder holder, BookInfo bookInfo, NewGuyRedPacketDialog dialog) {
        this.holder = holder;
        this.bookInfo = bookInfo;
        this.dialog = dialog;
    }

    /**
     * The context comes from the row's view, not the dialog.
     */
    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        BookInfo bookInfo = this.bookInfo;
        NewGuyRedPacketDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(bookInfo, "$this_run");
        Intrinsics.checkNotNullParameter(dialog, "this$1");
        // 获取上下文
        // Get Context
        Context context = holder.itemView.getContext();
        // Only the book id is passed on, not the whole BookInfo.
        long bookId = bookInfo.book_id;
        // 跳转到书籍详情页
        // Jump to the book details page
        NovelDetailsActivity.openDetails(context, bookId);
        // 关闭当前弹窗
        // Close the current popup
        dialog.dismiss();
    }
}
