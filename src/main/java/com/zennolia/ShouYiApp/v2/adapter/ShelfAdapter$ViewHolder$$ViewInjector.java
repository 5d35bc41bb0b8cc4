/*
 * Binds the views of one shelf list row to a ShelfAdapter.ViewHolder. ButterKnife.inject, called
 * from the holder's constructor, reaches inject here. inject looks up each of the 23 view ids in
 * the given source, casts the view to the field's widget type and stores it in the matching holder
 * field. reset sets those same 23 fields back to null. Each lookup stands alone, so their order
 * does not matter, and the holder fields must stay visible within this package for these direct
 * assignments to compile.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class ShelfAdapter$ViewHolder$$ViewInjector {
  /**
   * source is whatever root the finder searches, here the inflated row view passed to the holder
   * constructor. If an id is absent from the row layout, findRequiredView fails and reports the
   * quoted field description, so every id here must exist in that layout.
   */
  public static void inject(ButterKnife.Finder finder, final ShelfAdapter.ViewHolder target, Object source) {
    // Reused for every lookup. Each value is cast right away, so a widget of a different class
    // under an id fails with a ClassCastException at that line.
    View view;
    // The string argument is used only for the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_shelf_tab_item_choose, "field 'iv_shelf_tab_item_choose'");
    target.iv_shelf_tab_item_choose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_left, "field 'btn_agree_income_left'");
    target.btn_agree_income_left = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_shelf_tab_item_choose, "field 'rl_shelf_tab_item_choose'");
    target.rl_shelf_tab_item_choose = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_price_third, "field 'tv_agree_price_third'");
    target.tv_agree_price_third = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_salescycle, "field 'tv_shelf_tab_salescycle'");
    target.tv_shelf_tab_salescycle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_item_index, "field 'tv_shelf_tab_item_index'");
    target.tv_shelf_tab_item_index = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_tab_edit, "field 'll_shelf_tab_edit'");
    target.ll_shelf_tab_edit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_price_first, "field 'tv_agree_price_first'");
    target.tv_agree_price_first = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_sub, "field 'btn_shelf_goods_edit_sub'");
    target.btn_shelf_goods_edit_sub = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_item_name, "field 'tv_shelf_tab_item_name'");
    target.tv_shelf_tab_item_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_number, "field 'tv_shelf_tab_number'");
    target.tv_shelf_tab_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_tab_item_edit, "field 'll_shelf_tab_item_edit'");
    target.ll_shelf_tab_item_edit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_goods_edit_count, "field 'tv_shelf_goods_edit_count'");
    target.tv_shelf_goods_edit_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_salesprofit, "field 'tv_shelf_tab_salesprofit'");
    target.tv_shelf_tab_salesprofit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_tab_normal, "field 'll_shelf_tab_normal'");
    target.ll_shelf_tab_normal = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_price_second, "field 'tv_agree_price_second'");
    target.tv_agree_price_second = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_goods_edit_add, "field 'btn_shelf_goods_edit_add'");
    target.btn_shelf_goods_edit_add = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_item_rank, "field 'tv_shelf_tab_item_rank'");
    target.tv_shelf_tab_item_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_item_number, "field 'tv_shelf_tab_item_number'");
    target.tv_shelf_tab_item_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_right, "field 'btn_agree_income_right'");
    target.btn_agree_income_right = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_tab_item_price, "field 'tv_shelf_tab_item_price'");
    target.tv_shelf_tab_item_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_center, "field 'btn_agree_income_center'");
    target.btn_agree_income_center = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_shelf_tab_item_image, "field 'iv_shelf_tab_item_image'");
    // After this last assignment all 23 holder fields refer to views inside the same row, which
    // getView then relies on without null checks.
    target.iv_shelf_tab_item_image = (ImageView) view;
  }

  /**
   * Undoes inject by clearing every field it set, so the holder no longer refers to the row's
   * views. Calling inject again later on the same holder refills the fields.
   */
  public static void reset(ShelfAdapter.ViewHolder target) {
    target.iv_shelf_tab_item_choose = null;
    target.btn_agree_income_left = null;
    target.rl_shelf_tab_item_choose = null;
    target.tv_agree_price_third = null;
    target.tv_shelf_tab_salescycle = null;
    target.tv_shelf_tab_item_index = null;
    target.ll_shelf_tab_edit = null;
    target.tv_agree_price_first = null;
    target.btn_shelf_goods_edit_sub = null;
    target.tv_shelf_tab_item_name = null;
    target.tv_shelf_tab_number = null;
    target.ll_shelf_tab_item_edit = null;
    target.tv_shelf_goods_edit_count = null;
    target.tv_shelf_tab_salesprofit = null;
    target.ll_shelf_tab_normal = null;
    target.tv_agree_price_second = null;
    target.btn_shelf_goods_edit_add = null;
    target.tv_shelf_tab_item_rank = null;
    target.tv_shelf_tab_item_number = null;
    target.btn_agree_income_right = null;
    target.tv_shelf_tab_item_price = null;
    target.btn_agree_income_center = null;
    // Clears the last of the 23 fields, matching the last assignment in inject.
    target.iv_shelf_tab_item_image = null;
  }
}
