/*
 * Binds the activity's view fields to views looked up by id in a source, and clears them again.
 * `inject` fetches each id with `findRequiredView`, passing a description of the field for its
 * error message, then casts the view to the field's declared type. `reset` nulls the same eleven
 * fields that `inject` assigns, so the two methods must be kept in step whenever a field is added
 * or removed.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

import me.maxwin.view.XListView;

public class MySmartChooseActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here. A view of a
   * different class at one of these ids fails at its cast rather than later when the activity uses
   * it.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.MySmartChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_smart_choose_add, "field 'btn_smart_choose_add'");
    target.btn_smart_choose_add = (Button) view;
    view = finder.findRequiredView(source, R.id.lv_smart_choose, "field 'lv_smart_choose'");
    target.lv_smart_choose = (XListView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_smart_choose_number, "field 'tv_smart_choose_number'");
    target.tv_smart_choose_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    // This is the only binding whose field name differs from its id: `error_layout` goes into
    // `mErrorLayout`, and the description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
  }

  /**
   * Drops every reference set by `inject`, so the activity stops holding its views after they are
   * torn down.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.MySmartChooseActivity target) {
    target.btn_smart_choose_add = null;
    target.lv_smart_choose = null;
    target.rl_app_head_right = null;
    target.tv_app_head_left_content = null;
    target.tv_app_head_right_content = null;
    target.iv_app_head_right_iamge = null;
    target.tv_smart_choose_number = null;
    target.rl_app_head_left = null;
    target.tv_app_head_center_content = null;
    target.mErrorLayout = null;
    target.iv_app_head_left_image = null;
  }
}
