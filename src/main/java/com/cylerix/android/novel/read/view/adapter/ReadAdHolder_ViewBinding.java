/*
 * Binds ReadAdHolder. The base binding fills the header and footer first, then the ad view and
 * content view are looked up.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadAdView;

import butterknife.internal.Utils;

public class ReadAdHolder_ViewBinding extends BaseHolder_ViewBinding {

    public ReadAdHolder_ViewBinding(ReadAdHolder target, View source) {
        super(target, source);
        // view_read_ad must be a ReadAdView in the layout, or the cast check throws.
        target.view_read_ad = Utils.findRequiredViewAsType(source, R.id.view_read_ad, "field 'view_read_ad'", ReadAdView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ContentTextView.class);
    }
}
