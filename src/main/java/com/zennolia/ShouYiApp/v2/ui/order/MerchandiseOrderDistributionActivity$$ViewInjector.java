/*
 * Binds six views from the activity's layout to its fields and connects two of them, the header
 * back area and the submit button, to the activity's single onClick method. reset clears the same
 * fields again. inject must run after the layout exists in source. findRequiredView looks up each
 * id there, and its description string names the field and method in the error raised when a view
 * is missing.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MerchandiseOrderDistributionActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MerchandiseOrderDistributionActivity target, Object source)
  {
    target.et_merchandise_orderdistribution_number = ((EditText)finder.findRequiredView(source, R.id.et_merchandise_orderdistribution_number, "field 'et_merchandise_orderdistribution_number'"));
    target.tv_app_head_center_content = ((TextView)finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'"));
    // The submit button is looked up once into localView, so the same object fills the field and
    // receives the listener.
    View localView = finder.findRequiredView(source, R.id.btn_merchandise_orderdistribution_submit, "field 'btn_merchandise_orderdistribution_submit' and method 'onClick'");
    target.btn_merchandise_orderdistribution_submit = ((Button)localView);
    // Each listener forwards to target.onClick, which tells the two clickable views apart by their
    // ids.
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    // localView is reused for the header back area, which gets the same forwarding listener.
    localView = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = ((RelativeLayout)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    target.et_merchandise_orderdistribution_company = ((EditText)finder.findRequiredView(source, R.id.et_merchandise_orderdistribution_company, "field 'et_merchandise_orderdistribution_company'"));
    target.iv_app_head_left_image = ((ImageView)finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'"));
  }
  
  /**
   * Nulls exactly the six fields that inject set, so the activity no longer references its views.
   * The click listeners stay attached to the views themselves.
   */
  public static void reset(MerchandiseOrderDistributionActivity target)
  {
    target.et_merchandise_orderdistribution_number = null;
    target.tv_app_head_center_content = null;
    target.btn_merchandise_orderdistribution_submit = null;
    target.rl_app_head_left = null;
    target.et_merchandise_orderdistribution_company = null;
    target.iv_app_head_left_image = null;
  }
}
