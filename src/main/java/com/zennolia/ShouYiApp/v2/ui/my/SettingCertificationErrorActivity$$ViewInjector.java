/*
 * Binds the activity's views to its fields, and later unbinds them. inject looks up twenty-two
 * views by resource id in source through the finder and casts each one into the matching field of
 * target. reset writes null back into the same twenty-two fields. The activity's @InjectView
 * fields are the other half of this pairing, so a field added, removed or retyped there must
 * change here in both methods.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class SettingCertificationErrorActivity$$ViewInjector {
  /**
   * For each field, findRequiredView searches source for the id. In ButterKnife it throws instead
   * of returning null when the view is absent, and the quoted field description goes into that
   * error message. A layout missing any of these ids therefore fails here rather than later with a
   * NullPointerException.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationErrorActivity target, Object source) {
    View view;
    // Every lookup reuses the single view local, so the cast on the next line must match the type
    // declared on the target field. A layout element of another class raises ClassCastException at
    // that cast.
    view = finder.findRequiredView(source, R.id.et_certificationimage_username, "field 'et_certificationimage_username'");
    target.et_certificationimage_username = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.iv_certificationimage_itwo, "field 'iv_certificationimage_itwo'");
    target.iv_certificationimage_itwo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_certificationimage_trip_bottnom, "field 'tv_certificationimage_trip_bottnom'");
    target.tv_certificationimage_trip_bottnom = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_setting_certification_submit, "field 'btn_setting_certification_submit'");
    target.btn_setting_certification_submit = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.btn_certificationimage_ione_add, "field 'btn_certificationimage_ione_add'");
    target.btn_certificationimage_ione_add = (android.widget.Button) view;
    // Header views such as the back arrow, the titles and the right-side slot are bound in the
    // same pass as the form views. The order of lookups carries no meaning, since each assignment
    // is independent of the others.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_certificationimage_itwo, "field 'rl_certificationimage_itwo'");
    target.rl_certificationimage_itwo = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (android.widget.TextView) view;
    // This field has the app's own HPEditText type rather than a platform widget, so the layout
    // element with this id must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.et_certificationimage_passport, "field 'et_certificationimage_passport'");
    target.et_certificationimage_passport = (com.zennolia.ShouYiApp.v2.widget.HPEditText) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_certificationimage_trip, "field 'tv_certificationimage_trip'");
    target.tv_certificationimage_trip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_certificationimage_passport, "field 'tv_certificationimage_passport'");
    target.tv_certificationimage_passport = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_certificationimage_ithree_add, "field 'btn_certificationimage_ithree_add'");
    target.btn_certificationimage_ithree_add = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.rl_certificationimage_ithree, "field 'rl_certificationimage_ithree'");
    target.rl_certificationimage_ithree = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_certificationimage_ione, "field 'iv_certificationimage_ione'");
    target.iv_certificationimage_ione = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_certificationimage_ione, "field 'rl_certificationimage_ione'");
    target.rl_certificationimage_ione = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_certificationimage_itwo_add, "field 'btn_certificationimage_itwo_add'");
    target.btn_certificationimage_itwo_add = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_certificationimage_ithree, "field 'iv_certificationimage_ithree'");
    target.iv_certificationimage_ithree = (android.widget.ImageView) view;
  }

  /**
   * Drops every view reference that inject set on target. After this call, any use of those fields
   * throws a NullPointerException until inject runs again. Only the fields are cleared; the views
   * and their listeners are not touched.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationErrorActivity target) {
    target.et_certificationimage_username = null;
    target.iv_certificationimage_itwo = null;
    target.tv_certificationimage_trip_bottnom = null;
    target.btn_setting_certification_submit = null;
    target.btn_certificationimage_ione_add = null;
    target.iv_app_head_left_image = null;
    target.rl_app_head_left = null;
    target.tv_app_head_right_content = null;
    target.rl_certificationimage_itwo = null;
    target.tv_app_head_center_content = null;
    target.et_certificationimage_passport = null;
    target.rl_app_head_right = null;
    target.tv_certificationimage_trip = null;
    target.tv_certificationimage_passport = null;
    target.btn_certificationimage_ithree_add = null;
    target.rl_certificationimage_ithree = null;
    target.tv_app_head_left_content = null;
    target.iv_certificationimage_ione = null;
    target.rl_certificationimage_ione = null;
    target.btn_certificationimage_itwo_add = null;
    target.iv_app_head_right_iamge = null;
    target.iv_certificationimage_ithree = null;
  }
}
