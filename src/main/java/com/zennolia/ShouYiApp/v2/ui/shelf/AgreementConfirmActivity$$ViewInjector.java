/*
 * Binds the confirm-agreement screen's views into the fields of an AgreementConfirmActivity and
 * tears those bindings down again. inject looks up each view by resource id in the given source
 * and casts it to the field's declared type. For the four tappable views (header back area,
 * agreement checkbox, agreement row and submit row) it also adds a click listener that forwards to
 * the activity's single onClick(View) switch. reset is the counterpart: it clears every field that
 * inject set, so it belongs after the views are no longer in use.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.NoScrollListView;

public class AgreementConfirmActivity$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView, which throws, using the quoted description
   * in its message, if the id is missing from the source, so a layout without any of these ids
   * fails here rather than later with a null field. A view of a different class than the field
   * causes a ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.shelf.AgreementConfirmActivity target, Object source) {
    View view;
    // For clickable views the looked-up view is kept in the local variable so the same instance
    // can be both stored in the field and given a listener that calls target.onClick with the
    // tapped view; onClick then tells the views apart by id.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views that only display data or serve as containers are assigned directly, with no listener.
    target.tv_agreement_confirm_cash = (TextView) finder.findRequiredView(source, R.id.tv_agreement_confirm_cash, "field 'tv_agreement_confirm_cash'");
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    // The checkbox gets the same forwarding listener, so its tap reaches target.onClick, where the
    // activity flips its own agreement flag.
    view = finder.findRequiredView(source, R.id.cb_agreement_confirm_agree, "field 'cb_agreement_confirm_agree' and method 'onClick'");
    target.cb_agreement_confirm_agree = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ll_agreement_confirm_bottom = (LinearLayout) finder.findRequiredView(source, R.id.ll_agreement_confirm_bottom, "field 'll_agreement_confirm_bottom'");
    view = finder.findRequiredView(source, R.id.rl_agreement_confirm_agree, "field 'rl_agreement_confirm_agree' and method 'onClick'");
    target.rl_agreement_confirm_agree = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.nslv_agreement_confirm_successlist = (NoScrollListView) finder.findRequiredView(source, R.id.nslv_agreement_confirm_successlist, "field 'nslv_agreement_confirm_successlist'");
    view = finder.findRequiredView(source, R.id.tv_agreement_confirm_profit, "field 'tv_agreement_confirm_profit'");
    target.tv_agreement_confirm_profit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_agreement_confirm_success, "field 'll_agreement_confirm_success'");
    target.ll_agreement_confirm_success = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_agreement_confirm_fail, "field 'll_agreement_confirm_fail'");
    target.ll_agreement_confirm_fail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirm_price, "field 'tv_agreement_confirm_price'");
    target.tv_agreement_confirm_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirm_trip, "field 'tv_agreement_confirm_trip'");
    target.tv_agreement_confirm_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.nslv_agreement_confirm_faillist, "field 'nslv_agreement_confirm_faillist'");
    target.nslv_agreement_confirm_faillist = (NoScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirm_submit, "field 'tv_agreement_confirm_submit'");
    target.tv_agreement_confirm_submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement_confirm_agree, "field 'tv_agreement_confirm_agree'");
    target.tv_agreement_confirm_agree = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_agreement_confirm_submit, "field 'rl_agreement_confirm_submit' and method 'onClick'");
    target.rl_agreement_confirm_submit = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets each of the 17 fields that inject assigned to null. Listeners attached in inject are not
   * removed here; only the activity's references to the views are cleared.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.shelf.AgreementConfirmActivity target) {
    target.rl_app_head_left = null;
    target.tv_agreement_confirm_cash = null;
    target.iv_app_head_left_image = null;
    target.cb_agreement_confirm_agree = null;
    target.ll_agreement_confirm_bottom = null;
    target.rl_agreement_confirm_agree = null;
    target.nslv_agreement_confirm_successlist = null;
    target.tv_agreement_confirm_profit = null;
    target.ll_agreement_confirm_success = null;
    target.ll_agreement_confirm_fail = null;
    target.tv_agreement_confirm_price = null;
    target.tv_agreement_confirm_trip = null;
    target.nslv_agreement_confirm_faillist = null;
    target.tv_app_head_center_content = null;
    target.tv_agreement_confirm_submit = null;
    target.tv_agreement_confirm_agree = null;
    target.rl_agreement_confirm_submit = null;
  }
}
