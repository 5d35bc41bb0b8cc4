/*
 * Binds and unbinds the fourteen views of an AgreementConfirmListItemAdapter row holder: nine
 * TextViews, the logo image, two label images, a RelativeLayout and a LinearLayout. inject looks
 * up every id in source through the ButterKnife finder, passing the field name to report when a
 * view is absent, and casts each result to its field's type; reset sets all fourteen fields to
 * null.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class AgreementConfirmListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so the row layout must contain all fourteen ids, and each cast
   * assumes the id names a view of the field's type or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final AgreementConfirmListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_name, "field 'tv_agreement_confirmitem_name'");
    target.tv_agreement_confirmitem_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_agreement_confirmitem_image, "field 'iv_agreement_confirmitem_image'");
    target.iv_agreement_confirmitem_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_time, "field 'tv_agreement_confirmitem_time'");
    target.tv_agreement_confirmitem_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_agreement_confirmitem_message, "field 'rl_agreement_confirmitem_message'");
    target.rl_agreement_confirmitem_message = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_rank, "field 'tv_agreement_confirmitem_rank'");
    target.tv_agreement_confirmitem_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_label1, "field 'iv_merchandise_detail_merchandise_label1'");
    target.iv_merchandise_detail_merchandise_label1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_number, "field 'tv_agreement_confirmitem_number'");
    target.tv_agreement_confirmitem_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_finishtime, "field 'tv_agreement_confirmitem_finishtime'");
    target.tv_agreement_confirmitem_finishtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_price, "field 'tv_agreement_confirmitem_price'");
    target.tv_agreement_confirmitem_price = (TextView) view;
    // This LinearLayout and the RelativeLayout above are the containers the adapter hides as a
    // whole for failed entries.
    view = finder.findRequiredView(source, R.id.ll_agreement_confirmitem_data, "field 'll_agreement_confirmitem_data'");
    target.ll_agreement_confirmitem_data = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_profit, "field 'tv_agreement_confirmitem_profit'");
    target.tv_agreement_confirmitem_profit = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_label2, "field 'iv_merchandise_detail_merchandise_label2'");
    target.iv_merchandise_detail_merchandise_label2 = (ImageView) view;
    // The reason text is the only field the adapter shows just for failed entries.
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_reason, "field 'tv_agreement_confirmitem_reason'");
    target.tv_agreement_confirmitem_reason = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirmitem_state, "field 'tv_agreement_confirmitem_state'");
    target.tv_agreement_confirmitem_state = (TextView) view;
  }

  /**
   * After reset, any use of these fields before another inject throws a NullPointerException.
   */
  public static void reset(AgreementConfirmListItemAdapter.ViewHolder target) {
    target.tv_agreement_confirmitem_name = null;
    target.iv_agreement_confirmitem_image = null;
    target.tv_agreement_confirmitem_time = null;
    target.rl_agreement_confirmitem_message = null;
    target.tv_agreement_confirmitem_rank = null;
    target.iv_merchandise_detail_merchandise_label1 = null;
    target.tv_agreement_confirmitem_number = null;
    target.tv_agreement_confirmitem_finishtime = null;
    target.tv_agreement_confirmitem_price = null;
    target.ll_agreement_confirmitem_data = null;
    target.tv_agreement_confirmitem_profit = null;
    target.iv_merchandise_detail_merchandise_label2 = null;
    target.tv_agreement_confirmitem_reason = null;
    target.tv_agreement_confirmitem_state = null;
  }
}
