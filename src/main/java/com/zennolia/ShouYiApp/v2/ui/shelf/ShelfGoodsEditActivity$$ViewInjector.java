/*
 * Binds the edit screen's view fields to the views in its inflated layout, and clears them again.
 * inject looks up each of 25 resource ids through the ButterKnife Finder, casts each view to the
 * field's declared type and stores it on the target activity. reset sets the same 25 fields back
 * to null. The activity reads these fields in its own setup code, so inject has to have run before
 * then, and after reset any use of them fails with a NullPointerException until inject runs again.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

/**
 * Holds only static helpers that write straight into the activity's fields. Those fields have no
 * access modifier, so this class must stay in the same package and every field name here must
 * match the activity's field names exactly.
 */
public class ShelfGoodsEditActivity$$ViewInjector {
  /**
   * source is the object the finder searches for each id and target is the activity whose fields
   * get filled. Each lookup is independent, so the order of the pairs below does not matter.
   */
  public static void inject(final ButterKnife.Finder finder, final ShelfGoodsEditActivity target, Object source) {
    // A single temporary is reused for every lookup, because each view is cast and stored right
    // away.
    View view;
    // The quoted text names the field and goes into the error that a required lookup raises when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_shelf_goods_edit_index, "field 'tv_shelf_goods_edit_index'");
    // The cast fails with a ClassCastException if the view with this id in the layout is not a
    // TextView, and the same holds for every cast below.
    target.tv_shelf_goods_edit_index = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_price_first, "field 'tv_agree_price_first'");
    target.tv_agree_price_first = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_finish, "field 'btn_shelf_goods_edit_finish'");
    target.btn_shelf_goods_edit_finish = (Button) view;
    // The id and the field are both spelled "iamge", and the lookup only works while the layout
    // resource keeps that same spelling.
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_goods_edit_rank, "field 'tv_shelf_goods_edit_rank'");
    target.tv_shelf_goods_edit_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_shelf_goods_edit_image, "field 'iv_shelf_goods_edit_image'");
    target.iv_shelf_goods_edit_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_goods_edit_name, "field 'tv_shelf_goods_edit_name'");
    target.tv_shelf_goods_edit_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_center, "field 'btn_agree_income_center'");
    target.btn_agree_income_center = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_first, "field 'btn_shelf_goods_edit_first'");
    target.btn_shelf_goods_edit_first = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_agree_price_third, "field 'tv_agree_price_third'");
    target.tv_agree_price_third = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_sub, "field 'btn_shelf_goods_edit_sub'");
    target.btn_shelf_goods_edit_sub = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_third, "field 'btn_shelf_goods_edit_third'");
    target.btn_shelf_goods_edit_third = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_right, "field 'btn_agree_income_right'");
    target.btn_agree_income_right = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_left, "field 'btn_agree_income_left'");
    target.btn_agree_income_left = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_goods_edit_price, "field 'tv_shelf_goods_edit_price'");
    target.tv_shelf_goods_edit_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_goods_edit_count, "field 'tv_shelf_goods_edit_count'");
    target.tv_shelf_goods_edit_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_price_second, "field 'tv_agree_price_second'");
    target.tv_agree_price_second = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_second, "field 'btn_shelf_goods_edit_second'");
    target.btn_shelf_goods_edit_second = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_add, "field 'btn_shelf_goods_edit_add'");
    target.btn_shelf_goods_edit_add = (Button) view;
  }

  /**
   * Nulls each field that inject set, and nothing else, so the two lists must be changed together
   * when a binding is added or removed.
   */
  public static void reset(ShelfGoodsEditActivity target) {
    target.tv_shelf_goods_edit_index = null;
    target.tv_app_head_left_content = null;
    target.tv_agree_price_first = null;
    target.btn_shelf_goods_edit_finish = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_right_content = null;
    target.tv_shelf_goods_edit_rank = null;
    target.rl_app_head_right = null;
    target.iv_shelf_goods_edit_image = null;
    target.rl_app_head_left = null;
    target.tv_shelf_goods_edit_name = null;
    target.btn_agree_income_center = null;
    target.btn_shelf_goods_edit_first = null;
    target.tv_agree_price_third = null;
    target.btn_shelf_goods_edit_sub = null;
    target.btn_shelf_goods_edit_third = null;
    target.btn_agree_income_right = null;
    target.tv_app_head_center_content = null;
    target.btn_agree_income_left = null;
    target.tv_shelf_goods_edit_price = null;
    target.tv_shelf_goods_edit_count = null;
    target.tv_agree_price_second = null;
    target.iv_app_head_left_image = null;
    target.btn_shelf_goods_edit_second = null;
    target.btn_shelf_goods_edit_add = null;
  }
}
