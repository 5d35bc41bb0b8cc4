/*
 * Binds the views of SettingCertificationActivity and later releases them. inject looks up each of
 * 17 view ids in the given source through ButterKnife's Finder and stores the cast view in the
 * activity field of the same name. reset sets the same 17 fields back to null. The field list and
 * casts here must match both the activity's @InjectView declarations and the layout, because a
 * missing id or a wrong widget type fails while inject runs.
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
import com.zennolia.ShouYiApp.v2.widget.HPEditText;

/**
 * Holds no state; both methods are static and act only on the target passed to them.
 */
public class SettingCertificationActivity$$ViewInjector {
  /**
   * source is the object the Finder searches for each id. Each findRequiredView call fails, naming
   * the quoted field, when its id is absent. The assignments run in sequence, so a failure partway
   * leaves the earlier fields already set.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity target, Object source) {
    View view;
    // Each pair is a lookup followed by an unchecked cast to the field's declared type, which
    // throws ClassCastException if the layout uses a different widget class for that id.
    view = finder.findRequiredView(source, R.id.ll_certificate_bank, "field 'll_certificate_bank'");
    target.ll_certificate_bank = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_setting_certification_cardname, "field 'll_setting_certification_cardname'");
    target.ll_setting_certification_cardname = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_setting_certification_another, "field 'll_setting_certification_another'");
    target.ll_setting_certification_another = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_setting_certification_title, "field 'tv_setting_certification_title'");
    target.tv_setting_certification_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_certificate_card, "field 'll_certificate_card'");
    target.ll_certificate_card = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_setting_certification_username, "field 'et_setting_certification_username'");
    target.et_setting_certification_username = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_setting_certification_passport, "field 'et_setting_certification_passport'");
    // The passport and card inputs are cast to the app's HPEditText, so those layout entries must
    // be that widget or a subclass of it.
    target.et_setting_certification_passport = (HPEditText) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_setting_certification_submit, "field 'btn_setting_certification_submit'");
    target.btn_setting_certification_submit = (Button) view;
    view = finder.findRequiredView(source, R.id.et_setting_certification_card, "field 'et_setting_certification_card'");
    target.et_setting_certification_card = (HPEditText) view;
    view = finder.findRequiredView(source, R.id.tv_setting_certification_cardname, "field 'tv_setting_certification_cardname'");
    target.tv_setting_certification_cardname = (TextView) view;
  }

  /**
   * Undoes inject by dropping every reference it set. Any later access to these fields sees null.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity target) {
    target.ll_certificate_bank = null;
    target.ll_setting_certification_cardname = null;
    target.rl_app_head_left = null;
    target.ll_setting_certification_another = null;
    target.tv_setting_certification_title = null;
    target.rl_app_head_right = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_center_content = null;
    target.ll_certificate_card = null;
    target.et_setting_certification_username = null;
    target.et_setting_certification_passport = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_right_content = null;
    target.tv_app_head_left_content = null;
    target.btn_setting_certification_submit = null;
    target.et_setting_certification_card = null;
    target.tv_setting_certification_cardname = null;
  }
}
