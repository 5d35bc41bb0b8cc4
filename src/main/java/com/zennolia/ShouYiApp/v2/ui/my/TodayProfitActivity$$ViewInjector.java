/*
 * Binds the thirteen view fields of TodayProfitActivity, including the PinnedSectionListView and
 * the empty-state layout, to views found by id, and clears them again. inject fetches each id
 * through the Finder with findRequiredView, casts the view to the field type and assigns it. reset
 * nulls the same thirteen fields. The fields stay null until inject has run.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;

public class TodayProfitActivity$$ViewInjector {
  /**
   * A missing id stops the bind with an error naming the quoted field, instead of leaving the
   * field null.
   */
  public static void inject(ButterKnife.Finder finder, final TodayProfitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    // The id iv_app_head_left_image goes into the field spelled iv_app_head_left_iamge, and the
    // error text follows the field name.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'");
    target.iv_app_head_left_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_today_profit_title, "field 'tv_today_profit_title'");
    target.tv_today_profit_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.profit_count_txt, "field 'profit_count_txt'");
    target.profit_count_txt = (TextView) view;
    // The list id must resolve to a PinnedSectionListView, or the cast throws.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PinnedSectionListView) view;
    view = finder.findRequiredView(source, R.id.profit_money_txt, "field 'profit_money_txt'");
    target.profit_money_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rank_num_txt, "field 'rank_num_txt'");
    target.rank_num_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_no_income, "field 'll_no_income'");
    target.ll_no_income = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
  }

  /**
   * Mirrors inject field for field, dropping every view reference the activity holds.
   */
  public static void reset(TodayProfitActivity target) {
    target.rl_app_head_right = null;
    target.rl_app_head_left = null;
    target.iv_app_head_left_iamge = null;
    target.tv_app_head_right_content = null;
    target.tv_today_profit_title = null;
    target.profit_count_txt = null;
    target.listview = null;
    target.profit_money_txt = null;
    target.tv_app_head_left_content = null;
    target.iv_app_head_right_iamge = null;
    target.rank_num_txt = null;
    target.ll_no_income = null;
    target.tv_app_head_center_content = null;
  }
}
