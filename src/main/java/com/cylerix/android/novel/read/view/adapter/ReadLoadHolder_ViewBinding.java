/*
 * Binds ReadLoadHolder. The base lookups run first, then the no-data view, which the layout must
 * contain as a ReadPageNoDataView.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

import butterknife.internal.Utils;

public class ReadLoadHolder_ViewBinding extends BaseHolder_ViewBinding {

    public ReadLoadHolder_ViewBinding(ReadLoadHolder target, View source) {
        super(target, source);
        target.view_no_data = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'view_no_data'", ReadPageNoDataView.class);
    }
}
