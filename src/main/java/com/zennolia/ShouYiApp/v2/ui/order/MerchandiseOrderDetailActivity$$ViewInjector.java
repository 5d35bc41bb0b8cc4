/*
 * Binds MerchandiseOrderDetailActivity's widget fields through ButterKnife. inject takes each view
 * id in turn, asks the Finder for that view under source, casts it to the field's widget type and
 * stores it on target. For the 17 ids that the activity's onClick handles, it also attaches a
 * View.OnClickListener that passes the tapped view to target.onClick, which branches on the view
 * id. reset sets the same fields back to null. inject has to run before any activity code reads
 * these fields, and after reset they stay null until inject runs again.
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

/**
 * Assigns target's fields directly, which compiles only because this class shares the activity's
 * package and those fields are not private; renaming or hiding a field means changing the matching
 * lines here.
 */
public class MerchandiseOrderDetailActivity$$ViewInjector {
  /**
   * target is final because every anonymous listener below captures it and calls it later; source
   * is passed unchanged to every lookup, so all views are searched under one root.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderDetailActivity target, Object source) {
    // One reused local holds each looked-up view just long enough to cast and store it and, for
    // clickable ids, to attach a listener; the next lookup overwrites it.
    View view;
    // findRequiredView raises an exception instead of returning null when the id is absent under
    // source, and the quoted text names the field in that error, so a layout missing any id stops
    // inject there and leaves every later field unassigned.
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_bill_show_content, "field 'tv_merchandise_orderdetail_bill_show_content'");
    // The cast throws ClassCastException if the layout puts this id on something that is not a
    // TextView; binddingData later writes the invoice content line into it.
    target.tv_merchandise_orderdetail_bill_show_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_number, "field 'tv_merchandise_orderdetail_number'");
    // binddingData writes the order code from subOrderCode here after each successful detail load.
    target.tv_merchandise_orderdetail_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_bill_show_name, "field 'tv_merchandise_orderdetail_bill_show_name'");
    target.tv_merchandise_orderdetail_bill_show_name = (TextView) view;
    // The description also names method 'onClick' because this id is in the activity's @OnClick
    // list; a tap reaches the applyreturngoods case, which opens
    // MerchandiseOrderApplyReturnActivity with isReturnGoods set to true.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_applyreturngoods, "field 'btn_merchandise_orderdetail_bottom_applyreturngoods' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_applyreturngoods = (Button) view;
    // setOnClickListener replaces whatever listener the view had, so any listener set on this
    // button before inject is lost, and one set after inject replaces this forwarding one.
    view.setOnClickListener(
      new View.OnClickListener() {
        // p0 is the tapped view; handing it on lets the single activity onClick tell all 17
        // sources apart by getId.
        @Override public void onClick(
          View p0
        ) {
          // Runs at tap time, long after inject has returned, which is why target must be a
          // captured final parameter rather than something looked up here.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_paytime, "field 'tv_merchandise_orderdetail_paytime'");
    target.tv_merchandise_orderdetail_paytime = (TextView) view;
    // Reaches the applyreturnmoney case, which opens the same return screen as the returngoods
    // button but with isReturnGoods false; updatePage shows this button's container only when
    // orderStatusKey is 1.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_applyreturnmoney, "field 'btn_merchandise_orderdetail_bottom_applyreturnmoney' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_applyreturnmoney = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_order, "field 'll_merchandise_orderdetail_order'");
    target.ll_merchandise_orderdetail_order = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientcash_trip, "field 'tv_merichandise_confirmitem_frientcash_trip'");
    target.tv_merichandise_confirmitem_frientcash_trip = (TextView) view;
    // Receives "￥" plus expressPrice from binddingData.
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_sendprice, "field 'tv_merchandise_orderdetail_sendprice'");
    target.tv_merchandise_orderdetail_sendprice = (TextView) view;
    // updatePage never changes this container, unlike the seven other bottom containers, so it
    // keeps the visibility it already has for every order status.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_askserve, "field 'rl_merchandise_orderdetail_bottom_askserve'");
    target.rl_merchandise_orderdetail_bottom_askserve = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_get_show_title, "field 'tv_merchandise_orderdetail_get_show_title'");
    target.tv_merchandise_orderdetail_get_show_title = (TextView) view;
    // Receives "￥" plus allPrice from binddingData.
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_goodsprice, "field 'tv_merchandise_orderdetail_goodsprice'");
    target.tv_merchandise_orderdetail_goodsprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_bill, "field 'll_merchandise_orderdetail_bill'");
    target.ll_merchandise_orderdetail_bill = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_bill_show_title, "field 'tv_merchandise_orderdetail_bill_show_title'");
    target.tv_merchandise_orderdetail_bill_show_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_count, "field 'tv_merichandise_confirmitem_count'");
    target.tv_merichandise_confirmitem_count = (TextView) view;
    // initView sets this image to arrow_left_white; it has no listener of its own, so back taps go
    // through rl_app_head_left.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_order_show_title, "field 'tv_merchandise_orderdetail_order_show_title'");
    target.tv_merchandise_orderdetail_order_show_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_top, "field 'll_merchandise_orderdetail_top'");
    target.ll_merchandise_orderdetail_top = (LinearLayout) view;
    // Tapping this expanded receiver block collapses the section: onClick shows
    // rl_merchandise_orderdetail_get_hide and hides this view.
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_get_show, "field 'll_merchandise_orderdetail_get_show' and method 'onClick'");
    target.ll_merchandise_orderdetail_get_show = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // updatePage makes this container visible only for orderStatusKey 0, together with the
    // deleteorder container.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_gopay, "field 'rl_merchandise_orderdetail_bottom_gopay'");
    target.rl_merchandise_orderdetail_bottom_gopay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_send_show_title, "field 'tv_merchandise_orderdetail_send_show_title'");
    target.tv_merchandise_orderdetail_send_show_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merichandise_confirmitem_frientimage, "field 'iv_merichandise_confirmitem_frientimage'");
    target.iv_merichandise_confirmitem_frientimage = (ImageView) view;
    // Tapping the expanded order block collapses it again, making
    // rl_merchandise_orderdetail_order_hide visible in its place.
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_order_show, "field 'll_merchandise_orderdetail_order_show' and method 'onClick'");
    target.ll_merchandise_orderdetail_order_show = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // initView puts the fixed header title into this view.
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    // The distribution case opens WebActivity only when the activity's distribution string is
    // non-empty; otherwise it only shows a toast.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_distribution, "field 'btn_merchandise_orderdetail_bottom_distribution' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_distribution = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_send_show_name, "field 'tv_merchandise_orderdetail_send_show_name'");
    target.tv_merchandise_orderdetail_send_show_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_applyreturngoods, "field 'rl_merchandise_orderdetail_bottom_applyreturngoods'");
    target.rl_merchandise_orderdetail_bottom_applyreturngoods = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_send, "field 'll_merchandise_orderdetail_send'");
    target.ll_merchandise_orderdetail_send = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_ourcash, "field 'tv_merichandise_confirmitem_ourcash'");
    target.tv_merichandise_confirmitem_ourcash = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_order_show_content, "field 'tv_merchandise_orderdetail_order_show_content'");
    target.tv_merchandise_orderdetail_order_show_content = (TextView) view;
    // The askserve case opens the chat only for a logged-in user with a user object, and otherwise
    // opens CheckLoginActivity.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_askserve, "field 'btn_merchandise_orderdetail_bottom_askserve' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_askserve = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_get_show_content, "field 'tv_merchandise_orderdetail_get_show_content'");
    target.tv_merchandise_orderdetail_get_show_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_sendtime, "field 'tv_merchandise_orderdetail_sendtime'");
    target.tv_merchandise_orderdetail_sendtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merichandise_confirmitem_ourcash, "field 'rl_merichandise_confirmitem_ourcash'");
    target.rl_merichandise_confirmitem_ourcash = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_createtime, "field 'tv_merchandise_orderdetail_createtime'");
    target.tv_merchandise_orderdetail_createtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_cashprice, "field 'tv_merchandise_orderdetail_cashprice'");
    target.tv_merchandise_orderdetail_cashprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_gocomment, "field 'rl_merchandise_orderdetail_bottom_gocomment'");
    target.rl_merchandise_orderdetail_bottom_gocomment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_name, "field 'tv_merichandise_confirmitem_name'");
    target.tv_merichandise_confirmitem_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_get_show_phone, "field 'tv_merchandise_orderdetail_get_show_phone'");
    target.tv_merchandise_orderdetail_get_show_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merichandise_confirmitem_frientcash, "field 'rl_merichandise_confirmitem_frientcash'");
    target.rl_merichandise_confirmitem_frientcash = (RelativeLayout) view;
    // Tapping this collapsed row expands the order section, hiding the row and showing
    // ll_merchandise_orderdetail_order_show.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_order_hide, "field 'rl_merchandise_orderdetail_order_hide' and method 'onClick'");
    target.rl_merchandise_orderdetail_order_hide = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Tapping this expanded logistics block collapses it back to
    // rl_merchandise_orderdetail_send_hide.
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_send_show, "field 'll_merchandise_orderdetail_send_show' and method 'onClick'");
    target.ll_merchandise_orderdetail_send_show = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Tapping this collapsed invoice row expands it into ll_merchandise_orderdetail_bill_show.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bill_hide, "field 'rl_merchandise_orderdetail_bill_hide' and method 'onClick'");
    target.rl_merchandise_orderdetail_bill_hide = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_getgoods, "field 'rl_merchandise_orderdetail_bottom_getgoods'");
    target.rl_merchandise_orderdetail_bottom_getgoods = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_finishtime, "field 'tv_merchandise_orderdetail_finishtime'");
    target.tv_merchandise_orderdetail_finishtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_order_hide_title, "field 'tv_merchandise_orderdetail_order_hide_title'");
    target.tv_merchandise_orderdetail_order_hide_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_desc, "field 'tv_merichandise_confirmitem_desc'");
    target.tv_merichandise_confirmitem_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_distribution, "field 'rl_merchandise_orderdetail_bottom_distribution'");
    target.rl_merchandise_orderdetail_bottom_distribution = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_get_hide_title, "field 'tv_merchandise_orderdetail_get_hide_title'");
    target.tv_merchandise_orderdetail_get_hide_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_send_hide_title, "field 'tv_merchandise_orderdetail_send_hide_title'");
    target.tv_merchandise_orderdetail_send_hide_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientcash, "field 'tv_merichandise_confirmitem_frientcash'");
    target.tv_merichandise_confirmitem_frientcash = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom, "field 'rl_merchandise_orderdetail_bottom'");
    target.rl_merchandise_orderdetail_bottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_get, "field 'll_merchandise_orderdetail_get'");
    target.ll_merchandise_orderdetail_get = (LinearLayout) view;
    // The getgoods case shows the loading dialog and posts confirmOrderJson; on a success response
    // the activity reloads the order detail.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_getgoods, "field 'btn_merchandise_orderdetail_bottom_getgoods' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_getgoods = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_bill_hide_title, "field 'tv_merchandise_orderdetail_bill_hide_title'");
    target.tv_merchandise_orderdetail_bill_hide_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_send_show_content, "field 'tv_merchandise_orderdetail_send_show_content'");
    target.tv_merchandise_orderdetail_send_show_content = (TextView) view;
    // The only header id with a listener; its case calls finish on the activity.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merichandise_confirmitem_image, "field 'iv_merichandise_confirmitem_image'");
    target.iv_merichandise_confirmitem_image = (ImageView) view;
    // The gopay case opens MerchandisesOrderPayActivity with the order JSON the activity was
    // launched with.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_gopay, "field 'btn_merchandise_orderdetail_bottom_gopay' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_gopay = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_get_show_name, "field 'tv_merchandise_orderdetail_get_show_name'");
    target.tv_merchandise_orderdetail_get_show_name = (TextView) view;
    // Tapping the expanded invoice block collapses it back to
    // rl_merchandise_orderdetail_bill_hide.
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderdetail_bill_show, "field 'll_merchandise_orderdetail_bill_show' and method 'onClick'");
    target.ll_merchandise_orderdetail_bill_show = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_state, "field 'tv_merchandise_orderdetail_state'");
    target.tv_merchandise_orderdetail_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_applyreturnmoney, "field 'rl_merchandise_orderdetail_bottom_applyreturnmoney'");
    target.rl_merchandise_orderdetail_bottom_applyreturnmoney = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderdetail_payprice, "field 'tv_merchandise_orderdetail_payprice'");
    target.tv_merchandise_orderdetail_payprice = (TextView) view;
    // The gocomment case opens MerchandiseOrderCommentActivity with isDetail true; updatePage
    // shows this button's container for orderStatusKey 3 and 20.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_gocomment, "field 'btn_merchandise_orderdetail_bottom_gocomment' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_gocomment = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientname, "field 'tv_merichandise_confirmitem_frientname'");
    target.tv_merichandise_confirmitem_frientname = (TextView) view;
    // Tapping this collapsed receiver row expands the section into
    // ll_merchandise_orderdetail_get_show.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_get_hide, "field 'rl_merchandise_orderdetail_get_hide' and method 'onClick'");
    target.rl_merchandise_orderdetail_get_hide = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_ourcash_trip, "field 'tv_merichandise_confirmitem_ourcash_trip'");
    target.tv_merichandise_confirmitem_ourcash_trip = (TextView) view;
    // The deleteorder case posts closeOrderJson; on a success response the activity finishes.
    view = finder.findRequiredView(source, R.id.btn_merchandise_orderdetail_bottom_deleteorder, "field 'btn_merchandise_orderdetail_bottom_deleteorder' and method 'onClick'");
    target.btn_merchandise_orderdetail_bottom_deleteorder = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_bottom_deleteorder, "field 'rl_merchandise_orderdetail_bottom_deleteorder'");
    target.rl_merchandise_orderdetail_bottom_deleteorder = (RelativeLayout) view;
    // Tapping this collapsed logistics row expands it into ll_merchandise_orderdetail_send_show.
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderdetail_send_hide, "field 'rl_merchandise_orderdetail_send_hide' and method 'onClick'");
    target.rl_merchandise_orderdetail_send_hide = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Last lookup: if inject gets past it, every field it assigns is non-null.
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_price, "field 'tv_merichandise_confirmitem_price'");
    target.tv_merichandise_confirmitem_price = (TextView) view;
  }

  /**
   * Clears only the field references; the listeners attached by inject stay on their views and
   * still hold target.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderDetailActivity target) {
    // Each field assigned in inject is cleared here, so a field added to inject needs a matching
    // line in reset, or reset leaves it pointing at its old view.
    target.tv_merchandise_orderdetail_bill_show_content = null;
    target.tv_merchandise_orderdetail_number = null;
    target.tv_merchandise_orderdetail_bill_show_name = null;
    target.btn_merchandise_orderdetail_bottom_applyreturngoods = null;
    target.tv_merchandise_orderdetail_paytime = null;
    target.btn_merchandise_orderdetail_bottom_applyreturnmoney = null;
    target.ll_merchandise_orderdetail_order = null;
    target.tv_merichandise_confirmitem_frientcash_trip = null;
    target.tv_merchandise_orderdetail_sendprice = null;
    target.rl_merchandise_orderdetail_bottom_askserve = null;
    target.tv_merchandise_orderdetail_get_show_title = null;
    target.tv_merchandise_orderdetail_goodsprice = null;
    target.ll_merchandise_orderdetail_bill = null;
    target.tv_merchandise_orderdetail_bill_show_title = null;
    target.tv_merichandise_confirmitem_count = null;
    target.iv_app_head_left_image = null;
    target.tv_merchandise_orderdetail_order_show_title = null;
    target.ll_merchandise_orderdetail_top = null;
    target.ll_merchandise_orderdetail_get_show = null;
    target.rl_merchandise_orderdetail_bottom_gopay = null;
    target.tv_merchandise_orderdetail_send_show_title = null;
    target.iv_merichandise_confirmitem_frientimage = null;
    target.ll_merchandise_orderdetail_order_show = null;
    target.tv_app_head_center_content = null;
    target.btn_merchandise_orderdetail_bottom_distribution = null;
    target.tv_merchandise_orderdetail_send_show_name = null;
    target.rl_merchandise_orderdetail_bottom_applyreturngoods = null;
    target.ll_merchandise_orderdetail_send = null;
    target.tv_merichandise_confirmitem_ourcash = null;
    target.tv_merchandise_orderdetail_order_show_content = null;
    target.btn_merchandise_orderdetail_bottom_askserve = null;
    target.tv_merchandise_orderdetail_get_show_content = null;
    target.tv_merchandise_orderdetail_sendtime = null;
    target.rl_merichandise_confirmitem_ourcash = null;
    target.tv_merchandise_orderdetail_createtime = null;
    target.tv_merchandise_orderdetail_cashprice = null;
    target.rl_merchandise_orderdetail_bottom_gocomment = null;
    target.tv_merichandise_confirmitem_name = null;
    target.tv_merchandise_orderdetail_get_show_phone = null;
    target.rl_merichandise_confirmitem_frientcash = null;
    target.rl_merchandise_orderdetail_order_hide = null;
    target.ll_merchandise_orderdetail_send_show = null;
    target.rl_merchandise_orderdetail_bill_hide = null;
    target.rl_merchandise_orderdetail_bottom_getgoods = null;
    target.tv_merchandise_orderdetail_finishtime = null;
    target.tv_merchandise_orderdetail_order_hide_title = null;
    target.tv_merichandise_confirmitem_desc = null;
    target.rl_merchandise_orderdetail_bottom_distribution = null;
    target.tv_merchandise_orderdetail_get_hide_title = null;
    target.tv_merchandise_orderdetail_send_hide_title = null;
    target.tv_merichandise_confirmitem_frientcash = null;
    target.rl_merchandise_orderdetail_bottom = null;
    target.ll_merchandise_orderdetail_get = null;
    target.btn_merchandise_orderdetail_bottom_getgoods = null;
    target.tv_merchandise_orderdetail_bill_hide_title = null;
    target.tv_merchandise_orderdetail_send_show_content = null;
    target.rl_app_head_left = null;
    target.iv_merichandise_confirmitem_image = null;
    target.btn_merchandise_orderdetail_bottom_gopay = null;
    target.tv_merchandise_orderdetail_get_show_name = null;
    target.ll_merchandise_orderdetail_bill_show = null;
    target.tv_merchandise_orderdetail_state = null;
    target.rl_merchandise_orderdetail_bottom_applyreturnmoney = null;
    target.tv_merchandise_orderdetail_payprice = null;
    target.btn_merchandise_orderdetail_bottom_gocomment = null;
    target.tv_merichandise_confirmitem_frientname = null;
    target.rl_merchandise_orderdetail_get_hide = null;
    target.tv_merichandise_confirmitem_ourcash_trip = null;
    target.btn_merchandise_orderdetail_bottom_deleteorder = null;
    target.rl_merchandise_orderdetail_bottom_deleteorder = null;
    target.rl_merchandise_orderdetail_send_hide = null;
    target.tv_merichandise_confirmitem_price = null;
  }
}
