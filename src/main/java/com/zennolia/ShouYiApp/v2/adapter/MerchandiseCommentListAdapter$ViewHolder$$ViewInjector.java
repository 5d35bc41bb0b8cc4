/*
 * Binds each of the nine views of a merchandise comment row to the matching field of
 * MerchandiseCommentListAdapter.ViewHolder, and clears them again. inject looks up every view id
 * on source through the ButterKnife finder and casts it to the field's declared type. reset sets
 * the same nine fields back to null so the holder stops referencing the row's views.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zdoublieimg.widget.CircularImage;

public class MerchandiseCommentListAdapter$ViewHolder$$ViewInjector {
  /**
   * The quoted text names the field in the error the finder raises when an id is missing from the
   * layout. Each cast assumes the layout declares a matching widget type, so the avatar view must
   * be a CircularImage and the stars ImageViews.
   */
  public static void inject(ButterKnife.Finder finder, final MerchandiseCommentListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_comment_star5, "field 'iv_merchandise_comment_star5'");
    target.iv_merchandise_comment_star5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_comment_name, "field 'tv_merchandise_comment_name'");
    target.tv_merchandise_comment_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_comment_image, "field 'iv_merchandise_comment_image'");
    target.iv_merchandise_comment_image = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_comment_star3, "field 'iv_merchandise_comment_star3'");
    target.iv_merchandise_comment_star3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_comment_date, "field 'tv_merchandise_comment_date'");
    target.tv_merchandise_comment_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_comment_star2, "field 'iv_merchandise_comment_star2'");
    target.iv_merchandise_comment_star2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_merchandise_comment_content, "field 'tv_merchandise_comment_content'");
    target.tv_merchandise_comment_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_comment_star1, "field 'iv_merchandise_comment_star1'");
    target.iv_merchandise_comment_star1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_merchandise_comment_star4, "field 'iv_merchandise_comment_star4'");
    target.iv_merchandise_comment_star4 = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject fills, one for one, so after reset the holder keeps no
   * view from the previous source.
   */
  public static void reset(MerchandiseCommentListAdapter.ViewHolder target) {
    target.iv_merchandise_comment_star5 = null;
    target.tv_merchandise_comment_name = null;
    target.iv_merchandise_comment_image = null;
    target.iv_merchandise_comment_star3 = null;
    target.tv_merchandise_comment_date = null;
    target.iv_merchandise_comment_star2 = null;
    target.tv_merchandise_comment_content = null;
    target.iv_merchandise_comment_star1 = null;
    target.iv_merchandise_comment_star4 = null;
  }
}
