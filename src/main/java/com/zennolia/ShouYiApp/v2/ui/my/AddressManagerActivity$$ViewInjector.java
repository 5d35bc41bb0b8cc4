/*
 * Binds the address-manager screen's views to the activity's fields and routes clicks on the left
 * header, right header and add button to the activity's onClick. inject looks up each view by id
 * and casts it to the field's type, and reset nulls the same seven fields. inject needs the
 * inflated layout in source.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class AddressManagerActivity$$ViewInjector
{
  /**
   * One local view variable is reused for each of the three clickable views, so each can be stored
   * and also given a listener. Every listener passes the clicked view to target.onClick, which
   * then switches on the view's id. The description string passed with each lookup names the field
   * for ButterKnife's error when the view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final AddressManagerActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    target.iv_app_head_left_iamge = ((ImageView)finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'"));
    target.tv_app_head_right_content = ((TextView)finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'"));
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right' and method 'onClick'");
    target.rl_app_head_right = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_address_manager_add, "field 'btn_address_manager_add' and method 'onClick'");
    target.btn_address_manager_add = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    target.lv_address_manager = ((ListView)finder.findRequiredView(source, R.id.lv_address_manager, "field 'lv_address_manager'"));
    target.tv_app_head_center_content = ((TextView)finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'"));
  }
  
  /**
   * Clears exactly the fields that inject set. The click listeners set on the views are not
   * removed here.
   */
  public static void reset(AddressManagerActivity target)
  {
    target.rl_app_head_left = null;
    target.iv_app_head_left_iamge = null;
    target.tv_app_head_right_content = null;
    target.rl_app_head_right = null;
    target.btn_address_manager_add = null;
    target.lv_address_manager = null;
    target.tv_app_head_center_content = null;
  }
}
