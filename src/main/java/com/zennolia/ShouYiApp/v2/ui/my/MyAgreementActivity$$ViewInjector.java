/*
 * Binds MyAgreementActivity's annotated view fields to views found in its inflated layout, and
 * routes clicks on those views to the activity's single onClick method. inject is called once the
 * content view exists. It resolves each id through the supplied ButterKnife Finder, casts the
 * result to the field's declared type and stores it on the target. Where the binding description
 * mentions a method, it also attaches a listener that forwards the clicked view to target.onClick,
 * so one switch on the view id handles every click. reset is the counterpart that drops the stored
 * references.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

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

/**
 * Holds only static methods and no state of its own. Every reference it creates is stored on the
 * target activity, and every click it wires ends up in that activity's onClick.
 */
public class MyAgreementActivity$$ViewInjector {
    /**
     * The target parameter is final because each anonymous listener captures it. source is
     * whatever the Finder knows how to search, here the activity itself. Lookups run one after
     * another with no rollback, so a missing id stops injection part way and leaves the remaining
     * fields null.
     */
    public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity target, Object source) {
        View view;
        // findRequiredView fails when the layout has no view with this id. The description string
        // is only used to name the field and method in that error. The order of lookups does not
        // matter, because each one is independent.
        view = finder.findRequiredView(source, R.id.pay_brand_layout, "field 'pay_brand_layout' and method 'onClick'");
        // The cast must match the view type declared in the layout XML. If a layout edit changes
        // the tag, for example LinearLayout to RelativeLayout, the cast throws a
        // ClassCastException at startup rather than failing later.
        target.pay_brand_layout = (LinearLayout)view;
        // Each listener forwards the raw View, so the activity tells the sources apart only by
        // v.getId(). A new clickable id therefore also needs a matching case in the activity's
        // switch, or the click does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        // This id is bound as a LinearLayout, so the layout must declare iv_left as that type even
        // though the name suggests an image.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
        target.iv_left = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.loadpay_layout, "field 'loadpay_layout' and method 'onClick'");
        target.loadpay_layout = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        // Descriptions without "and method" are plain field bindings. No listener is attached, and
        // taps on these views never reach onClick.
        view = finder.findRequiredView(source, R.id.loadpay_txt, "field 'loadpay_txt'");
        target.loadpay_txt = (TextView)view;
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
        target.bottom_layout = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.another_buy_layout, "field 'another_buy_layout' and method 'onClick'");
        target.another_buy_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_lin, "field 'pay_lin'");
        target.pay_lin = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.listview_going, "field 'listview_going'");
        // Each of the four XListView lookups fills a separate list field. The activity shows one
        // at a time and gives each its own adapter.
        target.listview_going = (XListView)view;
        view = finder.findRequiredView(source, R.id.pay_icome_iv, "field 'pay_icome_iv'");
        target.pay_icome_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.pay_layout, "field 'pay_layout' and method 'onClick'");
        target.pay_layout = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.sort_layout, "field 'sort_layout' and method 'onClick'");
        target.sort_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.rl_brandcash_fragment, "field 'rl_brandcash_fragment'");
        target.rl_brandcash_fragment = (RelativeLayout)view;
        // The resource id and the field name differ here: id downup is stored in the field
        // downupImg. The description names the field so that an error points at the Java side.
        view = finder.findRequiredView(source, R.id.downup, "field 'downupImg'");
        target.downupImg = (ImageView)view;
        view = finder.findRequiredView(source, R.id.another_all_iv, "field 'another_all_iv'");
        target.another_all_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.loading_time_layout, "field 'loading_time_layout' and method 'onClick'");
        target.loading_time_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        // This is the only Button among the bindings. The activity also enables and disables it
        // directly, separately from the click routing set up here.
        view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn' and method 'onClick'");
        target.pay_btn = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_time_layout, "field 'pay_time_layout' and method 'onClick'");
        target.pay_time_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.another_lin, "field 'another_lin'");
        target.another_lin = (LinearLayout)view;
        // error_layout is the project's EmptyLayout class, so the cast depends on the layout
        // inflating that custom view for this id.
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = (EmptyLayout)view;
        view = finder.findRequiredView(source, R.id.unpay_lin, "field 'unpay_lin'");
        target.unpay_lin = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.loading_time_iv, "field 'loading_time_iv'");
        target.loading_time_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.listview_wait, "field 'listview_wait'");
        target.listview_wait = (XListView)view;
        view = finder.findRequiredView(source, R.id.loading_sort_menu, "field 'loading_sort_menu'");
        target.loading_sort_menu = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.loading_brand_iv, "field 'loading_brand_iv'");
        target.loading_brand_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.pay_time_iv, "field 'pay_time_iv'");
        target.pay_time_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.another_giveup_layout, "field 'another_giveup_layout' and method 'onClick'");
        target.another_giveup_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_txt, "field 'pay_txt'");
        target.pay_txt = (TextView)view;
        view = finder.findRequiredView(source, R.id.totalLoaning_txt, "field 'totalLoaning_txt'");
        target.totalLoaning_txt = (TextView)view;
        view = finder.findRequiredView(source, R.id.listview_finish, "field 'listview_finish'");
        target.listview_finish = (XListView)view;
        view = finder.findRequiredView(source, R.id.another_giveup_iv, "field 'another_giveup_iv'");
        target.another_giveup_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.another_txt, "field 'another_txt'");
        target.another_txt = (TextView)view;
        view = finder.findRequiredView(source, R.id.loading_brand_layout, "field 'loading_brand_layout' and method 'onClick'");
        target.loading_brand_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_brand_iv, "field 'pay_brand_iv'");
        target.pay_brand_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.select_all_cb, "field 'select_all_cb'");
        // select_all_cb is bound as an ImageView, not a checkbox. The activity shows its checked
        // state through setSelected, and clicks go to the surrounding selectall layout.
        target.select_all_cb = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_sort_type, "field 'tv_sort_type'");
        target.tv_sort_type = (TextView)view;
        view = finder.findRequiredView(source, R.id.unpay_txt, "field 'unpay_txt'");
        target.unpay_txt = (TextView)view;
        view = finder.findRequiredView(source, R.id.pay_icome_layout, "field 'pay_icome_layout' and method 'onClick'");
        target.pay_icome_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_sort_menu, "field 'pay_sort_menu'");
        target.pay_sort_menu = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.loadpay_lin, "field 'loadpay_lin'");
        target.loadpay_lin = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.loading_rank_layout, "field 'loading_rank_layout' and method 'onClick'");
        target.loading_rank_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.total_txt, "field 'total_txt'");
        target.total_txt = (TextView)view;
        view = finder.findRequiredView(source, R.id.unpay_layout, "field 'unpay_layout' and method 'onClick'");
        target.unpay_layout = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.avaBalance_txt, "field 'avaBalance_txt'");
        target.avaBalance_txt = (TextView)view;
        view = finder.findRequiredView(source, R.id.another_layout, "field 'another_layout' and method 'onClick'");
        target.another_layout = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.listview_other, "field 'listview_other'");
        target.listview_other = (XListView)view;
        view = finder.findRequiredView(source, R.id.another_all_layout, "field 'another_all_layout' and method 'onClick'");
        target.another_all_layout = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        // selectall is a clickable wrapper. Its click drives the select-all logic in the activity,
        // while the image inside it only reflects the result.
        view = finder.findRequiredView(source, R.id.selectall, "field 'selectall' and method 'onClick'");
        target.selectall = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.another_buy_iv, "field 'another_buy_iv'");
        target.another_buy_iv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.another_sort_menu, "field 'another_sort_menu'");
        target.another_sort_menu = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.loading_rank_iv, "field 'loading_rank_iv'");
        target.loading_rank_iv = (ImageView)view;
    }

    /**
     * Nulls every field that inject set, so the activity no longer holds view references after its
     * views go away. The click listeners stay attached to the views themselves.
     */
    public static void reset(com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity target) {
        // The field list mirrors inject one to one. A field added to inject but not here stays
        // referenced after reset.
        target.pay_brand_layout = null;
        target.iv_left = null;
        target.loadpay_layout = null;
        target.loadpay_txt = null;
        target.bottom_layout = null;
        target.another_buy_layout = null;
        target.pay_lin = null;
        target.listview_going = null;
        target.pay_icome_iv = null;
        target.pay_layout = null;
        target.sort_layout = null;
        target.rl_brandcash_fragment = null;
        target.downupImg = null;
        target.another_all_iv = null;
        target.loading_time_layout = null;
        target.pay_btn = null;
        target.pay_time_layout = null;
        target.another_lin = null;
        target.mErrorLayout = null;
        target.unpay_lin = null;
        target.loading_time_iv = null;
        target.listview_wait = null;
        target.loading_sort_menu = null;
        target.loading_brand_iv = null;
        target.pay_time_iv = null;
        target.another_giveup_layout = null;
        target.pay_txt = null;
        target.totalLoaning_txt = null;
        target.listview_finish = null;
        target.another_giveup_iv = null;
        target.another_txt = null;
        target.loading_brand_layout = null;
        target.pay_brand_iv = null;
        target.select_all_cb = null;
        target.tv_sort_type = null;
        target.unpay_txt = null;
        target.pay_icome_layout = null;
        target.pay_sort_menu = null;
        target.loadpay_lin = null;
        target.loading_rank_layout = null;
        target.total_txt = null;
        target.unpay_layout = null;
        target.avaBalance_txt = null;
        target.another_layout = null;
        target.listview_other = null;
        target.another_all_layout = null;
        target.selectall = null;
        target.another_buy_iv = null;
        target.another_sort_menu = null;
        target.loading_rank_iv = null;
    }
}
