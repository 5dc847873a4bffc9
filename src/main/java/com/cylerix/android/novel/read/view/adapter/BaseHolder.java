/*
 * Binds the shared page frame of the reader list: a top bar with a back button and title, and a
 * bottom bar with a page counter. The holder reads the page style, page mode, colour, book info
 * and per-chapter page lists from the ReadPageAdapter it is given. Subclasses add their own
 * content views and reuse bindPage. ButterKnife fills the view fields inside the constructor, so
 * they are set before any bind call.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.PageView;

import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.reader.settings.unlock.ReadPageAdapter;

import java.util.Locale;

public class BaseHolder extends RecyclerView.ViewHolder {

    /**
     * Shared adapter state read on every bind. Its config must be a PageView, because the back
     * button and the first-entry check cast it.
     */
    public ReadPageAdapter readContext;

    @BindView(R.id.ll_top)
    public View ll_top;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.tv_chapter_title)
    public TextView tv_chapter_title;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.tv_page)
    public TextView tv_page;

    public BaseHolder(View view, ReadPageAdapter readContext) {
        super(view);
        this.readContext = readContext;
        ButterKnife.bind(this, view);
    }

    /**
     * Each branch sets or resets every property it touches, because a recycled holder keeps
     * whatever the previous page left on its views.
     */
    public void bindPage(PageItem pageItem) {
        if (readContext.pageStyle == 10001) {
            // page style 10001: the page takes its own height and shows no header or footer
            itemView.getLayoutParams().height = pageItem.contentHeight;
            ll_top.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            itemView.setElevation(0);
        } else {
            // Cover mode raises the page to elevation 20 so it casts a shadow. Other modes set 0
            // explicitly so a reused holder does not keep the shadow.
            if (readContext.config.getPageConfig().pageMode == PageMode.COVER) {
                itemView.setElevation(20.0F);
            } else {
                itemView.setElevation(0);
            }
            ll_top.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, and it calls goBack on the config cast to
            // PageView.
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PageView) readContext.config).goBack();
                }
            });
            // The chapter's first page (position 0) shows the book name, and later pages show
            // their own title.
            if (pageItem.position == 0) {
                tv_chapter_title.setText(readContext.config.getBookInfoBean().bookName);
            } else {
                tv_chapter_title.setText(pageItem.title);
            }
            // For the first chapter on first entry, positionOffset leading items are left out of
            // both numbers. For example, position 3 with offset 2 in a 10-item chapter list shows
            // 2/8 instead of 4/10. In both branches, itemsByKey must hold a list for chapterId.
            if (pageItem.chapterPosition == 0 && ((PageView)readContext.config).isFirstEnter()) {
                tv_page.setText(String.format(Locale.ENGLISH, "%d/%d",
                        pageItem.position + 1 - readContext.config.getPageConfig().positionOffset,
                        readContext.itemsByKey.get(pageItem.chapterId).size()
                                - readContext.config.getPageConfig().positionOffset));
            } else {
                tv_page.setText(String.format(Locale.ENGLISH, "%d/%d",
                        pageItem.position + 1,
                        readContext.itemsByKey.get(pageItem.chapterId).size()));
            }
        }
        // Applied after both branches, so a changed backgroundColor reaches every page when it is
        // rebound.
        itemView.setBackgroundColor(readContext.backgroundColor);
    }
}
