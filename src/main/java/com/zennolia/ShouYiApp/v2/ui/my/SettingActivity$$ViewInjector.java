/*
 * Binds the thirteen views of SettingActivity's layout (the header widgets, the setting rows and
 * the exit button) to its fields, and reset nulls the same thirteen fields. Each lookup goes
 * through the ButterKnife finder, which raises an error naming the quoted field when an id is
 * absent from source.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class SettingActivity$$ViewInjector {
  /**
   * Each found view is cast to the field's declared type, so changing a widget's class in the
   * layout also means changing this cast and the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_setting_about, "field 'rl_setting_about'");
    target.rl_setting_about = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_setting_exit, "field 'btn_setting_exit'");
    target.btn_setting_exit = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_setting_address, "field 'rl_setting_address'");
    target.rl_setting_address = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_setting_version, "field 'rl_setting_version'");
    target.rl_setting_version = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_setting_idmanagers, "field 'rl_setting_idmanagers'");
    target.rl_setting_idmanagers = (RelativeLayout) view;
    // The id rl_app_head_right fills the field named ll_app_head_right; the left header on the
    // next pair splits its id and field name the same way.
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'll_app_head_right'");
    target.ll_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'll_app_head_left'");
    target.ll_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_setting_encourage, "field 'rl_setting_encourage'");
    target.rl_setting_encourage = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
  }

  /**
   * Clears every field that inject set, so the activity holds no view references afterwards.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.SettingActivity target) {
    target.rl_setting_about = null;
    target.btn_setting_exit = null;
    target.rl_setting_address = null;
    target.iv_app_head_left_image = null;
    target.rl_setting_version = null;
    target.iv_app_head_right_iamge = null;
    target.rl_setting_idmanagers = null;
    target.ll_app_head_right = null;
    target.ll_app_head_left = null;
    target.tv_app_head_right_content = null;
    target.rl_setting_encourage = null;
    target.tv_app_head_left_content = null;
    target.tv_app_head_center_content = null;
  }
}
