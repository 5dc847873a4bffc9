/*
 * Binds BookInfo entries into horizontal RecyclerView cards with a cover, a name, a short-form
 * read count, a watermark and a free badge. The owner fills books and listener. onCreateViewHolder
 * inflates each card, and onBindViewHolder fills it and attaches a BookItemClickListener that
 * reports taps back through listener. The flag from the constructor is passed to both text
 * colouring calls on every bind.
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

public class HorizontalBookAdapter extends RecyclerView.Adapter {
    public Context context;
    public boolean flag;
    public OnHorizontalBookClickListener listener;
    public List<BookInfo> books;
    /**
     * Holds only the last inflated card, because each onCreateViewHolder call overwrites it.
     */
    public View view;

    public class HorizontalBookViewHolder extends RecyclerView.ViewHolder {
        public ImageView freeBadge;

        public TextView nameView ;
        public ImageView coverView ;
        public  ImageView watermarkView ;
        public  TextView readCountView ;

        public HorizontalBookViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_novel_name);
            coverView = view.findViewById(R.id.iv_novel_img);
            watermarkView = view.findViewById(R.id.iv_also_watermark);
            readCountView = view.findViewById(R.id.tvReadCount);
            freeBadge = view.findViewById(R.id.iv_free);
        }
    }

    public interface OnHorizontalBookClickListener {
        void onItemClick(int i);
    }

    public HorizontalBookAdapter(Context paramContext, boolean paramBoolean)
    {
        context = paramContext;
        flag = paramBoolean;
    }
    @Override
    public int getItemCount()
    {
        // books must be set before the RecyclerView asks for the count.
        return books.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        HorizontalBookViewHolder horizontalBookViewHolder = (HorizontalBookViewHolder) viewHolder;
        BookInfo bookInfo = books.get(position);
        // A source of 3 hides the watermark (8 is View.GONE), and any other value shows it.
        if (bookInfo.source == 3) {
            horizontalBookViewHolder.watermarkView.setVisibility(8);
        } else {
            horizontalBookViewHolder.watermarkView.setVisibility(0);
        }
        horizontalBookViewHolder.nameView.setText(bookInfo.book_name);
        // The read count is widened to float for NovelHelper's short formatter. Adding 0.0f leaves
        // the value unchanged.
        float i = bookInfo.read_count;
        NovelHelper.instance.setVipTextColor1(horizontalBookViewHolder.nameView, context, flag);
        horizontalBookViewHolder.readCountView.setText(NovelHelper.instance.formatCountShort(0.0f + i));
        // The name and the read count use different colouring calls but the same flag.
        NovelHelper.instance.setVipTextColor2(horizontalBookViewHolder.readCountView, context, flag);
        // Cover loading is skipped until the app config exists.
        if (AppUtils.getInstance().getConfigManager().getConfig() != null) {
            String url = NovelHelper.instance.resolveUrl(bookInfo.book_cover_thumb);
            ImageLoader.loadRounded(
                    context,
                    url,
                    (int) context.getResources().getDimension(R.dimen.dp_2)
            ).into(horizontalBookViewHolder.coverView);
        }
        // Each bind makes a fresh listener that holds this position.
        horizontalBookViewHolder.itemView.setOnClickListener(new BookItemClickListener(this, position));
        // A charge_start_chapter of 0 marks the book as free and shows the badge.
        if (bookInfo.charge_start_chapter == 0) {
            horizontalBookViewHolder.freeBadge.setVisibility(View.VISIBLE);
        } else {
            horizontalBookViewHolder.freeBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType)
    {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_horizon, viewGroup, false);
        return (RecyclerView.ViewHolder) new HorizontalBookViewHolder(view);
    }

}
