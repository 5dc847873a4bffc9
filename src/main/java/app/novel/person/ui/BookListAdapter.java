/*
 * Binds a list of BookInfo records into RecyclerView rows showing the cover, name, author, read
 * count, a free badge and up to two tag chips. onCreateViewHolder inflates the row layout and
 * wraps it in a BookViewHolder, which looks up the child views once. onBindViewHolder then fills
 * those views from the book at the given position. Tags are reordered so those with is_point 1
 * come before those with is_point 0, and only the first two of that order become chips. Row and
 * chip clicks go to listener objects built on each bind, and itemClickListener is a public field
 * the adapter never assigns itself.
 */
package app.novel.person.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter reads this list directly on every count and bind rather than copying it, so a
     * null list makes getItemCount throw.
     */
    public List<BookInfo> books;
    public OnBookClickListener itemClickListener;
    public Context context;
    /**
     * Every onCreateViewHolder call overwrites this, so it holds only the most recently inflated
     * row, not any particular bound one.
     */
    public View rootView;

    /**
     * Receives the adapter position of a clicked book.
     */
    public interface OnBookClickListener {
        void onBookClick(int index);
    }

    /**
     * Caches the row's child views so that binding does no further lookups. The same holder is
     * reused for different books as rows scroll.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;
        public TextView authorText;
        public TextView readNumText;
        public ImageView freeIcon;
        public View divider;
        public LinearLayout itemLayout;
        public LinearLayout tagLayout;

        public BookViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.image);
            nameText = (TextView) view.findViewById(R.id.bookName);
            authorText = (TextView) view.findViewById(R.id.authorName);
            ImageView rankIcon = (ImageView) view.findViewById(R.id.rankBg);
            TextView rank = (TextView) view.findViewById(R.id.rankNum);
            freeIcon = (ImageView) view.findViewById(R.id.iv_free);
            readNumText = (TextView) view.findViewById(R.id.tvHotReadNum);
            divider = view.findViewById(R.id.line);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            tagLayout = (LinearLayout) view.findViewById(R.id.novel_label_tip);
        }
    }

    public BookListAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getItemCount() {
        // Dictates how many times onBindViewHolder can be called, with positions 0 to size minus
        // one.
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BookViewHolder bookHolder = (BookViewHolder) holder;
        BookInfo book = books.get(position);
        bookHolder.nameText.setText(book.book_name);
        // Stays empty, and is handed to the image loader as such, when the config manager has no
        // config info.
        String coverImgUrl = "";
        if (AppUtils.getInstance().getConfigManager().getConfigInfo() != null) {
            coverImgUrl = NovelHelper.instance.getCoverUrl(book.book_cover_thumb);
        }
        // Adding 0.0f widens read_count to the float that formatCountShort takes.
        float readCount = book.read_count + 0.0f;
        bookHolder.readNumText.setText(NovelHelper.instance.formatCountShort(readCount));
        ImageLoader.load(context, coverImgUrl, context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(bookHolder.coverImage);
        // A charge_start_chapter of zero shows the free badge, and any other value hides it. Both
        // branches set visibility because a recycled holder may still show the previous book's
        // state.
        if (book.charge_start_chapter == 0) {
            bookHolder.freeIcon.setVisibility(View.VISIBLE);
        } else {
            bookHolder.freeIcon.setVisibility(View.GONE);
        }
        // A null tag list leaves both filtered lists null, so sortedTags stays empty and no chips
        // are added.
        List<BookTagInfo> tags = book.book_tag_items;
        List<BookTagInfo> hotTags = null;
        if (tags != null) {
            hotTags = new ArrayList<>();
            for (BookTagInfo bookTagInfo : tags) {
                // Tags whose is_point is neither 0 nor 1 land in neither list and are never shown.
                // For example, tags A(0), B(1), C(1), D(0) sort to B, C, A, D, and only B and C
                // become chips.
                if (bookTagInfo.is_point == 1) {
                    hotTags.add(bookTagInfo);
                }
            }
        }
        List<BookTagInfo> normalTags = null;
        if (tags != null) {
            normalTags = new ArrayList<>();
            for (BookTagInfo bookTagInfo : tags) {
                if (bookTagInfo.is_point == 0) {
                    normalTags.add(bookTagInfo);
                }
            }
        }
        // hot tags are shown before the normal ones
        ArrayList<BookTagInfo> sortedTags = new ArrayList<>();
        if (hotTags != null) {
            sortedTags.addAll(hotTags);
        }
        if (normalTags != null) {
            sortedTags.addAll(normalTags);
        }
        // This clears the chips left by this holder's previous binding, because without it the
        // chips would pile up on recycled rows.
        bookHolder.tagLayout.removeAllViews();
        // The first chip is shown for one or more tags, and the second chip is added only for two
        // or more.
        if (sortedTags.size() > 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.tv_label_search_style, bookHolder.tagLayout, false);
            final ImageView ivMoreHot = (ImageView) view.findViewById(R.id.iv_hot_home);
            TextView tvMoreTitle = (TextView) view.findViewById(R.id.tv_title_home);
            // The listener gets the whole sorted list, not just the first tag.
            view.setOnClickListener(new FirstTagClickListener(this, sortedTags));
            // An empty or null tag_name leaves the chip title as it was inflated from the layout,
            // and the name is trimmed before display.
            if (!TextUtils.isEmpty(sortedTags.get(0).tag_name)) {
                tvMoreTitle.setText(sortedTags.get(0).tag_name.trim());
            }
            // The hot icon marks a chip whose tag has is_point 1, and since hot tags sort first, a
            // hot second chip implies a hot first chip.
            if (sortedTags.get(0).is_point == 1) {
                ivMoreHot.setVisibility(View.VISIBLE);
            } else {
                ivMoreHot.setVisibility(View.GONE);
            }
            bookHolder.tagLayout.addView(view);
        }
        // The second chip repeats the first chip's steps for index 1.
        if (sortedTags.size() > 1) {
            View view2 = LayoutInflater.from(context).inflate(R.layout.tv_label_search_style, bookHolder.tagLayout, false);
            final ImageView ivMoreHot2 = (ImageView) view2.findViewById(R.id.iv_hot_home);
            TextView tvMoreTitle2 = (TextView) view2.findViewById(R.id.tv_title_home);
            view2.setOnClickListener(new SecondTagClickListener(this, sortedTags));
            if (!TextUtils.isEmpty(sortedTags.get(1).tag_name)) {
                tvMoreTitle2.setText(sortedTags.get(1).tag_name.trim());
            }
            if (sortedTags.get(1).is_point == 1) {
                ivMoreHot2.setVisibility(View.VISIBLE);
            } else {
                ivMoreHot2.setVisibility(View.GONE);
            }
            bookHolder.tagLayout.addView(view2);
        }
        // With no author the divider is hidden. The author text is cleared when no name exists.
        if (TextUtils.isEmpty(book.author_nick_name)) {
            bookHolder.divider.setVisibility(View.GONE);
            bookHolder.authorText.setText("");
        } else {
            bookHolder.divider.setVisibility(View.VISIBLE);
            bookHolder.authorText.setText(book.author_nick_name);
        }
        // The row listener is rebuilt on each bind, so it carries the position from this bind.
        bookHolder.itemLayout.setOnClickListener(new BookTagIndexClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's own context for inflation, not the parent's, and passes false so that
        // RecyclerView attaches the row itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.item_person_center, parent, false);
        return new BookViewHolder(this.rootView);
    }
}
