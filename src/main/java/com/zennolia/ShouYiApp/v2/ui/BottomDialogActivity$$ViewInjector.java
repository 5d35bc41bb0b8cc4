/*
 * Binds the seven dialog views of BottomDialogActivity by resource id and clears them again.
 * inject looks up each required view in the source through the ButterKnife finder and casts it to
 * its field type. reset nulls the same fields.
 */
package com.zennolia.ShouYiApp.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;

public class BottomDialogActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * source, so every id must exist in the layout. A widget of the wrong type shows up as a
   * ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.BottomDialogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buttom_dialog_first, "field 'tv_buttom_dialog_first'");
    target.tv_buttom_dialog_first = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_buttom_dialog_first, "field 'rl_buttom_dialog_first'");
    target.rl_buttom_dialog_first = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_buttom_dialog_second, "field 'tv_buttom_dialog_second'");
    target.tv_buttom_dialog_second = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_buttom_dialog_title, "field 'rl_buttom_dialog_title'");
    target.rl_buttom_dialog_title = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_buttom_dialog_second, "field 'rl_buttom_dialog_second'");
    target.rl_buttom_dialog_second = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_buttom_dialog_title, "field 'tv_buttom_dialog_title'");
    target.tv_buttom_dialog_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_buttom_dialog_cancel, "field 'btn_buttom_dialog_cancel'");
    target.btn_buttom_dialog_cancel = (Button) view;
  }

  /**
   * Sets each injected field back to null so the activity stops holding references to its views.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.BottomDialogActivity target) {
    target.tv_buttom_dialog_first = null;
    target.rl_buttom_dialog_first = null;
    target.tv_buttom_dialog_second = null;
    target.rl_buttom_dialog_title = null;
    target.rl_buttom_dialog_second = null;
    target.tv_buttom_dialog_title = null;
    target.btn_buttom_dialog_cancel = null;
  }
}
