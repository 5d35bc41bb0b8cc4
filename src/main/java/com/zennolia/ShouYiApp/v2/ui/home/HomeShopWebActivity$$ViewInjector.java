/*
 * Binds HomeShopWebActivity's header-bar views and its WebView. It looks each one up by resource
 * id in the given source and casts it into the matching field. reset sets the same eight fields
 * back to null.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class HomeShopWebActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails with the quoted field description
   * if the id is absent, so the layout must contain all eight ids. Each cast must match the
   * declared field type, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final HomeShopWebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) view;
  }

  /**
   * Clears only the fields that inject assigned. inject sets no listeners, so there is nothing
   * else to undo.
   */
  public static void reset(HomeShopWebActivity target) {
    target.tv_app_head_left_content = null;
    target.rl_app_head_right = null;
    target.iv_app_head_right_iamge = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_right_content = null;
    target.webView = null;
  }
}
