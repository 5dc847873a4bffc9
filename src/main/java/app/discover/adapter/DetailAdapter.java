/*
 * Shows a list of books in the view_discover_novel_more layout, filling name, author, description
 * and a rounded cover for each row. The owner assigns books and itemClickListener directly.
 * Nothing here calls a notify method, so whoever replaces or edits books must notify the adapter.
 * Each bind installs a fresh click listener that carries that row's position.
 */
package app.discover.adapter;

import android.content.Context;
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
 * Books with cover, name, author and description; a tap goes to itemClickListener with the
 * position (DetailsClickListener, which also logs discover_jump_details).
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailHolder> {

    public interface OnDetailItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public OnDetailItemClickListener itemClickListener;
    /**
     * Read by index at bind time; a null list shows zero rows.
     */
    public List<BookInfo> books = new ArrayList<>();

    public DetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(context).inflate(R.layout.view_discover_novel_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        // Assumes position lies inside books, which getItemCount ensures as long as the list is
        // never changed without notifying.
        BookInfo book = books.get(position);
        if (holder.nameView != null) {
            holder.nameView.setText(book.book_name);
        }
        if (holder.authorView != null) {
            holder.authorView.setText(book.author_nick_name);
        }
        if (holder.descView != null) {
            holder.descView.setText(book.book_desc);
        }
        if (holder.coverView != null) {
            // getDimension gives pixels as a float and the cast truncates: 2dp at density 2.75 is
            // 5.5px, so the corner radius is 5.
            ImageLoader.loadRounded(context, NovelHelper.Companion.resolveUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        }
        // The listener keeps the position of this bind and is replaced whenever the row is bound
        // again.
        holder.itemView.setOnClickListener(new DetailsClickListener(this, position));
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView nameView;
        final TextView authorView;
        final TextView descView;

        DetailHolder(View itemView) {
            super(itemView);
            // findViewById returns null for an id the layout lacks, which is why onBindViewHolder
            // checks every view.
            coverView = itemView.findViewById(R.id.iv_novel_img);
            nameView = itemView.findViewById(R.id.tv_novel_name);
            authorView = itemView.findViewById(R.id.tv_author_name);
            descView = itemView.findViewById(R.id.tv_novel_detail);
        }
    }
}
