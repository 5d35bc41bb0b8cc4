/*
 * Binds thirteen views of the invest/income screen to the activity's fields by resource id, and
 * clears them again. inject looks up each id in source through the finder and casts the view to
 * the field's type. reset sets the same thirteen fields back to null, so the two methods must keep
 * the same field list.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.waterdrop.WaterDropListView;

public class HomeAgreeInvestAndIncome$$ViewInjector {
  /**
   * findRequiredView fails for any id that source does not contain, and the quoted field name is
   * the text used in that failure. A view of a different type fails at the cast instead. The
   * header, the two tab rows and their labels, the error layout and the list all come from source,
   * so it must hold every one of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final HomeAgreeInvestAndIncome target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_discuss_income, "field 'tv_user_discuss_income'");
    target.tv_user_discuss_income = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_discuss_invest, "field 'tv_user_discuss_invest'");
    target.tv_user_discuss_invest = (TextView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_user_discuss_invest, "field 'rl_user_discuss_invest'");
    target.rl_user_discuss_invest = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_user_discuss_income, "field 'rl_user_discuss_income'");
    target.rl_user_discuss_income = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.wdlv_user_invest_list, "field 'wdlv_user_invest_list'");
    target.wdlv_user_invest_list = (WaterDropListView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
  }

  /**
   * Once this runs, the activity's view fields are null, so any later list callback or response
   * handler that touches them would throw a NullPointerException.
   */
  public static void reset(HomeAgreeInvestAndIncome target) {
    target.iv_app_head_left_image = null;
    target.tv_app_head_center_content = null;
    target.tv_user_discuss_income = null;
    target.tv_user_discuss_invest = null;
    target.mErrorLayout = null;
    target.tv_app_head_right_content = null;
    target.rl_user_discuss_invest = null;
    target.rl_app_head_left = null;
    target.iv_app_head_right_iamge = null;
    target.rl_app_head_right = null;
    target.rl_user_discuss_income = null;
    target.wdlv_user_invest_list = null;
    target.tv_app_head_left_content = null;
  }
}
