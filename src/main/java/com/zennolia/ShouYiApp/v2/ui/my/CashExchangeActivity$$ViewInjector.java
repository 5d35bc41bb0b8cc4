/*
 * Binds the cash exchange screen's fifteen view fields to views found by id under a source root,
 * and clears them again. inject looks up each id through the Finder and casts the result to the
 * field's declared type. reset sets the same fifteen fields to null. Both methods must cover the
 * same fields as the activity's InjectView annotations, or a field is left unbound or never
 * cleared.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.NonScrollGridView;

/**
 * Injects the fields annotated with InjectView.
 */
public class CashExchangeActivity$$ViewInjector {
  /**
   * Looks up each field annotated with InjectView and assigns the found view.
   *
   * @param finder Finder object for looking up views.
   * @param target Target class for field binding.
   * @param source View root on which IDs will be looked up.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.CashExchangeActivity target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call gets the id plus a field
    // description the Finder can use when it reports a view it cannot find. The cast that follows
    // must match the view's real class in the layout, or a ClassCastException is thrown at
    // injection time.
    View view;
    view = finder.findRequiredView(source, R.id.tv_cash_exchange_explain, "field 'tv_cash_exchange_explain'");
    target.tv_cash_exchange_explain = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cash_exchange_name, "field 'tv_cash_exchange_name'");
    target.tv_cash_exchange_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_cash_exchange, "field 'rl_cash_exchange'");
    target.rl_cash_exchange = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_cash_exchange_get, "field 'btn_cash_exchange_get'");
    target.btn_cash_exchange_get = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_cash_exchange_share, "field 'btn_cash_exchange_share'");
    target.btn_cash_exchange_share = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.nsgv_cash_exchange, "field 'nsgv_cash_exchange'");
    // NonScrollGridView is the app's own grid class, so the layout must declare the view with this
    // id as that class for the cast to succeed.
    target.nsgv_cash_exchange = (NonScrollGridView) view;
    view = finder.findRequiredView(source, R.id.tv_cash_exchange_money, "field 'tv_cash_exchange_money'");
    target.tv_cash_exchange_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cash_exchange_image, "field 'iv_cash_exchange_image'");
    target.iv_cash_exchange_image = (ImageView) view;
  }

  /**
   * Resets all fields annotated with InjectView to null.
   *
   * @param target Target class for field unbinding.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.CashExchangeActivity target) {
    // Nulling every field drops the activity's references to its views. Any use of these fields
    // after reset sees null, so no code should touch them until inject runs again.
    target.tv_cash_exchange_explain = null;
    target.tv_cash_exchange_name = null;
    target.iv_app_head_right_iamge = null;
    target.tv_app_head_right_content = null;
    target.rl_cash_exchange = null;
    target.btn_cash_exchange_get = null;
    target.tv_app_head_left_content = null;
    target.btn_cash_exchange_share = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_right = null;
    target.nsgv_cash_exchange = null;
    target.tv_cash_exchange_money = null;
    target.iv_app_head_left_image = null;
    target.iv_cash_exchange_image = null;
  }
}
