/*
 * Binds each field of TodayProfitAdapter.ViewHolder to its view in a row layout, and can clear
 * those bindings. inject resolves twelve views by resource id through the ButterKnife Finder and
 * casts each one to the field's type. reset nulls the same twelve fields. One holder serves both
 * header rows and product rows, so the layout must contain every one of these ids.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class TodayProfitAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a layout handed to TodayProfitAdapter that lacks any of these ids
   * fails here rather than later in getView. The quoted string names the field in that failure.
   * The title, section and state containers are bound alongside their child views, so getView can
   * toggle whole blocks at once.
   */
  public static void inject(final ButterKnife.Finder finder, final TodayProfitAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_today_item_rank, "field 'tv_today_item_rank'");
    target.tv_today_item_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_today_item_invest_frist, "field 'iv_today_item_invest_frist'");
    target.iv_today_item_invest_frist = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_today_item_state, "field 'tv_today_item_state'");
    target.tv_today_item_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_today_item_time, "field 'tv_today_item_time'");
    target.tv_today_item_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_today_item_price, "field 'tv_today_item_price'");
    target.tv_today_item_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_today_item_state, "field 'rl_today_item_state'");
    target.rl_today_item_state = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_today_item_rank, "field 'iv_today_item_rank'");
    target.iv_today_item_rank = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_today_item_name, "field 'tv_today_item_name'");
    target.tv_today_item_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_today_item_title, "field 'll_today_item_title'");
    target.ll_today_item_title = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_today_item_image, "field 'iv_today_item_image'");
    target.iv_today_item_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_today_item_section, "field 'rl_today_item_section'");
    target.rl_today_item_section = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_today_item_title, "field 'tv_today_item_title'");
    target.tv_today_item_title = (TextView) view;
  }

  /**
   * Releases all twelve view references taken by inject. The holder must be injected again before
   * it is reused.
   */
  public static void reset(TodayProfitAdapter.ViewHolder target) {
    target.tv_today_item_rank = null;
    target.iv_today_item_invest_frist = null;
    target.tv_today_item_state = null;
    target.tv_today_item_time = null;
    target.tv_today_item_price = null;
    target.rl_today_item_state = null;
    target.iv_today_item_rank = null;
    target.tv_today_item_name = null;
    target.ll_today_item_title = null;
    target.iv_today_item_image = null;
    target.rl_today_item_section = null;
    target.tv_today_item_title = null;
  }
}
