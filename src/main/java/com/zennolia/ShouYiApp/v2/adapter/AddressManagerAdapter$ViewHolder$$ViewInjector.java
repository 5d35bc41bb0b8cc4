/*
 * Binds the ten annotated view fields of the address row holder to views inside a given source. It
 * also clears those fields again. inject looks up each id through the ButterKnife finder and casts
 * the result to the field's declared type. reset sets the same ten fields back to null.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class AddressManagerAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required. If the id is absent from the source, the finder fails, and the quoted
   * field text names the field in the error. If the view found has another type, the cast throws
   * ClassCastException. Fields set before a failing lookup stay assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.adapter.AddressManagerAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_address_manager_control, "field 'rl_address_manager_control'");
    target.rl_address_manager_control = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cb_address_manager_itemset, "field 'cb_address_manager_itemset'");
    target.cb_address_manager_itemset = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_address_manager_itemphone, "field 'tv_address_manager_itemphone'");
    target.tv_address_manager_itemphone = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_address_manager_itemdelete, "field 'rl_address_manager_itemdelete'");
    target.rl_address_manager_itemdelete = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_address_manager_itemedit, "field 'll_address_manager_itemedit'");
    target.ll_address_manager_itemedit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_address_manager_itemset, "field 'll_address_manager_itemset'");
    target.ll_address_manager_itemset = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_address_manager_itemname, "field 'tv_address_manager_itemname'");
    target.tv_address_manager_itemname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address_manager_itemaddress, "field 'tv_address_manager_itemaddress'");
    target.tv_address_manager_itemaddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_address_manager_itemdelete, "field 'iv_address_manager_itemdelete'");
    target.iv_address_manager_itemdelete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_address_manager_itemedit, "field 'iv_address_manager_itemedit'");
    target.iv_address_manager_itemedit = (ImageView) view;
  }

  /**
   * After this runs, the holder no longer refers to the row's views. Any use of a field then
   * throws NullPointerException until inject is called again.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.adapter.AddressManagerAdapter.ViewHolder target) {
    target.rl_address_manager_control = null;
    target.cb_address_manager_itemset = null;
    target.tv_address_manager_itemphone = null;
    target.rl_address_manager_itemdelete = null;
    target.ll_address_manager_itemedit = null;
    target.ll_address_manager_itemset = null;
    target.tv_address_manager_itemname = null;
    target.tv_address_manager_itemaddress = null;
    target.iv_address_manager_itemdelete = null;
    target.iv_address_manager_itemedit = null;
  }
}
