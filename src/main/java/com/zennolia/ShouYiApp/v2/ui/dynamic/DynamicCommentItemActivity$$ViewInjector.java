/*
 * Binds the fifteen views of DynamicCommentItemActivity to its package-private fields, and clears
 * them again. inject looks up each layout id through the ButterKnife Finder on the given source,
 * casts the view it finds to the field's declared type and stores it. reset sets the same fields
 * back to null. inject can only succeed once the source's layout holds every id, and the fields
 * stay null before it runs and after reset.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

public class DynamicCommentItemActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so an id that is absent from the source's layout stops
   * injection with an error naming the quoted field. A view of the wrong class fails at the cast
   * instead. The lookups are independent, so their order does not change the result.
   */
  public static void inject(ButterKnife.Finder finder, final DynamicCommentItemActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wdlv_comment_list, "field 'wdlv_comment_list'");
    target.wdlv_comment_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_usertime, "field 'tv_comment_usertime'");
    target.tv_comment_usertime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_usercount, "field 'tv_comment_usercount'");
    target.tv_comment_usercount = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_comment_userimage, "field 'iv_comment_userimage'");
    target.iv_comment_userimage = (ImageView) view;
    // The error_layout id goes into mErrorLayout, the one field here whose name differs from its
    // id. The description string follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tv_comment_content'");
    target.tv_comment_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_comment_userinfo, "field 'rl_comment_userinfo'");
    target.rl_comment_userinfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comment_username, "field 'tv_comment_username'");
    target.tv_comment_username = (TextView) view;
  }

  /**
   * Nulls all fifteen fields that inject set, so the activity keeps no view references after this
   * runs. Code that reads a field afterwards gets null.
   */
  public static void reset(DynamicCommentItemActivity target) {
    target.wdlv_comment_list = null;
    target.tv_comment_usertime = null;
    target.rl_app_head_right = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_left_content = null;
    target.iv_app_head_right_iamge = null;
    target.tv_comment_usercount = null;
    target.iv_comment_userimage = null;
    target.mErrorLayout = null;
    target.tv_app_head_right_content = null;
    target.tv_comment_content = null;
    target.tv_app_head_center_content = null;
    target.rl_comment_userinfo = null;
    target.rl_app_head_left = null;
    target.tv_comment_username = null;
  }
}
