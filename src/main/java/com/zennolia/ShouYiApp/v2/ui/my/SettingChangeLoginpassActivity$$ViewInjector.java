/*
 * Binds the fourteen views of SettingChangeLoginpassActivity's layout to its fields, and later
 * clears them. inject fetches each view by resource id from source through the ButterKnife finder
 * and casts it to the field type. reset nulls the same fourteen fields. Each @InjectView field in
 * the activity needs one matching line in each method; without them the field stays unbound, or
 * keeps its view after reset.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class SettingChangeLoginpassActivity$$ViewInjector {
  /**
   * findRequiredView raises an error naming the quoted field when source has no view with that id,
   * so every one of these ids must exist in the layout passed in. The order of the lookups has no
   * effect.
   */
  public static void inject(ButterKnife.Finder finder, final SettingChangeLoginpassActivity target, Object source) {
    View view;
    // The field type is Button, so the element with this id must be a Button or a subclass of it,
    // or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.btn_setting_changepass_changepss, "field 'btn_setting_changepass_changepss'");
    target.btn_setting_changepass_changepss = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    // The three iv_setting_changepass ImageViews are the clear icons, one per field. The three
    // et_setting_changepass EditTexts are the old, new and repeated password inputs, which the
    // activity's watchers and validation read.
    view = finder.findRequiredView(source, R.id.iv_setting_changepass_relloginpass, "field 'iv_setting_changepass_relloginpass'");
    target.iv_setting_changepass_relloginpass = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_setting_changepass_newloginpass, "field 'iv_setting_changepass_newloginpass'");
    target.iv_setting_changepass_newloginpass = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_setting_changepass_oldloginpass, "field 'et_setting_changepass_oldloginpass'");
    target.et_setting_changepass_oldloginpass = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_setting_changepass_oldloginpass, "field 'iv_setting_changepass_oldloginpass'");
    target.iv_setting_changepass_oldloginpass = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_setting_changepass_newloginpass, "field 'et_setting_changepass_newloginpass'");
    target.et_setting_changepass_newloginpass = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_setting_changepass_relloginpass, "field 'et_setting_changepass_relloginpass'");
    target.et_setting_changepass_relloginpass = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject assigned, so the activity holds no view references after
   * unbinding.
   */
  public static void reset(SettingChangeLoginpassActivity target) {
    target.btn_setting_changepass_changepss = null;
    target.tv_app_head_right_content = null;
    target.iv_setting_changepass_relloginpass = null;
    target.iv_app_head_left_image = null;
    target.iv_setting_changepass_newloginpass = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_left_content = null;
    target.et_setting_changepass_oldloginpass = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
    target.iv_setting_changepass_oldloginpass = null;
    target.et_setting_changepass_newloginpass = null;
    target.et_setting_changepass_relloginpass = null;
    target.rl_app_head_right = null;
  }
}
