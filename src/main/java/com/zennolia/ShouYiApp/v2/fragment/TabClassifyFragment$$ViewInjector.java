package com.zennolia.ShouYiApp.v2.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

/**
 * Binds the fragment's view fields to the views in its layout.
 */
public class TabClassifyFragment$$ViewInjector {
    /**
     * Looks up the required views in {@code source} and assigns them to the fields of {@code target}.
     *
     * @param finder The object to use to look up the views.
     * @param target The target whose fields will be set.
     * @param source The object the views are looked up in.
     */
    public static void inject(final ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.fragment.TabClassifyFragment target, Object source) {
        View view = null;
        // findRequiredView fails with the given field name when the id is absent, so each of these
        // ids must exist in the inflated layout. Each cast must match the declared field type.
        view = finder.findRequiredView(source, R.id.et_search_input, "field 'et_search_input'");
        target.et_search_input = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.lv_classify_brand, "field 'lv_classify_brand'");
        target.lv_classify_brand = (me.maxwin.view.NoScrollListView) view;
        view = finder.findRequiredView(source, R.id.lv_classify_hot, "field 'lv_classify_hot'");
        target.lv_classify_hot = (me.maxwin.view.NoScrollListView) view;
        view = finder.findRequiredView(source, R.id.ll_app_head_search, "field 'll_app_head_search'");
        target.ll_app_head_search = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lv_classify_first, "field 'lv_classify_first'");
        target.lv_classify_first = (android.widget.ListView) view;
    }

    /**
     * Resets the injected view fields on the specified target.
     *
     * @param target the target instance to reset.
     */
    public static void reset(com.zennolia.ShouYiApp.v2.fragment.TabClassifyFragment target) {
        // After reset, every view field is null, so code that reads them later must not assume the
        // views are still bound.
        target.et_search_input = null;
        target.lv_classify_brand = null;
        target.lv_classify_hot = null;
        target.ll_app_head_search = null;
        target.lv_classify_first = null;
    }
}
