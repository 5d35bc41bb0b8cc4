/*
 * Binds each widget field of MerchandiseOrderListItemAdapter.ViewHolder to its view in an inflated
 * row, and clears those fields again. ButterKnife.inject, called from the holder's constructor,
 * finds this class by the holder's class name plus the $$ViewInjector suffix and calls inject with
 * the row as source. ButterKnife.reset calls reset. Both methods list the same sixteen fields, so
 * a field added to the holder must be added to both.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MerchandiseOrderListItemAdapter$ViewHolder$$ViewInjector {
    /**
     * Looks up each ID in source through the finder and assigns the view, cast to the field's
     * declared type, directly into the holder. findRequiredView fails with an exception whose
     * message includes the quoted field description when the layout lacks that ID. Every one of
     * these IDs must therefore exist in the row layout passed to the adapter. A view of a
     * different widget class under the same ID fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, MerchandiseOrderListItemAdapter.ViewHolder target,
            Object source) {
        View view;
        // The lookups are independent, so their order does not change the result. The first
        // missing ID aborts the method and leaves every later field unset.
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_label1, "field 'iv_merchandise_detail_merchandise_label1'");
        target.iv_merchandise_detail_merchandise_label1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_label2, "field 'iv_merchandise_detail_merchandise_label2'");
        target.iv_merchandise_detail_merchandise_label2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_count, "field 'tv_merichandise_confirmitem_count'");
        target.tv_merichandise_confirmitem_count = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_merichandise_confirmitem_frientimage, "field 'iv_merichandise_confirmitem_frientimage'");
        target.iv_merichandise_confirmitem_frientimage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_merichandise_confirmitem_frientcash, "field 'rl_merichandise_confirmitem_frientcash'");
        target.rl_merichandise_confirmitem_frientcash = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_desc, "field 'tv_merichandise_confirmitem_desc'");
        target.tv_merichandise_confirmitem_desc = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientname, "field 'tv_merichandise_confirmitem_frientname'");
        target.tv_merichandise_confirmitem_frientname = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientcash, "field 'tv_merichandise_confirmitem_frientcash'");
        target.tv_merichandise_confirmitem_frientcash = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_price, "field 'tv_merichandise_confirmitem_price'");
        target.tv_merichandise_confirmitem_price = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_ourcash, "field 'tv_merichandise_confirmitem_ourcash'");
        target.tv_merichandise_confirmitem_ourcash = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_merichandise_confirmitem_ourcash, "field 'rl_merichandise_confirmitem_ourcash'");
        target.rl_merichandise_confirmitem_ourcash = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_merichandise_confirmitem_image, "field 'iv_merichandise_confirmitem_image'");
        target.iv_merichandise_confirmitem_image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_label, "field 'll_merchandise_detail_merchandise_label'");
        target.ll_merchandise_detail_merchandise_label = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_name, "field 'tv_merichandise_confirmitem_name'");
        target.tv_merichandise_confirmitem_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_frientcash_trip, "field 'tv_merichandise_confirmitem_frientcash_trip'");
        target.tv_merichandise_confirmitem_frientcash_trip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_merichandise_confirmitem_ourcash_trip, "field 'tv_merichandise_confirmitem_ourcash_trip'");
        target.tv_merichandise_confirmitem_ourcash_trip = (TextView) view;
    }

    /**
     * Sets every field that inject filled back to null, so the holder no longer references the
     * row's views. Any use of these fields before another inject finds null.
     */
    public static void reset(MerchandiseOrderListItemAdapter.ViewHolder target) {
        target.iv_merchandise_detail_merchandise_label1 = null;
        target.iv_merchandise_detail_merchandise_label2 = null;
        target.tv_merichandise_confirmitem_count = null;
        target.iv_merichandise_confirmitem_frientimage = null;
        target.rl_merichandise_confirmitem_frientcash = null;
        target.tv_merichandise_confirmitem_desc = null;
        target.tv_merichandise_confirmitem_frientname = null;
        target.tv_merichandise_confirmitem_frientcash = null;
        target.tv_merichandise_confirmitem_price = null;
        target.tv_merichandise_confirmitem_ourcash = null;
        target.rl_merichandise_confirmitem_ourcash = null;
        target.iv_merichandise_confirmitem_image = null;
        target.ll_merchandise_detail_merchandise_label = null;
        target.tv_merichandise_confirmitem_name = null;
        target.tv_merichandise_confirmitem_frientcash_trip = null;
        target.tv_merichandise_confirmitem_ourcash_trip = null;
    }
}
