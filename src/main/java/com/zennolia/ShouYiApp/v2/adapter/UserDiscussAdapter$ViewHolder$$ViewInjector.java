/*
 * Binds the five views of a discussion list row into the fields of UserDiscussAdapter.ViewHolder
 * through Butter Knife, and clears them again. inject looks up each id in the source and casts the
 * result to the field's type, while reset sets the same five fields back to null.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

/** Generated class from Butter Knife. Do not modify! */
public class UserDiscussAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails here instead of
   * leaving a null field; the string names that field in the failure.
   */
  public static void inject(ButterKnife.Finder finder, UserDiscussAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_discuss_item_image, "field 'iv_user_discuss_item_image'");
    target.iv_user_discuss_item_image = (ImageView) view;

    view = finder.findRequiredView(source, R.id.tv_user_discuss_item_content, "field 'tv_user_discuss_item_content'");
    target.tv_user_discuss_item_content = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_user_discuss_item_name, "field 'tv_user_discuss_item_name'");
    target.tv_user_discuss_item_name = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_user_discuss_item_comment, "field 'tv_user_discuss_item_comment'");
    target.tv_user_discuss_item_comment = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_user_discuss_item_time, "field 'tv_user_discuss_item_time'");
    target.tv_user_discuss_item_time = (TextView) view;

  }

  public static void reset(UserDiscussAdapter.ViewHolder target) {
    target.iv_user_discuss_item_image = null;
    target.tv_user_discuss_item_content = null;
    target.tv_user_discuss_item_name = null;
    target.tv_user_discuss_item_comment = null;
    target.tv_user_discuss_item_time = null;

  }
}
