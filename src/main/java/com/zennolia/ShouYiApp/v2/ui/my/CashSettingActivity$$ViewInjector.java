/*
 * Binds the eleven views that CashSettingActivity uses to its fields, and clears them again.
 * inject looks each id up on source through the ButterKnife Finder and casts it into the field of
 * the same name. reset nulls the same eleven fields.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class CashSettingActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field text if an id is missing from source, and each
   * cast fails if the view has another class. tb_cash_swich must therefore be a ToggleButton in
   * the layout.
   */
  public static void inject(ButterKnife.Finder finder, final CashSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_cash_swich, "field 'tb_cash_swich'");
    target.tb_cash_swich = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.tv_cash_swich_trip, "field 'tv_cash_swich_trip'");
    target.tv_cash_swich_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cash_swich, "field 'tv_cash_swich'");
    target.tv_cash_swich = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_cash_swich, "field 'rl_cash_swich'");
    target.rl_cash_swich = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
  }

  /**
   * Leaves the views untouched and drops only the references held by target. Any later use of
   * these fields before another inject throws NullPointerException.
   */
  public static void reset(CashSettingActivity target) {
    target.tb_cash_swich = null;
    target.tv_cash_swich_trip = null;
    target.tv_cash_swich = null;
    target.rl_cash_swich = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_right = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_left_content = null;
    target.rl_app_head_left = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_right_content = null;
  }
}
