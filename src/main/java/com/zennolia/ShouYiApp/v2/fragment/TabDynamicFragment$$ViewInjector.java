/*
 * Binds the views of a TabDynamicFragment layout onto the fragment's fields, and clears them
 * again. inject looks up sixteen views by resource id and casts each one to its field's type.
 * reset sets those same sixteen fields back to null, so it should run only after the views are no
 * longer needed.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

/**
 * Companion class for TabDynamicFragment that exposes two static methods, inject and reset, which
 * act on the same set of fields.
 */
public class TabDynamicFragment$$ViewInjector {
    /**
     * The finder resolves each id against source. findRequiredView fails with the quoted field
     * description if the id is absent, so every listed view must exist in the inflated layout.
     * Each cast throws ClassCastException if the layout declares a different widget type, for
     * example a TextView where the field expects an ImageView.
     */
    public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.fragment.TabDynamicFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
        target.iv_app_head_right_iamge = (ImageView) view;
        view = finder.findRequiredView(source, R.id.lv_nodel_listview, "field 'lv_nodel_listview'");
        target.lv_nodel_listview = (ListView) view;
        // The error layout's id and its field name differ, so a search by id alone will not reveal
        // which field it fills.
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = (EmptyLayout) view;
        view = finder.findRequiredView(source, R.id.tv_tab_dynamic_residue_invest, "field 'tv_tab_dynamic_residue_invest'");
        target.tv_tab_dynamic_residue_invest = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
        target.tv_app_head_center_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
        target.tv_app_head_left_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_tab_dynamic_discussion_board, "field 'rl_tab_dynamic_discussion_board'");
        target.rl_tab_dynamic_discussion_board = (LinearLayout) view;
        // The resource id and the field name are spelled differently here. Both spellings must be
        // kept exactly as they stand, or the lookup or the assignment breaks.
        view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_iamge'");
        target.iv_app_head_left_iamge = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
        target.rl_app_head_right = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_dynamic_tab_announce, "field 'tv_dynamic_tab_announce'");
        target.tv_dynamic_tab_announce = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_tab_dynamic_income_rank, "field 'rl_tab_dynamic_income_rank'");
        target.rl_tab_dynamic_income_rank = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lv_del_listview, "field 'lv_del_listview'");
        target.lv_del_listview = (ListView) view;
        view = finder.findRequiredView(source, R.id.rl_dynamic_tab_announce, "field 'rl_dynamic_tab_announce'");
        target.rl_dynamic_tab_announce = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
        target.tv_app_head_right_content = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
        target.rl_app_head_left = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_tab_dynamic_residue_invest, "field 'rl_tab_dynamic_residue_invest'");
        target.rl_tab_dynamic_residue_invest = (LinearLayout) view;
    }

    /**
     * Nulls the same sixteen fields that inject filled, so the fragment holds no references to the
     * old view tree. Any field added to inject needs a matching line here.
     */
    public static void reset(com.zennolia.ShouYiApp.v2.fragment.TabDynamicFragment target) {
        target.iv_app_head_right_iamge = null;
        target.lv_nodel_listview = null;
        target.mErrorLayout = null;
        target.tv_tab_dynamic_residue_invest = null;
        target.tv_app_head_center_content = null;
        target.tv_app_head_left_content = null;
        target.rl_tab_dynamic_discussion_board = null;
        target.iv_app_head_left_iamge = null;
        target.rl_app_head_right = null;
        target.tv_dynamic_tab_announce = null;
        target.rl_tab_dynamic_income_rank = null;
        target.lv_del_listview = null;
        target.rl_dynamic_tab_announce = null;
        target.tv_app_head_right_content = null;
        target.rl_app_head_left = null;
        target.rl_tab_dynamic_residue_invest = null;
    }
}
