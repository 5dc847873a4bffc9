/*
 * Binds ReadInterViewHolder. The base header and footer are set first, then the content view and
 * the two text views for the chapter count and the payload number.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import butterknife.internal.Utils;

public class ReadInterViewHolder_ViewBinding extends BaseHolder_ViewBinding {

    public ReadInterViewHolder_ViewBinding(ReadInterViewHolder target, View source) {
        super(target, source);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ContentTextView.class);
        target.tv_read_chapter_count = Utils.findRequiredViewAsType(source, R.id.tv_read_chapter_count, "field 'tv_read_chapter_count'", TextView.class);
        target.tv_read_inter_down = Utils.findRequiredViewAsType(source, R.id.tv_read_inter_down, "field 'tv_read_inter_down'", TextView.class);
    }
}
