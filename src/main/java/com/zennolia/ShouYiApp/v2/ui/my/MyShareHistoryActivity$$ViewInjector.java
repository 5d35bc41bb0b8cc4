/*
 * Binds the four annotated view fields of MyShareHistoryActivity. inject looks each id up in
 * source through the ButterKnife finder and casts the view to the field's type, and reset sets the
 * same four fields back to null.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MyShareHistoryActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field name in its message, and a view
   * of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final MyShareHistoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_plan, "field 'rl_plan'");
    target.rl_plan = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.xlv_listview, "field 'xlv_listview'");
    target.xlv_listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_count_txt, "field 'tv_count_txt'");
    target.tv_count_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = (LinearLayout) view;
  }

  public static void reset(MyShareHistoryActivity target) {
    target.rl_plan = null;
    target.xlv_listview = null;
    target.tv_count_txt = null;
    target.ll_left = null;
  }
}
