/*
 * Copies ten views from the shelf brand-picker layout into the activity's fields, and `reset`
 * clears them again. `inject` looks up each id through ButterKnife's Finder against `source` and
 * casts the result to the field's type. `findRequiredView` fails with the quoted field description
 * if an id is absent, so every listed view must exist in the layout.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;

public class ShelfRecommendBrandsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShelfRecommendBrandsActivity target, Object source) {
    View view;
    // A view whose class does not match its field fails at the cast that follows, not at the
    // lookup.
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_recommend_brands, "field 'lv_recommend_brands'");
    target.lv_recommend_brands = (PinnedSectionListView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_recommend_brands_confirm, "field 'btn_recommend_brands_confirm'");
    target.btn_recommend_brands_confirm = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_brands_number, "field 'tv_recommend_brands_number'");
    target.tv_recommend_brands_number = (TextView) view;
  }

  /**
   * This must mirror `inject` field for field, since any field set there but not nulled here keeps
   * its view reachable after reset.
   */
  public static void reset(ShelfRecommendBrandsActivity target) {
    target.tv_app_head_left_content = null;
    target.lv_recommend_brands = null;
    target.iv_app_head_right_iamge = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_center_content = null;
    target.btn_recommend_brands_confirm = null;
    target.rl_app_head_right = null;
    target.rl_app_head_left = null;
    target.tv_app_head_right_content = null;
    target.tv_recommend_brands_number = null;
  }
}
