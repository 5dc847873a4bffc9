/*
 * Builds a per-book action menu: the constructor shows the book's name, author and cover, then
 * binds a vertical list of action entries to a BookTicketAdapter. Taps on the entries go to a
 * JalraFenAdapterListener. That listener reads bookInfo and the OnItemClickListener stored here
 * when a tap happens, so the listener can be set after construction. Removing the book is
 * forwarded only to that OnItemClickListener, and the removal tap does nothing more than close the
 * menu while none is set.
 */
package app.book.rack.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.book.rack.adapter.BookTicketAdapter;
import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;
import app.util3.dialog.BaseDialog;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.JalraFenEditInfo;

import java.util.ArrayList;

public class BookEditDialog extends BaseDialog {

    public static final int STATE_NONE;

    public OnItemClickListener itemClickListener;
    /**
     * Read by JalraFenAdapterListener on every tap, and dereferenced here in the constructor, so
     * it must not be null.
     */
    public BookInfo bookInfo;

    static {
        STATE_NONE = 0;
    }

    public interface OnItemClickListener {
        void onBookClick(BookInfo bookInfo);
    }

    public BookEditDialog(Context context, BookInfo bookInfo) {
        super(context);
        this.bookInfo = bookInfo;

        // Inflates the layout with this dialog as the root, so the findViewById lookups below
        // search this dialog's own views.
        View view = inflate(context, R.layout.dialog_book_edit, this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_book_rack_edit);
        CoverImageView ivBook = (CoverImageView) view.findViewById(R.id.iv_img);
        TextView tvName = (TextView) view.findViewById(R.id.tv_bookname);
        TextView tvAuthor = (TextView) view.findViewById(R.id.tv_author);
        tvName.setText(this.bookInfo.book_name);
        tvAuthor.setText(this.bookInfo.author_nick_name);
        // Without a login token the cover URL stays empty, so no book-specific thumbnail address
        // is built.
        String coverUrl = "";
        if (AppUtils.getInstance().getUserAccountManager().token != null) {
            coverUrl = NovelHelper.Companion.getImageUrl(this.bookInfo.book_cover_thumb);
        }

        // The third argument is the dp_6 dimension converted to pixels for the current screen
        // density.
        ImageLoader.load(context, coverUrl, context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(ivBook);

        // The order of additions below is the order shown in the menu. The type strings must match
        // those JalraFenAdapterListener compares against, or a tap on that entry only closes the
        // menu.
        ArrayList<JalraFenEditInfo> list = new ArrayList<>();
        JalraFenEditInfo info1 = new JalraFenEditInfo();
        info1.iconResID = R.drawable.ic_svg_reward;
        info1.name = getResources().getString(R.string.library_detail_gift);
        info1.type = "REWARD";
        JalraFenEditInfo info2 = new JalraFenEditInfo();
        info2.iconResID = R.drawable.ic_svg_feedback;
        info2.name = getResources().getString(R.string.inbox_comment);
        info2.type = "BOOK_REVIEW";

        JalraFenEditInfo info3 = new JalraFenEditInfo();
        info3.iconResID = R.drawable.ic_svg_delete;
        info3.name = getResources().getString(R.string.library_detail_remove);
        info3.type = "REMOVE_BOOKSHELF";
        JalraFenEditInfo info4 = new JalraFenEditInfo();
        info4.iconResID = R.drawable.ic_svg_record;
        info4.name = getResources().getString(R.string.read_txt_bookdetail);
        info4.type = "VIEW_DETAILS";

        list.add(info1);
        // The comments entry is optional, so the menu has four entries when comments are shown and
        // three otherwise.
        if (NovelHelper.Companion.isCommentShown()) {
            list.add(info2);
        }
        list.add(info3);
        list.add(info4);

        // 创建适配器
        BookTicketAdapter mAdapter = new BookTicketAdapter(context, list);

        // Gets this dialog so it can read bookInfo and the removal listener, and dismiss the menu
        // after an action.
        mAdapter.itemClickListener = new JalraFenAdapterListener(this, context);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(mAdapter);
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
