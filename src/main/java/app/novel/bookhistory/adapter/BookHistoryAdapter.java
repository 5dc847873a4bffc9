/*
 * A RecyclerView adapter over the books list, which the owning screen fills and edits directly
 * because books and selectedBooks are public. Each row is an item_book_history view. At bind time,
 * editMode and membership in selectedBooks decide whether the check image shows and which drawable
 * it takes. Every bind attaches a new BookItemClickListener carrying the adapter, the book and the
 * position. Changes to editMode or to either list reach the screen only after the rows are
 * rebound.
 */
package app.novel.bookhistory.adapter;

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
 * Rows of the reading history: cover, title, author and the chapter reached. In edit mode each row
 * shows a check mark and a click toggles it in selectedBooks; otherwise a click goes to the
 * listener.
 */
public class BookHistoryAdapter extends RecyclerView.Adapter<BookHistoryAdapter.HistoryHolder> {

    public interface OnActionListener {
        /** A row was clicked outside edit mode. */
        void onItemClick(int position);

        /** The selection changed in edit mode; all is true when every loaded book is selected. */
        void onSelectionChanged(boolean all);
    }

    /**
     * Both getItemCount and onBindViewHolder read this list, so a change shows only after a notify
     * call.
     */
    public final List<BookInfo> books = new ArrayList<>();
    /**
     * contains uses BookInfo.equals, so a row counts as ticked when an equal instance is in this
     * list, not only the same object.
     */
    public final List<BookInfo> selectedBooks = new ArrayList<>();
    /**
     * Read only while binding. It starts false, so check marks stay hidden until it is set and the
     * rows are rebound.
     */
    public boolean editMode;
    public OnActionListener listener;

    public BookHistoryAdapter() {
    }

    /** The loaded books (the list the screen fills). */
    public List<BookInfo> getItems() {
        return books;
    }

    public OnActionListener getCallback() {
        return listener;
    }

    public void setCallback(OnActionListener callback) {
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        // position is the index at bind time; the click listener made below keeps it, so a row
        // that moves without a rebind still carries its old index.
        BookInfo info = books.get(position);
        holder.name.setText(info.book_name);
        holder.author.setText(info.author_nick_name == null ? "" : info.author_nick_name);
        // Example: last_read_chapter_number 12 is passed as the text "12" into the
        // word_read_chapter format string.
        holder.progress.setText(holder.itemView.getContext().getString(R.string.word_read_chapter,
                String.valueOf(info.last_read_chapter_number)));
        // The cover URL passes through resolveUrl first, and the corner radius is the dp_4
        // dimension in whole pixels.
        ImageLoader.loadRounded(holder.itemView.getContext(),
                NovelHelper.Companion.resolveUrl(info.book_cover_thumb),
                holder.itemView.getResources().getDimensionPixelSize(R.dimen.dp_4)).into(holder.cover);
        // Both branches set the visibility, so a recycled holder never keeps the check state of
        // the row it showed before.
        if (editMode) {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(selectedBooks.contains(info) ? R.drawable.svg_checkmark_2 : R.drawable.vote_unselected);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        // A new listener on each bind, so the row's book and position always match what is now
        // shown.
        holder.itemView.setOnClickListener(new BookItemClickListener(this, info, position));
    }

    /**
     * Looks up the row's five views once per inflated row, so binding does no findViewById calls.
     */
    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public final ImageView check;
        public final ImageView cover;
        public final TextView name;
        public final TextView author;
        public final TextView progress;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.iv_history_check);
            cover = itemView.findViewById(R.id.iv_history_cover);
            name = itemView.findViewById(R.id.tv_history_name);
            author = itemView.findViewById(R.id.tv_history_author);
            progress = itemView.findViewById(R.id.tv_history_progress);
        }
    }
}
