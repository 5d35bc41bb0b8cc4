/*
 * Binds the fragment's two layout views by id to its list and empty-layout fields. inject must run
 * after the layout is inflated, and reset nulls both fields so the fragment stops holding the
 * views.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

 public class CashUseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CashUseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_usecash_fragment_list, "field 'lv_usecash_fragment_list'");
    target.lv_usecash_fragment_list = (XListView) view;
    view = finder.findRequiredView(source, R.id.rl_usecash_fragment, "field 'rl_usecash_fragment'");
    target.rl_usecash_fragment = (RelativeLayout) view;
  }

  public static void reset(CashUseFragment target) {
    target.lv_usecash_fragment_list = null;
    target.rl_usecash_fragment = null;
  }
}
