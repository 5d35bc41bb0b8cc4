/*
 * Binds the views of ChooseSearchResultActivity's layout to its twenty view fields and clears
 * those fields again. inject looks up each view by its resource id in the given source, casts it
 * to the field's declared type and stores it on the target. reset sets the same twenty fields back
 * to null. inject must run before the activity touches any of these fields; after reset, any use
 * of them fails with a NullPointerException until inject runs again.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

import me.maxwin.view.XListView;

public class ChooseSearchResultActivity$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, so a view missing from the source
   * stops injection with an error that names the quoted field. The cast then requires the view to
   * be of the field's type; for example, if the error_layout view is not an EmptyLayout, the
   * assignment throws ClassCastException. Lookup order does not matter, because each pair only
   * reads the source and writes one distinct field. To add a bound view, add a field, a lookup
   * here and a matching null in reset.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.choose.ChooseSearchResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_choose_search_nodata, "field 'btn_choose_search_nodata'");
    target.btn_choose_search_nodata = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_search_result_rank, "field 'rl_search_result_rank'");
    target.rl_search_result_rank = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_search_result_money, "field 'tv_search_result_money'");
    target.tv_search_result_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_search_result_money, "field 'rl_search_result_money'");
    target.rl_search_result_money = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_choose_search_havedata, "field 'rl_choose_search_havedata'");
    target.rl_choose_search_havedata = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_search_result_money, "field 'iv_search_result_money'");
    target.iv_search_result_money = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_search_result_index, "field 'rl_search_result_index'");
    target.rl_search_result_index = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_search_result_rank, "field 'tv_search_result_rank'");
    target.tv_search_result_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_list_totop, "field 'btn_list_totop'");
    target.btn_list_totop = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_choose_search_nodata, "field 'll_choose_search_nodata'");
    target.ll_choose_search_nodata = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_search_result_index, "field 'tv_search_result_index'");
    target.tv_search_result_index = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wdlv_comment_list, "field 'listView'");
    target.listView = (XListView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, one for one, so the target keeps no references
   * to views after reset. Any field added to inject has to be added here as well.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.choose.ChooseSearchResultActivity target) {
    target.btn_choose_search_nodata = null;
    target.iv_app_head_right_iamge = null;
    target.rl_search_result_rank = null;
    target.mErrorLayout = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_right = null;
    target.tv_search_result_money = null;
    target.rl_search_result_money = null;
    target.rl_choose_search_havedata = null;
    target.tv_app_head_left_content = null;
    target.rl_app_head_left = null;
    target.iv_search_result_money = null;
    target.rl_search_result_index = null;
    target.tv_search_result_rank = null;
    target.btn_list_totop = null;
    target.ll_choose_search_nodata = null;
    target.tv_search_result_index = null;
    target.tv_app_head_right_content = null;
    target.iv_app_head_left_image = null;
    target.listView = null;
  }
}
