/*
 * Binds the views of the order-payment screen to the fields of a MerchandisesOrderPayActivity and
 * later releases them. inject looks up each view by its resource id in the given source, casts it
 * to the field's declared type and stores it on the target. Four clickable layouts (the three
 * payment rows and the header's left button) also get a listener that passes the clicked view to
 * the target's onClick, which switches on the id. reset clears the same twenty fields. inject must
 * run before any of these fields are read, and reset belongs after the views are no longer needed.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.NoScrollListView;

/**
 * Holds only static methods; ButterKnife finds it by the activity's class name plus the
 * $$ViewInjector suffix, so renaming either side breaks the binding.
 */
public class MerchandisesOrderPayActivity$$ViewInjector {
  /**
   * The target is final because the anonymous click listeners below capture it. Every lookup is
   * required: a missing id makes findRequiredView throw with a message quoting the third argument,
   * so a layout without one of these ids fails here rather than leaving a null field. A view of
   * another type than the field fails at the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final MerchandisesOrderPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_timetrip, "field 'tv_merchandise_orderpay_timetrip'");
    target.tv_merchandise_orderpay_timetrip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_price_trip, "field 'tv_merchandise_orderpay_price_trip'");
    target.tv_merchandise_orderpay_price_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_paylist, "field 'tv_merchandise_orderpay_paylist'");
    target.tv_merchandise_orderpay_paylist = (NoScrollListView) view;
    // The description names both the field and the onClick binding, matching the @OnClick list on
    // the activity; the same view is then reused for setOnClickListener.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderpay_zfb, "field 'rl_merchandise_orderpay_zfb' and method 'onClick'");
    target.rl_merchandise_orderpay_zfb = (RelativeLayout) view;
    // Passing the clicked view lets the activity tell by its id which row was pressed; the header
    // button and the WeChat and UnionPay rows below are wired the same way.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    // Lookup, cast and assignment in one expression, used for fields that need no listener; it is
    // equivalent to the two-step form around it.
    target.tv_merchandise_orderpay_number2 = (TextView) finder.findRequiredView(source, R.id.tv_merchandise_orderpay_number2, "field 'tv_merchandise_orderpay_number2'");
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderpay_wx, "field 'll_merchandise_orderpay_wx'");
    target.ll_merchandise_orderpay_wx = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_number1, "field 'tv_merchandise_orderpay_number1'");
    target.tv_merchandise_orderpay_number1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_price, "field 'tv_merchandise_orderpay_price'");
    target.tv_merchandise_orderpay_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    target.tv_app_head_center_content = (TextView) finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    // A different id from ll_merchandise_orderpay_wx bound earlier: this rl_ row is the click
    // target, while the ll_ layer is what showPayWays shows or hides.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderpay_wx, "field 'rl_merchandise_orderpay_wx' and method 'onClick'");
    target.rl_merchandise_orderpay_wx = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    target.iv_app_head_left_image = (ImageView) finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderpay_yl, "field 'rl_merchandise_orderpay_yl' and method 'onClick'");
    target.rl_merchandise_orderpay_yl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    target.ll_merchandise_orderpay_yl = (LinearLayout) finder.findRequiredView(source, R.id.ll_merchandise_orderpay_yl, "field 'll_merchandise_orderpay_yl'");
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderpay_price, "field 'rl_merchandise_orderpay_price'");
    target.rl_merchandise_orderpay_price = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderpay_ye, "field 'll_merchandise_orderpay_ye'");
    target.ll_merchandise_orderpay_ye = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_trip, "field 'tv_merchandise_orderpay_trip'");
    target.tv_merchandise_orderpay_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_number4, "field 'tv_merchandise_orderpay_number4'");
    target.tv_merchandise_orderpay_number4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderpay_zfb, "field 'll_merchandise_orderpay_zfb'");
    target.ll_merchandise_orderpay_zfb = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderpay_number3, "field 'tv_merchandise_orderpay_number3'");
    target.tv_merchandise_orderpay_number3 = (TextView) view;
  }

  /**
   * Sets every field assigned by inject back to null; listeners attached to the views are not
   * removed, they only stop being reachable through these fields.
   */
  public static void reset(MerchandisesOrderPayActivity target) {
    target.tv_merchandise_orderpay_timetrip = null;
    target.tv_merchandise_orderpay_price_trip = null;
    target.tv_merchandise_orderpay_paylist = null;
    target.rl_merchandise_orderpay_zfb = null;
    target.tv_merchandise_orderpay_number2 = null;
    target.ll_merchandise_orderpay_wx = null;
    target.tv_merchandise_orderpay_number1 = null;
    target.tv_merchandise_orderpay_price = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
    target.rl_merchandise_orderpay_wx = null;
    target.iv_app_head_left_image = null;
    target.rl_merchandise_orderpay_yl = null;
    target.ll_merchandise_orderpay_yl = null;
    target.rl_merchandise_orderpay_price = null;
    target.ll_merchandise_orderpay_ye = null;
    target.tv_merchandise_orderpay_trip = null;
    target.tv_merchandise_orderpay_number4 = null;
    target.ll_merchandise_orderpay_zfb = null;
    target.tv_merchandise_orderpay_number3 = null;
  }
}
