/*
 * Binds the nine views of TabGoodsCartFragment from an inflated layout and sends clicks on three
 * of them to the fragment's single onClick. reset clears the same fields again. inject must run
 * before the fragment reads any of these fields. Each findRequiredView call gets a text naming the
 * field, and the method for clickable views, so a missing id reports which binding failed.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class TabGoodsCartFragment$$ViewInjector {
  /**
   * source is the root view that onCreateView passes to ButterKnife.inject. Each view is looked up
   * by id and cast to the field's widget type, so a layout whose widget does not match that type
   * fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final TabGoodsCartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_fragment_cartgoods_bottom_collect, "field 'btn_fragment_cartgoods_bottom_collect' and method 'onClick'");
    target.btn_fragment_cartgoods_bottom_collect = (Button) view;
    // The listener captures the final target and hands the clicked view to target.onClick, which
    // switches on the view id; all three clickable views share that one method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view has no listener; the fragment only toggles its selected state to show whether all
    // goods are chosen.
    target.iv_fragment_cartgoods_bottom_allselect = (ImageView) finder.findRequiredView(source, R.id.iv_fragment_cartgoods_bottom_allselect, "field 'iv_fragment_cartgoods_bottom_allselect'");
    view = finder.findRequiredView(source, R.id.xlv_fragment_cartgoods_bottom_list, "field 'xlv_fragment_cartgoods_bottom_list'");
    target.xlv_fragment_cartgoods_bottom_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_cartgoods_bottom_totalprofit, "field 'tv_fragment_cartgoods_bottom_totalprofit'");
    target.tv_fragment_cartgoods_bottom_totalprofit = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_empty_activity, "field 'rl_empty_activity'");
    target.rl_empty_activity = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_fragment_cartgoods_bottom_submit, "field 'btn_fragment_cartgoods_bottom_submit' and method 'onClick'");
    target.btn_fragment_cartgoods_bottom_submit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_fragment_cartgoods_bottom_totalprice = (TextView) finder.findRequiredView(source, R.id.tv_fragment_cartgoods_bottom_totalprice, "field 'tv_fragment_cartgoods_bottom_totalprice'");
    view = finder.findRequiredView(source, R.id.rl_fragment_cartgoods_bottom_allselect, "field 'rl_fragment_cartgoods_bottom_allselect' and method 'onClick'");
    target.rl_fragment_cartgoods_bottom_allselect = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ll_fragment_cartgoods_bottom = (LinearLayout) finder.findRequiredView(source, R.id.ll_fragment_cartgoods_bottom, "field 'll_fragment_cartgoods_bottom'");
  }

  /**
   * Nulls each of the nine fields inject sets. The click listeners stay on the views themselves.
   */
  public static void reset(TabGoodsCartFragment target) {
    target.btn_fragment_cartgoods_bottom_collect = null;
    target.iv_fragment_cartgoods_bottom_allselect = null;
    target.xlv_fragment_cartgoods_bottom_list = null;
    target.tv_fragment_cartgoods_bottom_totalprofit = null;
    target.rl_empty_activity = null;
    target.btn_fragment_cartgoods_bottom_submit = null;
    target.tv_fragment_cartgoods_bottom_totalprice = null;
    target.rl_fragment_cartgoods_bottom_allselect = null;
    target.ll_fragment_cartgoods_bottom = null;
  }
}
