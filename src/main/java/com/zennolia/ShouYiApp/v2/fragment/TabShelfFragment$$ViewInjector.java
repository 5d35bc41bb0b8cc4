/*
 * Binds each required view of the shelf tab layout to the matching field of a TabShelfFragment,
 * and clears those fields again. inject looks up one view per resource id through the ButterKnife
 * finder and casts it to the field's declared type. reset sets the same nineteen fields back to
 * null. Both methods must cover the same fields, and inject has to run before the fragment touches
 * any of them.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

import me.maxwin.view.XListView;

/**
 * Static helpers only. The fragment reaches inject through ButterKnife.inject(this, view) in its
 * onCreateView.
 */
public class TabShelfFragment$$ViewInjector {
  /**
   * source is the object the finder searches, here the inflated layout root. findRequiredView
   * fails rather than returning null when an id is absent, and the quoted text names the field in
   * that failure message. The layout must therefore contain all nineteen ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.fragment.TabShelfFragment target, Object source) {
    View view;
    // One view local is reused for every lookup. Each cast must match the field's declared type,
    // or binding stops with a ClassCastException.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_gopay, "field 'tv_shelf_tab_gopay'");
    target.tv_shelf_tab_gopay = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_shelf_tab_allprice, "field 'rl_shelf_tab_allprice'");
    target.rl_shelf_tab_allprice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_shelf_tab_data, "field 'rl_shelf_tab_data'");
    target.rl_shelf_tab_data = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_tab_allchoose, "field 'll_shelf_tab_allchoose'");
    target.ll_shelf_tab_allchoose = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_tab_tochoose, "field 'btn_shelf_tab_tochoose'");
    target.btn_shelf_tab_tochoose = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_shelf_tab_allchoose, "field 'iv_shelf_tab_allchoose'");
    target.iv_shelf_tab_allchoose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right_left, "field 'rl_app_head_right_left'");
    target.rl_app_head_right_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_allprice, "field 'tv_shelf_tab_allprice'");
    target.tv_shelf_tab_allprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_tab_nodata, "field 'll_shelf_tab_nodata'");
    target.ll_shelf_tab_nodata = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_shelf_tab_gopay, "field 'rl_shelf_tab_gopay'");
    target.rl_shelf_tab_gopay = (RelativeLayout) view;
    // The id error_layout feeds the field mErrorLayout, so the id and the field name differ here.
    // The failure message still quotes the field name.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    // The cast assumes the layout declares the XListView widget class for this id.
    view = finder.findRequiredView(source, R.id.lv_shelf_tab_list, "field 'lv_shelf_tab_list'");
    target.lv_shelf_tab_list = (XListView) view;
  }

  /**
   * Drops every reference inject set, so the fragment no longer holds that view tree. After this,
   * any use of these fields throws NullPointerException until inject runs again.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.fragment.TabShelfFragment target) {
    target.iv_app_head_left_image = null;
    target.tv_shelf_tab_gopay = null;
    target.rl_shelf_tab_allprice = null;
    target.rl_shelf_tab_data = null;
    target.ll_shelf_tab_allchoose = null;
    target.btn_shelf_tab_tochoose = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_left_content = null;
    target.iv_shelf_tab_allchoose = null;
    target.rl_app_head_right = null;
    target.rl_app_head_right_left = null;
    target.tv_app_head_right_content = null;
    target.tv_shelf_tab_allprice = null;
    target.ll_shelf_tab_nodata = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
    target.rl_shelf_tab_gopay = null;
    target.mErrorLayout = null;
    target.lv_shelf_tab_list = null;
  }
}
