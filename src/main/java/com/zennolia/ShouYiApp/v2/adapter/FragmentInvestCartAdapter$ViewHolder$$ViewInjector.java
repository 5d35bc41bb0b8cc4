/*
 * Binds every view field of FragmentInvestCartAdapter.ViewHolder to the view with the matching
 * resource id found under a source object, and clears those fields again. inject is reached when
 * the ViewHolder constructor calls ButterKnife.inject, which locates this class by its name; each
 * lookup goes through the supplied ButterKnife.Finder and the result is cast to the field's
 * declared type. reset nulls the same set of fields so the holder no longer keeps the row's views
 * reachable.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zdoublieimg.widget.CircularImage;

/**
 * Holds no state of its own; both methods are static and work only on the target passed in.
 */
public class FragmentInvestCartAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each id under source, casts the result and stores it on target, one field after
   * another in a fixed order, so a failure part way leaves the earlier fields already assigned and
   * the later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentInvestCartAdapter.ViewHolder target, Object source) {
    // One local is reused for every lookup because each view is stored in its field right after it
    // is found.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the inflated
    // row, and the quoted field description is the text ButterKnife puts into that error, so a
    // layout used with the adapter must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.rl_fragment_invest_itemedit_add, "field 'rl_fragment_invest_itemedit_add'");
    // The cast has to match the view type declared in the layout; a different widget class under
    // this id throws ClassCastException at bind time rather than later.
    target.rl_fragment_invest_itemedit_add = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_invest_itemgoodsselect, "field 'rl_fragment_invest_itemgoodsselect'");
    target.rl_fragment_invest_itemgoodsselect = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemactivityname, "field 'tv_fragment_invest_itemactivityname'");
    target.tv_fragment_invest_itemactivityname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemgoodsprice, "field 'tv_fragment_invest_itemgoodsprice'");
    target.tv_fragment_invest_itemgoodsprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_invest_itemgoods, "field 'll_fragment_invest_itemgoods'");
    target.ll_fragment_invest_itemgoods = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_invest_itemgoodsinfo, "field 'll_fragment_invest_itemgoodsinfo'");
    target.ll_fragment_invest_itemgoodsinfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemgoodsmiss, "field 'tv_fragment_invest_itemgoodsmiss'");
    target.tv_fragment_invest_itemgoodsmiss = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemgoodscount, "field 'tv_fragment_invest_itemgoodscount'");
    target.tv_fragment_invest_itemgoodscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_fragment_invest_itemgoodsimage, "field 'iv_fragment_invest_itemgoodsimage'");
    // This id must resolve to a CircularImage, not a plain ImageView, because the holder field is
    // declared with that widget type.
    target.iv_fragment_invest_itemgoodsimage = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_invest_itemactivity, "field 'll_fragment_invest_itemactivity'");
    target.ll_fragment_invest_itemactivity = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itembrandname, "field 'tv_fragment_invest_itembrandname'");
    target.tv_fragment_invest_itembrandname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemedit_price, "field 'tv_fragment_invest_itemedit_price'");
    target.tv_fragment_invest_itemedit_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_invest_itemgoodsdata, "field 'll_fragment_invest_itemgoodsdata'");
    target.ll_fragment_invest_itemgoodsdata = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_invest_itemedit, "field 'rl_fragment_invest_itemedit'");
    target.rl_fragment_invest_itemedit = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemgoodsincome, "field 'tv_fragment_invest_itemgoodsincome'");
    target.tv_fragment_invest_itemgoodsincome = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemgoodsname, "field 'tv_fragment_invest_itemgoodsname'");
    target.tv_fragment_invest_itemgoodsname = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_invest_itemgoodsnouse, "field 'rl_fragment_invest_itemgoodsnouse'");
    target.rl_fragment_invest_itemgoodsnouse = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itembrandcash, "field 'tv_fragment_invest_itembrandcash'");
    target.tv_fragment_invest_itembrandcash = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemedit_count, "field 'tv_fragment_invest_itemedit_count'");
    target.tv_fragment_invest_itemedit_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_invest_itemedit_mul, "field 'rl_fragment_invest_itemedit_mul'");
    target.rl_fragment_invest_itemedit_mul = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemgoodscash, "field 'tv_fragment_invest_itemgoodscash'");
    target.tv_fragment_invest_itemgoodscash = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemactivitydetail, "field 'tv_fragment_invest_itemactivitydetail'");
    target.tv_fragment_invest_itemactivitydetail = (TextView) view;
    // The goods and brand select markers are ImageViews whose selected state the adapter toggles
    // to show whether the row is chosen.
    view = finder.findRequiredView(source, R.id.iv_fragment_invest_itemgoodsselect, "field 'iv_fragment_invest_itemgoodsselect'");
    target.iv_fragment_invest_itemgoodsselect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_invest_itemgoodsrank, "field 'tv_fragment_invest_itemgoodsrank'");
    target.tv_fragment_invest_itemgoodsrank = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_invest_itemgoodsprice, "field 'll_fragment_invest_itemgoodsprice'");
    target.ll_fragment_invest_itemgoodsprice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_invest_itembrand, "field 'll_fragment_invest_itembrand'");
    target.ll_fragment_invest_itembrand = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_fragment_invest_itembrandselect, "field 'iv_fragment_invest_itembrandselect'");
    target.iv_fragment_invest_itembrandselect = (ImageView) view;
  }

  /**
   * Clears each field that inject fills, leaving the views themselves and their listeners
   * unchanged; afterwards any code that reads the holder gets null from these fields.
   */
  public static void reset(FragmentInvestCartAdapter.ViewHolder target) {
    target.rl_fragment_invest_itemedit_add = null;
    target.rl_fragment_invest_itemgoodsselect = null;
    target.tv_fragment_invest_itemactivityname = null;
    target.tv_fragment_invest_itemgoodsprice = null;
    target.ll_fragment_invest_itemgoods = null;
    target.ll_fragment_invest_itemgoodsinfo = null;
    target.tv_fragment_invest_itemgoodsmiss = null;
    target.tv_fragment_invest_itemgoodscount = null;
    target.iv_fragment_invest_itemgoodsimage = null;
    target.ll_fragment_invest_itemactivity = null;
    target.tv_fragment_invest_itembrandname = null;
    target.tv_fragment_invest_itemedit_price = null;
    target.ll_fragment_invest_itemgoodsdata = null;
    target.rl_fragment_invest_itemedit = null;
    target.tv_fragment_invest_itemgoodsincome = null;
    target.tv_fragment_invest_itemgoodsname = null;
    target.rl_fragment_invest_itemgoodsnouse = null;
    target.tv_fragment_invest_itembrandcash = null;
    target.tv_fragment_invest_itemedit_count = null;
    target.rl_fragment_invest_itemedit_mul = null;
    target.tv_fragment_invest_itemgoodscash = null;
    target.tv_fragment_invest_itemactivitydetail = null;
    target.iv_fragment_invest_itemgoodsselect = null;
    target.tv_fragment_invest_itemgoodsrank = null;
    target.ll_fragment_invest_itemgoodsprice = null;
    target.ll_fragment_invest_itembrand = null;
    target.iv_fragment_invest_itembrandselect = null;
  }
}
