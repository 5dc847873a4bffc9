/*
 * Looks up the details screen's views under a source view, stores most of them in fields of a
 * NovelDetailsActivity, and wires three of them to its onClick through one debouncing listener.
 * The constructor does all the binding and must run after the source view holds every id used
 * here. Utils.findRequiredViewAsType throws if an id is missing or its view is of another type, so
 * a layout change can make binding fail partway with earlier fields already set. unbind nulls the
 * stored fields and drops the target, so it works only once per binding.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
public class NovelDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held until unbind, which nulls it; a null here is how unbind
   * detects a second call.
   */
  private NovelDetailsActivity target;

  public NovelDetailsActivity_ViewBinding(final NovelDetailsActivity target, View source) {
    this.target = target;
    // The gift and read views live only in locals, long enough to attach the listener, so unbind
    // has no fields of theirs to clear.
    ImageView ivGift = Utils.findRequiredViewAsType(source, R.id.iv_detail_gift, "field 'iv_detail_gift'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    Button btRead = Utils.findRequiredViewAsType(source, R.id.bt_read, "field 'btRead'", Button.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down_details, "field 'rl_down'", RelativeLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right_details, "field 'ivRight'", AppCompatImageView.class);
    target.nvDetails = Utils.findRequiredViewAsType(source, R.id.nv_details, "field 'nvDetails'", NoDataView.class);
    target.llNovel = Utils.findRequiredViewAsType(source, R.id.ll_novel, "field 'llNovel'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
    target.dt_root = Utils.findRequiredViewAsType(source, R.id.dt_root, "field 'dt_root'", RelativeLayout.class);
    target.dtViewpager = Utils.findRequiredViewAsType(source, R.id.dt_viewpager, "field 'dtViewpager'", GalleryViewPager.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivNavigation = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'ivNavigation'", AppCompatImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", AppCompatImageView.class);
    // The gift, add-to-shelf and read buttons go to the activity's onClick, which tells them apart
    // by id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // One listener instance is shared by the three views, so rapid repeated taps on any of them
    // are debounced before they reach onClick.
    ivGift.setOnClickListener(click);
    target.tvAdd.setOnClickListener(click);
    btRead.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    NovelDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call fails the guard above; the click listeners stay
    // attached to the views.
    this.target = null;
    target.tvAdd = null;
    target.rl_down = null;
    target.ivRight = null;
    target.nvDetails = null;
    target.llNovel = null;
    target.appBarLayout = null;
    target.vpFragment = null;
    target.dt_root = null;
    target.dtViewpager = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.ivNavigation = null;
    target.ivFeedback = null;
  }
}
