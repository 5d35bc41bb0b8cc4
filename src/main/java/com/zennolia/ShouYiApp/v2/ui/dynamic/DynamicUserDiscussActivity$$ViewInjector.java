/*
 * Binds the fourteen views of DynamicUserDiscussActivity to its fields and later clears them.
 * inject looks up each view by resource id in source through the ButterKnife finder and casts it
 * to the field's widget type. reset sets the same fourteen fields back to null. inject must run
 * after the layout exists, since every lookup is required, and reset undoes it.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.waterdrop.WaterDropListView;

public class DynamicUserDiscussActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails when the id is absent from source; the quoted
   * text names the field in that failure message. The cast follows at once, so an id that belongs
   * to a different widget class in the layout throws ClassCastException here rather than at first
   * use. Each assignment is independent, so the order of lookups does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicUserDiscussActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_user_discuss, "field 'll_user_discuss'");
    target.ll_user_discuss = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_user_discuss_board, "field 'rl_user_discuss_board'");
    target.rl_user_discuss_board = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.wdlv_user_discuss_list, "field 'wdlv_user_discuss_list'");
    target.wdlv_user_discuss_list = (WaterDropListView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_discuss_board, "field 'tv_user_discuss_board'");
    target.tv_user_discuss_board = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    // error_layout is the one id whose field name differs from it, so the message names
    // mErrorLayout and a failure points to the Java field.
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.rl_user_discuss_comment, "field 'rl_user_discuss_comment'");
    target.rl_user_discuss_comment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_user_discuss_comment, "field 'tv_user_discuss_comment'");
    target.tv_user_discuss_comment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
  }

  /**
   * Nulls every field that inject set, so the activity stops holding those views. Code that runs
   * later, such as the response handler's null check on mErrorLayout, then sees null.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicUserDiscussActivity target) {
    target.ll_user_discuss = null;
    target.tv_app_head_left_content = null;
    target.iv_app_head_right_iamge = null;
    target.rl_user_discuss_board = null;
    target.rl_app_head_left = null;
    target.wdlv_user_discuss_list = null;
    target.rl_app_head_right = null;
    target.tv_app_head_center_content = null;
    target.tv_user_discuss_board = null;
    target.iv_app_head_left_image = null;
    target.mErrorLayout = null;
    target.rl_user_discuss_comment = null;
    target.tv_user_discuss_comment = null;
    target.tv_app_head_right_content = null;
  }
}
