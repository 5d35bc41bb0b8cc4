/*
 * Binds the comment screen's fourteen views by id onto the activity's fields. Clicks on seven of
 * them go to the activity's single onClick, which branches on the view id: the five stars, the
 * submit button and the header back area. inject must run after the layout is set. reset nulls all
 * fourteen fields so the activity no longer holds the views.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

 public class MerchandiseOrderCommentActivity$$ViewInjector {
  /**
   * findRequiredView fails, using the given description, when its id is not in the layout. Every
   * id looked up here must therefore exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final MerchandiseOrderCommentActivity target, Object source) {
    View view;
    // Each view that gets a click binding goes through the local view variable, which serves both
    // the cast and the listener registration.
    view = finder.findRequiredView(source, R.id.iv_merchandise_ordercomment_star4, "field 'iv_merchandise_ordercomment_star4' and method 'onClick'");
    target.iv_merchandise_ordercomment_star4 = (ImageView) view;
    // The listener passes the clicked view itself, so onClick can tell which star or button fired
    // from its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views with no click handler are cast straight from the lookup, with no local variable.
    target.tv_app_head_center_content = (TextView) finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    view = finder.findRequiredView(source, R.id.iv_merchandise_ordercomment_star3, "field 'iv_merchandise_ordercomment_star3' and method 'onClick'");
    target.iv_merchandise_ordercomment_star3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_merchandise_ordercomment_name = (TextView) finder.findRequiredView(source, R.id.tv_merchandise_ordercomment_name, "field 'tv_merchandise_ordercomment_name'");
    view = finder.findRequiredView(source, R.id.iv_merchandise_ordercomment_star1, "field 'iv_merchandise_ordercomment_star1' and method 'onClick'");
    target.iv_merchandise_ordercomment_star1 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_merchandise_ordercomment_bottom_submit, "field 'btn_merchandise_ordercomment_bottom_submit' and method 'onClick'");
    target.btn_merchandise_ordercomment_bottom_submit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.et_merchandise_ordercomment_content = (EditText) finder.findRequiredView(source, R.id.et_merchandise_ordercomment_content, "field 'et_merchandise_ordercomment_content'");
    view = finder.findRequiredView(source, R.id.iv_merchandise_ordercomment_star5, "field 'iv_merchandise_ordercomment_star5' and method 'onClick'");
    target.iv_merchandise_ordercomment_star5 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_merchandise_ordercomment_image = (ImageView) finder.findRequiredView(source, R.id.iv_merchandise_ordercomment_image, "field 'iv_merchandise_ordercomment_image'");
    // The anonymous checkbox has no listener. Its checked state is read only when the comment
    // request is built.
    view = finder.findRequiredView(source, R.id.cb_merchandise_ordercomment_hide, "field 'cb_merchandise_ordercomment_hide'");
    target.cb_merchandise_ordercomment_hide = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_ordercomment_star2, "field 'iv_merchandise_ordercomment_star2' and method 'onClick'");
    target.iv_merchandise_ordercomment_star2 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_app_head_left_image = (ImageView) finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    // The price view goes through the local variable but gets no listener.
    view = finder.findRequiredView(source, R.id.tv_merchandise_ordercomment_price, "field 'tv_merchandise_ordercomment_price'");
    target.tv_merchandise_ordercomment_price = (TextView) view;
    // The header back area is click-bound, and onClick finishes the activity for this id.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    // The same forwarding listener pattern as for the stars; onClick branches on
    // rl_app_head_left's id.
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
   * After reset, every field set by inject is null again, including the seven click-bound views.
   */
  public static void reset(MerchandiseOrderCommentActivity target) {
    target.iv_merchandise_ordercomment_star4 = null;
    target.tv_app_head_center_content = null;
    target.iv_merchandise_ordercomment_star3 = null;
    target.tv_merchandise_ordercomment_name = null;
    target.iv_merchandise_ordercomment_star1 = null;
    target.btn_merchandise_ordercomment_bottom_submit = null;
    target.et_merchandise_ordercomment_content = null;
    target.iv_merchandise_ordercomment_star5 = null;
    target.iv_merchandise_ordercomment_image = null;
    target.cb_merchandise_ordercomment_hide = null;
    target.iv_merchandise_ordercomment_star2 = null;
    target.iv_app_head_left_image = null;
    target.tv_merchandise_ordercomment_price = null;
    target.rl_app_head_left = null;
  }
}
