/*
 * Previews the chosen head frame. A tap sets iv_head_frame to the activity's headFrameRes, a value
 * that VipSelectListener sets when a tier item is picked.
 */
package app.novel.person.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.setting.view.MenberHeaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderFrameClickListener implements View.OnClickListener {
    public final MenberHeaderActivity activity;

    public HeaderFrameClickListener(MenberHeaderActivity menberHeaderActivity) {
        this.activity = menberHeaderActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MenberHeaderActivity menberHeaderActivity = this.activity;
        // The frame shown is whatever headFrameRes holds at click time, so a frame picked earlier
        // appears only after this tap.
        Intrinsics.checkNotNullParameter(menberHeaderActivity, "this$0");
        ((AppCompatImageView) menberHeaderActivity._$_findCachedViewById(R.id.iv_head_frame)).setImageResource(menberHeaderActivity.headFrameRes);
    }
}
