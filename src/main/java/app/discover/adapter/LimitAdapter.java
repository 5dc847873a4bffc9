/*
 * Shows the books of a limited-time card as covers with names, read counts, a watermark and a free
 * badge, all in the item_discover_horizon layout. The owner sets books, type and listener directly
 * and must notify after changing books. The name and count colours follow isLightTheme through
 * NovelHelper. Each bind attaches a click listener carrying the bound position.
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
 * Horizontal strip of the books of a limited-time card (type 4 free, 5 discount). Taps go to the
 * listener with the position (ItemClickListener).
 */
public class LimitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface LimitAdapterListener {
        void onBookClick(int position);

        /**
         * Defaults to onBookClick, so an implementer only has to supply that one method.
         */
        default void onItemClick(int position) {
            onBookClick(position);
        }
    }

    public final Context context;
    public final boolean isLightTheme;
    public LimitAdapterListener listener;
    public List<BookInfo> books = new ArrayList<>();
    /**
     * Read at bind time, so a change shows only on rows bound afterwards; it affects only the free
     * badge.
     */
    public int type;

    public LimitAdapter(Context context, Boolean isLightTheme) {
        this.context = context;
        // A null Boolean counts as false, which avoids an unboxing failure.
        this.isLightTheme = isLightTheme != null && isLightTheme;
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_horizon, parent, false);
        return new LimitHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast cannot fail, because onCreateViewHolder only ever creates LimitHolder.
        LimitHolder holder = (LimitHolder) viewHolder;
        BookInfo book = books.get(position);
        if (holder.nameView != null) {
            holder.nameView.setText(book.book_name);
            NovelHelper.Companion.setVipTextColor1(holder.nameView, context, isLightTheme);
        }
        if (holder.readCountView != null) {
            holder.readCountView.setText(NovelHelper.Companion.formatCountShort((float) book.read_count));
            NovelHelper.Companion.setVipTextColor2(holder.readCountView, context, isLightTheme);
        }
        if (holder.watermarkView != null) {
            // Only source 3 hides the watermark; every other value, 0 included, shows it.
            holder.watermarkView.setVisibility(book.source == 3 ? View.GONE : View.VISIBLE);
        }
        if (holder.freeBadge != null) {
            // The free card marks every book free; the discount card only those free from the
            // first chapter.
            holder.freeBadge.setVisibility(type == 4 || book.charge_start_chapter == 0 ? View.VISIBLE : View.GONE);
        }
        if (holder.coverView != null) {
            ImageLoader.loadRounded(context, NovelHelper.Companion.resolveUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        }
        // The listener keeps this bind's position and is replaced on the next bind.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    static class LimitHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView coverView;
        final ImageView watermarkView;
        final TextView readCountView;
        final ImageView freeBadge;

        LimitHolder(View view) {
            super(view);
            // Any id missing from the layout leaves its field null, which onBindViewHolder checks
            // before use.
            nameView = view.findViewById(R.id.tv_novel_name);
            coverView = view.findViewById(R.id.iv_novel_img);
            watermarkView = view.findViewById(R.id.iv_also_watermark);
            readCountView = view.findViewById(R.id.tvReadCount);
            freeBadge = view.findViewById(R.id.iv_free);
        }
    }
}
