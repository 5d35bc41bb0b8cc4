/*
 * Binds the views of the TabChooseFragment layout to the fragment's fields and releases them
 * again. inject looks up eleven views by resource id in the given source and casts each one into
 * its matching field. reset sets the same eleven fields to null, so the fragment no longer holds
 * those views.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

import me.maxwin.view.XListView;

public class TabChooseFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids stops binding
   * with an error that names the quoted field. Each id must also resolve to the widget type it is
   * cast to, or the cast throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.fragment.TabChooseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'");
    target.iv_app_head_left_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.error_layout_head, "field 'error_layout_head'");
    target.error_layout_head = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_tab_choose_headline, "field 'lv_tab_choose_headline'");
    target.lv_tab_choose_headline = (ListView) view;
    // The id error_layout is bound to mErrorLayout, and the id iv_app_head_left_image is bound to
    // iv_app_head_left_iamge, so ids and field names do not always match.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.wdlv_tab_choose_brand, "field 'wdlv_tab_choose_brand'");
    target.wdlv_tab_choose_brand = (XListView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
  }

  /**
   * Undoes inject for exactly the fields it set. After this, any use of these fields in the
   * fragment throws NullPointerException until inject runs again.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.fragment.TabChooseFragment target) {
    target.iv_app_head_left_iamge = null;
    target.error_layout_head = null;
    target.tv_app_head_left_content = null;
    target.lv_tab_choose_headline = null;
    target.mErrorLayout = null;
    target.tv_app_head_right_content = null;
    target.wdlv_tab_choose_brand = null;
    target.iv_app_head_right_iamge = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_right = null;
  }
}
