/*
 * Binds the views of the merchandise return-detail screen to the activity's fields and later
 * clears them. inject looks up each of 29 view ids inside source through the ButterKnife Finder,
 * casts each result to the field's declared type and stores it on target. It also attaches a click
 * listener to the header's left container that forwards to target.onClick. reset sets the same 29
 * fields back to null. Neither method keeps state of its own; everything lives on the target, so
 * reset only matters after inject, and inject needs the layout holding these ids to be present in
 * source already.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.NonScrollListView;

public class MerchandiseOrderReturnDetailActivity$$ViewInjector {
  /**
   * Takes the Finder that searches source, the activity whose fields are filled, and source
   * itself. Lookups run in a fixed sequence and the first failure ends the method, so fields after
   * a missing view stay unset. The sequence has no other meaning; a new binding can go anywhere,
   * as long as its reset line is added too.
   */
  public static void inject(ButterKnife.Finder finder, final MerchandiseOrderReturnDetailActivity target, Object source) {
    View view;
    // The third argument only names the field in the exception findRequiredView raises when the id
    // is absent from source, so it should match the field it describes.
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_name, "field 'tv_merichandise_confirmitem_name'");
    // The cast is not checked at compile time: if the layout puts this id on a different widget
    // class, a ClassCastException is raised here at runtime.
    target.tv_merichandise_confirmitem_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientcash, "field 'tv_merichandise_confirmitem_frientcash'");
    target.tv_merichandise_confirmitem_frientcash = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_deliverynumber, "field 'tv_merchandise_returndetail_deliverynumber'");
    target.tv_merchandise_returndetail_deliverynumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_desc, "field 'tv_merchandise_returndetail_desc'");
    target.tv_merchandise_returndetail_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merichandise_confirmitem_image, "field 'iv_merichandise_confirmitem_image'");
    target.iv_merichandise_confirmitem_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_deliverycompany, "field 'tv_merchandise_returndetail_deliverycompany'");
    target.tv_merchandise_returndetail_deliverycompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merichandise_confirmitem_frientcash, "field 'rl_merichandise_confirmitem_frientcash'");
    target.rl_merichandise_confirmitem_frientcash = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_ourcash, "field 'tv_merichandise_confirmitem_ourcash'");
    target.tv_merichandise_confirmitem_ourcash = (TextView) view;
    view = finder.findRequiredView(source, R.id.nslv_merchandise_returndetail_detail, "field 'nslv_merchandise_returndetail_detail'");
    // The field must be declared as NonScrollListView for this cast to succeed against the
    // layout's widget.
    target.nslv_merchandise_returndetail_detail = (NonScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_count, "field 'tv_merichandise_confirmitem_count'");
    target.tv_merichandise_confirmitem_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_merichandise_confirmitem_ourcash, "field 'rl_merichandise_confirmitem_ourcash'");
    target.rl_merichandise_confirmitem_ourcash = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_returnway, "field 'tv_merchandise_returndetail_returnway'");
    target.tv_merchandise_returndetail_returnway = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_number, "field 'tv_merchandise_returndetail_number'");
    target.tv_merchandise_returndetail_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merichandise_confirmitem_frientimage, "field 'iv_merichandise_confirmitem_frientimage'");
    target.iv_merichandise_confirmitem_frientimage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_reason, "field 'tv_merchandise_returndetail_reason'");
    target.tv_merchandise_returndetail_reason = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_title, "field 'tv_merchandise_returndetail_title'");
    target.tv_merchandise_returndetail_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_desc, "field 'tv_merichandise_confirmitem_desc'");
    target.tv_merichandise_confirmitem_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_goodsprice, "field 'tv_merchandise_returndetail_goodsprice'");
    target.tv_merchandise_returndetail_goodsprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientcash_trip, "field 'tv_merichandise_confirmitem_frientcash_trip'");
    target.tv_merichandise_confirmitem_frientcash_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_ourcash_trip, "field 'tv_merichandise_confirmitem_ourcash_trip'");
    target.tv_merichandise_confirmitem_ourcash_trip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_mesage, "field 'tv_merchandise_returndetail_mesage'");
    target.tv_merchandise_returndetail_mesage = (TextView) view;
    // This id binds both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
    target.rl_app_head_left = (RelativeLayout) view;
    // The anonymous listener captures target, which is why that parameter is final; each click
    // goes straight to target.onClick with the clicked view, and the activity chooses the action
    // by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientname, "field 'tv_merichandise_confirmitem_frientname'");
    target.tv_merichandise_confirmitem_frientname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_backremark, "field 'tv_merchandise_returndetail_backremark'");
    target.tv_merchandise_returndetail_backremark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_returnnumber, "field 'tv_merchandise_returndetail_returnnumber'");
    target.tv_merchandise_returndetail_returnnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_returndetail_evidence, "field 'tv_merchandise_returndetail_evidence'");
    target.tv_merchandise_returndetail_evidence = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_price, "field 'tv_merichandise_confirmitem_price'");
    target.tv_merichandise_confirmitem_price = (TextView) view;
  }

  /**
   * Drops the activity's references to every view set by inject; any field added to inject needs a
   * matching line here.
   */
  public static void reset(MerchandiseOrderReturnDetailActivity target) {
    target.tv_merichandise_confirmitem_name = null;
    target.tv_merichandise_confirmitem_frientcash = null;
    target.tv_merchandise_returndetail_deliverynumber = null;
    target.tv_merchandise_returndetail_desc = null;
    target.iv_merichandise_confirmitem_image = null;
    target.tv_merchandise_returndetail_deliverycompany = null;
    target.rl_merichandise_confirmitem_frientcash = null;
    target.tv_merichandise_confirmitem_ourcash = null;
    target.nslv_merchandise_returndetail_detail = null;
    target.tv_merichandise_confirmitem_count = null;
    target.rl_merichandise_confirmitem_ourcash = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_center_content = null;
    target.tv_merchandise_returndetail_returnway = null;
    target.tv_merchandise_returndetail_number = null;
    target.iv_merichandise_confirmitem_frientimage = null;
    target.tv_merchandise_returndetail_reason = null;
    target.tv_merchandise_returndetail_title = null;
    target.tv_merichandise_confirmitem_desc = null;
    target.tv_merchandise_returndetail_goodsprice = null;
    target.tv_merichandise_confirmitem_frientcash_trip = null;
    target.tv_merichandise_confirmitem_ourcash_trip = null;
    target.tv_merchandise_returndetail_mesage = null;
    // Only the field is cleared; the click listener set in inject stays on the view and still
    // refers to target.
    target.rl_app_head_left = null;
    target.tv_merichandise_confirmitem_frientname = null;
    target.tv_merchandise_returndetail_backremark = null;
    target.tv_merchandise_returndetail_returnnumber = null;
    target.tv_merchandise_returndetail_evidence = null;
    target.tv_merichandise_confirmitem_price = null;
  }
}
