/*
 * Binds SendMethodPopWindowDialog's views through a ButterKnife Finder. inject finds the cancel
 * layout first and wires its clicks to the target's onClick, then finds the list, and reset nulls
 * both fields.
 */
package com.zennolia.ShouYiApp.v2.ui.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.util.NonScrollListView;

public class SendMethodPopWindowDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, final SendMethodPopWindowDialog target, Object paramObject)
  {
    View localView = paramFinder.findRequiredView(paramObject, 2131429324, "field 'll_popup_dialog_sendmethod_cancel' and method 'onClick'");
    target.ll_popup_dialog_sendmethod_cancel = ((LinearLayout)localView);
    // The listener closes over the final target and passes the clicked view through, so the
    // target's onClick can tell it apart by id.
    localView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
    target.nslv_popup_dialog_sendmethod_list = ((NonScrollListView)paramFinder.findRequiredView(paramObject, 2131429323, "field 'nslv_popup_dialog_sendmethod_list'"));
  }
  
  public static void reset(SendMethodPopWindowDialog target)
  {
    target.ll_popup_dialog_sendmethod_cancel = null;
    target.nslv_popup_dialog_sendmethod_list = null;
  }
}
