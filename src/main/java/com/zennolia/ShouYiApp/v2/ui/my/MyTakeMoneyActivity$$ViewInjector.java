/*
 * Binds the view fields of MyTakeMoneyActivity to the views with matching layout ids through a
 * ButterKnife finder, and clears them again. inject looks up each id in source, casts the view to
 * the field's declared widget type and stores it on the target. reset sets the same eighteen
 * fields back to null. inject needs the layout already attached to source, since every lookup is
 * required.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

/**
 * Holds no state of its own; both methods are static and take the activity explicitly, so one pair
 * of calls serves any instance.
 */
public class MyTakeMoneyActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up the id in source and throws if it is absent, with the
   * description string in the message. A layout missing any of these ids therefore fails here, not
   * later as a null field. Each cast must match the widget type of the layout element, or it
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final MyTakeMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bankcard_info, "field 'll_bankcard_info'");
    target.ll_bankcard_info = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView)view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_bankcard_add, "field 'iv_bankcard_add'");
    target.iv_bankcard_add = (ImageView)view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText)view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView)view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.ll_bankcard_add, "field 'll_bankcard_add'");
    target.ll_bankcard_add = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.tv_take_money_explain, "field 'tv_take_money_explain'");
    target.tv_take_money_explain = (TextView)view;
    // The id iv_app_head_left_image goes into the field spelled iv_app_head_left_iamge. The
    // description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'");
    target.iv_app_head_left_iamge = (ImageView)view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.tv_bankcard_info_name, "field 'tv_bankcard_info_name'");
    target.tv_bankcard_info_name = (TextView)view;
    view = finder.findRequiredView(source, R.id.message_txt, "field 'message_txt'");
    target.message_txt = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_bankcard_info_image, "field 'iv_bankcard_info_image'");
    target.iv_bankcard_info_image = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_bankcard_info_number, "field 'tv_bankcard_info_number'");
    target.tv_bankcard_info_number = (TextView)view;
  }

  /**
   * Nulls exactly the fields that inject filled, so the activity no longer holds those views;
   * calling inject again rebinds them.
   */
  public static void reset(MyTakeMoneyActivity target) {
    target.ll_bankcard_info = null;
    target.iv_app_head_right_iamge = null;
    target.balance = null;
    target.iv_bankcard_add = null;
    target.account = null;
    target.tv_app_head_left_content = null;
    target.tv_app_head_center_content = null;
    target.save = null;
    target.ll_bankcard_add = null;
    target.rl_app_head_right = null;
    target.tv_take_money_explain = null;
    target.iv_app_head_left_iamge = null;
    target.rl_app_head_left = null;
    target.tv_bankcard_info_name = null;
    target.message_txt = null;
    target.iv_bankcard_info_image = null;
    target.tv_app_head_right_content = null;
    target.tv_bankcard_info_number = null;
  }
}
