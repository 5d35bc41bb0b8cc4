/*
 * Binds the twelve view fields of TabHomeFragment to views in an inflated layout, and clears them
 * again. inject looks up each view by its resource id through the ButterKnife finder and casts it
 * to the field's type. reset sets the same twelve fields back to null, so it undoes inject field
 * by field.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.waterdrop.HorizontalListView;
import com.zennolia.ShouYiApp.v2.widget.PullToRefreshLayout;
import com.zennolia.ShouYiApp.v2.widget.PullableScrollView;
import com.zennolia.ShouYiApp.widgets.ViewPagerForScrollView;

/**
 * ButterKnife view injector for TabHomeFragment
 */
public class TabHomeFragment$$ViewInjector {
    /**
     * findRequiredView reports a missing view using the description string, so every id listed
     * here must exist in the tree passed as source. Each cast also fails if the layout declares a
     * different view class for that id.
     */
    public static void inject(ButterKnife.Finder finder, TabHomeFragment target, Object source) {
        target.listview = (ListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.tv_home_tab_adv_title = (TextView) finder.findRequiredView(source, R.id.tv_home_tab_adv_title, "field 'tv_home_tab_adv_title'");
        target.horizon_listview = (HorizontalListView) finder.findRequiredView(source, R.id.horizon_listview, "field 'horizon_listview'");
        target.vp_home_tab_adv_img = (ViewPagerForScrollView) finder.findRequiredView(source, R.id.vp_home_tab_adv_img, "field 'vp_home_tab_adv_img'");
        // The field name differs from the layout id here: the view with id error_layout is bound
        // to mErrorLayout.
        target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.btn_list_totop = (Button) finder.findRequiredView(source, R.id.btn_list_totop, "field 'btn_list_totop'");
        target.rl_home_tab_adv_bottom = (RelativeLayout) finder.findRequiredView(source, R.id.rl_home_tab_adv_bottom, "field 'rl_home_tab_adv_bottom'");
        target.rl_main_shelf = (RelativeLayout) finder.findRequiredView(source, R.id.rl_main_shelf, "field 'rl_main_shelf'");
        target.ll_home_tab_list = (LinearLayout) finder.findRequiredView(source, R.id.ll_home_tab_list, "field 'll_home_tab_list'");
        target.prly_home_tab = (PullToRefreshLayout) finder.findRequiredView(source, R.id.prly_home_tab, "field 'prly_home_tab'");
        target.psv_home_tab = (PullableScrollView) finder.findRequiredView(source, R.id.psv_home_tab, "field 'psv_home_tab'");
        target.ll_home_tab_adv_point = (LinearLayout) finder.findRequiredView(source, R.id.ll_home_tab_adv_point, "field 'll_home_tab_adv_point'");
    }

    /**
     * Nulls the same fields that inject sets, so the fragment keeps no reference to a discarded
     * view tree. Until inject runs again, any code that reads these fields gets null.
     */
    public static void reset(TabHomeFragment target) {
        target.listview = null;
        target.tv_home_tab_adv_title = null;
        target.horizon_listview = null;
        target.vp_home_tab_adv_img = null;
        target.mErrorLayout = null;
        target.btn_list_totop = null;
        target.rl_home_tab_adv_bottom = null;
        target.rl_main_shelf = null;
        target.ll_home_tab_list = null;
        target.prly_home_tab = null;
        target.psv_home_tab = null;
        target.ll_home_tab_adv_point = null;
    }
}
