/*
 * Backs the reader's table of contents ListView with a list of chapter beans. The list can be held
 * in reversed order and has one highlighted row. setChapters replaces the data and applies the
 * current reversed flag. SortClickListener flips that flag and reverses the list in place. getView
 * picks a status icon for each row from the user's membership state, the chapter's price, payment
 * and discount fields, and whether the chapter file is cached for this user.
 */
package app.novel.read.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import g.e.a.d.prompt.UserStatusHelper;
import app.read.tts.ChapterFileCache;
import app.base.adapter.BaseHolderHelper;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterListAdapter extends BaseAdapter {

    /**
     * Holds the chapters in display order, so it is already reversed when reversed is true. Other
     * classes clear and refill it directly.
     */
    public List chapters = new ArrayList<BookChapterInfoBean>();
    /**
     * When true, setChapters stores incoming chapters newest-first. SortClickListener toggles the
     * flag.
     */
    public boolean reversed;
    public BookInfoBean bookInfo;

    /**
     * Returns a read-only view over the live list, not a copy. Callers that then clear chapters
     * must copy it first, as SortClickListener does.
     */
    public List getChapters() {
        return Collections.unmodifiableList(chapters);
    }

    /**
     * Replaces the whole list and keeps the current sort direction. For example, with reversed
     * true, chapters [1,2,3] are stored as [3,2,1]. bookInfo is kept for the VIP checks in
     * getView, which dereference it.
     */
    public void setChapters(BookInfoBean bookInfo, List<BookChapterInfoBean> chapters) {
        this.bookInfo = bookInfo;
        if (reversed) {
            List<BookChapterInfoBean> reverseChapters = new ArrayList<>(chapters);
            Collections.reverse(reverseChapters);
            this.chapters.clear();
            this.chapters.addAll(reverseChapters);
            notifyDataSetChanged();
        } else {
            this.chapters.clear();
            this.chapters.addAll(chapters);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id, so ids follow display order rather than chapter
        // identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolderHelper holder;
        // Inflates a ReadChapterItemHolder only when no view is recycled and stores it in the
        // view's tag. The cast after bind depends on every row view carrying that holder type.
        if (convertView == null) {
            getItemViewType(position);
            holder = new ReadChapterItemHolder();
            convertView = holder.inflate(parent);
            convertView.setTag(holder);
            holder.initViews();
        } else {
            holder = (BaseHolderHelper) convertView.getTag();
        }
        holder.bind(chapters.get(position), position);
        ReadChapterItemHolder holder1 = (ReadChapterItemHolder)convertView.getTag();
        // Highlights the row whose display position equals selectedIndex, so selectedIndex must be
        // kept in display order.
        if (position == selectedIndex) {
            holder1.backgroundView.setBackgroundResource(R.drawable.shape_bg_c5_alpha10_y8);
            holder1.chapterTitleView.setTextColor(holder1.context.getResources().getColor(R.color.color_bg_c5));
            holder1.chapterTitleView.setSelected(true);
        }
        BookChapterInfoBean bean = (BookChapterInfoBean)chapters.get(position);
        UserStatusHelper userStatus = UserStatusHelper.INSTANCE;
        // Icon codes are chosen top-down, first match wins. Infinite-VIP users get 4 for an unpaid
        // charged chapter, 1 if it is cached, else 0. For other users, 1 means readable and
        // cached. Readable means free, paid, free-reading, or an unlocked member book. Code 2
        // marks a locked chapter. Code 3 marks a running discount of type 4 or 5. Example: a
        // non-VIP user with realCharge 5, paid 0 and discountType 0 gets 2.
        if (userStatus.isInfiniteVip()) {
            if (bean.getPaid() == 0 && bean.getCharge() > 0) {
                holder1.updateStatusIcon(4);
            } else if (ChapterFileCache.getInstance().hasChapterFile(String.valueOf(userStatus.getUserId()), String.valueOf(bean.bookId), bean.getChapterId())) {
                holder1.updateStatusIcon(1);
            } else {
                holder1.updateStatusIcon(0);
            }
        } else if ((bean.getRealCharge() == 0 || bean.getPaid() == 1 || userStatus.isFreeReading()
                || (userStatus.hasPaidVip() && bookInfo.memberBookType == 1 && userStatus.isBookUnlocked(bookInfo.bookId)))
                && ChapterFileCache.getInstance().hasChapterFile(String.valueOf(userStatus.getUserId()), String.valueOf(bean.bookId), bean.getChapterId())) {
            holder1.updateStatusIcon(1);
        } else if (!userStatus.isFreeReading()
                && !(userStatus.hasPaidVip() && bookInfo.memberBookType == 1 && userStatus.isBookUnlocked(bookInfo.bookId))
                && ((bean.getRealCharge() > 0 && bean.getPaid() == 0 && (bean.getDiscountType() == 0 || bean.getDiscountType() == 6 || bean.getDiscountType() == 7))
                || (bean.getCharge() > 0 && bean.getPaid() == 0 && bean.getDiscountType() != 0 && System.currentTimeMillis() > bean.getDiscountExpireTime()))) {
            holder1.updateStatusIcon(2);
        } else if (bean.getCharge() > 0 && bean.getDiscountType() == 4 && System.currentTimeMillis() < bean.getDiscountExpireTime()) {
            holder1.updateStatusIcon(3);
        } else if (bean.getPaid() == 0 && bean.getCharge() > 0 && bean.getDiscountType() == 5 && System.currentTimeMillis() < bean.getDiscountExpireTime()) {
            holder1.updateStatusIcon(3);
        } else {
            holder1.updateStatusIcon(0);
        }
        return convertView;
    }

    /**
     * Index of the highlighted row in the current display order. It starts at the first row.
     */
    public int selectedIndex = 0;
}
