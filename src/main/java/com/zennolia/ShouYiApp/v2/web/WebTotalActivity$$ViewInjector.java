/*
 * ButterKnife binder for WebTotalActivity. inject looks up five header and web views by id in the
 * given source and writes them into the activity's package-visible fields; findRequiredView fails
 * if any view is absent. reset clears the fields back to null.
 */
package com.zennolia.ShouYiApp.v2.web;

import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class WebTotalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.web.WebTotalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.web_total_view, "field 'web_total_view'");
    target.web_total_view = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_empty_index, "field 'rl_empty_index'");
    target.rl_empty_index = (android.widget.RelativeLayout) view;
    // The header's left area is both bound and wired, so its clicks reach target.onClick, which
    // finishes the screen.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After reset the fields stay null until inject runs again.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.web.WebTotalActivity target) {
    target.tv_app_head_center_content = null;
    target.web_total_view = null;
    target.iv_app_head_left_image = null;
    target.rl_empty_index = null;
    target.rl_app_head_left = null;
  }
}
