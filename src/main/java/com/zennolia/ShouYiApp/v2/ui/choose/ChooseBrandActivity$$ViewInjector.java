/*
 * Binds each view field of ChooseBrandActivity to the view with the matching id, and clears those
 * fields again. inject looks up each id through the Butter Knife Finder, casts the view to the
 * field's widget type and stores it on the target. reset sets the same fifteen fields to null. The
 * fields must be filled before the activity's setup code uses them, and reset drops the activity's
 * references to its views.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

public class ChooseBrandActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when an id is absent from source. Lookups
   * run in the order listed, so fields set before a failing lookup stay set. Each cast throws
   * ClassCastException if the view found is of another type; for example, error_layout must be an
   * EmptyLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.choose.ChooseBrandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose_brand_price, "field 'tv_choose_brand_price'");
    target.tv_choose_brand_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lv_choose_brand_goods, "field 'lv_choose_brand_goods'");
    target.lv_choose_brand_goods = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_choose_brand_image, "field 'iv_choose_brand_image'");
    target.iv_choose_brand_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    // The description names the Java field mErrorLayout rather than the id error_layout, so a
    // lookup failure here reports the field that could not be bound.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.btn_list_totop, "field 'btn_list_totop'");
    target.btn_list_totop = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_choose_brand_index, "field 'tv_choose_brand_index'");
    target.tv_choose_brand_index = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_choose_brand_name, "field 'tv_choose_brand_name'");
    target.tv_choose_brand_name = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject sets. A field added to inject must be added here too, or
   * the activity keeps a reference to that view after reset.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.choose.ChooseBrandActivity target) {
    target.tv_choose_brand_price = null;
    target.scroll_view = null;
    target.rl_app_head_right = null;
    target.lv_choose_brand_goods = null;
    target.tv_app_head_left_content = null;
    target.rl_app_head_left = null;
    target.iv_choose_brand_image = null;
    target.tv_app_head_center_content = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_right_content = null;
    target.mErrorLayout = null;
    target.btn_list_totop = null;
    target.tv_choose_brand_index = null;
    target.iv_app_head_left_image = null;
    target.tv_choose_brand_name = null;
  }
}
