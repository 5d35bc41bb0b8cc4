/*
 * Binds the eight header and list views of MyTakeMoneyCardActivity's layout to that activity's
 * fields, and clears them again. inject looks up each view id through the ButterKnife finder and
 * casts the result to the field's widget type. reset sets the same eight fields back to null, so a
 * field added to one method must also be added to the other.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MyTakeMoneyCardActivity$$ViewInjector {
  /**
   * The quoted description names the target field in the error that findRequiredView raises when
   * the id is missing from source, so a layout without any one of these ids fails here rather than
   * later.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.MyTakeMoneyCardActivity target, Object source) {
    View view;
    // The id iv_app_head_left_image fills the field spelled iv_app_head_left_iamge, so renaming
    // either the id or the field means changing this pair of lines.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'");
    target.iv_app_head_left_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_card_record, "field 'lv_card_record'");
    target.lv_card_record = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
  }

  /**
   * Drops every view reference that inject set, so the views cannot be reached through these
   * fields until inject runs again.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.MyTakeMoneyCardActivity target) {
    target.iv_app_head_left_iamge = null;
    target.lv_card_record = null;
    target.iv_app_head_right_iamge = null;
    target.rl_app_head_right = null;
    target.rl_app_head_left = null;
    target.tv_app_head_left_content = null;
    target.tv_app_head_center_content = null;
    target.tv_app_head_right_content = null;
  }
}
