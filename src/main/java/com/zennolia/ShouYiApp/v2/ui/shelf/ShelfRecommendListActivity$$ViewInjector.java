/*
 * Binds the thirteen views of the recommendation list screen to their fields on
 * ShelfRecommendListActivity, and clears them again. inject looks up each id in source through the
 * finder and casts the view to the field's widget type. The finder is asked for a required view,
 * so a missing id stops the binding. reset sets the same thirteen fields to null, so the activity
 * no longer holds the view tree. inject must run before any code reads those fields, and reset
 * only matters after it.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class ShelfRecommendListActivity$$ViewInjector {
  /**
   * source is whatever the finder searches, such as the activity or a root view. The string
   * argument names the field, so a failed lookup reports which binding broke. Each cast matches
   * the declared field type, so changing a widget in the layout without changing the field makes
   * the cast throw here.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend_list_money, "field 'tv_recommend_list_money'");
    target.tv_recommend_list_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_list_title, "field 'tv_recommend_list_title'");
    target.tv_recommend_list_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lv_recommend_list_data, "field 'lv_recommend_list_data'");
    target.lv_recommend_list_data = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_list_another, "field 'tv_recommend_list_another'");
    target.tv_recommend_list_another = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_list_count, "field 'tv_recommend_list_count'");
    target.tv_recommend_list_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_recommend_list_addshelf, "field 'btn_recommend_list_addshelf'");
    target.btn_recommend_list_addshelf = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
  }

  /**
   * Covers exactly the fields set in inject, so a field added to one method must be added to the
   * other.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendListActivity target) {
    target.tv_recommend_list_money = null;
    target.iv_app_head_right_iamge = null;
    target.tv_recommend_list_title = null;
    target.rl_app_head_right = null;
    target.lv_recommend_list_data = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_right_content = null;
    target.tv_recommend_list_another = null;
    target.tv_recommend_list_count = null;
    target.tv_app_head_left_content = null;
    target.btn_recommend_list_addshelf = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
  }
}
