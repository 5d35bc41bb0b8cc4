/*
 * Binds five views from a CashBrandFragment layout to the fragment's fields through a ButterKnife
 * finder and routes taps on the quick-send toggle to the fragment's onClick. inject must run after
 * the layout is inflated, and reset clears the same five fields.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

import me.maxwin.view.XListView;

public class CashBrandFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CashBrandFragment target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, so each id listed here must
    // exist in the inflated layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_brandcash_fragment_list, "field 'lv_brandcash_fragment_list'");
    target.lv_brandcash_fragment_list = (XListView) view;
    view = finder.findRequiredView(source, R.id.tv_brandcash_fragment_swith, "field 'tv_brandcash_fragment_swith'");
    target.tv_brandcash_fragment_swith = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_brandcash_fragment, "field 'rl_brandcash_fragment'");
    target.rl_brandcash_fragment = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tb_brandcash_fragment_swith, "field 'tb_brandcash_fragment_swith' and method 'onClick'");
    target.tb_brandcash_fragment_swith = (ToggleButton) view;
    // The anonymous listener captures target, which is why the parameter is final, and passes the
    // tapped view on so onClick's switch can match the toggle's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_brandcash_fragment, "field 'll_brandcash_fragment'");
    target.ll_brandcash_fragment = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, so the fragment no longer holds the views; the toggle's
   * click listener is not removed here.
   */
  public static void reset(CashBrandFragment target) {
    target.lv_brandcash_fragment_list = null;
    target.tv_brandcash_fragment_swith = null;
    target.rl_brandcash_fragment = null;
    target.tb_brandcash_fragment_swith = null;
    target.ll_brandcash_fragment = null;
  }
}
