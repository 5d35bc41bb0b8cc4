/*
 * Binds the four text views of a MyBrandCashAdapter row holder: inject looks up each id in the
 * given source through ButterKnife's finder and stores it in the matching field, and reset clears
 * those fields again.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MyBrandCashAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.adapter.MyBrandCashAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the source lacks the id, so a missing
    // view is reported at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.tv_brandcash_listitem_time, "field 'tv_brandcash_listitem_time'");
    target.tv_brandcash_listitem_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brandcash_listitem_brand, "field 'tv_brandcash_listitem_brand'");
    target.tv_brandcash_listitem_brand = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brandcash_listitem_price, "field 'tv_brandcash_listitem_price'");
    target.tv_brandcash_listitem_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brandcash_listitem_trip, "field 'tv_brandcash_listitem_trip'");
    target.tv_brandcash_listitem_trip = (TextView) view;
  }

  public static void reset(com.zennolia.ShouYiApp.v2.adapter.MyBrandCashAdapter.ViewHolder target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tv_brandcash_listitem_time = null;
    target.tv_brandcash_listitem_brand = null;
    target.tv_brandcash_listitem_price = null;
    target.tv_brandcash_listitem_trip = null;
  }
}
