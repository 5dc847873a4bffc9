/*
 * Fills ReadContentHolder's content view after the base binding has set the header and footer. The
 * layout must contain tv_content as a ContentTextView.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import butterknife.internal.Utils;

public class ReadContentHolder_ViewBinding extends BaseHolder_ViewBinding {

    public ReadContentHolder_ViewBinding(ReadContentHolder target, View source) {
        super(target, source);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ContentTextView.class);
    }
}
