/*
 * Binds the activity's view fields to views found in the source by resource id, and clears those
 * fields again. inject looks up fourteen ids through the finder, casts each result to the field's
 * declared type and stores it on the target. reset sets the same fourteen fields back to null.
 * inject needs the layout to already be present in source, and after reset the fields hold no
 * views until inject runs again.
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
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

public class HomeShareWebActivity$$ViewInjector {
    /**
     * Each lookup passes a string naming the field, which ButterKnife uses when reporting a
     * missing view. Each cast throws ClassCastException if the layout has a different view class
     * at that id, for example a TextView where wv_web_view expects a WebView.
     */
    public static void inject(ButterKnife.Finder finder, HomeShareWebActivity target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.ll_goods_webview, "field 'll_goods_webview'");
        target.ll_goods_webview = ((LinearLayout)view);
        view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
        target.tv_app_head_right_content = ((TextView)view);
        view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
        target.tv_app_head_center_content = ((TextView)view);
        // The id and the field name differ here: the error_layout view is stored in mErrorLayout.
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = ((EmptyLayout)view);
        view = finder.findRequiredView(source, R.id.tv_goods_webview_price, "field 'tv_goods_webview_price'");
        target.tv_goods_webview_price = ((TextView)view);
        view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
        target.iv_app_head_left_image = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
        target.rl_app_head_right = ((RelativeLayout)view);
        view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
        target.tv_app_head_left_content = ((TextView)view);
        view = finder.findRequiredView(source, R.id.btn_goods_webview_bay, "field 'btn_goods_webview_bay'");
        target.btn_goods_webview_bay = ((Button)view);
        view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
        target.rl_app_head_left = ((RelativeLayout)view);
        view = finder.findRequiredView(source, R.id.wv_web_view, "field 'wv_web_view'");
        target.wv_web_view = ((WebView)view);
        view = finder.findRequiredView(source, R.id.tv_goods_webview_name, "field 'tv_goods_webview_name'");
        target.tv_goods_webview_name = ((TextView)view);
        view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
        target.iv_app_head_right_iamge = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.tv_goods_webview_count, "field 'tv_goods_webview_count'");
        target.tv_goods_webview_count = ((TextView)view);
    }

    /**
     * Clears every field that inject assigned, so the target no longer holds references to those
     * views; touching any of them afterwards gives a NullPointerException.
     */
    public static void reset(HomeShareWebActivity target)
    {
        target.ll_goods_webview = null;
        target.tv_app_head_right_content = null;
        target.tv_app_head_center_content = null;
        target.mErrorLayout = null;
        target.tv_goods_webview_price = null;
        target.iv_app_head_left_image = null;
        target.rl_app_head_right = null;
        target.tv_app_head_left_content = null;
        target.btn_goods_webview_bay = null;
        target.rl_app_head_left = null;
        target.wv_web_view = null;
        target.tv_goods_webview_name = null;
        target.iv_app_head_right_iamge = null;
        target.tv_goods_webview_count = null;
    }
}
