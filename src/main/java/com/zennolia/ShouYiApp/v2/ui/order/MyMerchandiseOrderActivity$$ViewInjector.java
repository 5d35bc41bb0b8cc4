/*
 * Binds the view fields of MyMerchandiseOrderActivity to the views of its layout and wires up
 * click handling. inject looks up each id through the ButterKnife finder on the given source. It
 * casts the result to the field's widget type and stores it on the target. For eight of the views
 * it also sets a listener that passes the clicked view to the target's single onClick, which tells
 * them apart by id. reset undoes only the field half by nulling every field that inject set; the
 * listeners stay on the views.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class MyMerchandiseOrderActivity$$ViewInjector {
  /**
   * target is final because each anonymous listener below captures it. findRequiredView fails with
   * an error that quotes the field description when an id is absent from source, so every id here
   * must exist in the layout. Each cast fails if the layout declares a different widget type for
   * that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity target, Object source) {
    View view;
    // Each lookup and cast pair stands alone and the order has no meaning, so adding a field means
    // adding one pair here and one null line in reset.
    view = finder.findRequiredView(source, R.id.rl_brandcash_fragment, "field 'rl_brandcash_fragment'");
    target.rl_brandcash_fragment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_order_waitgoods, "field 'tv_merchandise_order_waitgoods'");
    target.tv_merchandise_order_waitgoods = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_order_bottom, "field 'll_merchandise_order_bottom'");
    target.ll_merchandise_order_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_merchandise_order_bottom_allpay, "field 'btn_merchandise_order_bottom_allpay' and method 'onClick'");
    target.btn_merchandise_order_bottom_allpay = (Button) view;
    // Every listener like this passes the clicked view straight through. The switch on the view id
    // in the target's onClick decides what happens, so a newly clickable id also needs a case
    // there.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_order_waitcomment, "field 'tv_merchandise_order_waitcomment'");
    target.tv_merchandise_order_waitcomment = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_order_waitpay, "field 'rl_merchandise_order_waitpay' and method 'onClick'");
    target.rl_merchandise_order_waitpay = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_order_all, "field 'tv_merchandise_order_all'");
    target.tv_merchandise_order_all = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_order_all, "field 'rl_merchandise_order_all' and method 'onClick'");
    target.rl_merchandise_order_all = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_order_returngoods, "field 'tv_merchandise_order_returngoods'");
    target.tv_merchandise_order_returngoods = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_order_bottom_select, "field 'iv_merchandise_order_bottom_select'");
    target.iv_merchandise_order_bottom_select = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_order_waitpay, "field 'tv_merchandise_order_waitpay'");
    target.tv_merchandise_order_waitpay = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    // The list is looked up as XListView, the pull-to-refresh list that the activity later gives
    // its adapter and refresh listener.
    view = finder.findRequiredView(source, R.id.xlv_merchandise_order_returngoods, "field 'xlv_merchandise_order_returngoods'");
    target.xlv_merchandise_order_returngoods = (XListView) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_order_bottom_select, "field 'll_merchandise_order_bottom_select' and method 'onClick'");
    target.ll_merchandise_order_bottom_select = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_order_waitgoods, "field 'rl_merchandise_order_waitgoods' and method 'onClick'");
    target.rl_merchandise_order_waitgoods = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_order_returngoods, "field 'rl_merchandise_order_returngoods' and method 'onClick'");
    target.rl_merchandise_order_returngoods = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_order_waitcomment, "field 'rl_merchandise_order_waitcomment' and method 'onClick'");
    target.rl_merchandise_order_waitcomment = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets the same nineteen fields to null so the target no longer holds the views. Calling it
   * before inject, or twice, only writes nulls again.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity target) {
    target.rl_brandcash_fragment = null;
    target.tv_merchandise_order_waitgoods = null;
    target.ll_merchandise_order_bottom = null;
    target.btn_merchandise_order_bottom_allpay = null;
    target.tv_merchandise_order_waitcomment = null;
    target.rl_merchandise_order_waitpay = null;
    target.tv_merchandise_order_all = null;
    target.rl_merchandise_order_all = null;
    target.tv_merchandise_order_returngoods = null;
    target.iv_merchandise_order_bottom_select = null;
    target.tv_merchandise_order_waitpay = null;
    target.rl_app_head_left = null;
    target.iv_app_head_left_image = null;
    target.xlv_merchandise_order_returngoods = null;
    target.ll_merchandise_order_bottom_select = null;
    target.rl_merchandise_order_waitgoods = null;
    target.rl_merchandise_order_returngoods = null;
    target.tv_app_head_center_content = null;
    target.rl_merchandise_order_waitcomment = null;
  }
}
