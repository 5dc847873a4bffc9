/*
 * Shows a book's chapter list and picks each row's status icon. The choice depends on the user's
 * membership, the chapter's charge and discount fields, and whether ChapterFileCache holds the
 * chapter for this user and book. Infinite VIP users see an unlimited-card icon on unpaid charged
 * chapters and a downloaded icon on cached ones. Other users see a lock, a count-down, a
 * downloaded icon or nothing. Row clicks go through ChapterClickListener to the listener field
 * with the row position.
 */
package app.novel.book.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import g.e.a.d.prompt.UserStatusHelper;
import app.read.tts.ChapterFileCache;
import app.util.StringUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<BookChapterInfo> chapters;
    public View itemView;
    public ChapterItemListener listener;
    /**
     * Supplies book_id for the cache lookups and member_book_type for the member-unlock check.
     */
    public BookInfo bookInfo;

    public ChapterAdapter(Context mContext, List<BookChapterInfo> mBooks, BookInfo bookInfo) {
        this.context = mContext;
        this.chapters = mBooks;
        this.bookInfo = bookInfo;
    }


    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChapterHolder chapHolder = (ChapterHolder) holder;
        BookChapterInfo chapterInfo = chapters.get(position);
        chapHolder.titleText.setText(chapterInfo.getChapter_title());
        // ChapterClickListener calls listener without a null check, so listener must be set before
        // a row can be clicked.
        chapHolder.chapterLayout.setOnClickListener(new ChapterClickListener(this, position));
        if (UserStatusHelper.INSTANCE.isInfiniteVip()) {
            if (chapterInfo.getPaid() == 0 && chapterInfo.getCharge() > 0) {
                int dId = R.drawable.ic_svg_unlimited_card;
                Drawable drawable = AppCompatResources.getDrawable(context, dId);
                chapHolder.downloadIcon.setImageDrawable(drawable);
                chapHolder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                // The cache lookup is keyed on user id, book id and chapter id, with the first two
                // turned into strings.
                if (ChapterFileCache.getInstance().hasChapterFile(String.valueOf(UserStatusHelper.INSTANCE.getUserId()),
                        String.valueOf(bookInfo.book_id), chapterInfo.getChapter_id())) {
                    int download = R.drawable.ic_svg_downloaded;
                    Drawable drawableDown = StringUtils.getTintedDrawable(context, R.color.color_icon_i4, context, download);
                    chapHolder.downloadIcon.setImageDrawable(drawableDown);
                    chapHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                    // across rows.
                    chapHolder.downloadIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Books of the member collection count as paid once unlocked for a paying member
            boolean defaultPaid = false;
            // defaultPaid becomes true only when all three hold: a paid VIP, a book of
            // member_book_type 1, and the book unlocked for this user.
            if (UserStatusHelper.INSTANCE.hasPaidVip() && bookInfo.member_book_type == 1) {
                if (UserStatusHelper.INSTANCE.isBookUnlocked(bookInfo.book_id)) {
                    defaultPaid = true;
                }
            }
            // This branch is entered when the chapter still needs paying for (real charge set, not
            // paid, not covered by defaultPaid or free reading) or when it is not cached. Only a
            // cached chapter that needs no payment reaches the downloaded icon in the else.
            if ((chapterInfo.getReal_charge() != 0 && chapterInfo.getPaid() != 1 && !defaultPaid &&
                    !UserStatusHelper.INSTANCE.isFreeReading()) || !ChapterFileCache.getInstance().hasChapterFile(StringUtils.newBuilderFromString("")
                    .append(UserStatusHelper.INSTANCE.getUserId()).toString(), StringUtils.newBuilderFromString("")
                    .append(bookInfo.book_id).toString(), chapterInfo.getChapter_id())) {
                // Lock icon for chapters that still have to be paid for
                if ((!UserStatusHelper.INSTANCE.isFreeReading() && !defaultPaid) && ((chapterInfo.getReal_charge() > 0 && chapterInfo.getPaid() != 1 &&
                        (chapterInfo.discount_type == 0
                                || chapterInfo.discount_type == 6
                                || chapterInfo.discount_type == 7))
                        || (chapterInfo.getCharge() > 0 && chapterInfo.getPaid() != 1 && chapterInfo.discount_type != 0
                        && System.currentTimeMillis() > chapterInfo.discount_expire_time))) {
                    // Locked means not free reading, not defaultPaid, and then one of two cases: a
                    // positive real charge unpaid with discount_type 0, 6 or 7, or a positive
                    // charge unpaid with a non-zero discount whose expiry time has passed. For
                    // example, real_charge 10, paid 0 and discount_type 0 locks the chapter, and
                    // the return skips the count-down checks below.
                    Drawable drawableLock = StringUtils.getTintedDrawable(context, R.color.color_icon_i2, context, R.drawable.ic_svg_lock);
                    chapHolder.downloadIcon.setImageDrawable(drawableLock);
                    chapHolder.downloadIcon.setVisibility(View.VISIBLE);
                    return;
                }
                // A count-down icon shows while a type 4 discount has not expired; this test does
                // not look at paid, whereas the type 5 test below also requires paid not to equal
                // 1.
                if (!defaultPaid && chapterInfo.getCharge() > 0 && chapterInfo.discount_type == 4
                        && System.currentTimeMillis() < chapterInfo.discount_expire_time) {
                    chapHolder.downloadIcon.setVisibility(View.VISIBLE);
                    Drawable drawableCountDown = StringUtils.getTintedDrawable(context, R.color.color_icon_i2, context, R.drawable.ic_svg_count_down);
                    chapHolder.downloadIcon.setImageDrawable(drawableCountDown);
                } else if (!defaultPaid && chapterInfo.getCharge() > 0 && chapterInfo.getPaid() != 1
                        && chapterInfo.discount_type == 5
                        && System.currentTimeMillis() < chapterInfo.discount_expire_time) {
                    chapHolder.downloadIcon.setVisibility(View.VISIBLE);
                    Drawable drawableCountDown = StringUtils.getTintedDrawable(context, R.color.color_icon_i2, context, R.drawable.ic_svg_count_down);
                    chapHolder.downloadIcon.setImageDrawable(drawableCountDown);
                } else {
                    // Reached, for example, by an uncached free chapter: with real_charge 0 and
                    // charge 0, every icon test fails.
                    chapHolder.downloadIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                Drawable drawable = StringUtils.getTintedDrawable(context, R.color.color_icon_i4, context, R.drawable.ic_svg_downloaded);
                chapHolder.downloadIcon.setImageDrawable(drawable);
                chapHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(this.context).inflate(R.layout.item_chapter_rv, parent, false);
        return new ChapterHolder(itemView);
    }

    public class ChapterHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView downloadIcon;
        public LinearLayout chapterLayout;


        public ChapterHolder(@NonNull View itemView) {
            super(itemView);
            downloadIcon = itemView.findViewById(R.id.download);
            titleText = itemView.findViewById(R.id.tv_chapter);
            chapterLayout = itemView.findViewById(R.id.ln_chapter);
        }
    }

    public interface ChapterItemListener {
        void onItemClick(int position);
    }
}
