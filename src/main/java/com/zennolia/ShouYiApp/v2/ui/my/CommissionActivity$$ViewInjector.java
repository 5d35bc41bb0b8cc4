/*
 * Binds each view field of CommissionActivity to the view with the matching id in the layout
 * already set on the activity, and can clear those fields again. inject asks the ButterKnife
 * Finder for each id with findRequiredView, which throws with the quoted field description if the
 * id is absent, then casts the view to the field's declared type. reset sets the same fifteen
 * fields back to null. inject can only succeed after setContentView, which is why
 * CommissionActivity.onCreate calls ButterKnife.inject(this) right after it.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

public class CommissionActivity$$ViewInjector {
  /**
   * Writes straight into the target's package-private fields, so each field must keep its name and
   * a type that the layout's view can be cast to; a mismatch fails here with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.CommissionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sum_cust_com_lay, "field 'sum_cust_com_lay'");
    target.sum_cust_com_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.com_pro_txt, "field 'com_pro_txt'");
    target.com_pro_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.month_com_lay, "field 'month_com_lay'");
    target.month_com_lay = (RelativeLayout) view;
    // The field name differs from the id here, so the description string uses the field name to
    // point at the Java side.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.com_pro_lay, "field 'com_pro_lay'");
    target.com_pro_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_com_lay, "field 'no_com_lay'");
    target.no_com_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sum_com_lay, "field 'sum_com_lay'");
    target.sum_com_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sum_cust_com_txt, "field 'sum_cust_com_txt'");
    target.sum_cust_com_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sum_com_txt, "field 'sum_com_txt'");
    target.sum_com_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commission_data, "field 'tv_commission_data'");
    target.tv_commission_data = (TextView) view;
    view = finder.findRequiredView(source, R.id.help_lay, "field 'help_lay'");
    target.help_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.com_state_txt, "field 'com_state_txt'");
    target.com_state_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.month_com_txt, "field 'month_com_txt'");
    target.month_com_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.no_com_txt, "field 'no_com_txt'");
    target.no_com_txt = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, so the activity holds no view references after
   * a reset.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.CommissionActivity target) {
    target.sum_cust_com_lay = null;
    target.iv_left = null;
    target.com_pro_txt = null;
    target.month_com_lay = null;
    target.mErrorLayout = null;
    target.com_pro_lay = null;
    target.no_com_lay = null;
    target.sum_com_lay = null;
    target.sum_cust_com_txt = null;
    target.sum_com_txt = null;
    target.tv_commission_data = null;
    target.help_lay = null;
    target.com_state_txt = null;
    target.month_com_txt = null;
    target.no_com_txt = null;
  }
}
