/*
 * Binds the widget fields of MerchandiseInvoiceActivity to the views in its layout and sends
 * clicks back to it. inject looks up each id through the ButterKnife Finder in source, casts the
 * view to the field's widget type and stores it on target. For the eight clickable views it also
 * sets a listener that forwards to target.onClick, where the view id picks the action. reset
 * clears the same 22 fields that inject fills. inject must run after source holds the inflated
 * layout, because every lookup is required.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MerchandiseInvoiceActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted description names
   * the missing field in that error, so the layout must contain all 22 ids. The single view local
   * is reused for each lookup, and each result is stored on target before the next lookup
   * overwrites it.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.shelf.MerchandiseInvoiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_invoice_mark4, "field 'tv_merchandise_invoice_mark4'");
    // The cast is checked only at run time: if this id belongs to another widget type in the
    // layout, it throws ClassCastException and the fields after it stay unbound.
    target.tv_merchandise_invoice_mark4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_invoice_mark3, "field 'rl_merchandise_invoice_mark3' and method 'onClick'");
    target.rl_merchandise_invoice_mark3 = (RelativeLayout) view;
    // Each clickable view gets its own anonymous listener that captures the final target and
    // passes the clicked view itself, so target.onClick can branch on its id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        // The listener only delegates, which keeps all click logic in the activity's single
        // switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_merchandise_invoice_mark1, "field 'rl_merchandise_invoice_mark1' and method 'onClick'");
    target.rl_merchandise_invoice_mark1 = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_merchandise_invoice_mark2, "field 'iv_merchandise_invoice_mark2'");
    target.iv_merchandise_invoice_mark2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_invoice_mark4, "field 'rl_merchandise_invoice_mark4' and method 'onClick'");
    target.rl_merchandise_invoice_mark4 = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The two invoice toggle buttons share the same onClick, and the activity tells them apart
    // only by view id, so swapping their ids in the layout would swap their behaviour.
    view = finder.findRequiredView(source, R.id.btn_merchandise_invoice_nohave, "field 'btn_merchandise_invoice_nohave' and method 'onClick'");
    target.btn_merchandise_invoice_nohave = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_merchandise_invoice_mark1, "field 'iv_merchandise_invoice_mark1'");
    target.iv_merchandise_invoice_mark1 = (ImageView) view;
    // The EditText gets no listener here; the activity adds its own text watcher later, in
    // initView.
    view = finder.findRequiredView(source, R.id.et_merchandise_invoice_company, "field 'et_merchandise_invoice_company'");
    target.et_merchandise_invoice_company = (EditText) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_invoice_nohave, "field 'll_merchandise_invoice_nohave'");
    target.ll_merchandise_invoice_nohave = (LinearLayout) view;
    // The header back area is clickable too, and its click reaches the branch in onClick that
    // finishes the activity.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_merchandise_invoice_have, "field 'btn_merchandise_invoice_have' and method 'onClick'");
    target.btn_merchandise_invoice_have = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_merchandise_invoice_mark2, "field 'rl_merchandise_invoice_mark2' and method 'onClick'");
    target.rl_merchandise_invoice_mark2 = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_invoice_mark3, "field 'iv_merchandise_invoice_mark3'");
    target.iv_merchandise_invoice_mark3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_invoice_mark1, "field 'tv_merchandise_invoice_mark1'");
    target.tv_merchandise_invoice_mark1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_invoice_mark3, "field 'tv_merchandise_invoice_mark3'");
    target.tv_merchandise_invoice_mark3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_merchandise_invoice_have, "field 'll_merchandise_invoice_have'");
    target.ll_merchandise_invoice_have = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_merchandise_invoice_bottom, "field 'rl_merchandise_invoice_bottom'");
    target.rl_merchandise_invoice_bottom = (RelativeLayout) view;
    // Submit is the last of the eight views given a listener; the bottom container bound just
    // before it gets none.
    view = finder.findRequiredView(source, R.id.btn_merchandise_invoice_submit, "field 'btn_merchandise_invoice_submit' and method 'onClick'");
    target.btn_merchandise_invoice_submit = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_merchandise_invoice_mark4, "field 'iv_merchandise_invoice_mark4'");
    target.iv_merchandise_invoice_mark4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_invoice_mark2, "field 'tv_merchandise_invoice_mark2'");
    target.tv_merchandise_invoice_mark2 = (TextView) view;
  }

  /**
   * Nulls each field set by inject, in the same order, so target stops referencing the views. The
   * click listeners attached in inject stay on the views, because reset only clears fields.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.shelf.MerchandiseInvoiceActivity target) {
    target.tv_merchandise_invoice_mark4 = null;
    target.rl_merchandise_invoice_mark3 = null;
    target.rl_merchandise_invoice_mark1 = null;
    target.iv_merchandise_invoice_mark2 = null;
    target.tv_app_head_center_content = null;
    target.rl_merchandise_invoice_mark4 = null;
    target.btn_merchandise_invoice_nohave = null;
    target.iv_merchandise_invoice_mark1 = null;
    target.et_merchandise_invoice_company = null;
    target.ll_merchandise_invoice_nohave = null;
    target.rl_app_head_left = null;
    target.btn_merchandise_invoice_have = null;
    target.rl_merchandise_invoice_mark2 = null;
    target.iv_app_head_left_image = null;
    target.iv_merchandise_invoice_mark3 = null;
    target.tv_merchandise_invoice_mark1 = null;
    target.tv_merchandise_invoice_mark3 = null;
    target.ll_merchandise_invoice_have = null;
    target.rl_merchandise_invoice_bottom = null;
    target.btn_merchandise_invoice_submit = null;
    target.iv_merchandise_invoice_mark4 = null;
    target.tv_merchandise_invoice_mark2 = null;
  }
}
