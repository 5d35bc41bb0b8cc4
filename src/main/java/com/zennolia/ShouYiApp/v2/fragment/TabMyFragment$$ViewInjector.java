/*
 * Binds the views of the fragment's inflated layout to its fields and clears them again. inject
 * looks up each view by resource id through the ButterKnife Finder, casts it to the field's
 * declared type and stores it on the target. reset sets the same fields back to null, in the same
 * order. inject must run once the layout exists and before any code reads the fields, and after
 * reset the fields stay null until the next inject.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zdoublieimg.widget.CircularImage;

/**
 * Only static methods and no state of its own; each call acts solely on the target it is handed.
 */
public class TabMyFragment$$ViewInjector {
  /**
   * source is what the Finder searches, here the root view passed to ButterKnife.inject in
   * onCreateView; if an id is missing, findRequiredView fails with an error that quotes the field
   * description in its last argument, so the layout must contain every id below.
   */
  public static void inject(ButterKnife.Finder finder, final TabMyFragment target, Object source) {
    // One scratch variable is reused for every lookup, and each result is cast and stored before
    // the next lookup overwrites it.
    View view;
    // Each cast must match the widget class in the layout; a mismatch throws ClassCastException
    // and the lookups after it never run, leaving the later fields unset.
    view = finder.findRequiredView(source, R.id.tv_my_tab_head_goodsnumber, "field 'tv_my_tab_head_goodsnumber'");
    target.tv_my_tab_head_goodsnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_todaydata, "field 'rl_my_tab_todaydata'");
    target.rl_my_tab_todaydata = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_head_mark, "field 'tv_my_tab_head_mark'");
    // The cast follows the field's type, not its prefix: tv_my_tab_head_mark is an ImageView, and
    // several rl_ fields are LinearLayouts.
    target.tv_my_tab_head_mark = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_nopay, "field 'tv_my_tab_nopay'");
    target.tv_my_tab_nopay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_monthincome, "field 'rl_my_tab_monthincome'");
    target.rl_my_tab_monthincome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_goingagreement, "field 'tv_my_tab_goingagreement'");
    target.tv_my_tab_goingagreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_smartchoose, "field 'rl_my_tab_smartchoose'");
    target.rl_my_tab_smartchoose = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_my_tab_head_username, "field 'iv_my_tab_head_username'");
    target.iv_my_tab_head_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_my_tab_allmoney, "field 'll_my_tab_allmoney'");
    target.ll_my_tab_allmoney = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_myagreement, "field 'rl_my_tab_myagreement'");
    target.rl_my_tab_myagreement = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_my_tab_head_mark, "field 'll_my_tab_head_mark'");
    target.ll_my_tab_head_mark = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_mycustomers, "field 'rl_my_tab_mycustomers'");
    target.rl_my_tab_mycustomers = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_goingagreement, "field 'rl_my_tab_goingagreement'");
    target.rl_my_tab_goingagreement = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
    // Id and field name differ here, since the view with id rl_app_head_left goes into
    // ll_app_head_left; the message names the field, so renaming either side means changing both
    // the id and the string together.
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'll_app_head_left'");
    target.ll_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_monthincome, "field 'tv_my_tab_monthincome'");
    target.tv_my_tab_monthincome = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_commission, "field 'rl_my_tab_commission'");
    target.rl_my_tab_commission = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_nopay, "field 'rl_my_tab_nopay'");
    target.rl_my_tab_nopay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_my_tab_head_realname, "field 'iv_my_tab_head_realname'");
    target.iv_my_tab_head_realname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_allmoney, "field 'tv_my_tab_allmoney'");
    target.tv_my_tab_allmoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_recharge, "field 'rl_my_tab_recharge'");
    target.rl_my_tab_recharge = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'll_app_head_right'");
    target.ll_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_marketingtool, "field 'rl_my_tab_marketingtool'");
    target.rl_my_tab_marketingtool = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_accountbalance, "field 'tv_my_tab_accountbalance'");
    target.tv_my_tab_accountbalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_head_cert, "field 'tv_my_tab_head_cert'");
    target.tv_my_tab_head_cert = (TextView) view;
    // The same kind of mismatch: id iv_app_head_left_image fills the field spelled
    // iv_app_head_left_iamge, and the description uses the field spelling.
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'");
    target.iv_app_head_left_iamge = (ImageView) view;
    // The avatar is cast to the CircularImage widget class, so the layout must declare that exact
    // view type for this id.
    view = finder.findRequiredView(source, R.id.av_my_tab_head_image, "field 'av_my_tab_head_image'");
    target.av_my_tab_head_image = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_accountbalance, "field 'rl_my_tab_accountbalance'");
    target.rl_my_tab_accountbalance = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_myagreement, "field 'tv_my_tab_myagreement'");
    target.tv_my_tab_myagreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_creditsexchange, "field 'rl_my_tab_creditsexchange'");
    target.rl_my_tab_creditsexchange = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_my_tab_head_name, "field 'll_my_tab_head_name'");
    target.ll_my_tab_head_name = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_availablecredit, "field 'rl_my_tab_availablecredit'");
    target.rl_my_tab_availablecredit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_myaccount, "field 'rl_my_tab_myaccount'");
    target.rl_my_tab_myaccount = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_help, "field 'rl_my_tab_help'");
    target.rl_my_tab_help = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_availablecredit, "field 'tv_my_tab_availablecredit'");
    target.tv_my_tab_availablecredit = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_marketing, "field 'rl_my_tab_marketing'");
    target.rl_my_tab_marketing = (RelativeLayout) view;
    // error_layout is stored as mErrorLayout; the fragment sets its error type and retry click
    // through this field.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_tab_membercenter, "field 'rl_my_tab_membercenter'");
    target.rl_my_tab_membercenter = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_tab_myaccount, "field 'tv_my_tab_myaccount'");
    target.tv_my_tab_myaccount = (TextView) view;
  }

  /**
   * Drops every reference that inject stored, so the target no longer holds the old view tree; any
   * use of these fields after this and before the next inject hits null.
   */
  public static void reset(TabMyFragment target) {
    target.tv_my_tab_head_goodsnumber = null;
    target.rl_my_tab_todaydata = null;
    target.tv_my_tab_head_mark = null;
    target.tv_my_tab_nopay = null;
    target.tv_app_head_center_content = null;
    target.rl_my_tab_monthincome = null;
    target.tv_my_tab_goingagreement = null;
    target.rl_my_tab_smartchoose = null;
    target.iv_my_tab_head_username = null;
    target.ll_my_tab_allmoney = null;
    target.rl_my_tab_myagreement = null;
    target.iv_app_head_right_iamge = null;
    target.ll_my_tab_head_mark = null;
    target.rl_my_tab_mycustomers = null;
    target.tv_app_head_right_content = null;
    target.rl_my_tab_goingagreement = null;
    target.tv_app_head_left_content = null;
    target.ll_app_head_left = null;
    target.tv_my_tab_monthincome = null;
    target.rl_my_tab_commission = null;
    target.rl_my_tab_nopay = null;
    target.iv_my_tab_head_realname = null;
    target.tv_my_tab_allmoney = null;
    target.rl_my_tab_recharge = null;
    target.ll_app_head_right = null;
    target.rl_my_tab_marketingtool = null;
    target.tv_my_tab_accountbalance = null;
    target.tv_my_tab_head_cert = null;
    target.iv_app_head_left_iamge = null;
    target.av_my_tab_head_image = null;
    target.rl_my_tab_accountbalance = null;
    target.tv_my_tab_myagreement = null;
    target.rl_my_tab_creditsexchange = null;
    target.ll_my_tab_head_name = null;
    target.rl_my_tab_availablecredit = null;
    target.rl_my_tab_myaccount = null;
    target.rl_my_tab_help = null;
    target.tv_my_tab_availablecredit = null;
    target.rl_my_tab_marketing = null;
    target.mErrorLayout = null;
    target.rl_my_tab_membercenter = null;
    target.tv_my_tab_myaccount = null;
  }
}
