/*
 * Binds the views of SettingCertificationImageActivity's layout to its fields, and later clears
 * them. inject looks up each of the ten views by resource id in source through the ButterKnife
 * finder and casts it to the field's declared type. reset sets the same ten fields back to null.
 * Both methods must stay in step with the activity's @InjectView fields, so a field added or
 * renamed there needs a matching line in each method.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.widget.HPEditText;

public class SettingCertificationImageActivity$$ViewInjector {
  /**
   * Every lookup is required: if source holds no view with that id, findRequiredView raises an
   * error whose message includes the quoted field description, so a layout missing any of these
   * ids fails here instead of later on a null field.
   */
  public static void inject(ButterKnife.Finder finder, final SettingCertificationImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_setting_certificated_username, "field 'et_setting_certificated_username'");
    target.et_setting_certificated_username = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_setting_certificated_passport, "field 'et_setting_certificated_passport'");
    // The passport view is cast to HPEditText, not EditText, so the layout element with this id
    // must be that widget or the cast throws ClassCastException.
    target.et_setting_certificated_passport = (HPEditText) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_certificated, "field 'll_certificated'");
    target.ll_certificated = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
  }

  /**
   * Drops every view reference that inject set, so the activity keeps none of its views after
   * unbinding.
   */
  public static void reset(SettingCertificationImageActivity target) {
    target.iv_app_head_left_image = null;
    target.tv_app_head_left_content = null;
    target.et_setting_certificated_username = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_left = null;
    target.et_setting_certificated_passport = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_right_content = null;
    target.ll_certificated = null;
    target.rl_app_head_right = null;
  }
}
