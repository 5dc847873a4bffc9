package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.widget.CommonB11_1;

import butterknife.internal.Utils;

/**
 * Binds ReadPayHolder's own views from source after the base binding. Each lookup needs its id in
 * the layout behind source, and a view of the class given.
 */
public class ReadPayHolder_ViewBinding extends BaseHolder_ViewBinding {
  public ReadPayHolder_ViewBinding(ReadPayHolder target, View source) {
    // Java runs the base binding first, so fields it sets are in place before any of these.
    super(target, source);

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ContentTextView.class);
    target.ll_pay_view = Utils.findRequiredViewAsType(source, R.id.ll_pay_view, "field 'll_pay_view'", LinearLayout.class);
    target.ll_pay_ad = Utils.findRequiredViewAsType(source, R.id.ll_pay_ad, "field 'll_pay_ad'", LinearLayout.class);
    target.ll_pay_button = Utils.findRequiredViewAsType(source, R.id.ll_pay_button, "field 'll_pay_button'", LinearLayout.class);
    target.rl_pay_money = Utils.findRequiredViewAsType(source, R.id.rl_pay_money, "field 'rl_pay_money'", RelativeLayout.class);
    // Fields up to iv_auto_lock use plain ids; those from view_pay_money_1 on use ids ending in
    // _1. Like-named views such as tv_my_coins and tv_my_coins_1 are therefore bound from separate
    // ids.
    target.ll_item1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'll_item1'", LinearLayout.class);
    target.tv_item1_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_item1_chapter_num, "field 'tv_item1_chapter_num'", TextView.class);
    target.tv_item1_really_coins = Utils.findRequiredViewAsType(source, R.id.tv_item1_really_coins, "field 'tv_item1_really_coins'", TextView.class);
    target.tv_item1_origin_coins = Utils.findRequiredViewAsType(source, R.id.tv_item1_origin_coins, "field 'tv_item1_origin_coins'", TextView.class);
    target.tv_item1_rate_num = Utils.findRequiredViewAsType(source, R.id.tv_item1_rate_num, "field 'tv_item1_rate_num'", TextView.class);
    target.tv_my_coins = Utils.findRequiredViewAsType(source, R.id.tv_my_coins, "field 'tv_my_coins'", TextView.class);
    target.tv_my_bonus = Utils.findRequiredViewAsType(source, R.id.tv_my_bonus, "field 'tv_my_bonus'", TextView.class);
    target.rl_UnlockItem = Utils.findRequiredViewAsType(source, R.id.rl_UnlockItem, "field 'rl_UnlockItem'", RecyclerView.class);
    target.ll_auto_lock = Utils.findRequiredViewAsType(source, R.id.ll_auto_lock, "field 'll_auto_lock'", LinearLayout.class);
    // Both auto-lock icons, here and iv_auto_lock_1, are bound as CommonB11_1 rather than a
    // platform view class.
    target.iv_auto_lock = Utils.findRequiredViewAsType(source, R.id.iv_auto_lock, "field 'iv_auto_lock'", CommonB11_1.class);
    // This is the only lookup here through c_2.a, and no class is passed.
    target.view_pay_money_1 = Utils.findRequiredView(source, R.id.view_pay_money_1, "field 'view_pay_money_1'");
    target.tv_chapter_coins_1 = Utils.findRequiredViewAsType(source, R.id.tv_chapter_coins_1, "field 'tv_chapter_coins_1'", TextView.class);
    target.tv_my_coins_1 = Utils.findRequiredViewAsType(source, R.id.tv_my_coins_1, "field 'tv_my_coins_1'", TextView.class);
    target.tv_my_bonus_1 = Utils.findRequiredViewAsType(source, R.id.tv_my_bonus_1, "field 'tv_my_bonus_1'", TextView.class);
    target.ll_product_item_1 = Utils.findRequiredViewAsType(source, R.id.ll_product_item_1, "field 'll_product_item_1'", LinearLayout.class);
    target.tv_unlock_1 = Utils.findRequiredViewAsType(source, R.id.tv_unlock_1, "field 'tv_unlock_1'", TextView.class);
    target.ll_auto_lock_1 = Utils.findRequiredViewAsType(source, R.id.ll_auto_lock_1, "field 'll_auto_lock_1'", LinearLayout.class);
    target.iv_auto_lock_1 = Utils.findRequiredViewAsType(source, R.id.iv_auto_lock_1, "field 'iv_auto_lock_1'", CommonB11_1.class);
    target.iv_topup_1 = Utils.findRequiredViewAsType(source, R.id.iv_topup_1, "field 'iv_topup_1'", AppCompatImageView.class);
    target.tv_month_card_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_card_price_1, "field 'tv_month_card_price_1'", TextView.class);
    target.rl_month_product_1 = Utils.findRequiredViewAsType(source, R.id.rl_month_product_1, "field 'rl_month_product_1'", RelativeLayout.class);
    target.tv_month_all_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_all_1, "field 'tv_month_all_1'", TextView.class);
    target.iv_ask_1 = Utils.findRequiredViewAsType(source, R.id.iv_ask_1, "field 'iv_ask_1'", AppCompatImageView.class);
    target.tv_month_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_price_1, "field 'tv_month_price_1'", TextView.class);
    target.tv_month_coins_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_coins_1, "field 'tv_month_coins_1'", TextView.class);
    target.tv_month_bonus_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_bonus_1, "field 'tv_month_bonus_1'", TextView.class);
    target.tv_month_day_bonus_1 = Utils.findRequiredViewAsType(source, R.id.tv_month_day_bonus_1, "field 'tv_month_day_bonus_1'", TextView.class);
    target.iv_first_hint_1 = Utils.findRequiredViewAsType(source, R.id.iv_first_hint_1, "field 'iv_first_hint_1'", AppCompatImageView.class);
    target.rl_in_product_1 = Utils.findRequiredViewAsType(source, R.id.rl_in_product_1, "field 'rl_in_product_1'", RelativeLayout.class);
    target.tv_in_all_1 = Utils.findRequiredViewAsType(source, R.id.tv_in_all_1, "field 'tv_in_all_1'", TextView.class);
    target.tv_in_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_in_price_1, "field 'tv_in_price_1'", TextView.class);
    target.tv_in_coins_1 = Utils.findRequiredViewAsType(source, R.id.tv_in_coins_1, "field 'tv_in_coins_1'", TextView.class);
    target.tv_in_bonus_1 = Utils.findRequiredViewAsType(source, R.id.tv_in_bonus_1, "field 'tv_in_bonus_1'", TextView.class);
  }
}
