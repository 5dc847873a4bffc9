/*
 * Binds a list of BookInfo into rows inflated from one layout, each showing cover, name, author,
 * serial status, a free badge and description. setData fills items in place, clearing it first or
 * appending. A tap reaches itemClickListener through a click listener built from the adapter and
 * the row's position. The two listener setters write the same field, so the last one called wins.
 */
package app.book.rank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.List;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;

/**
 * Vertical list of books (a genre's books, DIY tag results): cover, name, author, status and
 * description. A tap hands the whole list and the row's position to itemClickListener.
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder> {

    /** Tap on a row: its position and the adapter's whole list. */
    public interface OnItemClickListener {
        void onItemClick(int position, List<BookInfo> books);
    }

    /** OnItemClickListener for callers that implement either method name. */
    public interface BookClickListener extends OnItemClickListener {
        /**
         * Implementers override onBookClick; the default onItemClick forwards to it, and without
         * an override a tap does nothing.
         */
        default void onBookClick(int position, List<BookInfo> data) {
        }

        @Override
        default void onItemClick(int position, List<BookInfo> books) {
            onBookClick(position, books);
        }
    }

    public List<BookInfo> items;
    public OnItemClickListener itemClickListener;

    public BookListAdapter(List<BookInfo> books) {
        // A null list becomes an empty one, so items is never null; a non-null list is kept as
        // given, not copied, so setData also changes the caller's list.
        items = books != null ? books : new ArrayList<>();
    }

    public BookListAdapter() {
        this(new ArrayList<>());
    }

    /** Replaces the list when refresh, else appends the page; redraws either way. */
    public void setData(List<BookInfo> books, boolean refresh) {
        // With refresh false and null books nothing changes, but the list is still redrawn.
        if (refresh) {
            items.clear();
        }
        if (books != null) {
            items.addAll(books);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<BookInfo> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_author, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookInfo book = items.get(position);
        holder.nameView.setText(book.book_name);
        holder.authorView.setText(book.author_nick_name);
        holder.descView.setText(book.book_desc);
        // serial_status 1 shows the ongoing text; every other value, 0 included, shows the
        // complete text.
        holder.statusView.setText(holder.itemView.getContext().getString(
                book.serial_status == 1 ? R.string.book_txt_ongoing : R.string.book_txt_complete));
        // The free badge shows only when charge_start_chapter is exactly 0.
        holder.freeView.setVisibility(book.charge_start_chapter == 0 ? View.VISIBLE : View.GONE);
        // The cover URL goes through resolveUrl before loading, and the corner radius is the dp_4
        // dimension cast to whole pixels, dropping any fraction.
        ImageLoader.loadRounded(holder.itemView.getContext(), NovelHelper.instance.resolveUrl(book.book_cover_thumb),
                (int) holder.itemView.getResources().getDimension(R.dimen.dp_4)).into(holder.coverView);
        // A new click listener is made on every bind and gets the position as it was at bind time.
        holder.itemView.setOnClickListener(new GenreItemClickListener(this, position));
    }

    /**
     * Looks up its six views once when the row is created, so binding a reused row needs no
     * further lookups.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView nameView;
        public final TextView authorView;
        public final TextView statusView;
        public final TextView descView;
        public final ImageView freeView;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.bookName);
            authorView = itemView.findViewById(R.id.novelAuthor);
            statusView = itemView.findViewById(R.id.novelStatus);
            descView = itemView.findViewById(R.id.bookDesc);
            freeView = itemView.findViewById(R.id.iv_free);
        }
    }
}
