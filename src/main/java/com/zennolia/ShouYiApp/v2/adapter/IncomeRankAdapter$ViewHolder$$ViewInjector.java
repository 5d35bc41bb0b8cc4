/*
 * Binds the six views of an IncomeRankAdapter.ViewHolder to their ids in a row view, and clears
 * them again. inject resolves each id with findRequiredView, labelled by field name, and casts it
 * to the field's type. reset sets the same fields back to null.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class IncomeRankAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view from the holder's constructor. An id missing from the layout fails with
   * its labelled message, and a different widget class fails on the cast.
   */
  public static void inject(ButterKnife.Finder finder, final IncomeRankAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_income_rank_item_mark, "field 'tv_income_rank_item_mark'");
    target.tv_income_rank_item_mark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income_rank_item_income, "field 'tv_income_rank_item_income'");
    target.tv_income_rank_item_income = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_income_rank_item_image, "field 'iv_income_rank_item_image'");
    target.iv_income_rank_item_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_income_rank_item_name, "field 'tv_income_rank_item_name'");
    target.tv_income_rank_item_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income_rank_item_commision, "field 'tv_income_rank_item_commision'");
    target.tv_income_rank_item_commision = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_income_rank_item_price, "field 'tv_income_rank_item_price'");
    target.tv_income_rank_item_price = (TextView) view;
  }

  /**
   * Nulls the six fields in the same order inject set them.
   */
  public static void reset(IncomeRankAdapter.ViewHolder target) {
    target.tv_income_rank_item_mark = null;
    target.tv_income_rank_item_income = null;
    target.iv_income_rank_item_image = null;
    target.tv_income_rank_item_name = null;
    target.tv_income_rank_item_commision = null;
    target.tv_income_rank_item_price = null;
  }
}
