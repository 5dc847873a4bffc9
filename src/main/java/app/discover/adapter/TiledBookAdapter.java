/*
 * Shows books in rows of the view_discover_novel_more layout, with cover, name, author,
 * description, read count, a watermark and a free badge. The owner fills data and
 * onBookClickListener directly and must notify after changing data. Every text goes through
 * setText, which skips views the layout lacks, and the name colour follows isLightTheme.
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
 * Vertical list of books with cover, name, author, description and read count (the tiled / ranking
 * cards). Taps go to onBookClickListener with the position.
 */
public class TiledBookAdapter extends RecyclerView.Adapter<TiledBookAdapter.TiledBookHolder> {

    public interface OnBookClickListener {
        void onBookClick(int position);
    }

    public final Context context;
    public final boolean isLightTheme;
    public OnBookClickListener onBookClickListener;
    /**
     * A null list reads as empty in getItemCount.
     */
    public List<BookInfo> data = new ArrayList<>();

    public TiledBookAdapter(Context context, boolean isLightTheme) {
        this.context = context;
        this.isLightTheme = isLightTheme;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public TiledBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_discover_novel_more, parent, false);
        return new TiledBookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TiledBookHolder holder, int position) {
        BookInfo book = data.get(position);
        // All four texts take the same null-tolerant path, so a layout without an author or
        // description view still binds.
        setText(holder.nameView, book.book_name);
        setText(holder.authorView, book.author_nick_name);
        setText(holder.descView, book.book_desc);
        setText(holder.readCountView, NovelHelper.Companion.formatCountShort((float) book.read_count));
        if (holder.nameView != null) {
            NovelHelper.Companion.setVipTextColor1(holder.nameView, context, isLightTheme);
        }
        if (holder.watermarkView != null) {
            holder.watermarkView.setVisibility(book.source == 3 ? View.GONE : View.VISIBLE);
        }
        if (holder.freeBadge != null) {
            // Unlike LimitAdapter there is no card type here: the badge depends only on
            // charge_start_chapter being 0.
            holder.freeBadge.setVisibility(book.charge_start_chapter == 0 ? View.VISIBLE : View.GONE);
        }
        if (holder.coverView != null) {
            // getDimension returns pixels as a float and the cast truncates, so 2dp at density
            // 2.75 gives a 5px radius.
            ImageLoader.loadRounded(context, NovelHelper.Companion.resolveUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        }
        // Both the listener field and the position are read at tap time. A listener set after
        // binding still receives taps, and a row that has moved reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (onBookClickListener != null) {
                // While the row is being removed the holder has no position, and
                // getAdapterPosition returns RecyclerView.NO_POSITION, -1, which is passed on as
                // it is.
                onBookClickListener.onBookClick(holder.getAdapterPosition());
            }
        });
    }

    private static void setText(TextView view, CharSequence text) {
        // Leaves the text unset when the view is null, which is what findViewById returns for a
        // missing id.
        if (view != null) {
            view.setText(text);
        }
    }

    public static class TiledBookHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final ImageView watermarkView;
        public final ImageView freeBadge;
        public final TextView nameView;
        public final TextView authorView;
        public final TextView descView;
        public final TextView readCountView;

        public TiledBookHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_novel_img);
            watermarkView = itemView.findViewById(R.id.iv_also_watermark);
            freeBadge = itemView.findViewById(R.id.iv_free);
            nameView = itemView.findViewById(R.id.tv_novel_name);
            authorView = itemView.findViewById(R.id.tv_author_name);
            descView = itemView.findViewById(R.id.tv_novel_detail);
            readCountView = itemView.findViewById(R.id.tvReadCount);
        }
    }
}
