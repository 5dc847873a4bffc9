/*
 * Page holder that adds an ad view and a content text view to BaseHolder's header, footer and
 * bindPage.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import butterknife.BindView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadAdView;

import app.reader.settings.unlock.ReadPageAdapter;

public class ReadAdHolder extends BaseHolder {

    @BindView(R.id.view_read_ad)
    public ReadAdView view_read_ad;
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;

    public ReadAdHolder(View view, ReadPageAdapter readContext) {
        // The super call binds through ReadAdHolder_ViewBinding, which also fills the two fields
        // declared here.
        super(view, readContext);
    }
}
