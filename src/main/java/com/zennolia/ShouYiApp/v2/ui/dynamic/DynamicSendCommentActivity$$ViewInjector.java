/*
 * Binds the comment screen's header views and input field from a source by id, and clears them
 * again. inject and reset cover the same eight fields.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class DynamicSendCommentActivity$$ViewInjector {
  /**
   * findRequiredView throws, naming the field, if an id is missing from source. Each cast throws
   * if the layout uses another widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final DynamicSendCommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_send_comment, "field 'et_send_comment'");
    target.et_send_comment = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
  }

  /**
   * Clears every reference that inject set; any field added to inject should also be reset here.
   */
  public static void reset(DynamicSendCommentActivity target) {
    target.tv_app_head_left_content = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_right = null;
    target.rl_app_head_left = null;
    target.iv_app_head_right_iamge = null;
    target.et_send_comment = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_right_content = null;
  }
}
