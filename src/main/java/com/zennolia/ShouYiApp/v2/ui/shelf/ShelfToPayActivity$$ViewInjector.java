/*
 * Copies view references out of an inflated layout into the package-private fields of
 * ShelfToPayActivity and clears them again. inject looks up each id through the ButterKnife
 * finder, which works on whatever source object it is given, and casts the result to the field's
 * declared type. reset nulls those same fields so the views can be released.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;

public class ShelfToPayActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing one of these ids stops injection at that lookup;
   * the quoted string names the field for the finder's error. A view whose real class differs from
   * the field's type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final ShelfToPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_allprice, "field 'tv_shelf_tab_allprice'");
    target.tv_shelf_tab_allprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_pay_allchoose, "field 'll_shelf_pay_allchoose'");
    target.ll_shelf_pay_allchoose = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_shelf_pay_gopay, "field 'rl_shelf_pay_gopay'");
    target.rl_shelf_pay_gopay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lv_success_listview, "field 'lv_success_listview'");
    target.lv_success_listview = (PinnedSectionListView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_shelf_pay_allchoose, "field 'iv_shelf_pay_allchoose'");
    target.iv_shelf_pay_allchoose = (ImageView) view;
    // The id is iv_app_head_left_image while the field and message keep the spelling
    // iv_app_head_left_iamge, matching the annotation on the activity's field.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'");
    target.iv_app_head_left_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_canuse, "field 'tv_shelf_pay_canuse'");
    target.tv_shelf_pay_canuse = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject sets, so both lists must be changed together when a view
   * is added or removed.
   */
  public static void reset(ShelfToPayActivity target) {
    target.tv_shelf_tab_allprice = null;
    target.tv_app_head_right_content = null;
    target.tv_app_head_left_content = null;
    target.ll_shelf_pay_allchoose = null;
    target.rl_shelf_pay_gopay = null;
    target.tv_app_head_center_content = null;
    target.iv_app_head_right_iamge = null;
    target.rl_app_head_right = null;
    target.lv_success_listview = null;
    target.rl_app_head_left = null;
    target.iv_shelf_pay_allchoose = null;
    target.iv_app_head_left_iamge = null;
    target.tv_shelf_pay_canuse = null;
  }
}
