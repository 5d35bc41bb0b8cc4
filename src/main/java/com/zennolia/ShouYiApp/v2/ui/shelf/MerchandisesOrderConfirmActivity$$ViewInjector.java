/*
 * Binds every view field of MerchandisesOrderConfirmActivity to its view in the layout, looking
 * each one up by resource id through ButterKnife's Finder. It also gives five of those views a
 * click listener that forwards the click to the activity's single onClick method, which then
 * branches on the view id. inject must run before the activity touches any of these fields. reset
 * nulls the same nineteen fields again but does not remove the listeners.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.NoScrollListView;

public class MerchandisesOrderConfirmActivity$$ViewInjector {
  /**
   * Looks up every view in source, which may be an activity or a view depending on the Finder.
   * findRequiredView fails with the quoted description if an id is missing from the inflated
   * layout. Nothing is bound until this has run.
   */
  public static void inject(ButterKnife.Finder finder, final MerchandisesOrderConfirmActivity target, Object source) {
    View view;
    // The address row is both stored as a field and wired as a click target, as its description
    // string says.
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderconfirm_address, "field 'll_merchandise_orderconfirm_address' and method 'onClick'");
    target.ll_merchandise_orderconfirm_address = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // All five listeners delegate to the same target.onClick(View), so adding a clickable
          // view also needs a matching case in that method's switch.
          target.onClick(p0);
        }
      });
    target.tv_merchandise_orderconfirm_ticket = (TextView) finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_ticket, "field 'tv_merchandise_orderconfirm_ticket'");
    // The submit TextView is only stored as a field; taps on the submit area reach onClick through
    // rl_merchandise_orderconfirm_submit instead.
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_submit, "field 'tv_merchandise_orderconfirm_submit'");
    target.tv_merchandise_orderconfirm_submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_trip, "field 'tv_merchandise_orderconfirm_trip'");
    target.tv_merchandise_orderconfirm_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.nslv_merchandise_orderconfirm_list, "field 'nslv_merchandise_orderconfirm_list'");
    target.nslv_merchandise_orderconfirm_list = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_send, "field 'tv_merchandise_orderconfirm_send'");
    target.tv_merchandise_orderconfirm_send = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_phone, "field 'tv_merchandise_orderconfirm_phone'");
    target.tv_merchandise_orderconfirm_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_allprice, "field 'tv_merchandise_orderconfirm_allprice'");
    target.tv_merchandise_orderconfirm_allprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderconfirm_address_nohave, "field 'rl_merchandise_orderconfirm_address_nohave'");
    target.rl_merchandise_orderconfirm_address_nohave = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_merchandise_orderconfirm_message, "field 'et_merchandise_orderconfirm_message'");
    target.et_merchandise_orderconfirm_message = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_orderconfirm_address_have, "field 'll_merchandise_orderconfirm_address_have'");
    target.ll_merchandise_orderconfirm_address_have = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_address, "field 'tv_merchandise_orderconfirm_address'");
    target.tv_merchandise_orderconfirm_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_orderconfirm_user, "field 'tv_merchandise_orderconfirm_user'");
    target.tv_merchandise_orderconfirm_user = (TextView) view;
    // The header title and back-arrow views belong to the shared app header, but they are bound
    // here like any other field.
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    // The header's back container gets a listener, so tapping it follows the activity's
    // back-handling branch.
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
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderconfirm_submit, "field 'rl_merchandise_orderconfirm_submit' and method 'onClick'");
    target.rl_merchandise_orderconfirm_submit = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderconfirm_ticket, "field 'rl_merchandise_orderconfirm_ticket' and method 'onClick'");
    target.rl_merchandise_orderconfirm_ticket = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_orderconfirm_send, "field 'rl_merchandise_orderconfirm_send' and method 'onClick'");
    target.rl_merchandise_orderconfirm_send = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all nineteen fields that inject assigned, dropping the activity's references to its
   * views; the click listeners set on those views stay attached.
   */
  public static void reset(MerchandisesOrderConfirmActivity target) {
    target.ll_merchandise_orderconfirm_address = null;
    target.tv_merchandise_orderconfirm_ticket = null;
    target.tv_merchandise_orderconfirm_submit = null;
    target.tv_merchandise_orderconfirm_trip = null;
    target.nslv_merchandise_orderconfirm_list = null;
    target.tv_merchandise_orderconfirm_send = null;
    target.tv_merchandise_orderconfirm_phone = null;
    target.tv_merchandise_orderconfirm_allprice = null;
    target.rl_merchandise_orderconfirm_address_nohave = null;
    target.et_merchandise_orderconfirm_message = null;
    target.ll_merchandise_orderconfirm_address_have = null;
    target.tv_merchandise_orderconfirm_address = null;
    target.tv_merchandise_orderconfirm_user = null;
    target.tv_app_head_center_content = null;
    target.iv_app_head_left_image = null;
    target.rl_app_head_left = null;
    target.rl_merchandise_orderconfirm_submit = null;
    target.rl_merchandise_orderconfirm_ticket = null;
    target.rl_merchandise_orderconfirm_send = null;
  }
}
