/*
 * Binds MerchandiseClassifyDialogActivity's views by id and wires three of them to the activity's
 * onClick. reset nulls the six view fields again.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zdoublieimg.widget.CricleCornerImg;

public class MerchandiseClassifyDialogActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description if an id is missing, so the dialog layout
   * must contain all seven ids.
   */
  public static void inject(ButterKnife.Finder finder, final MerchandiseClassifyDialogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_classify_pop_price, "field 'tv_merchandise_classify_pop_price'");
    target.tv_merchandise_classify_pop_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_classify_pop_image, "field 'iv_merchandise_classify_pop_image'");
    target.iv_merchandise_classify_pop_image = (CricleCornerImg) view;
    // The close image, the option button and the confirm button each get a listener that forwards
    // the tapped view to target.onClick. That method tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_regist_userphone_clear, "field 'iv_regist_userphone_clear' and method 'onClick'");
    target.iv_regist_userphone_clear = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_classify_pop_mark1, "field 'tv_merchandise_classify_pop_mark1'");
    target.tv_merchandise_classify_pop_mark1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_merchandise_classify_pop_mark1, "field 'btn_merchandise_classify_pop_mark1' and method 'onClick'");
    target.btn_merchandise_classify_pop_mark1 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merchandise_classify_pop_name, "field 'tv_merchandise_classify_pop_name'");
    target.tv_merchandise_classify_pop_name = (TextView) view;
    // The confirm button is looked up only to attach its listener. It has no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_merchandise_classify_pop_confirm, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners set by inject stay on the views; only the field references are dropped.
   */
  public static void reset(MerchandiseClassifyDialogActivity target) {
    target.tv_merchandise_classify_pop_price = null;
    target.iv_merchandise_classify_pop_image = null;
    target.iv_regist_userphone_clear = null;
    target.tv_merchandise_classify_pop_mark1 = null;
    target.btn_merchandise_classify_pop_mark1 = null;
    target.tv_merchandise_classify_pop_name = null;
  }
}
