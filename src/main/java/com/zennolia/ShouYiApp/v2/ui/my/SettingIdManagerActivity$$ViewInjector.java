/*
 * Binds the twelve view fields of SettingIdManagerActivity to views found by id in a source
 * object, and clears them again. inject looks up each id through the ButterKnife Finder, casts the
 * view to the field's declared type and stores it on the target. reset sets the same twelve fields
 * back to null. inject must run before the activity reads any of these fields, and after reset
 * they stay null until inject runs again.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class SettingIdManagerActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id stops the bind with an error instead of
   * leaving the field null. The quoted text names the field in that error message. A view of a
   * different class fails at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final SettingIdManagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    // The id rl_app_head_left is stored in the field named ll_app_head_left, and the message text
    // follows the field name rather than the id. The same pairing holds for rl_app_head_right
    // below.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'll_app_head_left'");
    target.ll_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting_idmanager_certification, "field 'tv_setting_idmanager_certification'");
    target.tv_setting_idmanager_certification = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'll_app_head_right'");
    target.ll_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_setting_idmanager_binding, "field 'rl_setting_idmanager_binding'");
    target.rl_setting_idmanager_binding = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_setting_idmanager_changepass, "field 'rl_setting_idmanager_changepass'");
    target.rl_setting_idmanager_changepass = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_setting_idmanager_binding, "field 'tv_setting_idmanager_binding'");
    target.tv_setting_idmanager_binding = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_setting_idmanager_certification, "field 'rl_setting_idmanager_certification'");
    target.rl_setting_idmanager_certification = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order, so the activity holds no
   * view references afterwards.
   */
  public static void reset(SettingIdManagerActivity target) {
    target.iv_app_head_right_iamge = null;
    target.ll_app_head_left = null;
    target.tv_app_head_right_content = null;
    target.tv_setting_idmanager_certification = null;
    target.ll_app_head_right = null;
    target.rl_setting_idmanager_binding = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_left_content = null;
    target.rl_setting_idmanager_changepass = null;
    target.tv_setting_idmanager_binding = null;
    target.rl_setting_idmanager_certification = null;
    target.tv_app_head_center_content = null;
  }
}
