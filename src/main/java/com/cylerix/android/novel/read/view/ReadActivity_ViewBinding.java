/*
 * Connects a ReadActivity to its layout in Butter Knife style. The constructor looks up every
 * required view in source by id, casts it to the declared type, and assigns it to the matching
 * activity field. The unbind method is empty, so the fields stay set after unbinding.
 */
package com.cylerix.android.novel.read.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

public class ReadActivity_ViewBinding implements Unbinder {

  /**
   * Each lookup stands on its own, so the order does not matter. source must be a root that
   * contains every listed id. If a view is missing or has another type, Butter Knife throws an
   * exception naming the quoted field.
   */
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    // The reading surface is bound as a PageView. ReadHorView casts its data provider to this
    // type.
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'pageView'", PageView.class);
    target.ll_banner_ad = Utils.findRequiredViewAsType(source, R.id.ll_banner_ad, "field 'll_banner_ad'", LinearLayout.class);
    target.tv_banner_vip = Utils.findRequiredViewAsType(source, R.id.tv_banner_vip, "field 'tv_banner_vip'", TextView.class);
    // Only this field uses the untyped lookup, so it is bound as a plain View with no cast.
    target.view_eye = Utils.findRequiredView(source, R.id.view_eye, "field 'view_eye'");
    target.rpv_progress = Utils.findRequiredViewAsType(source, R.id.rpv_progress, "field 'rpv_progress'", ReadProgressView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", AppCompatImageView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    // The chapter list and the drawer that holds it are bound separately, so the activity can fill
    // one and open or close the other.
    target.mLvChapter = Utils.findRequiredViewAsType(source, R.id.read_iv_chapter, "field 'mLvChapter'", ListView.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.tv_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tv_chapter_num'", TextView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.ll_get = Utils.findRequiredViewAsType(source, R.id.ll_get, "field 'll_get'", LinearLayout.class);
    target.bt_get = Utils.findRequiredViewAsType(source, R.id.bt_get, "field 'bt_get'", Button.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
    target.tv_get = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
    // The no-data page is a custom widget from the widget package. Its id must resolve to that
    // class, or the cast fails.
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'viewNoData'", ReadPageNoDataView.class);
    target.ll_first_error_back = Utils.findRequiredViewAsType(source, R.id.ll_first_error_back, "field 'll_first_error_back'", LinearLayout.class);
    target.iv_first_error_back = Utils.findRequiredViewAsType(source, R.id.iv_first_error_back, "field 'iv_first_error_back'", ImageView.class);
    target.iv_direction = Utils.findRequiredViewAsType(source, R.id.iv_direction, "field 'iv_direction'", AppCompatImageView.class);
    target.tv_direction = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tv_direction'", TextView.class);
    target.ll_direction = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'll_direction'", LinearLayout.class);
    // rso_view is bound as ReadSettingOneView, another custom type, so the layout must declare
    // that class under this id.
    target.rso_view = Utils.findRequiredViewAsType(source, R.id.rso_view, "field 'rso_view'", ReadSettingOneView.class);
  }

  /**
   * Nothing is released, and the target keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
