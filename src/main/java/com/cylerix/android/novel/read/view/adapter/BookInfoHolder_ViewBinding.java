/*
 * Looks up each BookInfoHolder view by ID in the item view and stores it on the holder.
 * BookInfoHolder does not extend BaseHolder, so this class repeats the three header lookups
 * instead of calling a base binding. Any change to those IDs must be made here as well.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.utils.views.FlowLayout;

import butterknife.internal.Utils;

public class BookInfoHolder_ViewBinding implements Unbinder {

    public BookInfoHolder_ViewBinding(BookInfoHolder target, View source) {
        // ll_top is fetched untyped, matching its plain View field. Every other lookup casts to
        // the field's class.
        target.ll_top = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tv_chapter_title'", TextView.class);
        // tv_content must be a ContentTextView and iv_cover a CoverImageView in the layout, or the
        // typed lookup throws.
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ContentTextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", CoverImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.tv_best = Utils.findRequiredViewAsType(source, R.id.tv_best, "field 'tv_best'", TextView.class);
        target.ll_best = Utils.findRequiredViewAsType(source, R.id.ll_best, "field 'll_best'", LinearLayout.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
        target.tv_book_status = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'tv_book_status'", TextView.class);
        target.tv_book_contents = Utils.findRequiredViewAsType(source, R.id.tv_book_contents, "field 'tv_book_contents'", TextView.class);
        // The label container must be a FlowLayout for this cast check to pass.
        target.fl_label = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'fl_label'", FlowLayout.class);
    }

    /**
     * Empty, so the fields are never cleared and the holder keeps its views for its whole life.
     */
    @Override
    public void unbind() {
    }
}
