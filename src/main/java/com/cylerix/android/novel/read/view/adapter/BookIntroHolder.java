/*
 * Holds the views of the book introduction page: the shared header, a content text view, a title
 * and an intro text. Like BookInfoHolder, it is not a BaseHolder and binds no data itself.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import app.reader.settings.unlock.ReadPageAdapter;

public class BookIntroHolder extends RecyclerView.ViewHolder {

    public ReadPageAdapter readContext;

    @BindView(R.id.ll_top)
    public View ll_top;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.tv_chapter_title)
    public TextView tv_chapter_title;

    @BindView(R.id.tv_content)
    public ContentTextView tv_content;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_intro)
    public TextView tv_intro;

    public BookIntroHolder(View view, ReadPageAdapter readContext) {
        super(view);
        this.readContext = readContext;
        // ButterKnife fills the six fields from the given view. A missing ID throws here.
        ButterKnife.bind(this, view);
    }
}
