/*
 * Binds the total-price text and the close and pay buttons of the shelf payment summary onto
 * ShelfShopTotalActivity, and reset sets those three fields to null again. Each lookup through the
 * finder requires the view to exist, and each cast must match the field type declared in the
 * activity.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class ShelfShopTotalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.shelf.ShelfShopTotalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_shelf_shop_total_close, "field 'btn_shelf_shop_total_close'");
    target.btn_shelf_shop_total_close = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_shelf_shop_total_pay, "field 'btn_shelf_shop_total_pay'");
    target.btn_shelf_shop_total_pay = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_shelf_shop_total_price, "field 'tv_shelf_shop_total_price'");
    target.tv_shelf_shop_total_price = (TextView) view;
  }

  public static void reset(com.zennolia.ShouYiApp.v2.ui.shelf.ShelfShopTotalActivity target) {
    target.btn_shelf_shop_total_close = null;
    target.btn_shelf_shop_total_pay = null;
    target.tv_shelf_shop_total_price = null;
  }
}
