/*
 * Looks up each child view of a cart row by resource id and stores it in the matching field of
 * FragmentGoodsCartAdapter.ViewHolder, and clears those fields again. inject is reached through
 * ButterKnife.inject, which the ViewHolder constructor calls with the inflated row as source.
 * reset sets every field that inject bound back to null. Every lookup is required, so the row
 * layout must contain all twenty-two ids or injection fails before the holder is used.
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

public class FragmentGoodsCartAdapter$ViewHolder$$ViewInjector {
  /**
   * The Finder decides how source is searched; findRequiredView throws when the id is absent, and
   * the quoted field text names the failing binding in the error message.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentGoodsCartAdapter.ViewHolder target, Object source) {
    // One local is reused for every lookup; each result is cast and stored before the next search
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_fragment_goodsitem_goodsimage, "field 'iv_fragment_goodsitem_goodsimage'");
    // The cast must match the class the layout declares for this id, so a plain ImageView there
    // would throw ClassCastException instead of binding.
    target.iv_fragment_goodsitem_goodsimage = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_goodsitem_goodsget, "field 'rl_fragment_goodsitem_goodsget'");
    target.rl_fragment_goodsitem_goodsget = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_goodsname, "field 'tv_fragment_goodsitem_goodsname'");
    target.tv_fragment_goodsitem_goodsname = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_goodsitem_bottom, "field 'll_fragment_goodsitem_bottom'");
    target.ll_fragment_goodsitem_bottom = (LinearLayout) view;
    // This is the outer goods container that the adapter gives the detail-opening click listener.
    view = finder.findRequiredView(source, R.id.ll_fragment_goodsitem_goodsitem, "field 'll_fragment_goodsitem_goodsitem'");
    target.ll_fragment_goodsitem_goodsitem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goods_itemedit_count, "field 'tv_fragment_goods_itemedit_count'");
    target.tv_fragment_goods_itemedit_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_goodsitem_goods, "field 'll_fragment_goodsitem_goods'");
    target.ll_fragment_goodsitem_goods = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_fragment_goodsitem_goodsselect, "field 'iv_fragment_goodsitem_goodsselect'");
    target.iv_fragment_goodsitem_goodsselect = (ImageView) view;
    // The activity strip of a summary row, whose click the adapter reports with message code 5.
    view = finder.findRequiredView(source, R.id.ll_fragment_goodsitem_activity, "field 'll_fragment_goodsitem_activity'");
    target.ll_fragment_goodsitem_activity = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_goodsget, "field 'tv_fragment_goodsitem_goodsget'");
    target.tv_fragment_goodsitem_goodsget = (TextView) view;
    // The decrease control of the count stepper, reported by the adapter as code 3.
    view = finder.findRequiredView(source, R.id.rl_fragment_goods_itemedit_mul, "field 'rl_fragment_goods_itemedit_mul'");
    target.rl_fragment_goods_itemedit_mul = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_goodsitem_edit, "field 'll_fragment_goodsitem_edit'");
    target.ll_fragment_goodsitem_edit = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_brandname, "field 'tv_fragment_goodsitem_brandname'");
    target.tv_fragment_goodsitem_brandname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_goodscount, "field 'tv_fragment_goodsitem_goodscount'");
    target.tv_fragment_goodsitem_goodscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_fragment_goodsitem_brandselect, "field 'iv_fragment_goodsitem_brandselect'");
    target.iv_fragment_goodsitem_brandselect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_goodsprice, "field 'tv_fragment_goodsitem_goodsprice'");
    target.tv_fragment_goodsitem_goodsprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_activitydesc, "field 'tv_fragment_goodsitem_activitydesc'");
    target.tv_fragment_goodsitem_activitydesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_activityname, "field 'tv_fragment_goodsitem_activityname'");
    target.tv_fragment_goodsitem_activityname = (TextView) view;
    // The increase control of the count stepper, reported as code 4.
    view = finder.findRequiredView(source, R.id.rl_fragment_goods_itemedit_add, "field 'rl_fragment_goods_itemedit_add'");
    target.rl_fragment_goods_itemedit_add = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fragment_goodsitem_goodsdesc, "field 'tv_fragment_goodsitem_goodsdesc'");
    target.tv_fragment_goodsitem_goodsdesc = (TextView) view;
    // The goods selection area whose click toggles between codes 1 and 2 in the adapter.
    view = finder.findRequiredView(source, R.id.rl_fragment_goodsitem_goodsselect, "field 'rl_fragment_goodsitem_goodsselect'");
    target.rl_fragment_goodsitem_goodsselect = (RelativeLayout) view;
    // The brand header container, clicked to toggle between codes 6 and 7.
    view = finder.findRequiredView(source, R.id.ll_fragment_goodsitem_brand, "field 'll_fragment_goodsitem_brand'");
    target.ll_fragment_goodsitem_brand = (LinearLayout) view;
  }

  /**
   * Nulls the same twenty-two fields that inject set, so the holder no longer keeps references to
   * the row's views; using the holder afterwards needs another inject first.
   */
  public static void reset(FragmentGoodsCartAdapter.ViewHolder target) {
    target.iv_fragment_goodsitem_goodsimage = null;
    target.rl_fragment_goodsitem_goodsget = null;
    target.tv_fragment_goodsitem_goodsname = null;
    target.ll_fragment_goodsitem_bottom = null;
    target.ll_fragment_goodsitem_goodsitem = null;
    target.tv_fragment_goods_itemedit_count = null;
    target.ll_fragment_goodsitem_goods = null;
    target.iv_fragment_goodsitem_goodsselect = null;
    target.ll_fragment_goodsitem_activity = null;
    target.tv_fragment_goodsitem_goodsget = null;
    target.rl_fragment_goods_itemedit_mul = null;
    target.ll_fragment_goodsitem_edit = null;
    target.tv_fragment_goodsitem_brandname = null;
    target.tv_fragment_goodsitem_goodscount = null;
    target.iv_fragment_goodsitem_brandselect = null;
    target.tv_fragment_goodsitem_goodsprice = null;
    target.tv_fragment_goodsitem_activitydesc = null;
    target.tv_fragment_goodsitem_activityname = null;
    target.rl_fragment_goods_itemedit_add = null;
    target.tv_fragment_goodsitem_goodsdesc = null;
    target.rl_fragment_goodsitem_goodsselect = null;
    target.ll_fragment_goodsitem_brand = null;
  }
}
