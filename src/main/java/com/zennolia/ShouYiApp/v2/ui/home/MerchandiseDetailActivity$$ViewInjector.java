/*
 * Binds the views of the merchandise detail layout to fields of MerchandiseDetailActivity and
 * routes clicks from some of them to that activity's single onClick method. inject goes through a
 * fixed list of resource ids. For each id it asks the ButterKnife Finder for the view, casts it to
 * the field's declared type and stores it on the target. For the clickable ids it also installs an
 * anonymous listener that hands the clicked View to target.onClick. reset nulls the same fields in
 * the same order, so inject must run after the layout is inflated into source, and reset only
 * after the activity stops using the fields.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.widget.ImageCycleView;
import com.zennolia.ShouYiApp.v2.widget.ObservableScrollView;
import com.zdoublieimg.widget.CircularImage;

import me.maxwin.view.NoScrollListView;

/**
 * Holds no state of its own; both methods are static and every reference they create or clear
 * lives on the MerchandiseDetailActivity passed in, so one class serves every instance of that
 * activity.
 */
public class MerchandiseDetailActivity$$ViewInjector
{

    /**
     * The finder decides how source is searched, and source is handed unchanged to every lookup.
     * target is final because each anonymous listener below captures it. Each findRequiredView
     * call throws as soon as an id is absent from the hierarchy, so a failure part-way leaves the
     * earlier fields assigned and listeners attached, while every later field stays untouched.
     */
    public static void inject(ButterKnife.Finder finder, final MerchandiseDetailActivity target, Object source)
    {
        // The quoted description is used only to build the error message when the id cannot be
        // found; it names the field that needed the view, so a missing id in the layout is
        // reported against the field rather than as a bare number.
        View view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_favorable1, "field 'tv_merchandise_detail_merchandise_favorable1'");
        // The cast is checked at runtime: if the layout element with this id is not a TextView or
        // a subclass, a ClassCastException is thrown here rather than at first use. The single
        // local view is reused for every lookup, so it only ever means the most recent result.
        target.tv_merchandise_detail_merchandise_favorable1 = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_top_more, "field 'iv_merchandise_detail_top_more'");
        target.iv_merchandise_detail_top_more = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_show2_content, "field 'tv_merchandise_detail_merchandise_show2_content'");
        target.tv_merchandise_detail_merchandise_show2_content = (TextView)view;
        // The description names both the field and method 'onClick' because this id is needed
        // twice: once to fill the field and once to receive clicks, so the error message covers
        // both uses.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_add, "field 'rl_merchandise_detail_merchandise_add' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_add = (RelativeLayout)view;
        // Each clickable view gets its own listener object, but all of them call the same
        // target.onClick. That method receives nothing except the View argument, so it has to tell
        // the sources apart from that argument alone.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // The parameter view shadows the outer local of the same name; it is the clicked
                // view passed by the framework, which for this listener is the RelativeLayout just
                // stored in rl_merchandise_detail_merchandise_add.
                target.onClick(view);
            }

        });
        // This one-line form casts the lookup result straight into the field without going through
        // the local view, which therefore still refers to rl_merchandise_detail_merchandise_add; a
        // setOnClickListener added after this line on view would attach to the wrong view.
        target.iv_merchandise_detail_top_goods = (ImageView)finder.findRequiredView(source, R.id.iv_merchandise_detail_top_goods, "field 'iv_merchandise_detail_top_goods'");
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_mark2, "field 'iv_merchandise_detail_merchandise_mark2'");
        target.iv_merchandise_detail_merchandise_mark2 = (ImageView)view;
        // Each of the four mark rows gets its listener on the RelativeLayout container, while the
        // matching iv_ and tv_ mark fields are stored without listeners so the activity can change
        // their image and text separately.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_mark1, "field 'rl_merchandise_detail_merchandise_mark1' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_mark1 = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // Required means present in the inflated tree, not visible: a view whose visibility is
        // GONE is still found, so these bindings succeed whatever visibility the layout starts
        // with.
        target.tv_merchandise_detail_merchandise_freeprofit1 = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_freeprofit1, "field 'tv_merchandise_detail_merchandise_freeprofit1'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_lastcount, "field 'tv_merchandise_detail_merchandise_lastcount'");
        target.tv_merchandise_detail_merchandise_lastcount = (TextView)view;
        view = finder.findRequiredView(source, R.id.vp_home_tab_adv_img, "field 'vp_home_tab_adv_img'");
        // The element with this id must be an ImageCycleView or a subclass of it; any other view
        // class under the same id makes the cast throw during inject.
        target.vp_home_tab_adv_img = (ImageCycleView)view;
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_show_trip, "field 'rl_merchandise_detail_merchandise_show_trip' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_show_trip = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // The bottom bar containers addgoods, serve, addinvest and collect all forward to the same
        // handler; their tv_ and iv_ children are bound elsewhere in this method without
        // listeners.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_addgoods, "field 'rl_merchandise_detail_bottom_addgoods' and method 'onClick'");
        target.rl_merchandise_detail_bottom_addgoods = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // This id and iv_app_head_left_image lack the merchandise_detail part found in most ids
        // here, yet they are looked up the same way; the search covers the whole hierarchy under
        // source, so they resolve as long as views with these ids are anywhere in the inflated
        // tree.
        view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left' and method 'onClick'");
        target.rl_app_head_left = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_serve, "field 'rl_merchandise_detail_bottom_serve' and method 'onClick'");
        target.rl_merchandise_detail_bottom_serve = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_merchandise_hide_rank = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_hide_rank, "field 'tv_merchandise_detail_merchandise_hide_rank'");
        // rl_merchandise_detail_top_goods takes the clicks, whereas
        // rl_merchandise_detail_top_goods_bg, iv_merchandise_detail_top_goods and
        // tv_merchandise_detail_top_goods are stored without listeners.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_goods, "field 'rl_merchandise_detail_top_goods' and method 'onClick'");
        target.rl_merchandise_detail_top_goods = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.iv_merchandise_detail_merchandise_mark3 = (ImageView)finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_mark3, "field 'iv_merchandise_detail_merchandise_mark3'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_havesell, "field 'tv_merchandise_detail_merchandise_havesell'");
        target.tv_merchandise_detail_merchandise_havesell = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_name, "field 'tv_merchandise_detail_merchandise_name'");
        target.tv_merchandise_detail_merchandise_name = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_favorable3, "field 'tv_merchandise_detail_merchandise_favorable3'");
        target.tv_merchandise_detail_merchandise_favorable3 = (TextView)view;
        // Share, add, mul, classyfy and moreinfo rows are separate RelativeLayouts with separate
        // listeners, yet all end in the same onClick call; adding a new clickable row means adding
        // both its listener here and a branch for it in that method.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_share, "field 'rl_merchandise_detail_merchandise_share' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_share = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_more, "field 'rl_merchandise_detail_top_more' and method 'onClick'");
        target.rl_merchandise_detail_top_more = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // The four favorable TextViews are each required, so the layout must contain all four ids
        // even if the activity leaves some empty or hidden.
        target.tv_merchandise_detail_merchandise_favorable4 = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_favorable4, "field 'tv_merchandise_detail_merchandise_favorable4'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_bottom_collect, "field 'tv_merchandise_detail_bottom_collect'");
        target.tv_merchandise_detail_bottom_collect = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_show_trip, "field 'tv_merchandise_detail_merchandise_show_trip'");
        target.tv_merchandise_detail_merchandise_show_trip = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_show2_rank, "field 'tv_merchandise_detail_merchandise_show2_rank'");
        target.tv_merchandise_detail_merchandise_show2_rank = (TextView)view;
        // The hide row container is clickable; its hide_rank, hide_profit and hide_day TextViews
        // are bound only as fields, so their text can be set without each needing its own click
        // handling.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_hide, "field 'rl_merchandise_detail_merchandise_hide' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_hide = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_merchandise_haveinvest = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_haveinvest, "field 'tv_merchandise_detail_merchandise_haveinvest'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_lastinvest, "field 'tv_merchandise_detail_merchandise_lastinvest'");
        target.tv_merchandise_detail_merchandise_lastinvest = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_coupon, "field 'iv_merchandise_detail_merchandise_coupon'");
        // The coupon image must be a CircularImage, so a plain ImageView with this id in the
        // layout fails the cast here.
        target.iv_merchandise_detail_merchandise_coupon = (CircularImage)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_hide_profit, "field 'tv_merchandise_detail_merchandise_hide_profit'");
        target.tv_merchandise_detail_merchandise_hide_profit = (TextView)view;
        view = finder.findRequiredView(source, R.id.nslv_merchandise_detail_merchandise_comment, "field 'nslv_merchandise_detail_merchandise_comment'");
        // Only the reference is stored; no adapter or data is attached at binding time, so the
        // list shows nothing until the activity supplies an adapter.
        target.nslv_merchandise_detail_merchandise_comment = (NoScrollListView)view;
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_favorable, "field 'll_merchandise_detail_merchandise_favorable'");
        target.ll_merchandise_detail_merchandise_favorable = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_bottom, "field 'll_merchandise_detail_bottom'");
        target.ll_merchandise_detail_bottom = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_freeprofit, "field 'll_merchandise_detail_merchandise_freeprofit'");
        target.ll_merchandise_detail_merchandise_freeprofit = (LinearLayout)view;
        // The collect icon and its text are bound without listeners; the click for collect is
        // attached to rl_merchandise_detail_bottom_collect further down, leaving these two free to
        // be restyled when the state changes.
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_bottom_collect, "field 'iv_merchandise_detail_bottom_collect'");
        target.iv_merchandise_detail_bottom_collect = (ImageView)view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_mark4, "field 'iv_merchandise_detail_merchandise_mark4'");
        target.iv_merchandise_detail_merchandise_mark4 = (ImageView)view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_show2_head, "field 'iv_merchandise_detail_merchandise_show2_head'");
        target.iv_merchandise_detail_merchandise_show2_head = (ImageView)view;
        // show_intro, show1 and show2 are LinearLayouts that take clicks, unlike the plain
        // ll_merchandise_detail_merchandise_show container, which is bound later with no listener.
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_show_intro, "field 'll_merchandise_detail_merchandise_show_intro' and method 'onClick'");
        target.ll_merchandise_detail_merchandise_show_intro = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.ll_merchandise_detail_merchandise_saleprofit = (LinearLayout)finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_saleprofit, "field 'll_merchandise_detail_merchandise_saleprofit'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_bottom_addgoods, "field 'tv_merchandise_detail_bottom_addgoods'");
        target.tv_merchandise_detail_bottom_addgoods = (TextView)view;
        // This is the only ImageView field in this method that receives a click listener; every
        // other clickable binding is a layout container, a TextView or a Button.
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandisechannel, "field 'iv_merchandise_detail_merchandisechannel' and method 'onClick'");
        target.iv_merchandise_detail_merchandisechannel = (ImageView)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.ll_merchandise_detail_top = (LinearLayout)finder.findRequiredView(source, R.id.ll_merchandise_detail_top, "field 'll_merchandise_detail_top'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_count, "field 'tv_merchandise_detail_merchandise_count'");
        target.tv_merchandise_detail_merchandise_count = (TextView)view;
        // Like every listener here, this one forwards unconditionally; any filtering such as
        // ignoring repeated taps would have to happen inside target.onClick.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_mul, "field 'rl_merchandise_detail_merchandise_mul' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_mul = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_merchandise_saleprofit1 = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_saleprofit1, "field 'tv_merchandise_detail_merchandise_saleprofit1'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_hide_day, "field 'tv_merchandise_detail_merchandise_hide_day'");
        target.tv_merchandise_detail_merchandise_hide_day = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_saleprofit3, "field 'tv_merchandise_detail_merchandise_saleprofit3'");
        target.tv_merchandise_detail_merchandise_saleprofit3 = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_show_next, "field 'tv_merchandise_detail_merchandise_show_next'");
        target.tv_merchandise_detail_merchandise_show_next = (TextView)view;
        // show1 and show2 are each clickable; their head image, content and profit or rank text
        // are bound separately as plain fields so the activity can fill each part.
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_show1, "field 'll_merchandise_detail_merchandise_show1' and method 'onClick'");
        target.ll_merchandise_detail_merchandise_show1 = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_mark3, "field 'rl_merchandise_detail_merchandise_mark3' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_mark3 = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_merchandise_freetrip = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_freetrip, "field 'tv_merchandise_detail_merchandise_freetrip'");
        // The top invest container takes clicks while its background layout, icon and label,
        // rl_merchandise_detail_top_invest_bg, iv_merchandise_detail_top_invest and
        // tv_merchandise_detail_top_invest, are bound without listeners.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_top_invest, "field 'rl_merchandise_detail_top_invest' and method 'onClick'");
        target.rl_merchandise_detail_top_invest = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_merchandise_price = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_price, "field 'tv_merchandise_detail_merchandise_price'");
        // tv_merchandise_detail_merchandise_comment_more is the only TextView in this method that
        // gets a click listener.
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_comment_more, "field 'tv_merchandise_detail_merchandise_comment_more' and method 'onClick'");
        target.tv_merchandise_detail_merchandise_comment_more = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.iv_merchandise_detail_merchandise_freeimage = (ImageView)finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_freeimage, "field 'iv_merchandise_detail_merchandise_freeimage'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_classyfy, "field 'tv_merchandise_detail_merchandise_classyfy'");
        target.tv_merchandise_detail_merchandise_classyfy = (TextView)view;
        // btn_merchandise_detail_merchandise_trip and
        // btn_merchandise_detail_merchandise_freeinvest are the only Button fields bound here, and
        // both forward their clicks to target.onClick.
        view = finder.findRequiredView(source, R.id.btn_merchandise_detail_merchandise_trip, "field 'btn_merchandise_detail_merchandise_trip' and method 'onClick'");
        target.btn_merchandise_detail_merchandise_trip = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.iv_merchandise_detail_merchandise_show1_head = (ImageView)finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_show1_head, "field 'iv_merchandise_detail_merchandise_show1_head'");
        view = finder.findRequiredView(source, R.id.sv_merchandise_detail_info, "field 'sv_merchandise_detail_info'");
        // Only the reference is taken; no scroll callback is registered during binding, so any
        // reaction to scrolling has to be wired by the activity after inject returns.
        target.sv_merchandise_detail_info = (ObservableScrollView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_show_penalty, "field 'tv_merchandise_detail_merchandise_show_penalty'");
        target.tv_merchandise_detail_merchandise_show_penalty = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_moreinfo, "field 'rl_merchandise_detail_merchandise_moreinfo' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_moreinfo = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // The comment container is bound as a plain field with no listener; the click for more
        // comments goes through tv_merchandise_detail_merchandise_comment_more instead.
        target.rl_merchandise_detail_merchandise_comment = (RelativeLayout)finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_comment, "field 'rl_merchandise_detail_merchandise_comment'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_mark4, "field 'tv_merchandise_detail_merchandise_mark4'");
        target.tv_merchandise_detail_merchandise_mark4 = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_bottom_addinvest, "field 'iv_merchandise_detail_bottom_addinvest'");
        // Despite the iv_ prefix in its name, this field is cast to TextView, so the element with
        // this id must be a TextView or a subclass for inject to succeed.
        target.iv_merchandise_detail_bottom_addinvest = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_havenoinvest, "field 'tv_merchandise_detail_merchandise_havenoinvest'");
        target.tv_merchandise_detail_merchandise_havenoinvest = (TextView)view;
        view = finder.findRequiredView(source, R.id.wv_merchandise_detail_info, "field 'wv_merchandise_detail_info'");
        // The WebView is stored as it was inflated; no settings, client or content are applied
        // during binding.
        target.wv_merchandise_detail_info = (WebView)view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_top_invest, "field 'iv_merchandise_detail_top_invest'");
        target.iv_merchandise_detail_top_invest = (ImageView)view;
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_label1, "field 'iv_merchandise_detail_merchandise_label1'");
        target.iv_merchandise_detail_merchandise_label1 = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_favorable2, "field 'tv_merchandise_detail_merchandise_favorable2'");
        target.tv_merchandise_detail_merchandise_favorable2 = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_mark4, "field 'rl_merchandise_detail_merchandise_mark4' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_mark4 = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_top_goods = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_top_goods, "field 'tv_merchandise_detail_top_goods'");
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_mark2, "field 'rl_merchandise_detail_merchandise_mark2' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_mark2 = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_merchandise_orignprice = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_orignprice, "field 'tv_merchandise_detail_merchandise_orignprice'");
        view = finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_label2, "field 'iv_merchandise_detail_merchandise_label2'");
        target.iv_merchandise_detail_merchandise_label2 = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_freeprofit2, "field 'tv_merchandise_detail_merchandise_freeprofit2'");
        target.tv_merchandise_detail_merchandise_freeprofit2 = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_coupon, "field 'tv_merchandise_detail_merchandise_coupon'");
        target.tv_merchandise_detail_merchandise_coupon = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_mark2, "field 'tv_merchandise_detail_merchandise_mark2'");
        target.tv_merchandise_detail_merchandise_mark2 = (TextView)view;
        // The label row as a whole is clickable; its two label images,
        // iv_merchandise_detail_merchandise_label1 and label2, are bound as plain fields.
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_label, "field 'll_merchandise_detail_merchandise_label' and method 'onClick'");
        target.ll_merchandise_detail_merchandise_label = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.tv_merchandise_detail_merchandise_freeprofit3 = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_freeprofit3, "field 'tv_merchandise_detail_merchandise_freeprofit3'");
        // ll_merchandise_detail_merchandise_addinvest and rl_merchandise_detail_bottom_addinvest
        // are two distinct views that both forward to onClick, so the handler must branch on which
        // of them it was given.
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_addinvest, "field 'll_merchandise_detail_merchandise_addinvest' and method 'onClick'");
        target.ll_merchandise_detail_merchandise_addinvest = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // The _bg layouts for top invest and top goods are bound only as fields, separate from the
        // clickable containers with the same base name.
        target.rl_merchandise_detail_top_invest_bg = (RelativeLayout)finder.findRequiredView(source, R.id.rl_merchandise_detail_top_invest_bg, "field 'rl_merchandise_detail_top_invest_bg'");
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_show, "field 'll_merchandise_detail_merchandise_show'");
        target.ll_merchandise_detail_merchandise_show = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_saleprofit2, "field 'tv_merchandise_detail_merchandise_saleprofit2'");
        target.tv_merchandise_detail_merchandise_saleprofit2 = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
        target.iv_app_head_left_image = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_top_invest, "field 'tv_merchandise_detail_top_invest'");
        target.tv_merchandise_detail_top_invest = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_bottom_serve, "field 'tv_merchandise_detail_bottom_serve'");
        target.tv_merchandise_detail_bottom_serve = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_comment, "field 'tv_merchandise_detail_merchandise_comment'");
        target.tv_merchandise_detail_merchandise_comment = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_show1_profit, "field 'tv_merchandise_detail_merchandise_show1_profit'");
        target.tv_merchandise_detail_merchandise_show1_profit = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_addinvest, "field 'rl_merchandise_detail_bottom_addinvest' and method 'onClick'");
        target.rl_merchandise_detail_bottom_addinvest = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.iv_merchandise_detail_bottom_serve = (ImageView)finder.findRequiredView(source, R.id.iv_merchandise_detail_bottom_serve, "field 'iv_merchandise_detail_bottom_serve'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_mark3, "field 'tv_merchandise_detail_merchandise_mark3'");
        target.tv_merchandise_detail_merchandise_mark3 = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_coupon, "field 'll_merchandise_detail_merchandise_coupon'");
        target.ll_merchandise_detail_merchandise_coupon = (LinearLayout)view;
        // The classyfy row is the click target, while tv_merchandise_detail_merchandise_classyfy,
        // bound earlier, carries the displayed text.
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_merchandise_classyfy, "field 'rl_merchandise_detail_merchandise_classyfy' and method 'onClick'");
        target.rl_merchandise_detail_merchandise_classyfy = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.rl_merchandise_detail_top_goods_bg = (RelativeLayout)finder.findRequiredView(source, R.id.rl_merchandise_detail_top_goods_bg, "field 'rl_merchandise_detail_top_goods_bg'");
        view = finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_mark1, "field 'tv_merchandise_detail_merchandise_mark1'");
        target.tv_merchandise_detail_merchandise_mark1 = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_merchandise_detail_bottom_collect, "field 'rl_merchandise_detail_bottom_collect' and method 'onClick'");
        target.rl_merchandise_detail_bottom_collect = (RelativeLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // The free invest button forwards its click just like the containers do; its enabled state
        // is not touched during binding.
        view = finder.findRequiredView(source, R.id.btn_merchandise_detail_merchandise_freeinvest, "field 'btn_merchandise_detail_merchandise_freeinvest' and method 'onClick'");
        target.btn_merchandise_detail_merchandise_freeinvest = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        target.iv_merchandise_detail_merchandise_mark1 = (ImageView)finder.findRequiredView(source, R.id.iv_merchandise_detail_merchandise_mark1, "field 'iv_merchandise_detail_merchandise_mark1'");
        view = finder.findRequiredView(source, R.id.ll_merchandise_detail_merchandise_show2, "field 'll_merchandise_detail_merchandise_show2' and method 'onClick'");
        target.ll_merchandise_detail_merchandise_show2 = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                target.onClick(view);
            }

        });
        // This is the final lookup; when inject returns normally, every field assigned in this
        // method holds a non-null view of the required type.
        target.tv_merchandise_detail_merchandise_show1_content = (TextView)finder.findRequiredView(source, R.id.tv_merchandise_detail_merchandise_show1_content, "field 'tv_merchandise_detail_merchandise_show1_content'");
    }

    /**
     * Clears each field inject assigned, on the given activity, and nothing else: views are not
     * detached, and listeners already set stay on their views, still holding a reference to
     * target. Any code that reads these fields after reset gets null; calling inject again rebinds
     * them all.
     */
    public static void reset(MerchandiseDetailActivity target)
    {
        // The fields are cleared in the same order inject assigns them, so the two lists can be
        // compared side by side; a field added to or removed from inject needs the same change
        // here.
        target.tv_merchandise_detail_merchandise_favorable1 = null;
        target.iv_merchandise_detail_top_more = null;
        target.tv_merchandise_detail_merchandise_show2_content = null;
        target.rl_merchandise_detail_merchandise_add = null;
        target.iv_merchandise_detail_top_goods = null;
        target.iv_merchandise_detail_merchandise_mark2 = null;
        target.rl_merchandise_detail_merchandise_mark1 = null;
        target.tv_merchandise_detail_merchandise_freeprofit1 = null;
        target.tv_merchandise_detail_merchandise_lastcount = null;
        target.vp_home_tab_adv_img = null;
        target.rl_merchandise_detail_merchandise_show_trip = null;
        target.rl_merchandise_detail_bottom_addgoods = null;
        target.rl_app_head_left = null;
        target.rl_merchandise_detail_bottom_serve = null;
        target.tv_merchandise_detail_merchandise_hide_rank = null;
        target.rl_merchandise_detail_top_goods = null;
        target.iv_merchandise_detail_merchandise_mark3 = null;
        target.tv_merchandise_detail_merchandise_havesell = null;
        target.tv_merchandise_detail_merchandise_name = null;
        target.tv_merchandise_detail_merchandise_favorable3 = null;
        target.rl_merchandise_detail_merchandise_share = null;
        target.rl_merchandise_detail_top_more = null;
        target.tv_merchandise_detail_merchandise_favorable4 = null;
        target.tv_merchandise_detail_bottom_collect = null;
        target.tv_merchandise_detail_merchandise_show_trip = null;
        target.tv_merchandise_detail_merchandise_show2_rank = null;
        target.rl_merchandise_detail_merchandise_hide = null;
        target.tv_merchandise_detail_merchandise_haveinvest = null;
        target.tv_merchandise_detail_merchandise_lastinvest = null;
        target.iv_merchandise_detail_merchandise_coupon = null;
        target.tv_merchandise_detail_merchandise_hide_profit = null;
        target.nslv_merchandise_detail_merchandise_comment = null;
        target.ll_merchandise_detail_merchandise_favorable = null;
        target.ll_merchandise_detail_bottom = null;
        target.ll_merchandise_detail_merchandise_freeprofit = null;
        target.iv_merchandise_detail_bottom_collect = null;
        target.iv_merchandise_detail_merchandise_mark4 = null;
        target.iv_merchandise_detail_merchandise_show2_head = null;
        target.ll_merchandise_detail_merchandise_show_intro = null;
        target.ll_merchandise_detail_merchandise_saleprofit = null;
        target.tv_merchandise_detail_bottom_addgoods = null;
        target.iv_merchandise_detail_merchandisechannel = null;
        target.ll_merchandise_detail_top = null;
        target.tv_merchandise_detail_merchandise_count = null;
        target.rl_merchandise_detail_merchandise_mul = null;
        target.tv_merchandise_detail_merchandise_saleprofit1 = null;
        target.tv_merchandise_detail_merchandise_hide_day = null;
        target.tv_merchandise_detail_merchandise_saleprofit3 = null;
        target.tv_merchandise_detail_merchandise_show_next = null;
        target.ll_merchandise_detail_merchandise_show1 = null;
        target.rl_merchandise_detail_merchandise_mark3 = null;
        target.tv_merchandise_detail_merchandise_freetrip = null;
        target.rl_merchandise_detail_top_invest = null;
        target.tv_merchandise_detail_merchandise_price = null;
        target.tv_merchandise_detail_merchandise_comment_more = null;
        target.iv_merchandise_detail_merchandise_freeimage = null;
        target.tv_merchandise_detail_merchandise_classyfy = null;
        target.btn_merchandise_detail_merchandise_trip = null;
        target.iv_merchandise_detail_merchandise_show1_head = null;
        // Nulling the scroll view field drops only this reference; the view itself and anything
        // registered on it are left as they were.
        target.sv_merchandise_detail_info = null;
        target.tv_merchandise_detail_merchandise_show_penalty = null;
        target.rl_merchandise_detail_merchandise_moreinfo = null;
        target.rl_merchandise_detail_merchandise_comment = null;
        target.tv_merchandise_detail_merchandise_mark4 = null;
        target.iv_merchandise_detail_bottom_addinvest = null;
        target.tv_merchandise_detail_merchandise_havenoinvest = null;
        // The WebView is not stopped or destroyed here; setting the field to null only removes the
        // activity's reference to it.
        target.wv_merchandise_detail_info = null;
        target.iv_merchandise_detail_top_invest = null;
        target.iv_merchandise_detail_merchandise_label1 = null;
        target.tv_merchandise_detail_merchandise_favorable2 = null;
        target.rl_merchandise_detail_merchandise_mark4 = null;
        target.tv_merchandise_detail_top_goods = null;
        target.rl_merchandise_detail_merchandise_mark2 = null;
        target.tv_merchandise_detail_merchandise_orignprice = null;
        target.iv_merchandise_detail_merchandise_label2 = null;
        target.tv_merchandise_detail_merchandise_freeprofit2 = null;
        target.tv_merchandise_detail_merchandise_coupon = null;
        target.tv_merchandise_detail_merchandise_mark2 = null;
        target.ll_merchandise_detail_merchandise_label = null;
        target.tv_merchandise_detail_merchandise_freeprofit3 = null;
        target.ll_merchandise_detail_merchandise_addinvest = null;
        target.rl_merchandise_detail_top_invest_bg = null;
        target.ll_merchandise_detail_merchandise_show = null;
        target.tv_merchandise_detail_merchandise_saleprofit2 = null;
        target.iv_app_head_left_image = null;
        target.tv_merchandise_detail_top_invest = null;
        target.tv_merchandise_detail_bottom_serve = null;
        target.tv_merchandise_detail_merchandise_comment = null;
        target.tv_merchandise_detail_merchandise_show1_profit = null;
        target.rl_merchandise_detail_bottom_addinvest = null;
        target.iv_merchandise_detail_bottom_serve = null;
        target.tv_merchandise_detail_merchandise_mark3 = null;
        target.ll_merchandise_detail_merchandise_coupon = null;
        target.rl_merchandise_detail_merchandise_classyfy = null;
        target.rl_merchandise_detail_top_goods_bg = null;
        target.tv_merchandise_detail_merchandise_mark1 = null;
        target.rl_merchandise_detail_bottom_collect = null;
        target.btn_merchandise_detail_merchandise_freeinvest = null;
        target.iv_merchandise_detail_merchandise_mark1 = null;
        target.ll_merchandise_detail_merchandise_show2 = null;
        // After this last assignment no field bound by inject still refers to a view.
        target.tv_merchandise_detail_merchandise_show1_content = null;
    }
}
