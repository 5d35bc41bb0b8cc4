/*
 * Binds the views of the agreement detail screen to fields of HomeAgreementActivity, and clears
 * them again. inject looks up each view by its resource id through the given ButterKnife finder,
 * casts it to the field's type and assigns it to the target field. This works because those fields
 * are package-private and this class is in the same package. reset sets the same fields back to
 * null, so it belongs after inject, once the views are no longer in use. Between the two calls the
 * target holds references into the inflated layout.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

/**
 * Holds no state of its own: both members are static and change only the target passed in, so one
 * class serves any number of activity instances.
 */
public class HomeAgreementActivity$$ViewInjector {
  /**
   * source is whatever the finder knows how to search, such as the activity itself or a root view,
   * and every id below must exist in that hierarchy. findRequiredView fails when an id is not
   * found, and the quoted text is the description ButterKnife puts into that error, so keep it in
   * step with the field name when renaming. The lookups run in a fixed order, so a missing view
   * stops binding at that point and the fields after it stay unassigned.
   */
  public static void inject(final ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.home.HomeAgreementActivity target, Object source) {
    // Reused for every lookup; each result is cast and stored right after it is fetched, before
    // the next call overwrites it.
    View view;
    // The error layout is cast to the app's own EmptyLayout type; if the layout declares another
    // view class under error_layout, this cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (com.zennolia.ShouYiApp.v2.ui.EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_item_number, "field 'tv_agree_item_number'");
    target.tv_agree_item_number = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_waiting_sale, "field 'iv_waiting_sale'");
    target.iv_waiting_sale = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_salescycle, "field 'tv_agree_income_salescycle'");
    target.tv_agree_income_salescycle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_third, "field 'tv_agree_income_third'");
    target.tv_agree_income_third = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_saleprofits, "field 'tv_agree_income_saleprofits'");
    target.tv_agree_income_saleprofits = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_rank, "field 'tv_agree_income_rank'");
    target.tv_agree_income_rank = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_item, "field 'btn_agree_item'");
    target.btn_agree_item = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.ll_agree_income_expectedsell, "field 'll_agree_income_expectedsell'");
    target.ll_agree_income_expectedsell = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_agree_income_number, "field 'll_agree_income_number'");
    target.ll_agree_income_number = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_agree_infor, "field 'rl_agree_infor'");
    target.rl_agree_infor = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_item_price, "field 'tv_agree_item_price'");
    target.tv_agree_item_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_infor_second, "field 'tv_agree_infor_second'");
    target.tv_agree_infor_second = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_sale_number_second, "field 'iv_sale_number_second'");
    target.iv_sale_number_second = (android.widget.ImageView) view;
    // Header views (left image, left, center and right texts, left and right areas) are looked up
    // here; initView in the activity then sets their title and image and makes the activity the
    // click listener of the left and right areas.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_infor_first, "field 'tv_agree_infor_first'");
    target.tv_agree_infor_first = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_sale_number, "field 'll_sale_number'");
    target.ll_sale_number = (android.widget.LinearLayout) view;
    // The goods grid must be declared as the app's NonScrollGridView under nsgv_invest_goods; a
    // plain grid view under that id would fail the cast on the next line.
    view = finder.findRequiredView(source, R.id.nsgv_invest_goods, "field 'nsgv_invest_goods'");
    target.nsgv_invest_goods = (com.zennolia.ShouYiApp.util.NonScrollGridView) view;
    view = finder.findRequiredView(source, R.id.iv_sale_number_first, "field 'iv_sale_number_first'");
    target.iv_sale_number_first = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_pay, "field 'btn_agree_pay'");
    target.btn_agree_pay = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_investing, "field 'tv_agree_income_investing'");
    target.tv_agree_income_investing = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_center, "field 'btn_agree_income_center'");
    target.btn_agree_income_center = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_agree_detail, "field 'll_agree_detail'");
    target.ll_agree_detail = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_agree_toshelf, "field 'btn_agree_toshelf'");
    target.btn_agree_toshelf = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_agree_item_name, "field 'tv_agree_item_name'");
    target.tv_agree_item_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_number, "field 'tv_agree_income_number'");
    target.tv_agree_income_number = (android.widget.TextView) view;
    // btn_agree_konw is used as the name stands, in both the id and the field; renaming one side
    // alone breaks either the lookup or the assignment.
    view = finder.findRequiredView(source, R.id.btn_agree_konw, "field 'btn_agree_konw'");
    target.btn_agree_konw = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_agree_income_cashpaper, "field 'll_agree_income_cashpaper'");
    target.ll_agree_income_cashpaper = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_agree_income_salescycle, "field 'll_agree_income_salescycle'");
    target.ll_agree_income_salescycle = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_right, "field 'btn_agree_income_right'");
    target.btn_agree_income_right = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_cash, "field 'tv_agree_income_cash'");
    target.tv_agree_income_cash = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_agree_information, "field 'll_agree_information'");
    target.ll_agree_information = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_first, "field 'tv_agree_income_first'");
    target.tv_agree_income_first = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_agree_item_image, "field 'iv_agree_item_image'");
    target.iv_agree_item_image = (android.widget.ImageView) view;
    // iv_app_head_right_iamge is spelled this way in the resource id and in the activity field
    // alike, so both must change together.
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_agree_income_saleprofits, "field 'll_agree_income_saleprofits'");
    target.ll_agree_income_saleprofits = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_item_index, "field 'tv_agree_item_index'");
    target.tv_agree_item_index = (android.widget.TextView) view;
    // The selected state of iv_agree_collect mirrors the follow flag of the activity; fillUI and
    // collectHandler there set it after the server answers.
    view = finder.findRequiredView(source, R.id.iv_agree_collect, "field 'iv_agree_collect'");
    target.iv_agree_collect = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_expectedsell, "field 'tv_agree_income_expectedsell'");
    target.tv_agree_income_expectedsell = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_income, "field 'tv_agree_income_income'");
    target.tv_agree_income_income = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_agree_collect, "field 'll_agree_collect'");
    target.ll_agree_collect = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_agree_service, "field 'll_agree_service'");
    target.ll_agree_service = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_add_shelf, "field 'btn_add_shelf'");
    target.btn_add_shelf = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_agree_item, "field 'll_agree_item'");
    target.ll_agree_item = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_second, "field 'tv_agree_income_second'");
    target.tv_agree_income_second = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_add_white, "field 'btn_add_white'");
    target.btn_add_white = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_agree_income_cashpaper, "field 'tv_agree_income_cashpaper'");
    target.tv_agree_income_cashpaper = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_agree_income_left, "field 'btn_agree_income_left'");
    target.btn_agree_income_left = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.ll_agree_income_rank, "field 'll_agree_income_rank'");
    target.ll_agree_income_rank = (android.widget.LinearLayout) view;
  }

  /**
   * Drops the references that inject assigned, field for field in the same order, so the activity
   * no longer keeps the views alive. From then on, any activity code that touches these fields
   * meets null until inject runs again.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.home.HomeAgreementActivity target) {
    target.mErrorLayout = null;
    target.tv_agree_item_number = null;
    target.iv_waiting_sale = null;
    target.tv_agree_income_salescycle = null;
    target.tv_agree_income_third = null;
    target.tv_agree_income_saleprofits = null;
    target.tv_agree_income_rank = null;
    target.btn_agree_item = null;
    target.ll_agree_income_expectedsell = null;
    target.ll_agree_income_number = null;
    target.rl_agree_infor = null;
    target.tv_agree_item_price = null;
    target.tv_agree_infor_second = null;
    target.iv_sale_number_second = null;
    target.iv_app_head_left_image = null;
    target.tv_agree_infor_first = null;
    target.ll_sale_number = null;
    target.nsgv_invest_goods = null;
    target.iv_sale_number_first = null;
    target.btn_agree_pay = null;
    target.tv_agree_income_investing = null;
    target.btn_agree_income_center = null;
    target.tv_app_head_left_content = null;
    target.ll_agree_detail = null;
    target.btn_agree_toshelf = null;
    target.tv_agree_item_name = null;
    target.tv_agree_income_number = null;
    target.btn_agree_konw = null;
    target.tv_app_head_right_content = null;
    target.ll_agree_income_cashpaper = null;
    target.ll_agree_income_salescycle = null;
    target.btn_agree_income_right = null;
    target.tv_agree_income_cash = null;
    target.ll_agree_information = null;
    target.tv_agree_income_first = null;
    target.iv_agree_item_image = null;
    target.iv_app_head_right_iamge = null;
    target.ll_agree_income_saleprofits = null;
    target.tv_agree_item_index = null;
    target.iv_agree_collect = null;
    target.rl_app_head_left = null;
    target.tv_agree_income_expectedsell = null;
    target.tv_agree_income_income = null;
    target.ll_agree_collect = null;
    target.ll_agree_service = null;
    target.btn_add_shelf = null;
    target.tv_app_head_center_content = null;
    target.rl_app_head_right = null;
    target.ll_agree_item = null;
    target.tv_agree_income_second = null;
    target.btn_add_white = null;
    target.tv_agree_income_cashpaper = null;
    target.btn_agree_income_left = null;
    target.ll_agree_income_rank = null;
  }
}
