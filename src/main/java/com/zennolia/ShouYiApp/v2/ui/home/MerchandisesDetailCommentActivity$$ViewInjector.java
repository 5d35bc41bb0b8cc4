/*
 * Binds the comment activity's layout views to its fields and routes clicks from eight of them to
 * the activity's single onClick(View) method. inject looks up each id in source through the
 * finder, casts the view to the field's type and stores it on target. For clickable views it also
 * attaches a listener that hands the clicked view to target.onClick. reset sets every field that
 * inject filled back to null. inject needs the layout to already exist in source, and reset undoes
 * only the field assignments.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class MerchandisesDetailCommentActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it, and every listener calls back
   * into this one activity instance. source is the object the finder searches for the ids, such as
   * the activity whose content view holds them.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.home.MerchandisesDetailCommentActivity target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is absent from source. The
    // description string names the field and method so that the error points at what needed the
    // view. The local view is reused for each lookup in turn.
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_serve, "field 'rl_merchandise_detail_bottom_serve' and method 'onClick'");
    // The cast must match the widget class the layout uses for this id; any other class raises a
    // ClassCastException here, before any later binding runs.
    target.rl_merchandise_detail_bottom_serve = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed on unchanged, so target.onClick tells the eight buttons
          // apart only by v.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_goods, "field 'rl_merchandise_detail_top_goods' and method 'onClick'");
    target.rl_merchandise_detail_top_goods = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views bound without a listener are only assigned here; the activity reads or changes them
    // elsewhere, for example toggling visibility or setting badge text.
    view = finder.findRequiredView(source, R.id.ll_merchandise_detail_bottom, "field 'll_merchandise_detail_bottom'");
    target.ll_merchandise_detail_bottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_addgoods, "field 'rl_merchandise_detail_bottom_addgoods' and method 'onClick'");
    target.rl_merchandise_detail_bottom_addgoods = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_addinvest, "field 'rl_merchandise_detail_bottom_addinvest' and method 'onClick'");
    target.rl_merchandise_detail_bottom_addinvest = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merchandise_detail_top_goods, "field 'iv_merchandise_detail_top_goods'");
    target.iv_merchandise_detail_top_goods = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_comment, "field 'tv_merchandise_detail_merchandise_comment'");
    target.tv_merchandise_detail_merchandise_comment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_detail_top_goods, "field 'tv_merchandise_detail_top_goods'");
    target.tv_merchandise_detail_top_goods = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_detail_bottom_serve, "field 'iv_merchandise_detail_bottom_serve'");
    target.iv_merchandise_detail_bottom_serve = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_detail_bottom_serve, "field 'tv_merchandise_detail_bottom_serve'");
    target.tv_merchandise_detail_bottom_serve = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_detail_top_invest, "field 'iv_merchandise_detail_top_invest'");
    target.iv_merchandise_detail_top_invest = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_comment, "field 'rl_merchandise_detail_merchandise_comment'");
    target.rl_merchandise_detail_merchandise_comment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_invest, "field 'rl_merchandise_detail_top_invest' and method 'onClick'");
    target.rl_merchandise_detail_top_invest = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merchandise_detail_bottom_addinvest, "field 'iv_merchandise_detail_bottom_addinvest'");
    // This field is declared as a TextView despite its iv_ prefix, so the cast follows the field's
    // declared type rather than the name.
    target.iv_merchandise_detail_bottom_addinvest = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_invest_bg, "field 'rl_merchandise_detail_top_invest_bg'");
    target.rl_merchandise_detail_top_invest_bg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_detail_bottom_addgoods, "field 'tv_merchandise_detail_bottom_addgoods'");
    target.tv_merchandise_detail_bottom_addgoods = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_detail_bottom_collect, "field 'tv_merchandise_detail_bottom_collect'");
    target.tv_merchandise_detail_bottom_collect = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_detail_top, "field 'll_merchandise_detail_top'");
    target.ll_merchandise_detail_top = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_detail_top_invest, "field 'tv_merchandise_detail_top_invest'");
    target.tv_merchandise_detail_top_invest = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_goods_bg, "field 'rl_merchandise_detail_top_goods_bg'");
    target.rl_merchandise_detail_top_goods_bg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_more, "field 'rl_merchandise_detail_top_more' and method 'onClick'");
    target.rl_merchandise_detail_top_more = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merchandise_detail_bottom_collect, "field 'iv_merchandise_detail_bottom_collect'");
    target.iv_merchandise_detail_bottom_collect = (ImageView) view;
    // The comment list widget is bound like any other field; its adapter, listener and load-more
    // setting are applied later by the activity, not here.
    view = finder.findRequiredView(source, R.id.xlv_merchandise_detail_merchandise_comment, "field 'xlv_merchandise_detail_merchandise_comment'");
    target.xlv_merchandise_detail_merchandise_comment = (XListView) view;
    // The header back button goes through the same onClick dispatch as the detail buttons.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_collect, "field 'rl_merchandise_detail_bottom_collect' and method 'onClick'");
    // Last of the eight click bindings; their ids are the same set listed in the activity's
    // @OnClick annotation.
    target.rl_merchandise_detail_bottom_collect = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Clears every field that inject set, with one assignment per field, so the activity no longer
   * holds the views through them. The listeners attached in inject stay on the views and still
   * refer to target.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.home.MerchandisesDetailCommentActivity target) {
    target.rl_merchandise_detail_bottom_serve = null;
    target.rl_merchandise_detail_top_goods = null;
    target.ll_merchandise_detail_bottom = null;
    target.rl_merchandise_detail_bottom_addgoods = null;
    target.rl_merchandise_detail_bottom_addinvest = null;
    target.iv_merchandise_detail_top_goods = null;
    target.tv_merchandise_detail_merchandise_comment = null;
    target.tv_merchandise_detail_top_goods = null;
    target.iv_merchandise_detail_bottom_serve = null;
    target.tv_merchandise_detail_bottom_serve = null;
    target.iv_merchandise_detail_top_invest = null;
    target.rl_merchandise_detail_merchandise_comment = null;
    target.rl_merchandise_detail_top_invest = null;
    target.iv_merchandise_detail_bottom_addinvest = null;
    target.rl_merchandise_detail_top_invest_bg = null;
    target.tv_merchandise_detail_bottom_addgoods = null;
    target.tv_merchandise_detail_bottom_collect = null;
    target.ll_merchandise_detail_top = null;
    target.tv_merchandise_detail_top_invest = null;
    target.rl_merchandise_detail_top_goods_bg = null;
    target.rl_merchandise_detail_top_more = null;
    target.iv_merchandise_detail_bottom_collect = null;
    target.xlv_merchandise_detail_merchandise_comment = null;
    target.rl_app_head_left = null;
    target.rl_merchandise_detail_bottom_collect = null;
  }
}
