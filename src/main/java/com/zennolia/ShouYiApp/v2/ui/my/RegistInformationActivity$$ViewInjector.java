/*
 * Binds seventeen views of the registration-information screen to fields of
 * RegistInformationActivity and later releases them. inject looks up each view by its resource id
 * through ButterKnife's Finder, casts it to the field's type and stores it on the target. reset
 * sets the same fields back to null. inject must run before the activity reads these fields, and
 * after reset they stay null until inject runs again.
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
import com.zennolia.ShouYiApp.v2.widget.TimeButton;

/**
 * 类说明：输入注册信息界面的视图绑定
 */
public class RegistInformationActivity$$ViewInjector {
  /**
   * Source is the object the Finder searches for views. The lookups run one after another, so if
   * one fails, the fields assigned before it stay set and the later ones stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.RegistInformationActivity target, Object source) {
    // One local is reused for every lookup and holds each view only until it is cast and stored.
    View view;
    // findRequiredView fails when no view has this id, and the "field '...'" text names the
    // missing field in that error.
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_regist_rule, "field 'tv_regist_rule'");
    target.tv_regist_rule = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image_check_code, "field 'iv_image_check_code'");
    target.iv_image_check_code = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_regist_message_userphone, "field 'et_regist_message_userphone'");
    target.et_regist_message_userphone = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_regist_message_checkcode, "field 'et_regist_message_checkcode'");
    target.et_regist_message_checkcode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_regist_message_checkcode, "field 'btn_regist_message_checkcode'");
    // The element with this id in the layout must be a TimeButton or a subclass of it, or this
    // cast throws a ClassCastException.
    target.btn_regist_message_checkcode = (TimeButton) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_regist_message_password, "field 'et_regist_message_password'");
    target.et_regist_message_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_regist_message_referrer, "field 'et_regist_message_referrer'");
    target.et_regist_message_referrer = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_image_check_code, "field 'et_image_check_code'");
    target.et_image_check_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_image_check_code, "field 'll_image_check_code'");
    target.ll_image_check_code = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_regist_rule, "field 'll_regist_rule'");
    target.ll_regist_rule = (LinearLayout) view;
  }

  /**
   * Clears every field that inject assigned, so the target no longer holds references to the
   * views.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.RegistInformationActivity target) {
    target.tv_app_head_right_content = null;
    target.tv_regist_rule = null;
    target.iv_image_check_code = null;
    target.rl_app_head_left = null;
    target.et_regist_message_userphone = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_left_content = null;
    target.et_regist_message_checkcode = null;
    target.btn_regist_message_checkcode = null;
    target.rl_app_head_right = null;
    target.iv_app_head_left_image = null;
    target.et_regist_message_password = null;
    target.et_regist_message_referrer = null;
    target.et_image_check_code = null;
    target.tv_app_head_center_content = null;
    target.ll_image_check_code = null;
    target.ll_regist_rule = null;
  }
}
