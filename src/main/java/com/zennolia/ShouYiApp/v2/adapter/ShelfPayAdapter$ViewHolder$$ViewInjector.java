/*
 * Binds the thirteen view fields of ShelfPayAdapter's row holder to views found by id in a source,
 * and clears them again. inject looks up each id through the ButterKnife finder and casts the
 * result to the field's widget type, and reset sets every one of those fields back to null.
 * ButterKnife.inject, called in the holder's constructor, leads here, so a row's fields are filled
 * once, when its layout is inflated.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class ShelfPayAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted field description rather than leaving a null field. A view of another widget class
   * fails at its cast instead. The lookup order does not matter, since each pair of lines touches
   * only one field.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.adapter.ShelfPayAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_shelf_pay_item_fail, "field 'll_shelf_pay_item_fail'");
    target.ll_shelf_pay_item_fail = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_item_name, "field 'tv_shelf_pay_item_name'");
    target.tv_shelf_pay_item_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_shelf_pay_item_section, "field 'rl_shelf_pay_item_section'");
    target.rl_shelf_pay_item_section = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_item_price, "field 'tv_shelf_pay_item_price'");
    target.tv_shelf_pay_item_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_pay_item_choose, "field 'btn_shelf_pay_item_choose'");
    target.btn_shelf_pay_item_choose = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_item_rank, "field 'tv_shelf_pay_item_rank'");
    target.tv_shelf_pay_item_rank = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_item_title, "field 'tv_shelf_pay_item_title'");
    target.tv_shelf_pay_item_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_item_month, "field 'tv_shelf_pay_item_month'");
    target.tv_shelf_pay_item_month = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_item_message, "field 'tv_shelf_pay_item_message'");
    target.tv_shelf_pay_item_message = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_pay_item_success, "field 'll_shelf_pay_item_success'");
    target.ll_shelf_pay_item_success = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_pay_item_fail, "field 'tv_shelf_pay_item_fail'");
    target.tv_shelf_pay_item_fail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_pay_item_title, "field 'll_shelf_pay_item_title'");
    target.ll_shelf_pay_item_title = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_shelf_pay_item_image, "field 'iv_shelf_pay_item_image'");
    target.iv_shelf_pay_item_image = (android.widget.ImageView) view;
  }

  /**
   * Nulls all thirteen fields so the holder no longer references the row's views. Any adapter code
   * that touches them afterwards needs inject to run again first.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.adapter.ShelfPayAdapter.ViewHolder target) {
    target.ll_shelf_pay_item_fail = null;
    target.tv_shelf_pay_item_name = null;
    target.rl_shelf_pay_item_section = null;
    target.tv_shelf_pay_item_price = null;
    target.btn_shelf_pay_item_choose = null;
    target.tv_shelf_pay_item_rank = null;
    target.tv_shelf_pay_item_title = null;
    target.tv_shelf_pay_item_month = null;
    target.tv_shelf_pay_item_message = null;
    target.ll_shelf_pay_item_success = null;
    target.tv_shelf_pay_item_fail = null;
    target.ll_shelf_pay_item_title = null;
    target.iv_shelf_pay_item_image = null;
  }
}
