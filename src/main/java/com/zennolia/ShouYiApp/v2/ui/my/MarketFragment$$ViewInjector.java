/*
 * Binds MarketFragment's five annotated view fields from its inflated layout and clears them
 * again. inject looks up each id with findRequiredView, which throws with the field name in its
 * message if the view is absent, then casts it to the field's type. reset nulls the same five
 * fields.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

import me.maxwin.view.XListView;

public class MarketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MarketFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month_price_txt, "field 'month_price_txt'");
    target.month_price_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (XListView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.month_price_layout, "field 'month_price_layout'");
    target.month_price_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.look_memo_txt, "field 'look_memo_txt'");
    target.look_memo_txt = (TextView) view;
  }

  /**
   * Called once the fragment's views are gone, so the fragment no longer holds references to the
   * old view hierarchy.
   */
  public static void reset(MarketFragment target) {
    target.month_price_txt = null;
    target.listview = null;
    target.mErrorLayout = null;
    target.month_price_layout = null;
    target.look_memo_txt = null;
  }
}
