/*
 * Shows books as covers with names, using the item_discover_horizon layout. The owner sets books
 * and itemClickListener directly. The adapter never notifies itself, so any change to books must
 * be followed by a notify call. Each bind attaches a new click listener carrying the bound
 * position.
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
 * Strip of book covers with names; a tap goes to itemClickListener with the position
 * (JumpDetailsClickListener, which also logs discover_jump_details).
 */
public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.CoverHolder> {

    public interface OnDiscoverItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public OnDiscoverItemClickListener itemClickListener;
    public List<BookInfo> books = new ArrayList<>();

    public DiscoverAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null books list counts as empty instead of failing.
        return books == null ? 0 : books.size();
    }

    @NonNull
    @Override
    public CoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverHolder(LayoutInflater.from(context).inflate(R.layout.item_discover_horizon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoverHolder holder, int position) {
        BookInfo book = books.get(position);
        if (holder.nameView != null) {
            holder.nameView.setText(book.book_name);
        }
        if (holder.coverView != null) {
            // The radius is R.dimen.dp_2 in pixels, truncated by the cast: 2dp at density 3 gives
            // 6px.
            ImageLoader.loadRounded(context, NovelHelper.Companion.resolveUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        }
        // Binding again replaces the listener, so its stored position always matches the latest
        // bind.
        holder.itemView.setOnClickListener(new JumpDetailsClickListener(this, position));
    }

    public static class CoverHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView nameView;

        CoverHolder(View itemView) {
            super(itemView);
            // Either id may be missing from the layout, which leaves the field null;
            // onBindViewHolder skips null views.
            coverView = itemView.findViewById(R.id.iv_novel_img);
            nameView = itemView.findViewById(R.id.tv_novel_name);
        }
    }
}
