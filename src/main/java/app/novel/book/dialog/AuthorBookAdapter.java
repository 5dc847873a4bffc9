/*
 * Shows another list of books as rows with title, cover, watermark and free badge, using the same
 * view-holder pattern. onCreateViewHolder inflates item_author_rv into an AuthorHolder that caches
 * the views, and onBindViewHolder fills them for each position. A cover click goes to
 * AuthorBookClickListener, which reads onItemClickListener and listener from this adapter at click
 * time, so both can be set after binding.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class AuthorBookAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<BookInfo> authors;
    public View itemView;
    /**
     * When onItemClickListener is null, AuthorBookClickListener casts this to
     * NovelDetailsFragment.AuthorListener, so it must be non-null and of that type before a cover
     * is clicked.
     */
    public AuthorItemListener listener;
    /** Set by a user page: a cover click goes here instead of to the details listener. */
    public AuthorBookSelectListener onItemClickListener;

    public AuthorBookAdapter(Context mContext, List<BookInfo> mAuthors) {
        this.context = mContext;
        this.authors = mAuthors;
    }


    @Override
    public int getItemCount() {
        return authors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AuthorHolder authorHolder = (AuthorHolder) holder;
        BookInfo authorInfo = authors.get(position);
        // Visibility is set in both branches because holders are recycled; source 3 hides the
        // watermark.
        if (authorInfo.source == 3) {
            ((AuthorHolder) holder).watermarkImage.setVisibility(View.GONE);
        } else {
            ((AuthorHolder) holder).watermarkImage.setVisibility(View.VISIBLE);
        }
        authorHolder.titleText.setText(authorInfo.book_name);
        String coverImg = "";
        // Without a token the cover URL is not resolved, and coverImg keeps its initial value.
        if (AppUtils.getInstance().getUserAccountManager().token != null)
            coverImg = NovelHelper.Companion.resolveUrl(authorInfo.book_cover_thumb);
        ImageLoader.load(context, coverImg, (int) context.getResources().getDimension(R.dimen.dp_2))
                .into(((AuthorHolder) holder).coverImage);
        ((AuthorHolder) holder).coverImage.setOnClickListener(new AuthorBookClickListener(this, position));
        // A charge_start_chapter of 0 marks the book as free and shows the badge.
        if (authorInfo.charge_start_chapter == 0) {
            ((AuthorHolder) holder).freeImage.setVisibility(View.VISIBLE);
        } else {
            ((AuthorHolder) holder).freeImage.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // itemView is overwritten on every inflation, so it holds only the most recently created
        // row.
        itemView = LayoutInflater.from(this.context).inflate(R.layout.item_author_rv, parent, false);
        return new AuthorHolder(itemView);
    }

    public class AuthorHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView coverImage;
        public ImageView watermarkImage;
        public ImageView freeImage;

        public AuthorHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_novel_name);
            coverImage = itemView.findViewById(R.id.iv_novel_img);
            watermarkImage = itemView.findViewById(R.id.iv_also_watermark);
            freeImage = itemView.findViewById(R.id.iv_free);
        }
    }

    public interface AuthorItemListener {
    }

    /** Click on the book at a position (user pages). */
    public interface AuthorBookSelectListener {
        void onItemClick(int position);
    }
}
