/*
 * Binds the image and text views of a label dialog row to
 * MerchandiseLabelDialogAdapter.ViewHolder, and clears them again. inject fails through the finder
 * if either id is missing from the source. reset nulls both fields so the holder releases the
 * views.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class MerchandiseLabelDialogAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MerchandiseLabelDialogAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_label_dialog_item, "field 'iv_merchandise_label_dialog_item'");
    target.iv_merchandise_label_dialog_item = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_label_dialog_item, "field 'tv_merchandise_label_dialog_item'");
    target.tv_merchandise_label_dialog_item = (TextView) view;
  }

  public static void reset(MerchandiseLabelDialogAdapter.ViewHolder target) {
    target.iv_merchandise_label_dialog_item = null;
    target.tv_merchandise_label_dialog_item = null;
  }
}
