/*
 * Binds the seven views of an ApplyPersonActivity and releases them again. inject finds each view
 * by id through the finder, casts it to its field's type and stores it on the target. reset sets
 * the same seven fields to null. inject needs the views already present in source.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

public class ApplyPersonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.ApplyPersonActivity target, Object source) {
    View view;
    // findRequiredView gets a description of the field, which ButterKnife puts in the error it
    // throws when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tips_txt, "field 'tips_txt'");
    target.tips_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio, "field 'radio'");
    target.radio = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.web_txt, "field 'web_txt'");
    target.web_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'apply_btn'");
    target.apply_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.day_txt, "field 'day_txt'");
    target.day_txt = (TextView) view;
    // This is the one binding whose field name does not match its id.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.rec_txt, "field 'rec_txt'");
    target.rec_txt = (TextView) view;
  }
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.ApplyPersonActivity target) {
    target.tips_txt = null;
    target.radio = null;
    target.web_txt = null;
    target.apply_btn = null;
    target.day_txt = null;
    target.mErrorLayout = null;
    target.rec_txt = null;
  }
}
