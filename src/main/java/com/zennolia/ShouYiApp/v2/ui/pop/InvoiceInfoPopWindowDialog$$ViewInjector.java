/*
 * Finds the views that InvoiceInfoPopWindowDialog uses, stores six of them in its fields and sends
 * clicks from three views to its onClick. reset clears those six fields. Every lookup uses
 * findRequiredView, so inject fails on any absent id rather than leaving a field null.
 */
package com.zennolia.ShouYiApp.v2.ui.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zdoublieimg.widget.CricleCornerImg;

public class InvoiceInfoPopWindowDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvoiceInfoPopWindowDialog target, Object source) {
    View view;
    target.tv_merchandise_classify_pop_name = (TextView) finder.findRequiredView(source, R.id.tv_merchandise_classify_pop_name, "field 'tv_merchandise_classify_pop_name'");
    target.tv_merchandise_classify_pop_price = (TextView) finder.findRequiredView(source, R.id.tv_merchandise_classify_pop_price, "field 'tv_merchandise_classify_pop_price'");
    // The mark1 button is both stored and clickable. Its click lets onClick copy its text into
    // selectName.
    view = finder.findRequiredView(source, R.id.btn_merchandise_classify_pop_mark1, "field 'btn_merchandise_classify_pop_mark1' and method 'onClick'");
    target.btn_merchandise_classify_pop_mark1 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_merchandise_classify_pop_mark1 = (TextView) finder.findRequiredView(source, R.id.tv_merchandise_classify_pop_mark1, "field 'tv_merchandise_classify_pop_mark1'");
    view = finder.findRequiredView(source, R.id.iv_regist_userphone_clear, "field 'iv_regist_userphone_clear' and method 'onClick'");
    target.iv_regist_userphone_clear = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.iv_merchandise_classify_pop_image = (CricleCornerImg) finder.findRequiredView(source, R.id.iv_merchandise_classify_pop_image, "field 'iv_merchandise_classify_pop_image'");
    // The confirm button is looked up only to attach the listener and is never stored. This is why
    // its message names only the method and why reset has no line for it.
    view = finder.findRequiredView(source, R.id.btn_merchandise_classify_pop_confirm, "method 'onClick'");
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
   * Nulls exactly the six fields that inject assigned.
   */
  public static void reset(InvoiceInfoPopWindowDialog target) {
    target.tv_merchandise_classify_pop_name = null;
    target.tv_merchandise_classify_pop_price = null;
    target.btn_merchandise_classify_pop_mark1 = null;
    target.tv_merchandise_classify_pop_mark1 = null;
    target.iv_regist_userphone_clear = null;
    target.iv_merchandise_classify_pop_image = null;
  }
}
