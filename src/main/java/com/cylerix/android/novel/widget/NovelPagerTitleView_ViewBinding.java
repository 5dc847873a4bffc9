/*
 * Fills NovelPagerTitleView's tv_title and iv_red by id from the source view, and the ButterKnife
 * helper throws when a view is missing or has another type. unbind clears nothing.
 */
package com.cylerix.android.novel.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.R;

public class NovelPagerTitleView_ViewBinding implements Unbinder {
    public NovelPagerTitleView_ViewBinding(NovelPagerTitleView target, View source) {
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
