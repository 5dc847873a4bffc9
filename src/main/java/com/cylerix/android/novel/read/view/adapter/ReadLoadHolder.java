/*
 * Overrides BaseHolder.bindPage with a reduced version for a page that carries a
 * ReadPageNoDataView. It shows the top bar, sets cover-mode elevation and the back action, and
 * applies the background. It ignores pageStyle and pageItem and sets no title, counter or bottom
 * bar.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import butterknife.BindView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

import app.read.tts.PageItem;
import app.read.tts.PageMode;
import app.reader.settings.unlock.ReadPageAdapter;

public class ReadLoadHolder extends BaseHolder {

    @BindView(R.id.view_no_data)
    public ReadPageNoDataView view_no_data;

    public ReadLoadHolder(View view, ReadPageAdapter readContext) {
        super(view, readContext);
    }

    @Override
    public void bindPage(PageItem pageItem) {
        // Only the top bar's visibility is set here, so ll_bottom keeps whatever visibility it
        // already has.
        ll_top.setVisibility(View.VISIBLE);
        if (readContext.config.getPageConfig().pageMode == PageMode.COVER) {
            itemView.setElevation(20.0F);
        } else {
            itemView.setElevation(0);
        }
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PageView) readContext.config).goBack();
            }
        });
        // Applied on every bind, so a changed background colour reaches this page when it is
        // rebound.
        itemView.setBackgroundColor(readContext.backgroundColor);
    }
}
