/*
 * Binds the nine view fields of ClassifyMerchandiseListAdapter.ViewHolder: inject looks up each
 * view by its id in the given source and casts it to the field's type, and reset clears those same
 * fields. The adapter's ViewHolder constructor reaches inject through ButterKnife.inject, so the
 * ids here must match the layout the adapter inflates.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

//Generated code from Butter Knife. Do not modify!
public class ClassifyMerchandiseListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required: if no view with that id is present, the finder fails with an error
   * naming the field from the text passed here. A view of another type fails at the cast. The
   * lookups are independent, so their order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final ClassifyMerchandiseListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_sendprice, "field 'classify_merchandise_listitem_sendprice'");
    target.classify_merchandise_listitem_sendprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_add, "field 'classify_merchandise_listitem_add'");
    target.classify_merchandise_listitem_add = (Button) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_getprice, "field 'classify_merchandise_listitem_getprice'");
    target.classify_merchandise_listitem_getprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem, "field 'classify_merchandise_listitem'");
    target.classify_merchandise_listitem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_name, "field 'classify_merchandise_listitem_name'");
    target.classify_merchandise_listitem_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_rank, "field 'classify_merchandise_listitem_rank'");
    target.classify_merchandise_listitem_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_investprice, "field 'classify_merchandise_listitem_investprice'");
    target.classify_merchandise_listitem_investprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_noagreement, "field 'classify_merchandise_listitem_noagreement'");
    target.classify_merchandise_listitem_noagreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.classify_merchandise_listitem_image, "field 'classify_merchandise_listitem_image'");
    target.classify_merchandise_listitem_image = (ImageView) view;
  }

  /**
   * Sets to null the same nine fields that inject fills, so the holder no longer keeps its views.
   */
  public static void reset(ClassifyMerchandiseListAdapter.ViewHolder target) {
    target.classify_merchandise_listitem_sendprice = null;
    target.classify_merchandise_listitem_add = null;
    target.classify_merchandise_listitem_getprice = null;
    target.classify_merchandise_listitem = null;
    target.classify_merchandise_listitem_name = null;
    target.classify_merchandise_listitem_rank = null;
    target.classify_merchandise_listitem_investprice = null;
    target.classify_merchandise_listitem_noagreement = null;
    target.classify_merchandise_listitem_image = null;
  }
}
