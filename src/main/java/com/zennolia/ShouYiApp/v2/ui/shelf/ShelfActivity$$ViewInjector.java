/*
 * Binds the thirteen view fields of ShelfActivity from a source through ButterKnife's Finder, and
 * sends clicks on four of those layouts (invest, edit, back, goods) to the activity's single
 * onClick. inject needs the layout holding these ids to be in place already, which is why
 * ShelfActivity calls ButterKnife.inject after setContentView. reset later clears the same fields,
 * and ShelfActivity calls it from onDestroy.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class ShelfActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, and the method where one is bound. A lookup
   * for an id that is not in the layout can then report which binding failed.
   */
  public static void inject(ButterKnife.Finder finder, final ShelfActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_goods, "field 'tv_fragment_cart_top_goods'");
    // The casts are not checked against the layout. A view of another type under this id throws
    // ClassCastException here, and inject stops before the later fields are set.
    target.tv_fragment_cart_top_goods = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_invest_count, "field 'tv_fragment_cart_top_invest_count'");
    target.tv_fragment_cart_top_invest_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_invest, "field 'rl_fragment_cart_top_invest' and method 'onClick'");
    target.rl_fragment_cart_top_invest = (RelativeLayout) view;
    // The anonymous listener can capture target because it is final. It forwards the clicked view
    // to ShelfActivity.onClick, which picks the action by the view's id, so one method serves all
    // four clickable layouts.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_edit, "field 'rl_fragment_cart_top_edit' and method 'onClick'");
    target.rl_fragment_cart_top_edit = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_goods_bg, "field 'rl_fragment_cart_top_goods_bg'");
    target.rl_fragment_cart_top_goods_bg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_back, "field 'rl_fragment_cart_top_back' and method 'onClick'");
    target.rl_fragment_cart_top_back = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_goods_count, "field 'tv_fragment_cart_top_goods_count'");
    target.tv_fragment_cart_top_goods_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_invest_bg, "field 'rl_fragment_cart_top_invest_bg'");
    target.rl_fragment_cart_top_invest_bg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_cart_top_goods, "field 'rl_fragment_cart_top_goods' and method 'onClick'");
    target.rl_fragment_cart_top_goods = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_edit, "field 'tv_fragment_cart_top_edit'");
    target.tv_fragment_cart_top_edit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_cart_top, "field 'll_fragment_cart_top'");
    target.ll_fragment_cart_top = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_fragment_cart_top_edit, "field 'iv_fragment_cart_top_edit'");
    target.iv_fragment_cart_top_edit = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cart_top_invest, "field 'tv_fragment_cart_top_invest'");
    target.tv_fragment_cart_top_invest = (TextView) view;
  }

  /**
   * Nulls exactly the thirteen fields that inject assigned. The click listeners stay attached to
   * the views themselves. Only the activity's references to those views are dropped.
   */
  public static void reset(ShelfActivity target) {
    target.tv_fragment_cart_top_goods = null;
    target.tv_fragment_cart_top_invest_count = null;
    target.rl_fragment_cart_top_invest = null;
    target.rl_fragment_cart_top_edit = null;
    target.rl_fragment_cart_top_goods_bg = null;
    target.rl_fragment_cart_top_back = null;
    target.tv_fragment_cart_top_goods_count = null;
    target.rl_fragment_cart_top_invest_bg = null;
    target.rl_fragment_cart_top_goods = null;
    target.tv_fragment_cart_top_edit = null;
    target.ll_fragment_cart_top = null;
    target.iv_fragment_cart_top_edit = null;
    target.tv_fragment_cart_top_invest = null;
  }
}
