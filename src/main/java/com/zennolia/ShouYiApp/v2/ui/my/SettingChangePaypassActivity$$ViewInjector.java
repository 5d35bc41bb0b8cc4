/*
 * Binds each view field of SettingChangePaypassActivity to the view with the matching resource id,
 * looked up in source through a ButterKnife Finder, and later clears those same fields. inject has
 * to run once the activity's layout is present in source, because every lookup is required. reset
 * is the counterpart: it nulls every field inject set, so both methods cover the same nineteen
 * fields and must be kept in step when a field is added or removed.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.widget.TimeButton;

public class SettingChangePaypassActivity$$ViewInjector {
  /**
   * Each field is filled by a required lookup, so a missing id fails here with the quoted field
   * name in the message rather than leaving a null field. The cast after each lookup fails if the
   * layout holds a view of a different class under that id. A single local variable is reused for
   * every lookup, and the assignment order carries no meaning.
   */
  public static void inject(ButterKnife.Finder finder, final SettingChangePaypassActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_setting_chargepay_checkcode, "field 'et_setting_chargepay_checkcode'");
    target.et_setting_chargepay_checkcode = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_setting_chargepay_newloginpass, "field 'et_setting_chargepay_newloginpass'");
    target.et_setting_chargepay_newloginpass = (EditText)view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_setting_changepass_relloginpass, "field 'iv_setting_changepass_relloginpass'");
    target.iv_setting_changepass_relloginpass = (ImageView)view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView)view;
    view = finder.findRequiredView(source, R.id.btn_setting_chargepay_getcode, "field 'btn_setting_chargepay_getcode'");
    // The get-code button must be the app's TimeButton widget in the layout, because the activity
    // later calls its countdown methods.
    target.btn_setting_chargepay_getcode = (TimeButton)view;
    view = finder.findRequiredView(source, R.id.et_image_check_code, "field 'et_image_check_code'");
    target.et_image_check_code = (EditText)view;
    view = finder.findRequiredView(source, R.id.btn_setting_changepass_changepss, "field 'btn_setting_changepass_changepss'");
    target.btn_setting_changepass_changepss = (Button)view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView)view;
    view = finder.findRequiredView(source, R.id.et_setting_chargepay_relloginpass, "field 'et_setting_chargepay_relloginpass'");
    target.et_setting_chargepay_relloginpass = (EditText)view;
    view = finder.findRequiredView(source, R.id.ll_image_check_code, "field 'll_image_check_code'");
    target.ll_image_check_code = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.iv_setting_changepass_newloginpass, "field 'iv_setting_changepass_newloginpass'");
    target.iv_setting_changepass_newloginpass = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_setting_changepass_checkcode, "field 'iv_setting_changepass_checkcode'");
    target.iv_setting_changepass_checkcode = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_image_check_code, "field 'iv_image_check_code'");
    target.iv_image_check_code = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_setting_chargepay_phone, "field 'tv_setting_chargepay_phone'");
    target.tv_setting_chargepay_phone = (TextView)view;
  }

  /**
   * Only drops the activity's references to the views; the views themselves are not changed, and
   * any listeners the activity set on them stay attached.
   */
  public static void reset(SettingChangePaypassActivity target) {
    target.et_setting_chargepay_checkcode = null;
    target.et_setting_chargepay_newloginpass = null;
    target.tv_app_head_center_content = null;
    target.iv_setting_changepass_relloginpass = null;
    target.rl_app_head_right = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_right_content = null;
    target.btn_setting_chargepay_getcode = null;
    target.et_image_check_code = null;
    target.btn_setting_changepass_changepss = null;
    target.tv_app_head_left_content = null;
    target.et_setting_chargepay_relloginpass = null;
    target.ll_image_check_code = null;
    target.rl_app_head_left = null;
    target.iv_setting_changepass_newloginpass = null;
    target.iv_setting_changepass_checkcode = null;
    target.iv_app_head_left_image = null;
    target.iv_image_check_code = null;
    target.tv_setting_chargepay_phone = null;
  }
}
