/*
 * Binds the activity's widget fields to the views with matching resource ids and later clears them
 * again. inject must run against a source whose layout already holds every listed id, because each
 * lookup is a required one. reset sets the same eighteen fields back to null so the activity stops
 * holding the widgets.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class AccountIncomeDetailActivity$$ViewInjector
{
    /**
     * Each step asks finder to find an id inside source, then casts the view to the field's
     * declared type. If an id is absent, ButterKnife stops the binding with an error that quotes
     * the field description string given here. If the layout has a widget of another type under
     * that id, the cast throws ClassCastException. The order of the lookups has no effect on the
     * result, since each field is set on its own.
     */
    public static void inject(ButterKnife.Finder finder, AccountIncomeDetailActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.tv_account_detail_result, "field 'tv_account_detail_result'");
        target.tv_account_detail_result = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_remark, "field 'tv_account_detail_remark'");
        target.tv_account_detail_remark = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_dec, "field 'tv_account_detail_dec'");
        target.tv_account_detail_dec = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
        target.iv_app_head_left_image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
        target.tv_app_head_right_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
        target.iv_app_head_right_iamge = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_card, "field 'tv_account_detail_card'");
        target.tv_account_detail_card = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_account_detail_card, "field 'll_account_detail_card'");
        target.ll_account_detail_card = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_code, "field 'tv_account_detail_code'");
        target.tv_account_detail_code = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_title, "field 'tv_account_detail_title'");
        target.tv_account_detail_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_time, "field 'tv_account_detail_time'");
        target.tv_account_detail_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
        target.tv_app_head_left_content = (TextView) view;
        // The header's left container is looked up by rl_app_head_left but stored in
        // ll_app_head_left. The activity's onClick compares against this same rl_app_head_left id
        // to close the screen.
        view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'll_app_head_left'");
        target.ll_app_head_left = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ll_account_detail_code, "field 'll_account_detail_code'");
        target.ll_account_detail_code = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_price, "field 'tv_account_detail_price'");
        target.tv_account_detail_price = (TextView) view;
        // Same pairing on the right side: the rl_app_head_right id is stored in the field
        // ll_app_head_right.
        view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'll_app_head_right'");
        target.ll_app_head_right = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_account_detail_number, "field 'tv_account_detail_number'");
        target.tv_account_detail_number = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
        target.tv_app_head_center_content = (TextView) view;
    }

    /**
     * Only the references held by target are dropped. The widgets themselves, and any listeners
     * already set on them, are left as they are.
     */
    public static void reset(AccountIncomeDetailActivity target)
    {
        target.tv_account_detail_result = null;
        target.tv_account_detail_remark = null;
        target.tv_account_detail_dec = null;
        target.iv_app_head_left_image = null;
        target.tv_app_head_right_content = null;
        target.iv_app_head_right_iamge = null;
        target.tv_account_detail_card = null;
        target.ll_account_detail_card = null;
        target.tv_account_detail_code = null;
        target.tv_account_detail_title = null;
        target.tv_account_detail_time = null;
        target.tv_app_head_left_content = null;
        target.ll_app_head_left = null;
        target.ll_account_detail_code = null;
        target.tv_account_detail_price = null;
        target.ll_app_head_right = null;
        target.tv_account_detail_number = null;
        target.tv_app_head_center_content = null;
    }
}
