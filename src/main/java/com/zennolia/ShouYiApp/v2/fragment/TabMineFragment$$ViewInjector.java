/*
 * Binds the view fields of TabMineFragment from its inflated layout and connects click handling
 * for that screen. inject looks up each resource id through the supplied ButterKnife Finder, casts
 * the result to the field's declared widget type and stores it on the target. For each id that
 * also carries a click binding, it attaches an anonymous listener that forwards the tapped view to
 * the fragment's single onClick(View) method, where a switch on the view id decides what to open.
 * reset writes null back into the same fields. inject has to run once the layout exists and before
 * the fragment reads any bound field.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zdoublieimg.widget.CircularImage;

/**
 * Holds only static methods and no state; ButterKnife finds it by the target class name followed
 * by $$ViewInjector, so renaming either class without the other breaks binding.
 */
public class TabMineFragment$$ViewInjector
{
    /**
     * source is the object the finder searches, here the root view passed to ButterKnife.inject in
     * onCreateView. Lookups run top to bottom, so if findRequiredView throws on an id, the fields
     * bound before it stay set and the later ones stay null. The quoted description only feeds
     * that failure message, naming the field and, where present, the onClick binding. The order
     * between ids carries no meaning.
     */
    public static void inject(final ButterKnife.Finder finder, final TabMineFragment target, Object source)
    {
        // A single local is reused for every lookup; each step overwrites it before casting and
        // before attaching a listener, so a listener always lands on the view just stored in the
        // field.
        View view;

        // The cast to RelativeLayout must match the widget class the layout declares for this id;
        // a mismatch throws ClassCastException at inject time rather than when the field is first
        // used.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_returngoods_bg, "field 'rl_fragment_mine_order_returngoods_bg'");
        target.rl_fragment_mine_order_returngoods_bg = (RelativeLayout)view;
        // This id is bound to both a field and the click method, so the same view is stored first
        // and then receives a listener.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_waitcomment, "field 'rl_fragment_mine_order_waitcomment' and method 'onClick'");
        target.rl_fragment_mine_order_waitcomment = (RelativeLayout)view;
        // Each clickable id gets its own listener object capturing the final target; there are 20
        // of them, one per id in the fragment's @OnClick list, and each only passes the clicked
        // view on, leaving all dispatch to target.onClick.
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        // p0 is the clicked view itself; the fragment reads p0.getId() to pick its
                        // switch case, so the view passed here decides which screen opens.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_waitcomment_bg, "field 'rl_fragment_mine_order_waitcomment_bg'");
        target.rl_fragment_mine_order_waitcomment_bg = (RelativeLayout)view;
        // CircularImage is a custom image widget from an external package; the layout must use
        // that class or a subclass for this id, and fillUI later loads the avatar into it.
        view = finder.findRequiredView(source, R.id.iv_fragment_mine_info_image, "field 'iv_fragment_mine_info_image'");
        target.iv_fragment_mine_info_image = (CircularImage)view;
        // The certification row is clickable, while the icon and label inside it, which fillUI
        // updates, are bound further down as plain fields.
        view = finder.findRequiredView(source, R.id.ll_fragment_mine_info_certification, "field 'll_fragment_mine_info_certification' and method 'onClick'");
        target.ll_fragment_mine_info_certification = (LinearLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // Order count labels are plain fields; updateUnpayOrderState writes numbers into them and
        // toggles their _bg circles, while taps are handled by the enclosing order rows.
        view = finder.findRequiredView(source, R.id.tv_fragment_mine_order_waitcomment, "field 'tv_fragment_mine_order_waitcomment'");
        target.tv_fragment_mine_order_waitcomment = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_fragment_mine_order_waitgoods, "field 'tv_fragment_mine_order_waitgoods'");
        target.tv_fragment_mine_order_waitgoods = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_fragment_mine_info_certification, "field 'iv_fragment_mine_info_certification'");
        target.iv_fragment_mine_info_certification = (ImageView)view;
        view = finder.findRequiredView(source, R.id.ll_fragment_mine_info_name, "field 'll_fragment_mine_info_name'");
        target.ll_fragment_mine_info_name = (LinearLayout)view;
        // tv_app_head_right_content and tv_app_head_center_content receive fixed text in the
        // fragment's initView right after injection.
        view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
        target.tv_app_head_right_content = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order, "field 'rl_fragment_mine_order' and method 'onClick'");
        target.rl_fragment_mine_order = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // rl_fragment_mine_info is bound as a field only; unlike ll_fragment_mine_info_left it has
        // no click binding.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_info, "field 'rl_fragment_mine_info'");
        target.rl_fragment_mine_info = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_returngoods, "field 'rl_fragment_mine_order_returngoods' and method 'onClick'");
        target.rl_fragment_mine_order_returngoods = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_help, "field 'rl_fragment_mine_order_help' and method 'onClick'");
        target.rl_fragment_mine_order_help = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // Each of the four ll_fragment_mine_agreement rows opens its own screen from onClick.
        view = finder.findRequiredView(source, R.id.ll_fragment_mine_agreement_mywallet, "field 'll_fragment_mine_agreement_mywallet' and method 'onClick'");
        target.ll_fragment_mine_agreement_mywallet = (LinearLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // myshare and mycustomer both lead to the same activity in onClick and differ only by the
        // type extra they send.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_tool_myshare, "field 'rl_fragment_mine_tool_myshare' and method 'onClick'");
        target.rl_fragment_mine_tool_myshare = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // The autoinvest and commission rows open their activities directly in onClick, with no
        // extras.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_tool_autoinvest, "field 'rl_fragment_mine_tool_autoinvest' and method 'onClick'");
        target.rl_fragment_mine_tool_autoinvest = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_tool_commission, "field 'rl_fragment_mine_tool_commission' and method 'onClick'");
        target.rl_fragment_mine_tool_commission = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_fragment_mine_agreement_newprofit, "field 'll_fragment_mine_agreement_newprofit' and method 'onClick'");
        target.ll_fragment_mine_agreement_newprofit = (LinearLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_fragment_mine_order_waitpay, "field 'tv_fragment_mine_order_waitpay'");
        target.tv_fragment_mine_order_waitpay = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_recominvest, "field 'rl_fragment_mine_order_recominvest' and method 'onClick'");
        target.rl_fragment_mine_order_recominvest = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // Each order-status row opens the same order list activity, with a different orderStatus
        // value chosen in onClick.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_waitgoods, "field 'rl_fragment_mine_order_waitgoods' and method 'onClick'");
        target.rl_fragment_mine_order_waitgoods = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_mycustomer, "field 'rl_fragment_mine_order_mycustomer' and method 'onClick'");
        target.rl_fragment_mine_order_mycustomer = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // rl_app_head_right is the only header view with a click binding; onClick opens the
        // settings screen for it.
        view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right' and method 'onClick'");
        target.rl_app_head_right = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // The text for this certification label comes from fillUI's branches over confirmState2.
        view = finder.findRequiredView(source, R.id.tv_fragment_mine_info_certification, "field 'tv_fragment_mine_info_certification'");
        target.tv_fragment_mine_info_certification = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_fragment_mine_order_returngoods, "field 'tv_fragment_mine_order_returngoods'");
        target.tv_fragment_mine_order_returngoods = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_fragment_mine_agreement_mycash, "field 'll_fragment_mine_agreement_mycash' and method 'onClick'");
        target.ll_fragment_mine_agreement_mycash = (LinearLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // The collection row is the one target that checks login in onClick before opening
        // anything.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_tool_mycollect, "field 'rl_fragment_mine_tool_mycollect' and method 'onClick'");
        target.rl_fragment_mine_tool_mycollect = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // The four _bg circles (return, wait-comment, wait-goods, wait-pay) keep whatever
        // visibility the layout gives them until the first order-count response arrives.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_waitpay_bg, "field 'rl_fragment_mine_order_waitpay_bg'");
        target.rl_fragment_mine_order_waitpay_bg = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.tv_fragment_mine_info_nikename, "field 'tv_fragment_mine_info_nikename'");
        target.tv_fragment_mine_info_nikename = (TextView)view;
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_waitgoods_bg, "field 'rl_fragment_mine_order_waitgoods_bg'");
        target.rl_fragment_mine_order_waitgoods_bg = (RelativeLayout)view;
        // The wait-pay row; its badge is the one keyed by "0" in the order-count data.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_waitpay, "field 'rl_fragment_mine_order_waitpay' and method 'onClick'");
        target.rl_fragment_mine_order_waitpay = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // The real-name and nickname labels are filled by fillUI after a successful profile
        // response.
        view = finder.findRequiredView(source, R.id.tv_fragment_mine_info_realname, "field 'tv_fragment_mine_info_realname'");
        target.tv_fragment_mine_info_realname = (TextView)view;
        view = finder.findRequiredView(source, R.id.ll_fragment_mine_agreement_myagreement, "field 'll_fragment_mine_agreement_myagreement' and method 'onClick'");
        target.ll_fragment_mine_agreement_myagreement = (LinearLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        // ll_fragment_mine_info_left opens the profile screen, passing the user id stored in
        // Global.
        view = finder.findRequiredView(source, R.id.ll_fragment_mine_info_left, "field 'll_fragment_mine_info_left' and method 'onClick'");
        target.ll_fragment_mine_info_left = (LinearLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
        target.tv_app_head_center_content = (TextView)view;
        // Last binding; if no lookup threw, every one of the 37 fields is non-null once inject
        // returns.
        view = finder.findRequiredView(source, R.id.rl_fragment_mine_order_shareapp, "field 'rl_fragment_mine_order_shareapp' and method 'onClick'");
        target.rl_fragment_mine_order_shareapp = (RelativeLayout)view;
        view.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View p0
                    )
                    {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls exactly the 37 fields that inject assigned, so the fragment stops referencing the old
     * view tree; it detaches no listeners, and fragment code must not read these fields again
     * until the next inject.
     */
    public static void reset(TabMineFragment target)
    {
        // The order here follows the inject sequence, which makes it easy to check that both lists
        // still match when a binding is added or removed.
        target.rl_fragment_mine_order_returngoods_bg = null;
        target.rl_fragment_mine_order_waitcomment = null;
        target.rl_fragment_mine_order_waitcomment_bg = null;
        target.iv_fragment_mine_info_image = null;
        target.ll_fragment_mine_info_certification = null;
        target.tv_fragment_mine_order_waitcomment = null;
        target.tv_fragment_mine_order_waitgoods = null;
        target.iv_fragment_mine_info_certification = null;
        target.ll_fragment_mine_info_name = null;
        target.tv_app_head_right_content = null;
        target.rl_fragment_mine_order = null;
        target.rl_fragment_mine_info = null;
        target.rl_fragment_mine_order_returngoods = null;
        target.rl_fragment_mine_order_help = null;
        target.ll_fragment_mine_agreement_mywallet = null;
        target.rl_fragment_mine_tool_myshare = null;
        target.rl_fragment_mine_tool_autoinvest = null;
        target.rl_fragment_mine_tool_commission = null;
        target.ll_fragment_mine_agreement_newprofit = null;
        target.tv_fragment_mine_order_waitpay = null;
        target.rl_fragment_mine_order_recominvest = null;
        target.rl_fragment_mine_order_waitgoods = null;
        target.rl_fragment_mine_order_mycustomer = null;
        target.rl_app_head_right = null;
        target.tv_fragment_mine_info_certification = null;
        target.tv_fragment_mine_order_returngoods = null;
        target.ll_fragment_mine_agreement_mycash = null;
        target.rl_fragment_mine_tool_mycollect = null;
        target.rl_fragment_mine_order_waitpay_bg = null;
        target.tv_fragment_mine_info_nikename = null;
        target.rl_fragment_mine_order_waitgoods_bg = null;
        target.rl_fragment_mine_order_waitpay = null;
        target.tv_fragment_mine_info_realname = null;
        target.ll_fragment_mine_agreement_myagreement = null;
        target.ll_fragment_mine_info_left = null;
        target.tv_app_head_center_content = null;
        target.rl_fragment_mine_order_shareapp = null;
    }
}
