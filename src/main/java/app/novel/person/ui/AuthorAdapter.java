/*
 * Binds a list of BookInfo records into RecyclerView rows. onCreateViewHolder inflates one row
 * layout and wraps it in an AuthorViewHolder, and onBindViewHolder fills that holder's cover,
 * title, read count, free badge, up to two tags and author name from the book at the given
 * position. Each row click goes through an AuthorItemClickListener made during the bind, and that
 * listener reads the adapter's public itemClickCallback at click time, so the callback can be set
 * after the adapter is built. The adapter keeps the list it was given, not a copy, so later
 * changes to that list show after a notify call.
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

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.view.SearchLabelView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;
import java.util.List;

import app.novel.image.ImageLoader;
import app.novel.misc.NovelHelper;
import app.util2.AppUtils;

public class AuthorAdapter extends RecyclerView.Adapter {
    /**
     * Holds the view inflated most recently by onCreateViewHolder and is overwritten on each
     * inflation, so it points only at the latest row.
     */
    public View itemView;
    /**
     * Read by AuthorItemClickListener on each click; while it is null, row clicks do nothing.
     */
    public AuthorAdapter.ItemClickCallback itemClickCallback;
    public Context context;
    public List<BookInfo> books;

    /**
     * The list is kept by reference and read directly by getItemCount and onBindViewHolder, so it
     * must not be null.
     */
    public AuthorAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorViewHolder viewHolder = (AuthorViewHolder) holder;
        BookInfo item = books.get(position);
        viewHolder.bookName.setText(item.book_name);
        // The cover URL is built only once app config has loaded; before that the image loader
        // gets an empty URL.
        String imgUrl = AppUtils.getInstance().getConfigManager().getConfigInfo() != null
                ? NovelHelper.Companion.getCoverUrl(item.book_cover_thumb) : "";
        // Adding 0f widens the read count to float for formatCountShort.
        viewHolder.readCount.setText(NovelHelper.Companion.formatCountShort(item.read_count + 0f));
        // The corner radius is the dp_6 dimension converted to pixels for the current screen.
        ImageLoader.loadRounded(context, imgUrl, context.getResources().getDimensionPixelSize(R.dimen.dp_6)).into(viewHolder.cover);
        // A book whose charging starts at chapter 0 shows the free badge; any other value hides
        // it.
        if (item.charge_start_chapter == 0) {
            viewHolder.freeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.freeIcon.setVisibility(View.GONE);
        }
        // Highlighted tags come before the plain ones
        List<BookTagInfo> tagItems = item.book_tag_items;
        // Both partitions stay null when the book has no tag list, and a tag whose is_point is
        // neither 0 nor 1 goes into neither list.
        List<BookTagInfo> pointTags;
        if (tagItems != null) {
            pointTags = new ArrayList<>();
            for (BookTagInfo tag : tagItems) {
                if (tag.is_point == 1) {
                    pointTags.add(tag);
                }
            }
        } else {
            pointTags = null;
        }
        List<BookTagInfo> unPointTags = null;
        if (tagItems != null) {
            unPointTags = new ArrayList<>();
            for (BookTagInfo tag : tagItems) {
                if (tag.is_point == 0) {
                    unPointTags.add(tag);
                }
            }
        }
        // Example: tags with is_point 0, 1, 0, 1 in that order give [second, fourth, first,
        // third], so tagOne shows the second tag and tagTwo the fourth.
        List<BookTagInfo> tags = new ArrayList<>();
        if (pointTags != null) {
            tags.addAll(pointTags);
        }
        if (unPointTags != null) {
            tags.addAll(unPointTags);
        }
        // tagOne takes the first merged tag and tagTwo the second; if there are fewer tags, the
        // unused label is hidden.
        if (tags.size() > 0) {
            viewHolder.tagOne.setBackgroud(tags.get(0));
        } else {
            viewHolder.tagOne.setVisibility(View.GONE);
        }

        if (tags.size() > 1) {
            viewHolder.tagTwo.setBackgroud(tags.get(1));
        } else {
            viewHolder.tagTwo.setVisibility(View.GONE);
        }

        // Without an author nick name, the divider is hidden and the author text is left as it
        // was.
        if (TextUtils.isEmpty(item.author_nick_name)) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.authorName.setText(item.author_nick_name);
        }
        // A new listener is made on every bind and captures this position, so the callback
        // receives the index as it was at bind time.
        viewHolder.itemLayout.setOnClickListener(new AuthorItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_person_center_author, parent, false);
        return new AuthorAdapter.AuthorViewHolder(itemView);
    }

    public interface ItemClickCallback {
        void onItemClick(int pos);
    }

    /**
     * Looks up the row's child views once, so binds reuse them instead of searching the layout
     * each time.
     */
    public class AuthorViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView bookName;
        public TextView authorName;
        public SearchLabelView tagOne;
        public SearchLabelView tagTwo;
        public ImageView freeIcon;
        public TextView readCount;
        public View divider;
        public LinearLayout itemLayout;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.image);
            bookName = (TextView) itemView.findViewById(R.id.bookName);
            authorName = (TextView) itemView.findViewById(R.id.authorName);
            ImageView rankBg = (ImageView) itemView.findViewById(R.id.rankBg);
            TextView rankNum = (TextView) itemView.findViewById(R.id.rankNum);
            tagOne = (SearchLabelView) itemView.findViewById(R.id.tv_label);
            tagTwo = (SearchLabelView) itemView.findViewById(R.id.tv_label2);
            freeIcon = (ImageView) itemView.findViewById(R.id.iv_free);
            readCount = (TextView) itemView.findViewById(R.id.tvHotReadNum);
            divider = itemView.findViewById(R.id.line);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
