/*
 * Binds and unbinds the two TextView fields of an AgreeInvestAdapter row holder. inject asks the
 * ButterKnife finder for each required id in source, passing the field name to report when the
 * view is absent, and casts the result; reset nulls both fields so the holder drops its views.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class AgreeInvestAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AgreeInvestAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agree_invest_item_mark, "field 'tv_agree_invest_item_mark'");
    target.tv_agree_invest_item_mark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_invest_item_phone, "field 'tv_agree_invest_item_phone'");
    target.tv_agree_invest_item_phone = (TextView) view;
  }

  public static void reset(AgreeInvestAdapter.ViewHolder target) {
    target.tv_agree_invest_item_mark = null;
    target.tv_agree_invest_item_phone = null;
  }
}
