/*
 * Binds the views of CashIndexActivity's screen to that activity's fields, and clears them again.
 * inject looks up 24 ids on source through the ButterKnife Finder and casts each result into the
 * field of the same name on target. reset sets those same 24 fields to null. The two methods cover
 * the same field set, so a field added to or removed from one has to change in the other as well.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

/**
 * Holds only static methods and no state, so every call works purely on the target and source it
 * is given.
 */
public class CashIndexActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails, with the quoted field text in its message, if source has no
   * view with that id. So every id listed here must exist in the layout that source holds. A view
   * of a different class than the field makes the cast throw ClassCastException. The order of the
   * pairs does not matter, since each lookup is independent.
   */
  public static void inject(ButterKnife.Finder finder, final CashIndexActivity target, Object source) {
    // One View local is reused for every lookup; it only carries the result from the lookup to the
    // cast on the next line.
    View view;
    view = finder.findRequiredView(source, R.id.tv_cash_nouse, "field 'tv_cash_nouse'");
    target.tv_cash_nouse = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_cash_empty, "field 'rl_cash_empty'");
    target.rl_cash_empty = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_cash_image_top, "field 'iv_cash_image_top'");
    target.iv_cash_image_top = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_cash_nouse, "field 'll_cash_nouse'");
    target.ll_cash_nouse = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cash_number_top_desc, "field 'tv_cash_number_top_desc'");
    target.tv_cash_number_top_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cash_number_top, "field 'tv_cash_number_top'");
    target.tv_cash_number_top = (TextView) view;
    view = finder.findRequiredView(source, R.id.xlv_cash, "field 'xlv_cash'");
    // xlv_cash needs the XListView class, not just a ListView, because the activity calls its
    // pull-to-refresh and load-more methods.
    target.xlv_cash = (XListView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cash_used, "field 'll_cash_used'");
    target.ll_cash_used = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_cash_image_top, "field 'rl_cash_image_top'");
    target.rl_cash_image_top = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cash_used_empty, "field 'tv_cash_used_empty'");
    target.tv_cash_used_empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_cash_used, "field 'tv_cash_used'");
    target.tv_cash_used = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_cash_nouse_empty, "field 'tv_cash_nouse_empty'");
    target.tv_cash_nouse_empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_cash_used, "field 'rl_cash_used'");
    target.rl_cash_used = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_cash_number_top, "field 'rl_cash_number_top'");
    target.rl_cash_number_top = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_cash_share_bottom, "field 'rl_cash_share_bottom'");
    target.rl_cash_share_bottom = (RelativeLayout) view;
    // The id and the field both keep the spelling iamge. Renaming one without the other here, in
    // the layout and in the activity breaks either the lookup or the build.
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_cash_nouse, "field 'rl_cash_nouse'");
    target.rl_cash_nouse = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_cash_get_bottom, "field 'rl_cash_get_bottom'");
    target.rl_cash_get_bottom = (RelativeLayout) view;
  }

  /**
   * Nulls all 24 fields without touching the views themselves. After this, any code in target that
   * reads one of them throws NullPointerException until inject runs again.
   */
  public static void reset(CashIndexActivity target) {
    target.tv_cash_nouse = null;
    target.tv_app_head_left_content = null;
    target.iv_app_head_left_image = null;
    target.rl_cash_empty = null;
    target.iv_cash_image_top = null;
    target.ll_cash_nouse = null;
    target.tv_cash_number_top_desc = null;
    target.tv_cash_number_top = null;
    target.xlv_cash = null;
    target.rl_app_head_right = null;
    target.tv_app_head_center_content = null;
    target.ll_cash_used = null;
    target.rl_cash_image_top = null;
    target.tv_cash_used_empty = null;
    target.tv_app_head_right_content = null;
    target.tv_cash_used = null;
    target.rl_app_head_left = null;
    target.tv_cash_nouse_empty = null;
    target.rl_cash_used = null;
    target.rl_cash_number_top = null;
    target.rl_cash_share_bottom = null;
    target.iv_app_head_right_iamge = null;
    target.rl_cash_nouse = null;
    target.rl_cash_get_bottom = null;
  }
}
