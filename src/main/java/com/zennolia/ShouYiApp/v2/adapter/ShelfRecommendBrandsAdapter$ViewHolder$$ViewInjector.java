/*
 * Binds the six view fields of ShelfRecommendBrandsAdapter's row holder to views found by id, and
 * clears them again. inject fetches each id through the ButterKnife finder, which fails with the
 * quoted field description when a required id is absent, then casts the view to the field's widget
 * type. reset nulls every field so the holder drops its view references. The holder's constructor
 * reaches inject through ButterKnife.inject, once per inflated row.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class ShelfRecommendBrandsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.adapter.ShelfRecommendBrandsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_shelf_recommend_item_title, "field 'll_shelf_recommend_item_title'");
    target.ll_shelf_recommend_item_title = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_recommend_section_title, "field 'll_shelf_recommend_section_title'");
    target.ll_shelf_recommend_section_title = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_recommend_item_line, "field 'll_shelf_recommend_item_line'");
    target.ll_shelf_recommend_item_line = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_recommend_item_name, "field 'tv_shelf_recommend_item_name'");
    target.tv_shelf_recommend_item_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_recommend_section_title, "field 'tv_shelf_recommend_section_title'");
    target.tv_shelf_recommend_section_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_shelf_recommend_item_select, "field 'iv_shelf_recommend_item_select'");
    target.iv_shelf_recommend_item_select = (android.widget.ImageView) view;
  }

  public static void reset(com.zennolia.ShouYiApp.v2.adapter.ShelfRecommendBrandsAdapter.ViewHolder target) {
    target.ll_shelf_recommend_item_title = null;
    target.ll_shelf_recommend_section_title = null;
    target.ll_shelf_recommend_item_line = null;
    target.tv_shelf_recommend_item_name = null;
    target.tv_shelf_recommend_section_title = null;
    target.iv_shelf_recommend_item_select = null;
  }
}
