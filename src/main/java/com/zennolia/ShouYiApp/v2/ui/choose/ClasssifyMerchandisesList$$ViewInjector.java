/*
 * Binds each widget field of ClasssifyMerchandisesList to its view in the inflated layout, and
 * routes clicks from twelve of those views into the activity's single onClick method. inject looks
 * up every id through the finder, casts the result to the field's widget type and stores it on the
 * target. Each clickable view also gets an anonymous listener that hands the clicked view to
 * target.onClick, which then switches on the view id. reset only nulls the thirty fields again; it
 * does not detach the listeners from the views.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class ClasssifyMerchandisesList$$ViewInjector {
  /**
   * The finder hides whether source is an activity or a view and does the id lookup. Every binding
   * here is required, so a layout that lacks any of these ids fails at the lookup instead of
   * leaving a null field. The target is final because the anonymous listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.choose.ClasssifyMerchandisesList target, Object source) {
    View view;
    // The third argument only describes the binding for ButterKnife's error message when the id is
    // missing. It has no effect when the lookup succeeds.
    view = finder.findRequiredView(source, R.id.tv_merchandise_title_profit, "field 'tv_merchandise_title_profit'");
    // This is an unchecked cast: if the layout declares a different widget class for this id,
    // injection stops here with a ClassCastException.
    target.tv_merchandise_title_profit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_brand_show_surpluslimit, "field 'tv_merchandise_brand_show_surpluslimit'");
    target.tv_merchandise_brand_show_surpluslimit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_title_rank, "field 'tv_merchandise_title_rank'");
    target.tv_merchandise_title_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_brand_show_desc, "field 'tv_merchandise_brand_show_desc'");
    target.tv_merchandise_brand_show_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_title_money, "field 'tv_merchandise_title_money'");
    target.tv_merchandise_title_money = (TextView) view;
    // The description names both the field and the onClick method because this view is bound and
    // also wired. In onClick this id scrolls the list back to position 0.
    view = finder.findRequiredView(source, R.id.btn_classify_merchandise_totop, "field 'btn_classify_merchandise_totop' and method 'onClick'");
    target.btn_classify_merchandise_totop = (Button) view;
    // Every listener in this method has the same body. Telling clicks apart is left to the switch
    // on v.getId() in the activity's onClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // p0 is the view that was clicked, passed through unchanged so that its id reaches the
          // switch.
          target.onClick(p0);
        }
      });
    // In onClick, a click on this view sets the sort to sales and reloads the list from the start.
    view = finder.findRequiredView(source, R.id.rl_merchandise_title_sales, "field 'rl_merchandise_title_sales' and method 'onClick'");
    target.rl_merchandise_title_sales = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // In onClick, a click on this view opens a MorePopWindow anchored to this same layout.
    view = finder.findRequiredView(source, R.id.rl_app_head_right_image, "field 'rl_app_head_right_image' and method 'onClick'");
    target.rl_app_head_right_image = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // In onClick, this view selects the profit sort, which changePage only makes visible in list
    // mode.
    view = finder.findRequiredView(source, R.id.rl_merchandise_title_profit, "field 'rl_merchandise_title_profit' and method 'onClick'");
    target.rl_merchandise_title_profit = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merchandise_title_money_up, "field 'iv_merchandise_title_money_up'");
    target.iv_merchandise_title_money_up = (ImageView) view;
    // Clicking the collapsed brand bar expands the brand panel through changeBrandInfo.
    view = finder.findRequiredView(source, R.id.rl_merchandise_brand_hide, "field 'rl_merchandise_brand_hide' and method 'onClick'");
    target.rl_merchandise_brand_hide = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_brand_show_name, "field 'tv_merchandise_brand_show_name'");
    target.tv_merchandise_brand_show_name = (TextView) view;
    // In onClick, this view selects the rank sort, which is visible only in list mode.
    view = finder.findRequiredView(source, R.id.rl_merchandise_title_rank, "field 'rl_merchandise_title_rank' and method 'onClick'");
    target.rl_merchandise_title_rank = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // A LinearLayout can take the click listener too. Clicking the expanded brand panel collapses
    // it again.
    view = finder.findRequiredView(source, R.id.ll_merchandise_brand_show, "field 'll_merchandise_brand_show' and method 'onClick'");
    target.ll_merchandise_brand_show = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merchandise_title_money_down, "field 'iv_merchandise_title_money_down'");
    target.iv_merchandise_title_money_down = (ImageView) view;
    // In onClick, this view opens the block/list mode popup, which drops down below it.
    view = finder.findRequiredView(source, R.id.rl_merchandise_title_state, "field 'rl_merchandise_title_state' and method 'onClick'");
    target.rl_merchandise_title_state = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merchandise_brand_show_image, "field 'iv_merchandise_brand_show_image'");
    target.iv_merchandise_brand_show_image = (ImageView) view;
    // In onClick, this view finishes the activity.
    view = finder.findRequiredView(source, R.id.rl_app_head_left_image, "field 'rl_app_head_left_image' and method 'onClick'");
    target.rl_app_head_left_image = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each click on the price column flips between descending and ascending price sort in onClick.
    view = finder.findRequiredView(source, R.id.rl_merchandise_title_money, "field 'rl_merchandise_title_money' and method 'onClick'");
    target.rl_merchandise_title_money = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_merchandise_brand, "field 'll_merchandise_brand'");
    target.ll_merchandise_brand = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_brand_show_brandlimit, "field 'tv_merchandise_brand_show_brandlimit'");
    target.tv_merchandise_brand_show_brandlimit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_title_new, "field 'tv_merchandise_title_new'");
    target.tv_merchandise_title_new = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_app_head_search, "field 'll_app_head_search'");
    target.ll_app_head_search = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_title_sales, "field 'tv_merchandise_title_sales'");
    target.tv_merchandise_title_sales = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'et_search_input'");
    target.et_search_input = (EditText) view;
    view = finder.findRequiredView(source, R.id.xlv_classify_merchandise, "field 'xlv_classify_merchandise'");
    target.xlv_classify_merchandise = (XListView) view;
    // In onClick, this view selects the newest-first sort, which is visible only in block mode.
    view = finder.findRequiredView(source, R.id.rl_merchandise_title_new, "field 'rl_merchandise_title_new' and method 'onClick'");
    target.rl_merchandise_title_new = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_brand_hide_name, "field 'tv_merchandise_brand_hide_name'");
    target.tv_merchandise_brand_hide_name = (TextView) view;
    // A click on the guide image only hides it. Nothing records that it has been seen.
    view = finder.findRequiredView(source, R.id.iv_introduce, "field 'iv_introduce' and method 'onClick'");
    target.iv_introduce = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_merchandise_title_state, "field 'iv_merchandise_title_state'");
    target.iv_merchandise_title_state = (ImageView) view;
  }

  /**
   * reset clears every field that inject set, in the same order. The views keep the listeners that
   * inject attached, and those listeners still hold the target.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.choose.ClasssifyMerchandisesList target) {
    target.tv_merchandise_title_profit = null;
    target.tv_merchandise_brand_show_surpluslimit = null;
    target.tv_merchandise_title_rank = null;
    target.tv_merchandise_brand_show_desc = null;
    target.tv_merchandise_title_money = null;
    target.btn_classify_merchandise_totop = null;
    target.rl_merchandise_title_sales = null;
    target.rl_app_head_right_image = null;
    target.rl_merchandise_title_profit = null;
    target.iv_merchandise_title_money_up = null;
    target.rl_merchandise_brand_hide = null;
    target.tv_merchandise_brand_show_name = null;
    target.rl_merchandise_title_rank = null;
    target.ll_merchandise_brand_show = null;
    target.iv_merchandise_title_money_down = null;
    target.rl_merchandise_title_state = null;
    target.iv_merchandise_brand_show_image = null;
    target.rl_app_head_left_image = null;
    target.rl_merchandise_title_money = null;
    target.ll_merchandise_brand = null;
    target.tv_merchandise_brand_show_brandlimit = null;
    target.tv_merchandise_title_new = null;
    target.ll_app_head_search = null;
    target.tv_merchandise_title_sales = null;
    target.et_search_input = null;
    target.xlv_classify_merchandise = null;
    target.rl_merchandise_title_new = null;
    target.tv_merchandise_brand_hide_name = null;
    target.iv_introduce = null;
    target.iv_merchandise_title_state = null;
  }
}
