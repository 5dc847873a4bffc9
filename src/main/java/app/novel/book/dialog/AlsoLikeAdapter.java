/*
 * Shows a list of recommended books, one row per BookInfo, with title, cover, free badge,
 * watermark and an optional read percentage. onCreateViewHolder inflates item_also_like_rv, and
 * AlsoLikeHolder caches its child views once, so onBindViewHolder only has to fill them for each
 * position. The optional progressList is matched to books by index. A cover click hands this
 * adapter and the row position to BookDetailsClickListener.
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

public class AlsoLikeAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<BookInfo> books;
    public View itemView;
    public AlsoLikeItemListener listener;
    /**
     * Read percentages matched to books by position; when this is null, or shorter than books, the
     * score text is not set for the rows it does not cover.
     */
    public List<Integer> progressList;

    public AlsoLikeAdapter(Context mContext, List<BookInfo> mBooks) {
        this.context = mContext;
        this.books = mBooks;
    }


    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlsoLikeHolder alsoLikeHolder = (AlsoLikeHolder) holder;
        BookInfo bookInfo = books.get(position);
        // Both branches set the visibility because holders are reused across rows; a source of 3
        // hides the watermark and any other value shows it.
        if (bookInfo.source == 3) {
            ((AlsoLikeHolder) holder).watermarkImage.setVisibility(View.GONE);
        } else {
            ((AlsoLikeHolder) holder).watermarkImage.setVisibility(View.VISIBLE);
        }
        alsoLikeHolder.titleText.setText(bookInfo.book_name);
        long reading = 0;
        String coverImg = "";
        // The cover URL is resolved only while the account holds a token; otherwise coverImg keeps
        // the value it was initialized with.
        if (AppUtils.getInstance().getUserAccountManager().token != null) {
            coverImg = NovelHelper.Companion.resolveUrl(bookInfo.book_cover_thumb);
        }
        if (progressList != null && position < progressList.size()) {
            reading = progressList.get(position);
            // For a stored value of 45 the text becomes "45%" followed directly by the
            // detail_txt_saw string.
            String stringBuilder = String.valueOf(reading) +
                    "%" +
                    ((AlsoLikeHolder) holder).scoreText.getResources().getString(R.string.detail_txt_saw);
            ((AlsoLikeHolder) holder).scoreText.setText(stringBuilder);
        }
        ImageLoader.load(context, coverImg, (int) context.getResources().getDimension(R.dimen.dp_2))
                .into(((AlsoLikeHolder) holder).coverImage);
        ((AlsoLikeHolder) holder).coverImage.setOnClickListener(new BookDetailsClickListener(this, position));
        // A charge_start_chapter of 0 shows the free badge, and any other value hides it.
        if (bookInfo.charge_start_chapter == 0) {
            ((AlsoLikeHolder) holder).freeImage.setVisibility(View.VISIBLE);
        } else {
            ((AlsoLikeHolder) holder).freeImage.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(this.context).inflate(R.layout.item_also_like_rv, parent, false);
        return new AlsoLikeHolder(itemView);
    }

    public class AlsoLikeHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView coverImage;
        public ImageView watermarkImage;
        public ImageView freeImage;
        public TextView scoreText;

        public AlsoLikeHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_novel_name);
            coverImage = itemView.findViewById(R.id.iv_novel_img);
            watermarkImage = itemView.findViewById(R.id.iv_also_watermark);
            freeImage = itemView.findViewById(R.id.iv_free);
            scoreText = itemView.findViewById(R.id.tv_also_Score);
        }
    }

    public interface AlsoLikeItemListener {
    }
}
