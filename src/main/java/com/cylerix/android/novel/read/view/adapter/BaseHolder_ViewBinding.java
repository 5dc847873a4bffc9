/*
 * Assigns BaseHolder's header and footer views by ID when ButterKnife.bind runs. ButterKnife picks
 * the binding for the holder's runtime class, and subclass bindings call this constructor first so
 * these fields are set before their own.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;

import butterknife.internal.Utils;

public class BaseHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the ID is missing from the item layout, and the typed ones also throw
     * on a view of another class. The quoted text names the field in that error.
     */
    public BaseHolder_ViewBinding(BaseHolder target, View source) {
        target.ll_top = Utils.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tv_chapter_title'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    }

    /**
     * Does nothing, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
