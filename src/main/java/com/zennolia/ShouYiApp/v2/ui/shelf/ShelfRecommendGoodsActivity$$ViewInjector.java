/*
 * Binds the views of ShelfRecommendGoodsActivity's layout to its @InjectView fields and clears
 * them again. inject looks up each id in source through the ButterKnife Finder, casts the result
 * to the field's declared widget type and stores it on target. reset sets the same twenty-one
 * fields back to null. The two methods must stay in step with the activity's annotated fields: a
 * field present in one list but not the other is either left unbound after inject or left holding
 * a view after reset.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.waterdrop.HorizontalListView;

/**
 * The Activity$$ViewInjector name follows ButterKnife's convention, which the library uses to find
 * this binder for the activity class.
 */
public class ShelfRecommendGoodsActivity$$ViewInjector {
  /**
   * source is the object the Finder searches and target receives the views. Every lookup is
   * required: findRequiredView fails with an exception naming the quoted field when the id is
   * absent from the inflated layout, so each id here must exist in the layout the activity uses.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendGoodsActivity target, Object source) {
    // One local is reused for every lookup, and each value is held only until the cast on the next
    // line.
    View view;
    view = finder.findRequiredView(source, R.id.et_recommend_goods_price_low, "field 'et_recommend_goods_price_low'");
    // The cast throws ClassCastException if the layout declares a different widget for this id,
    // for example a TextView where an EditText is expected; the same holds for every assignment
    // below.
    target.et_recommend_goods_price_low = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_recommend_goods_number, "field 'll_recommend_goods_number'");
    target.ll_recommend_goods_number = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_recommend_goods_number, "field 'et_recommend_goods_number'");
    target.et_recommend_goods_number = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_goods_type_trips, "field 'tv_recommend_goods_type_trips'");
    target.tv_recommend_goods_type_trips = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_goods_brands, "field 'tv_recommend_goods_brands'");
    target.tv_recommend_goods_brands = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_recommend_goods_add, "field 'rl_recommend_goods_add'");
    target.rl_recommend_goods_add = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_recommend_goods_brands, "field 'rl_recommend_goods_brands'");
    target.rl_recommend_goods_brands = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_goods_trip, "field 'tv_recommend_goods_trip'");
    target.tv_recommend_goods_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_goods_add, "field 'tv_recommend_goods_add'");
    target.tv_recommend_goods_add = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_recommend_goods_type, "field 'rl_recommend_goods_type'");
    target.rl_recommend_goods_type = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_recommend_rechoose, "field 'll_shelf_recommend_rechoose'");
    target.ll_shelf_recommend_rechoose = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hl_recommend_goods_brands_list, "field 'hl_recommend_goods_brands_list'");
    // HorizontalListView is the app's own widget class, so the layout must use that exact class
    // for this id.
    target.hl_recommend_goods_brands_list = (HorizontalListView) view;
    view = finder.findRequiredView(source, R.id.btn_recommend_goods_invest, "field 'btn_recommend_goods_invest'");
    target.btn_recommend_goods_invest = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_recommend_goods_price_up, "field 'et_recommend_goods_price_up'");
    target.et_recommend_goods_price_up = (EditText) view;
  }

  /**
   * Drops every reference that inject stored, so the activity no longer holds views after
   * teardown; any of these fields read after this call is null.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendGoodsActivity target) {
    target.et_recommend_goods_price_low = null;
    target.iv_app_head_right_iamge = null;
    target.ll_recommend_goods_number = null;
    target.et_recommend_goods_number = null;
    target.tv_recommend_goods_type_trips = null;
    target.tv_recommend_goods_brands = null;
    target.rl_recommend_goods_add = null;
    target.tv_app_head_right_content = null;
    target.rl_recommend_goods_brands = null;
    target.tv_recommend_goods_trip = null;
    target.tv_app_head_left_content = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_left = null;
    target.tv_recommend_goods_add = null;
    target.rl_recommend_goods_type = null;
    target.iv_app_head_left_image = null;
    target.ll_shelf_recommend_rechoose = null;
    target.hl_recommend_goods_brands_list = null;
    target.btn_recommend_goods_invest = null;
    target.rl_app_head_right = null;
    target.et_recommend_goods_price_up = null;
  }
}
