/*
 * Binds the thirteen annotated view fields of MySmartAddGoodsActivity: the XListView of
 * agreements, the header bar's left, center and right areas, the empty-state panel with its
 * button, and the select-all and submit controls. inject resolves each id against source through
 * the ButterKnife finder and casts the view to the field's declared type. reset nulls the same
 * thirteen fields so the activity stops holding its views.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class MySmartAddGoodsActivity$$ViewInjector {
  /**
   * Every lookup is required. An absent id makes findRequiredView fail, naming the field in its
   * message, before any later field is bound.
   */
  public static void inject(ButterKnife.Finder finder, final MySmartAddGoodsActivity target, Object source) {
    View view;
    // lv_smart_choose must be an XListView and not a plain ListView, or this cast fails; the
    // activity relies on its refresh and load-more callbacks.
    view = finder.findRequiredView(source, R.id.lv_smart_choose, "field 'lv_smart_choose'");
    target.lv_smart_choose = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_shelf_tab_nodata, "field 'll_shelf_tab_nodata'");
    target.ll_shelf_tab_nodata = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_tab_tochoose, "field 'btn_shelf_tab_tochoose'");
    target.btn_shelf_tab_tochoose = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_smart_invest_allchoose, "field 'iv_smart_invest_allchoose'");
    target.iv_smart_invest_allchoose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_smart_invest_allchoose, "field 'll_smart_invest_allchoose'");
    target.ll_smart_invest_allchoose = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_smart_invest, "field 'btn_smart_invest'");
    target.btn_smart_invest = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
  }

  /**
   * Undoes inject field by field. After this call the activity's view fields are null, so its
   * handlers must not touch them.
   */
  public static void reset(MySmartAddGoodsActivity target) {
    target.lv_smart_choose = null;
    target.tv_app_head_right_content = null;
    target.ll_shelf_tab_nodata = null;
    target.btn_shelf_tab_tochoose = null;
    target.iv_app_head_left_image = null;
    target.rl_app_head_right = null;
    target.iv_app_head_right_iamge = null;
    target.iv_smart_invest_allchoose = null;
    target.ll_smart_invest_allchoose = null;
    target.btn_smart_invest = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_left = null;
    target.tv_app_head_left_content = null;
  }
}
