/*
 * Looks up the main screen's views by id inside the source view and assigns them to fields of
 * MainActivity. These are the ViewPager2, a red-dot image, five tab containers with their title
 * text and coin icons, and a daily-bonus row with its text. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if the view is missing or of another type, and puts
 * the description string in the message. unbind does nothing, so the bound fields keep their views
 * after unbinding.
 */
package com.cylerix.android.novel.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.R;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * The source view must already contain the inflated main layout, because a single id that is
	 * not found aborts the whole binding.
	 */
	public MainActivity_ViewBinding(MainActivity target, View source) {
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main,"field 'viewPager'", ViewPager2.class);
		target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red,"field 'ivRed'", ImageView.class);
		// These three lookups pass an empty description, so a failure here names no field.
		target.llLbr = Utils.findRequiredViewAsType(source, R.id.ll_lbr, "", RelativeLayout.class);
		target.llDis = Utils.findRequiredViewAsType(source, R.id.ll_dis, "", RelativeLayout.class);
		target.llMustRead = Utils.findRequiredViewAsType(source, R.id.ll_must_read, "field 'llMustRead'", RelativeLayout.class);
		target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", RelativeLayout.class);
		target.llMe = Utils.findRequiredViewAsType(source, R.id.ll_me, "", RelativeLayout.class);
		target.tvNameLbr = Utils.findRequiredViewAsType(source, R.id.tv_name_lbr, "field 'tvNameLbr'", TextView.class);
		target.tvNameDis = Utils.findRequiredViewAsType(source, R.id.tv_name_dis, "field 'tvNameDis'", TextView.class);
		target.tvNameMustRead = Utils.findRequiredViewAsType(source, R.id.tv_name_must_read, "field 'tvNameMustRead'", TextView.class);
		target.tvNameVip = Utils.findRequiredViewAsType(source, R.id.tv_name_vip, "field 'tvNameVip'", TextView.class);
		target.tvNameMe = Utils.findRequiredViewAsType(source, R.id.tv_name_me, "field 'tvNameMe'", TextView.class);
		target.ivCoinLbr = Utils.findRequiredViewAsType(source, R.id.iv_coin_lbr, "field 'ivCoinLbr'", AppCompatImageView.class);
		target.ivCoinDis = Utils.findRequiredViewAsType(source, R.id.iv_coin_dis, "field 'ivCoinDis'", AppCompatImageView.class);
		target.ivCoinMustRead = Utils.findRequiredViewAsType(source, R.id.iv_coin_must_read, "field 'ivCoinMustRead'", AppCompatImageView.class);
		target.ivCoinVip = Utils.findRequiredViewAsType(source, R.id.iv_coin_vip, "field 'ivCoinVip'", AppCompatImageView.class);
		target.ivCoinMe = Utils.findRequiredViewAsType(source, R.id.iv_coin_me, "field 'ivCoinMe'", AppCompatImageView.class);
		target.rl_daily_bonus = Utils.findRequiredViewAsType(source, R.id.rl_daily_bonus, "field 'rl_daily_bonus'", RelativeLayout.class);
		target.tv_daily_bonus = Utils.findRequiredViewAsType(source, R.id.tv_daily_bonus, "field 'tv_daily_bonus'", TextView.class);
	}

	/**
	 * Nothing is released or nulled here.
	 */
	@Override
	public void unbind() {
	}
}
