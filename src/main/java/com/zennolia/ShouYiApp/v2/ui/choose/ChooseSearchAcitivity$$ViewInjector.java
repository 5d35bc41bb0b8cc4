/*
 * Binds the seven view fields of ChooseSearchAcitivity to views found by id in a source through a
 * ButterKnife.Finder, and sends clicks on the title bar and on the search button to the activity's
 * onClick. inject needs the layout to be in place already, because every lookup uses
 * findRequiredView. reset sets the same seven fields back to null so that the activity no longer
 * holds the views.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class ChooseSearchAcitivity$$ViewInjector {
  /**
   * Each view that is found is cast to the field's declared widget type, so an id that points to a
   * different widget class in the layout fails at that cast.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseSearchAcitivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_choose_search_start, "field 'et_choose_search_start'");
    target.et_choose_search_start = (EditText) view;
    // The description string names both the field and the click method, so a missing id is
    // reported in terms of both bindings.
    view = finder.findRequiredView(source, R.id.rl_choose_search_title, "field 'rl_choose_search_title' and method 'onClick'");
    target.rl_choose_search_title = (RelativeLayout) view;
    // Both listeners forward to target.onClick, which tells the title bar and the search button
    // apart by the clicked view's id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_choose_search_brand, "field 'gv_choose_search_brand'");
    target.gv_choose_search_brand = (GridView) view;
    view = finder.findRequiredView(source, R.id.tv_choose_search_title, "field 'tv_choose_search_title'");
    target.tv_choose_search_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_choose_search, "field 'btn_choose_search' and method 'onClick'");
    target.btn_choose_search = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'et_search_input'");
    target.et_search_input = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_choose_search_end, "field 'et_choose_search_end'");
    target.et_choose_search_end = (EditText) view;
  }

  /**
   * Clears exactly the fields that inject set, without removing the click listeners attached to
   * the views.
   */
  public static void reset(ChooseSearchAcitivity target) {
    target.et_choose_search_start = null;
    target.rl_choose_search_title = null;
    target.gv_choose_search_brand = null;
    target.tv_choose_search_title = null;
    target.btn_choose_search = null;
    target.et_search_input = null;
    target.et_choose_search_end = null;
  }
}
