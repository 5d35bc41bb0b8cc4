/*
 * Fills the four text view fields of the agreed-income row holder from a source, and can clear
 * them again. inject gets each id through the finder's required lookup, which fails if the id is
 * missing. It casts each view to TextView. reset sets all four fields to null.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class AgreeIncomeAdapter$ViewHolder$$ViewInjector {
  /**
   * Fields are assigned in order, so a lookup that fails leaves the earlier fields set and the
   * later ones unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.adapter.AgreeIncomeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_item_time, "field 'tv_agree_income_item_time'");
    target.tv_agree_income_item_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_item_name, "field 'tv_agree_income_item_name'");
    target.tv_agree_income_item_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_item_index, "field 'tv_agree_income_item_index'");
    target.tv_agree_income_item_index = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_item_price, "field 'tv_agree_income_item_price'");
    target.tv_agree_income_item_price = (TextView) view;
  }

  /**
   * Call this only when the row's views are no longer used, since every field becomes null.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.adapter.AgreeIncomeAdapter.ViewHolder target) {
    target.tv_agree_income_item_time = null;
    target.tv_agree_income_item_name = null;
    target.tv_agree_income_item_index = null;
    target.tv_agree_income_item_price = null;
  }
}
