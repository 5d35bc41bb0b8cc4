/*
 * Binds the views of a brand-coupon screen to the fields of a MyBrandCashActivity and wires click
 * handling, then clears those fields again. inject looks up each view by resource id in the source
 * and casts it to the field's widget type. Three of the views, the header-left layout, the submit
 * button and the toggle, get listeners that all forward to the single target.onClick, so that
 * method tells them apart by view id. reset nulls every field inject assigned, and is meant to run
 * after inject once the views are no longer needed.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class MyBrandCashActivity$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView, whose last argument names the field in the
   * error raised when the id is missing from source, so a layout change that drops one of these
   * ids makes injection fail rather than leave a null field. The cast after each lookup must match
   * the layout's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final MyBrandCashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.nslv_my_brandcash_record, "field 'nslv_my_brandcash_record'");
    target.nslv_my_brandcash_record = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_my_brandcash_name, "field 'tv_my_brandcash_name'");
    target.tv_my_brandcash_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_brandcash_price, "field 'tv_my_brandcash_price'");
    target.tv_my_brandcash_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_my_brandcash_bottom_submit, "field 'btn_my_brandcash_bottom_submit' and method 'onClick'");
    target.btn_my_brandcash_bottom_submit = (Button) view;
    // The view is taken from the same lookup stored in the field. A click on it reaches
    // target.onClick, whose switch on the id picks the action.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tb_my_brandcash_swith, "field 'tb_my_brandcash_swith' and method 'onClick'");
    target.tb_my_brandcash_swith = (ToggleButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_app_head_left_image = (ImageView) finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    view = finder.findRequiredView(source, R.id.tv_my_brandcash_trip, "field 'tv_my_brandcash_trip'");
    target.tv_my_brandcash_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_my_brandcash_image, "field 'iv_my_brandcash_image'");
    target.iv_my_brandcash_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_my_brandcash_swith, "field 'tv_my_brandcash_swith'");
    target.tv_my_brandcash_swith = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_my_brandcash_useprice = (TextView) finder.findRequiredView(source, R.id.tv_my_brandcash_useprice, "field 'tv_my_brandcash_useprice'");
  }

  /**
   * Nulls the same twelve fields inject sets. It does not remove the click listeners, which stay
   * on the views and still hold target.
   */
  public static void reset(MyBrandCashActivity target) {
    target.tv_app_head_center_content = null;
    target.nslv_my_brandcash_record = null;
    target.tv_my_brandcash_name = null;
    target.tv_my_brandcash_price = null;
    target.btn_my_brandcash_bottom_submit = null;
    target.tb_my_brandcash_swith = null;
    target.iv_app_head_left_image = null;
    target.tv_my_brandcash_trip = null;
    target.iv_my_brandcash_image = null;
    target.tv_my_brandcash_swith = null;
    target.rl_app_head_left = null;
    target.tv_my_brandcash_useprice = null;
  }
}
