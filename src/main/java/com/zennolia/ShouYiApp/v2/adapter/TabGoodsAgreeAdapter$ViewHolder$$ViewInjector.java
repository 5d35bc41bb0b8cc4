/*
 * Binds each field of TabGoodsAgreeAdapter.ViewHolder to its view in a row layout, and clears
 * those bindings again. inject looks up eight views by resource id through the ButterKnife Finder
 * and casts each one to the field's declared type. reset sets the same eight fields to null.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class TabGoodsAgreeAdapter$ViewHolder$$ViewInjector {
  /**
   * Every id goes through findRequiredView, so the layout must contain all eight views. The quoted
   * string names the field for the error raised when a view is missing. Each cast must match the
   * widget type that the layout uses for that id.
   */
  public static void inject(final ButterKnife.Finder finder, final TabGoodsAgreeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_rank, "field 'tv_home_tab_item_rank'");
    target.tv_home_tab_item_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_price, "field 'tv_home_tab_item_price'");
    target.tv_home_tab_item_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_home_tab_item_add, "field 'btn_home_tab_item_add'");
    target.btn_home_tab_item_add = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_name, "field 'tv_home_tab_item_name'");
    target.tv_home_tab_item_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_home_tab_item_image, "field 'iv_home_tab_item_image'");
    target.iv_home_tab_item_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_home_tab_item_number, "field 'rl_home_tab_item_number'");
    target.rl_home_tab_item_number = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_number, "field 'tv_home_tab_item_number'");
    target.tv_home_tab_item_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_index, "field 'tv_home_tab_item_index'");
    target.tv_home_tab_item_index = (TextView) view;
  }

  /**
   * Drops every view reference taken by inject, so the holder no longer keeps the row's views
   * alive. inject must run again before the holder is used.
   */
  public static void reset(TabGoodsAgreeAdapter.ViewHolder target) {
    target.tv_home_tab_item_rank = null;
    target.tv_home_tab_item_price = null;
    target.btn_home_tab_item_add = null;
    target.tv_home_tab_item_name = null;
    target.iv_home_tab_item_image = null;
    target.rl_home_tab_item_number = null;
    target.tv_home_tab_item_number = null;
    target.tv_home_tab_item_index = null;
  }
}
