/*
 * Binds the four views of TabIndexFragment's layout to its fields by resource id and clears them
 * again; the fragment's onCreateView calls ButterKnife.inject, which runs inject on the inflated
 * view.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class TabIndexFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids fails here rather than leaving a
   * null field, and the quoted text names that field in the error.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.fragment.TabIndexFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'et_search_input'");
    target.et_search_input = (EditText) view;
    view = finder.findRequiredView(source, R.id.wv_fragment_index, "field 'wv_fragment_index'");
    target.wv_fragment_index = (WebView) view;
    view = finder.findRequiredView(source, R.id.ll_app_head_search, "field 'll_app_head_search'");
    target.ll_app_head_search = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_fragment_index, "field 'rl_fragment_index'");
    target.rl_fragment_index = (RelativeLayout) view;
  }

  /**
   * Drops all four references so the fragment holds no views after they are released.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.fragment.TabIndexFragment target) {
    target.et_search_input = null;
    target.wv_fragment_index = null;
    target.ll_app_head_search = null;
    target.rl_fragment_index = null;
  }
}
