/*
 * Binds and unbinds the three views of an AgreementConfirmListAdapter row holder: two TextViews
 * and a NoScrollListView that holds the nested item list. inject fetches each id from source
 * through the ButterKnife finder, which is given the field name to report if the view is missing,
 * and casts it to the field's type; reset sets all three to null.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.NoScrollListView;

public class AgreementConfirmListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AgreementConfirmListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_cashget, "field 'tv_agreement_confirmitem_cashget'");
    target.tv_agreement_confirmitem_cashget = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_brandname, "field 'tv_agreement_confirmitem_brandname'");
    target.tv_agreement_confirmitem_brandname = (TextView) view;
    view = finder.findRequiredView(source, R.id.nslv_agreement_confirm_list, "field 'nslv_agreement_confirm_list'");
    target.nslv_agreement_confirm_list = (NoScrollListView) view;
  }

  public static void reset(AgreementConfirmListAdapter.ViewHolder target) {
    target.tv_agreement_confirmitem_cashget = null;
    target.tv_agreement_confirmitem_brandname = null;
    target.nslv_agreement_confirm_list = null;
  }
}
