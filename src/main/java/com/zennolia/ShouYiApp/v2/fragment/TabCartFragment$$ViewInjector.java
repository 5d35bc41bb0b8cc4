/*
 * Binds TabCartFragment's view fields from a layout source and wires three of those views to the
 * fragment's onClick. inject looks up each id through the finder, casts the result to the field's
 * declared type and stores it on the target. reset later sets each of those thirteen fields back
 * to null. The string passed with each lookup names the field, and the method where one is wired,
 * so that a failed binding can be described.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class TabCartFragment$$ViewInjector {
  /**
   * Each findRequiredView call resolves one id in source, and the cast that follows throws a
   * ClassCastException if the layout gives that id a different view type.
   */
  public static void inject(ButterKnife.Finder finder, final TabCartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_invest_bg, "field 'rl_fragment_cart_top_invest_bg'");
    target.rl_fragment_cart_top_invest_bg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_goods_bg, "field 'rl_fragment_cart_top_goods_bg'");
    target.rl_fragment_cart_top_goods_bg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_invest, "field 'tv_fragment_cart_top_invest'");
    target.tv_fragment_cart_top_invest = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_cart_top, "field 'll_fragment_cart_top'");
    target.ll_fragment_cart_top = (LinearLayout) view;
    // The goods tab is stored and also given a listener that forwards the click to target.onClick,
    // where the view id selects the branch.
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_goods, "field 'rl_fragment_cart_top_goods' and method 'onClick'");
    target.rl_fragment_cart_top_goods = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The invest tab gets the same forwarding listener, so onClick can tell it apart from the
    // goods tab only by getId.
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_invest, "field 'rl_fragment_cart_top_invest' and method 'onClick'");
    target.rl_fragment_cart_top_invest = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_goods_count, "field 'tv_fragment_cart_top_goods_count'");
    target.tv_fragment_cart_top_goods_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_goods, "field 'tv_fragment_cart_top_goods'");
    target.tv_fragment_cart_top_goods = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_edit, "field 'tv_fragment_cart_top_edit'");
    target.tv_fragment_cart_top_edit = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_fragment_cart_top_edit, "field 'iv_fragment_cart_top_edit'");
    target.iv_fragment_cart_top_edit = (ImageView) view;
    // The edit control is the third and last view wired to onClick; the back view bound below gets
    // no listener here.
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_edit, "field 'rl_fragment_cart_top_edit' and method 'onClick'");
    target.rl_fragment_cart_top_edit = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_back, "field 'rl_fragment_cart_top_back'");
    target.rl_fragment_cart_top_back = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_invest_count, "field 'tv_fragment_cart_top_invest_count'");
    target.tv_fragment_cart_top_invest_count = (TextView) view;
  }

  /**
   * Clears every field that inject set, so the fragment no longer holds its old views; listeners
   * already attached to those views are not removed here.
   */
  public static void reset(TabCartFragment target) {
    target.rl_fragment_cart_top_invest_bg = null;
    target.rl_fragment_cart_top_goods_bg = null;
    target.tv_fragment_cart_top_invest = null;
    target.ll_fragment_cart_top = null;
    target.rl_fragment_cart_top_goods = null;
    target.rl_fragment_cart_top_invest = null;
    target.tv_fragment_cart_top_goods_count = null;
    target.tv_fragment_cart_top_goods = null;
    target.tv_fragment_cart_top_edit = null;
    target.iv_fragment_cart_top_edit = null;
    target.rl_fragment_cart_top_edit = null;
    target.rl_fragment_cart_top_back = null;
    target.tv_fragment_cart_top_invest_count = null;
  }
}
