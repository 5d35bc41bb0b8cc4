/*
 * Binds five views from a CashHelpFragment layout to the fragment's fields through a ButterKnife
 * finder, with no click handlers attached; reset nulls the same fields. inject must run on the
 * inflated layout.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class CashHelpFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CashHelpFragment target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, so every id listed here must
    // exist in the layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_helpcash_fragment_gettrip, "field 'tv_helpcash_fragment_gettrip'");
    target.tv_helpcash_fragment_gettrip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_helpcash_fragment, "field 'll_helpcash_fragment'");
    target.ll_helpcash_fragment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_helpcash_fragment, "field 'rl_helpcash_fragment'");
    target.rl_helpcash_fragment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_helpcash_fragment_get, "field 'tv_helpcash_fragment_get'");
    target.tv_helpcash_fragment_get = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_helpcash_fragment_list, "field 'lv_helpcash_fragment_list'");
    target.lv_helpcash_fragment_list = (XListView) view;
  }

  /**
   * Clears each field that inject set so the fragment stops referencing the views.
   */
  public static void reset(CashHelpFragment target) {
    target.tv_helpcash_fragment_gettrip = null;
    target.ll_helpcash_fragment = null;
    target.rl_helpcash_fragment = null;
    target.tv_helpcash_fragment_get = null;
    target.lv_helpcash_fragment_list = null;
  }
}
