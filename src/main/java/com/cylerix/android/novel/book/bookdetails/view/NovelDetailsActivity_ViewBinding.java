package com.cylerix.android.novel.book.bookdetails.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.widget.NoDataView;
import com.google.android.material.appbar.AppBarLayout;

import f.b.c_2;

/**
 * Fills the view fields of NovelDetailsActivity from the given root view, one layout id per field.
 */
public class NovelDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Each quoted label names the field it fills, so keep it in step when a field is renamed.
   */
  public NovelDetailsActivity_ViewBinding(final NovelDetailsActivity target, View source) {
    ImageView ivGift = c_2.b(source, R.id.iv_detail_gift, "field 'iv_detail_gift'", ImageView.class);
    target.tvAdd = c_2.b(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    Button btRead = c_2.b(source, R.id.bt_read, "field 'btRead'", Button.class);
    // These ids carry a suffix the field names lack: rl_down binds rl_down_details and ivRight
    // binds iv_right_details.
    target.rl_down = c_2.b(source, R.id.rl_down_details, "field 'rl_down'", RelativeLayout.class);
    target.ivRight = c_2.b(source, R.id.iv_right_details, "field 'ivRight'", AppCompatImageView.class);
    target.nvDetails = c_2.b(source, R.id.nv_details, "field 'nvDetails'", NoDataView.class);
    target.llNovel = c_2.b(source, R.id.ll_novel, "field 'llNovel'", CoordinatorLayout.class);
    target.appBarLayout = c_2.b(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.vpFragment = c_2.b(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
    target.dt_root = c_2.b(source, R.id.dt_root, "field 'dt_root'", RelativeLayout.class);
    // dtViewpager takes the app's GalleryViewPager, while vpFragment above uses the stock
    // ViewPager.
    target.dtViewpager = c_2.b(source, R.id.dt_viewpager, "field 'dtViewpager'", GalleryViewPager.class);
    target.tvBookName = c_2.b(source, R.id.tv_bookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = c_2.b(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivNavigation = c_2.b(source, R.id.iv_navigation, "field 'ivNavigation'", AppCompatImageView.class);
    target.ivFeedback = c_2.b(source, R.id.iv_feedback, "field 'ivFeedback'", AppCompatImageView.class);
  }
}
