/*
 * Looks up the five views that SplashActivity binds by id in the given root view and stores each
 * one in its field. findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.cylerix.android.novel.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.splashImg, "field 'ivSplash'", AppCompatImageView.class);
        target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", PlayerView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", AppCompatImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.pb_down = Utils.findRequiredViewAsType(source, R.id.pb_down, "field 'pb_down'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
