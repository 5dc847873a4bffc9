/*
 * Holder for an ordinary text page, adding only a content view to BaseHolder's header and footer.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import butterknife.BindView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import app.reader.settings.unlock.ReadPageAdapter;

public class ReadContentHolder extends BaseHolder {

    @BindView(R.id.tv_content)
    public ContentTextView tv_content;

    public ReadContentHolder(View view, ReadPageAdapter readContext) {
        super(view, readContext);
    }
}
