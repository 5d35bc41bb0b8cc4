/*
 * Binds the eight views of a GoodsAgreeAdapter.ViewHolder to their ids inside a row view, and
 * clears them again. ButterKnife.inject in the holder's constructor reaches inject. Each lookup
 * goes through findRequiredView, whose description string names the field when an id is absent.
 * reset nulls the same fields so the holder stops referring to the row's views.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class GoodsAgreeAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view given to the holder's constructor, and finder decides how views are
   * found in it. Each result is cast to the field's type, so a layout using another widget class
   * for one of these ids fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final GoodsAgreeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_index, "field 'tv_home_tab_item_index'");
    target.tv_home_tab_item_index = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_number, "field 'tv_home_tab_item_number'");
    target.tv_home_tab_item_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_name, "field 'tv_home_tab_item_name'");
    target.tv_home_tab_item_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_home_tab_item_number, "field 'rl_home_tab_item_number'");
    target.rl_home_tab_item_number = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_rank, "field 'tv_home_tab_item_rank'");
    target.tv_home_tab_item_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_home_tab_item_image, "field 'iv_home_tab_item_image'");
    target.iv_home_tab_item_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_home_tab_item_price, "field 'tv_home_tab_item_price'");
    target.tv_home_tab_item_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_home_tab_item_add, "field 'btn_home_tab_item_add'");
    target.btn_home_tab_item_add = (Button) view;
  }

  /**
   * Clears the same eight fields in the order inject assigned them.
   */
  public static void reset(GoodsAgreeAdapter.ViewHolder target) {
    target.tv_home_tab_item_index = null;
    target.tv_home_tab_item_number = null;
    target.tv_home_tab_item_name = null;
    target.rl_home_tab_item_number = null;
    target.tv_home_tab_item_rank = null;
    target.iv_home_tab_item_image = null;
    target.tv_home_tab_item_price = null;
    target.btn_home_tab_item_add = null;
  }
}
