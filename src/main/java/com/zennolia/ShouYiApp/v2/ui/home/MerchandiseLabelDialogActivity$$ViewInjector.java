/*
 * Binds MerchandiseLabelDialogActivity's close button and list by id, and forwards close-button
 * clicks to the activity's onClick. reset nulls both fields.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.NonScrollListView;

public class MerchandiseLabelDialogActivity$$ViewInjector {
  /**
   * Both lookups fail with the quoted description if the id is absent, so the layout needs both.
   * The close listener stays attached after reset.
   */
  public static void inject(ButterKnife.Finder finder, final MerchandiseLabelDialogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_merchandise_label_pop_close, "field 'btn_merchandise_label_pop_close' and method 'onClick'");
    target.btn_merchandise_label_pop_close = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_merchandise_label_pop_list, "field 'lv_merchandise_label_pop_list'");
    target.lv_merchandise_label_pop_list = (NonScrollListView) view;
  }

  public static void reset(MerchandiseLabelDialogActivity target) {
    target.btn_merchandise_label_pop_close = null;
    target.lv_merchandise_label_pop_list = null;
  }
}
