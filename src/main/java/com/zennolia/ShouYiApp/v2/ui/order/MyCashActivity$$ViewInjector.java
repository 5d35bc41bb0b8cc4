/*
 * Looks up each view that MyCashActivity needs from source, stores it in the activity's fields and
 * attaches click handlers. reset clears those fields again. inject walks the ids in a fixed order.
 * Each of the six RelativeLayout rows gets a listener, and every listener forwards to the single
 * target.onClick, which tells the rows apart by view id. The three TextViews and three ImageViews
 * are only stored. reset sets all twelve fields back to null so the activity no longer holds the
 * views.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MyCashActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners below capture it, and source is the object the
   * finder searches. findRequiredView fails instead of returning null when an id is absent, so
   * every field set here is non-null once inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final MyCashActivity target, Object source) {
    View view;
    // The descriptive string is only used in the failure message for a missing view, which is why
    // it names both the field and the handler it feeds.
    view = finder.findRequiredView(source, R.id.rl_brand_cash_usecash, "field 'rl_brand_cash_usecash' and method 'onClick'");
    target.rl_brand_cash_usecash = (RelativeLayout) view;
    // Each listener keeps no state of its own; the clicked view p0 is passed on unchanged so
    // onClick can switch on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_brand_cash_usecash = (TextView) finder.findRequiredView(source, R.id.tv_brand_cash_usecash, "field 'tv_brand_cash_usecash'");
    view = finder.findRequiredView(source, R.id.rl_app_head_question, "field 'rl_app_head_question' and method 'onClick'");
    target.rl_app_head_question = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Text and image views are stored without listeners; the activity recolors them each time the
    // selected tab changes.
    target.iv_brand_cash_helpcash = (ImageView) finder.findRequiredView(source, R.id.iv_brand_cash_helpcash, "field 'iv_brand_cash_helpcash'");
    target.tv_brand_cash_helpcash = (TextView) finder.findRequiredView(source, R.id.tv_brand_cash_helpcash, "field 'tv_brand_cash_helpcash'");
    target.tv_brand_cash_brandcash = (TextView) finder.findRequiredView(source, R.id.tv_brand_cash_brandcash, "field 'tv_brand_cash_brandcash'");
    target.iv_brand_cash_brandcash = (ImageView) finder.findRequiredView(source, R.id.iv_brand_cash_brandcash, "field 'iv_brand_cash_brandcash'");
    view = finder.findRequiredView(source, R.id.rl_app_head_share, "field 'rl_app_head_share' and method 'onClick'");
    target.rl_app_head_share = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_brand_cash_brandcash, "field 'rl_brand_cash_brandcash' and method 'onClick'");
    target.rl_brand_cash_brandcash = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_brand_cash_usecash = (ImageView) finder.findRequiredView(source, R.id.iv_brand_cash_usecash, "field 'iv_brand_cash_usecash'");
    view = finder.findRequiredView(source, R.id.rl_brand_cash_helpcash, "field 'rl_brand_cash_helpcash' and method 'onClick'");
    target.rl_brand_cash_helpcash = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same twelve fields that inject filled, so reset and inject must be changed together
   * when a view is added or removed.
   */
  public static void reset(MyCashActivity target) {
    target.rl_brand_cash_usecash = null;
    target.tv_brand_cash_usecash = null;
    target.rl_app_head_question = null;
    target.rl_app_head_left = null;
    target.iv_brand_cash_helpcash = null;
    target.tv_brand_cash_helpcash = null;
    target.tv_brand_cash_brandcash = null;
    target.iv_brand_cash_brandcash = null;
    target.rl_app_head_share = null;
    target.rl_brand_cash_brandcash = null;
    target.iv_brand_cash_usecash = null;
    target.rl_brand_cash_helpcash = null;
  }
}
