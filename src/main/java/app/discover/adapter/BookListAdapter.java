/*
 * Binds a list of BookInfo entries into RecyclerView rows that show a cover, a name, a watermark
 * and a free badge. The owner assigns books and listener before the list is laid out.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills it for its position and
 * attaches a CardItemClickListener that reports taps back through listener. The flag given at
 * construction goes to the name colouring on every bind.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter {

    public interface OnBookClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public boolean flag;
    public OnBookClickListener listener;
    public List<BookInfo> books;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View view;

    public class BookViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView ;
        public ImageView coverView;
        public ImageView watermarkView;
        public ImageView freeBadge;

        public BookViewHolder(View view1) {
            super(view1);
            nameView = view1.findViewById(R.id.tv_novel_name);
            coverView = view1.findViewById(R.id.iv_novel_img);
            watermarkView = view1.findViewById(R.id.iv_also_watermark);
            freeBadge = view1.findViewById(R.id.iv_free);
        }
    }

    public BookListAdapter(Context context2, boolean flag2) {
        context = context2;
        flag = flag2;
    }

    @Override
    public int getItemCount() {
        // Reads books directly, so books must be assigned before RecyclerView asks for the count.
        return this.books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BookViewHolder bookViewHolder = (BookViewHolder) viewHolder;
        BookInfo bookInfo = this.books.get(position);
        // A source of 3 hides the watermark, and any other source value shows it.
        if (bookInfo.source == 3) {
            bookViewHolder.watermarkView.setVisibility(View.GONE);
        } else {
            bookViewHolder.watermarkView.setVisibility(View.VISIBLE);
        }
        bookViewHolder.nameView.setText(bookInfo.book_name);
        NovelHelper.instance.setVipTextColor1(bookViewHolder.nameView, context, flag);

        // The cover is only requested once the app config has loaded. Otherwise the cover view is
        // left untouched on this bind.
        if (AppUtils.getInstance().getConfigManager().getConfig() != null) {

            String url1 = NovelHelper.instance.resolveUrl(bookInfo.book_cover_thumb);
            ImageLoader.loadRounded(
                    context,
                    url1,
                    (int) context.getResources().getDimension(R.dimen.dp_2)
            ).into(bookViewHolder.coverView);

        }

        // A new listener is made on each bind so it captures this bind's position.
        bookViewHolder.itemView.setOnClickListener(new CardItemClickListener(this, position));

        // A charge start chapter of 0 marks the book as free and shows the badge. Any other value
        // hides it, since 8 is View.GONE.
        if (bookInfo.charge_start_chapter == 0) {
            bookViewHolder.freeBadge.setVisibility(View.VISIBLE);
        } else {
            bookViewHolder.freeBadge.setVisibility(8);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_1n, viewGroup, false);
        return new BookViewHolder(view);
    }
}
