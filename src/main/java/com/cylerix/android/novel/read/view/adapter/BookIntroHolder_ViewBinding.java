/*
 * Assigns BookIntroHolder's six views by ID. The header lookups are repeated because the holder
 * does not share BaseHolder's binding.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import butterknife.internal.Utils;

public class BookIntroHolder_ViewBinding implements Unbinder {

    public BookIntroHolder_ViewBinding(BookIntroHolder target, View source) {
        // ll_top needs no type argument because its field is a plain View.
        target.ll_top = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tv_chapter_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ContentTextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    }

    /**
     * Leaves the fields set, so unbinding has no effect.
     */
    @Override
    public void unbind() {
    }
}
