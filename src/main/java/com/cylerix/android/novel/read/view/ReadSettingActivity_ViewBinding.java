/*
 * Fills ReadSettingActivity's view fields from a source view, one lookup per id. ButterKnife's
 * findRequiredViewAsType throws when an id is not found or the view has another type, and it names
 * the quoted field in that error.
 */
package com.cylerix.android.novel.read.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;

import butterknife.internal.Utils;

public class ReadSettingActivity_ViewBinding implements Unbinder {

    /**
     * All binding happens in the constructor, so every listed id must exist in the layout passed
     * as source.
     */
    public ReadSettingActivity_ViewBinding(ReadSettingActivity target, View source) {
        target.ll_share = Utils.findRequiredViewAsType(source,
                R.id.ll_share, "field 'll_share'", LinearLayout.class);
        target.ll_details = Utils.findRequiredViewAsType(source,
                R.id.ll_details, "field 'll_details'", LinearLayout.class);
        target.sc_light = Utils.findRequiredViewAsType(source,
                R.id.sc_light, "field 'sc_light'", SwitchCompat.class);
        target.sc_tapleft = Utils.findRequiredViewAsType(source,
                R.id.sc_tapleft, "field 'sc_tapleft'", SwitchCompat.class);
        target.sc_voice_turn = Utils.findRequiredViewAsType(source,
                R.id.sc_voice_turn, "field 'sc_voice_turn'", SwitchCompat.class);
        target.sc_eyes = Utils.findRequiredViewAsType(source,
                R.id.sc_eyes, "field 'sc_eyes'", SwitchCompat.class);
        target.sc_auto_turn = Utils.findRequiredViewAsType(source,
                R.id.sc_auto_turn, "field 'sc_auto_turn'", SwitchCompat.class);
        target.sc_auto_buy = Utils.findRequiredViewAsType(source,
                R.id.sc_auto_buy, "field 'sc_auto_buy'", SwitchCompat.class);
        target.sc_hor = Utils.findRequiredViewAsType(source,
                R.id.sc_hor, "field 'sc_hor'", SwitchCompat.class);
        target.tv_type_c = Utils.findRequiredViewAsType(source,
                R.id.tv_type_c, "field 'tv_type_c'", TextView.class);
        target.tv_type_b = Utils.findRequiredViewAsType(source,
                R.id.tv_type_b, "field 'tv_type_b'", TextView.class);
    }

    /** The bound views stay referenced by the activity; nothing to release. */
    @Override
    public void unbind() {
    }
}
