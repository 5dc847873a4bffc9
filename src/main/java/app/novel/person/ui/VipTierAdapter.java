/*
 * Avatar-frame row adapter that reuses VipHeaderAdapter as it is; its nested listener interface
 * only renames OnHeaderSelectedListener and adds no methods.
 */
package app.novel.person.ui;

import android.content.Context;

import com.cylerix.android.novelcore.book.entity.VipHeaderInfo;

import java.util.List;

/** One row of avatar frames (VIP or super VIP) on the frame picker; one frame is selected. */
public class VipTierAdapter extends VipHeaderAdapter {

    /** Told the picked row position and the frame's drawable. */
    public interface VipTierSelectListener extends VipHeaderAdapter.OnHeaderSelectedListener {
    }

    public VipTierAdapter(Context context, List<VipHeaderInfo> headers) {
        super(context, headers);
    }
}
