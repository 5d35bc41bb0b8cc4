/*
 * Binds ReturnReasonPopWindowDialog's views through a ButterKnife Finder. inject looks up the list
 * and the cancel layout by resource id and stores them in the target's fields, and reset nulls
 * both fields.
 */
package com.zennolia.ShouYiApp.v2.ui.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.util.NonScrollListView;

public class ReturnReasonPopWindowDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, final ReturnReasonPopWindowDialog target, Object paramObject)
  {
    target.nslv_popup_dialog_sendmethod_list = ((NonScrollListView)paramFinder.findRequiredView(paramObject, 2131429323, "field 'nslv_popup_dialog_sendmethod_list'"));
    View localView = paramFinder.findRequiredView(paramObject, 2131429324, "field 'll_popup_dialog_sendmethod_cancel' and method 'onClick'");
    target.ll_popup_dialog_sendmethod_cancel = ((LinearLayout)localView);
    // The listener captures target, which is why the parameter is final. Each click forwards the
    // clicked view so the target's onClick can switch on its id.
    localView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
  }
  
  public static void reset(ReturnReasonPopWindowDialog target)
  {
    target.nslv_popup_dialog_sendmethod_list = null;
    target.ll_popup_dialog_sendmethod_cancel = null;
  }
}
