/*
 * Binds the ten view fields of CashShareOrGetActivity to views found by id in a layout, and clears
 * them again. inject asks the ButterKnife Finder for each required view in source, casts it to the
 * field's declared type and stores it on target. reset sets the same ten fields back to null.
 * inject must run once the layout exists in source and before the activity reads any of these
 * fields. reset belongs after the views are no longer used.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class CashShareOrGetActivity$$ViewInjector {
  /**
   * The third argument of each lookup names the field for the error raised when the id is not
   * found in source. A view of a different class fails at the cast that follows with a
   * ClassCastException. Order between lookups does not matter, since each stores into its own
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final CashShareOrGetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.xlv_share_get, "field 'xlv_share_get'");
    target.xlv_share_get = (XListView) view;
    view = finder.findRequiredView(source, R.id.btn_cash_share, "field 'btn_cash_share'");
    target.btn_cash_share = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cash_share, "field 'll_cash_share'");
    target.ll_cash_share = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields that inject sets, so that the activity stops holding the views. Any
   * field added to inject needs a matching line here.
   */
  public static void reset(CashShareOrGetActivity target) {
    target.iv_app_head_right_iamge = null;
    target.xlv_share_get = null;
    target.btn_cash_share = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_right = null;
    target.tv_app_head_left_content = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_right_content = null;
    target.ll_cash_share = null;
    target.rl_app_head_left = null;
  }
}
