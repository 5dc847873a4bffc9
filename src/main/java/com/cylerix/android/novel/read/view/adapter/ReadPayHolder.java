/*
 * Holds the views of a payment page on top of BaseHolder's header and footer. These include unlock
 * rows, auto-unlock switches, coin and bonus balances, month and in-product cards, price texts, a
 * pay button row and a RecyclerView of unlock items. Nothing here sets their content. The
 * inherited bindPage covers only the header, footer and background.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.widget.CommonB11_1;

import app.reader.settings.unlock.ReadPageAdapter;

public class ReadPayHolder extends BaseHolder {

    /**
     * ButterKnife.bind runs inside the BaseHolder constructor, before this class's field
     * initializers. An initializer added to any field here would overwrite whatever the binding
     * set.
     */
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;

    @BindView(R.id.ll_pay_view)
    public LinearLayout ll_pay_view;

    @BindView(R.id.ll_pay_ad)
    public LinearLayout ll_pay_ad;
    @BindView(R.id.tv_unlock_1)
    public TextView tv_unlock_1;
    @BindView(R.id.iv_ask_1)
    public AppCompatImageView iv_ask_1;

    /**
     * Auto-unlock and balance views come in two sets: one without a suffix here and one with _1
     * further down. Each set is bound to its own IDs.
     */
    @BindView(R.id.ll_auto_lock)
    public LinearLayout ll_auto_lock;
    @BindView(R.id.iv_auto_lock)
    public CommonB11_1 iv_auto_lock;
    @BindView(R.id.tv_my_coins)
    public TextView tv_my_coins;
    @BindView(R.id.tv_my_bonus)
    public TextView tv_my_bonus;

    /**
     * Month product card views. Several views below carry the same _1 suffix.
     */
    @BindView(R.id.rl_month_product_1)
    public RelativeLayout rl_month_product_1;
    @BindView(R.id.iv_first_hint_1)
    public AppCompatImageView iv_first_hint_1;
    @BindView(R.id.tv_month_coins_1)
    public TextView tv_month_coins_1;
    @BindView(R.id.tv_month_bonus_1)
    public TextView tv_month_bonus_1;

    @BindView(R.id.tv_month_card_price_1)
    public TextView tv_month_card_price_1;
    @BindView(R.id.rl_in_product_1)
    public RelativeLayout rl_in_product_1;
    @BindView(R.id.tv_in_coins_1)
    public TextView tv_in_coins_1;
    @BindView(R.id.tv_in_bonus_1)
    public TextView tv_in_bonus_1;

    @BindView(R.id.ll_product_item_1)
    public LinearLayout ll_product_item_1;
    @BindView(R.id.rl_pay_money)
    public RelativeLayout rl_pay_money;
    @BindView(R.id.view_pay_money_1)
    public View view_pay_money_1;
    @BindView(R.id.iv_topup_1)
    public AppCompatImageView iv_topup_1;

    /**
     * Second set of auto-unlock and balance views, plus a per-chapter coin text.
     */
    @BindView(R.id.ll_auto_lock_1)
    public LinearLayout ll_auto_lock_1;
    @BindView(R.id.iv_auto_lock_1)
    public CommonB11_1 iv_auto_lock_1;
    @BindView(R.id.tv_my_coins_1)
    public TextView tv_my_coins_1;
    @BindView(R.id.tv_my_bonus_1)
    public TextView tv_my_bonus_1;
    @BindView(R.id.tv_chapter_coins_1)
    public TextView tv_chapter_coins_1;

    @BindView(R.id.tv_month_all_1)
    public TextView tv_month_all_1;
    @BindView(R.id.tv_month_price_1)
    public TextView tv_month_price_1;
    @BindView(R.id.tv_month_day_bonus_1)
    public TextView tv_month_day_bonus_1;

    @BindView(R.id.tv_in_all_1)
    public TextView tv_in_all_1;
    @BindView(R.id.tv_in_price_1)
    public TextView tv_in_price_1;

    /**
     * Pay button row with one item showing a chapter number, two coin figures and a rate number.
     */
    @BindView(R.id.ll_pay_button)
    public LinearLayout ll_pay_button;
    @BindView(R.id.ll_item1)
    public LinearLayout ll_item1;
    @BindView(R.id.tv_item1_chapter_num)
    public TextView tv_item1_chapter_num;
    @BindView(R.id.tv_item1_really_coins)
    public TextView tv_item1_really_coins;
    @BindView(R.id.tv_item1_origin_coins)
    public TextView tv_item1_origin_coins;
    @BindView(R.id.tv_item1_rate_num)
    public TextView tv_item1_rate_num;

    /**
     * Declared as a plain RecyclerView field; no adapter or layout manager is set on it in this
     * class.
     */
    @BindView(R.id.rl_UnlockItem)
    public RecyclerView rl_UnlockItem;

    /**
     * Everything is delegated to BaseHolder, which binds the views and stores readContext.
     */
    public ReadPayHolder(View view, ReadPageAdapter readContext) {
        super(view, readContext);
    }
}
