/*
 * Holds the views of the book information page: the same header views as BaseHolder plus a content
 * view, cover, name, author, score, status, contents and a label flow. It extends
 * RecyclerView.ViewHolder directly, so it has no bindPage. Whoever binds it must fill every view
 * itself.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.utils.views.FlowLayout;

import app.reader.settings.unlock.ReadPageAdapter;

public class BookInfoHolder extends RecyclerView.ViewHolder {

    /**
     * Stored for callers; nothing in this class reads it.
     */
    public ReadPageAdapter readContext;

    @BindView(R.id.ll_top)
    public View ll_top;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.tv_chapter_title)
    public TextView tv_chapter_title;

    @BindView(R.id.tv_content)
    public ContentTextView tv_content;

    @BindView(R.id.iv_cover)
    public CoverImageView iv_cover;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_author)
    public TextView tv_author;
    @BindView(R.id.tv_best)
    public TextView tv_best;
    @BindView(R.id.ll_best)
    public LinearLayout ll_best;
    @BindView(R.id.tv_score)
    public TextView tv_score;
    @BindView(R.id.ll_grade)
    public LinearLayout ll_grade;
    @BindView(R.id.tv_book_status)
    public TextView tv_book_status;
    @BindView(R.id.tv_book_contents)
    public TextView tv_book_contents;
    @BindView(R.id.fl_label)
    public FlowLayout fl_label;

    public BookInfoHolder(View view, ReadPageAdapter readContext) {
        super(view);
        this.readContext = readContext;
        // Fills all fields through BookInfoHolder_ViewBinding. Every ID must exist in the given
        // view, or construction fails.
        ButterKnife.bind(this, view);
    }
}
