/*
 * Row in the reading page's chapter catalog. initViews must run before bind or updateStatusIcon,
 * because both use the views it finds. bind resets the row to a plain look and sets the title.
 * bind never sets the status icon, so the caller has to call updateStatusIcon on its own.
 */
package app.novel.read.page;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import app.util3.AppUtils;
import app.base.adapter.BaseHolderHelper;

/**
 * 阅读页面 -- 目录列表 ItemViewHolder
 */
public class ReadChapterItemHolder extends BaseHolderHelper {
    public RelativeLayout backgroundView;
    public TextView chapterTitleView;
    public AppCompatImageView statusIcon;

    @Override
    public int getLayoutId() {
        return R.layout.item_read_chapter1;
    }

    @Override
    public void bind(Object object, int len) {
        // Throws ClassCastException if the item is not a BookChapterInfoBean.
        BookChapterInfoBean item = (BookChapterInfoBean) object;
        // Holders are reused, so background, selected state and color are reset on every bind to
        // clear any earlier styling.
        backgroundView.setBackgroundResource(android.R.color.transparent);
        chapterTitleView.setSelected(false);
        chapterTitleView.setTextColor(context.getResources().getColor(R.color.color_text_t1));
        chapterTitleView.setText(item.getChapterTitle());
    }

    public void initViews() {
        backgroundView = (RelativeLayout) findView(R.id.view_bg);
        chapterTitleView = (TextView) findView(R.id.category_tv_chapter);
        statusIcon = (AppCompatImageView) findView(R.id.iv_down);
    }

    /**
     * Status 1 shows a downloaded icon, 2 a lock, 3 a countdown, 4 an unlimited-card icon; any
     * other value clears the icon.
     */
    public void updateStatusIcon(int status) {
        if (status == 1) {
            statusIcon.setImageDrawable(AppUtils.getTintedDrawable(context, R.drawable.ic_svg_downloaded, context.getResources().getColor(R.color.color_icon_i4)));
        } else if (status == 2) {
            statusIcon.setImageDrawable(AppUtils.getTintedDrawable(context, R.drawable.ic_svg_lock, context.getResources().getColor(R.color.color_icon_i2)));
        } else if (status == 3) {
            statusIcon.setImageDrawable(AppUtils.getTintedDrawable(context, R.drawable.ic_svg_count_down, context.getResources().getColor(R.color.color_icon_i2)));
        } else if (status == 4) {
            // Unlike the other cases, this drawable keeps its own colors and is not tinted.
            statusIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_svg_unlimited_card));
        } else {
            statusIcon.setImageDrawable(null);
        }
    }
}
