/*
 * Binds the views of AccountDetailsActivity to its annotated fields through ButterKnife, and
 * clears them again. inject looks up each id in the given source and casts the result to the
 * field's declared widget type. reset sets the same eighteen fields to null so the activity no
 * longer holds the views.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class AccountDetailsActivity$$ViewInjector {
  /**
   * Every view is required: if an id is absent from the source, findRequiredView fails, and the
   * quoted description names the field that could not be bound. Each cast must match the widget
   * type in the layout, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.AccountDetailsActivity target, Object source) {
    View view;
    // The activity's fields are package-private, which lets this class in the same package assign
    // them directly.
    view = finder.findRequiredView(source, R.id.tv_income_list, "field 'tv_income_list'");
    target.tv_income_list = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_ava_money, "field 'rl_ava_money'");
    target.rl_ava_money = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_now_cost, "field 'rl_now_cost'");
    target.rl_now_cost = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_ava_money, "field 'tv_ava_money'");
    target.tv_ava_money = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_person_amount, "field 'tv_person_amount'");
    target.tv_person_amount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_now_residue, "field 'tv_now_residue'");
    target.tv_now_residue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income_month, "field 'tv_income_month'");
    target.tv_income_month = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cost_list, "field 'tv_cost_list'");
    target.tv_cost_list = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_withdraw, "field 'll_withdraw'");
    target.ll_withdraw = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_recharge, "field 'll_recharge'");
    target.ll_recharge = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_now_cost, "field 'tv_now_cost'");
    target.tv_now_cost = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_income_month, "field 'll_income_month'");
    target.ll_income_month = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_income_list, "field 'll_income_list'");
    target.ll_income_list = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_person_amount, "field 'rl_person_amount'");
    target.rl_person_amount = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_now_residue, "field 'rl_now_residue'");
    target.rl_now_residue = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_cost_list, "field 'rl_cost_list'");
    target.rl_cost_list = (android.widget.RelativeLayout) view;
  }

  /**
   * Lists the same fields as inject; a field added to inject without a matching line here would
   * keep its view after reset.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.AccountDetailsActivity target) {
    target.tv_income_list = null;
    target.tv_total_money = null;
    target.rl_ava_money = null;
    target.rl_now_cost = null;
    target.iv_left = null;
    target.tv_ava_money = null;
    target.tv_person_amount = null;
    target.tv_now_residue = null;
    target.tv_income_month = null;
    target.tv_cost_list = null;
    target.ll_withdraw = null;
    target.ll_recharge = null;
    target.tv_now_cost = null;
    target.ll_income_month = null;
    target.ll_income_list = null;
    target.rl_person_amount = null;
    target.rl_now_residue = null;
    target.rl_cost_list = null;
  }
}
