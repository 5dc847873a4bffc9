/*
 * Shows related books in a RecyclerView, each row with a name, a rounded cover, a watermark and a
 * free badge. Rows are inflated from one layout in onCreateViewHolder and filled in
 * onBindViewHolder, which also attaches a SimilarBookClickListener carrying the row position. The
 * books list is held by reference, so its size drives getItemCount directly.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import app.novel.misc.NovelHelper;
import app.novel.image.ImageLoader;
import app.util2.AppUtils;

import java.util.List;

public class SameNovelAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept as passed; after replacing or changing it an adapter notify call is needed for the rows
     * to match.
     */
    public List<BookInfo> books;
    public SameNovelAdapter.ItemClickListener listener;
    /**
     * Overwritten on every inflation, so it refers only to the most recently created row view.
     */
    public View itemView;

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat the
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView coverView;
        public ImageView watermarkView;
        public ImageView freeView;
        public RelativeLayout sameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_novel_name);
            coverView = itemView.findViewById(R.id.iv_novel_img);
            watermarkView = itemView.findViewById(R.id.iv_also_watermark);
            freeView = itemView.findViewById(R.id.iv_free);
            sameLayout = itemView.findViewById(R.id.rl_the_same);
        }

    }



    public SameNovelAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SameNovelAdapter.ViewHolder viewHolder = (SameNovelAdapter.ViewHolder) holder;
        BookInfo bookInfo = books.get(position);

        // Only a source value of 3 hides the watermark; every other value shows it.
        if (bookInfo.source == 3) {
            viewHolder.watermarkView.setVisibility(View.GONE);
        } else {
            viewHolder.watermarkView.setVisibility(View.VISIBLE);
        }

        viewHolder.nameView.setText(bookInfo.book_name);
        // The cover address is resolved only when the config manager already has a config;
        // otherwise url stays empty.
        String url = "";
        if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
            url = NovelHelper.Companion.resolveUrl(bookInfo.book_cover_thumb);
        }
        // Corner radius is the dp_2 dimension truncated to whole pixels.
        ImageLoader.loadRoundedImage(context, url, (int) context.getResources().getDimension(R.dimen.dp_2)).into(viewHolder.coverView);

        // A new listener is created on each bind and keeps the position as it was at bind time.
        viewHolder.sameLayout.setOnClickListener(new SimilarBookClickListener(this, position));
        // A charge start chapter of 0 shows the free badge; any other value hides it.
        if (bookInfo.charge_start_chapter == 0) {
            viewHolder.freeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.freeView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_the_same_rv, parent, false);
        SameNovelAdapter.ViewHolder viewHolder = new SameNovelAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    public interface ItemClickListener {
    }
}
