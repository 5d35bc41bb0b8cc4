/*
 * Binds the cart fragment's views for ButterKnife. inject looks up nine views by id in source
 * through the Finder, casts each to its field's type and stores it on the target. The select-all
 * row and the submit button also get click listeners that forward to the one target.onClick. reset
 * sets the same nine fields back to null.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class TabInvestCartFragment$$ViewInjector {
  /**
   * findRequiredView fails with the given description string when source has no view with that id,
   * so every id here must exist in the inflated layout. Each cast also fails if the layout uses a
   * different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final TabInvestCartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_fragment_cartinvest_bottom_allselect, "field 'rl_fragment_cartinvest_bottom_allselect' and method 'onClick'");
    target.rl_fragment_cartinvest_bottom_allselect = (RelativeLayout) view;
    // Both clickable views forward to the same target.onClick, which tells them apart by getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_fragment_cartinvest_bottom_allselect = (ImageView) finder.findRequiredView(source, R.id.iv_fragment_cartinvest_bottom_allselect, "field 'iv_fragment_cartinvest_bottom_allselect'");
    view = finder.findRequiredView(source, R.id.tv_fragment_cartinvest_bottom_getcash, "field 'tv_fragment_cartinvest_bottom_getcash'");
    target.tv_fragment_cartinvest_bottom_getcash = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_fragment_cartinvest_bottom_submit, "field 'btn_fragment_cartinvest_bottom_submit' and method 'onClick'");
    target.btn_fragment_cartinvest_bottom_submit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_fragment_cartinvest_bottom_totalprofit = (TextView) finder.findRequiredView(source, R.id.tv_fragment_cartinvest_bottom_totalprofit, "field 'tv_fragment_cartinvest_bottom_totalprofit'");
    view = finder.findRequiredView(source, R.id.tv_fragment_cartinvest_bottom_totalprice, "field 'tv_fragment_cartinvest_bottom_totalprice'");
    target.tv_fragment_cartinvest_bottom_totalprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_empty_activity, "field 'rl_empty_activity'");
    target.rl_empty_activity = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_cartinvest_bottom, "field 'll_fragment_cartinvest_bottom'");
    target.ll_fragment_cartinvest_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.xlv_fragment_cartinvest_bottom_list, "field 'xlv_fragment_cartinvest_bottom_list'");
    target.xlv_fragment_cartinvest_bottom_list = (ListView) view;
  }

  /**
   * Only the field references are dropped here; the click listeners set by inject stay attached to
   * the views.
   */
  public static void reset(TabInvestCartFragment target) {
    target.rl_fragment_cartinvest_bottom_allselect = null;
    target.iv_fragment_cartinvest_bottom_allselect = null;
    target.tv_fragment_cartinvest_bottom_getcash = null;
    target.btn_fragment_cartinvest_bottom_submit = null;
    target.tv_fragment_cartinvest_bottom_totalprofit = null;
    target.tv_fragment_cartinvest_bottom_totalprice = null;
    target.rl_empty_activity = null;
    target.ll_fragment_cartinvest_bottom = null;
    target.xlv_fragment_cartinvest_bottom_list = null;
  }
}
