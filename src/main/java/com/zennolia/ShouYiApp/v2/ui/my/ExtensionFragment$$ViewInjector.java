/*
 * Binds the ExtensionFragment's views to its fields and unbinds them again. inject looks up each
 * view by its resource id in source through the finder, casts it to the field's type and stores it
 * on the target. reset sets those same fields back to null. inject has to run before the target
 * uses any of these fields. reset drops the fragment's references to its views.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zdoublieimg.widget.CircularImage;

public class ExtensionFragment$$ViewInjector {
  /**
   * The work is one findRequiredView call per field. The description string names the field so a
   * lookup failure says which field it was for. A view that is found but has another type makes
   * the cast fail with a ClassCastException, and the fields after it are not filled.
   */
  public static void inject(ButterKnife.Finder finder, final com.zennolia.ShouYiApp.v2.ui.my.ExtensionFragment target, Object source) {
    View view;
    // view is reused for each lookup and only carries the result to the cast on the next line.
    view = finder.findRequiredView(source, R.id.extension_lay, "field 'extension_lay'");
    target.extension_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.no_pay_commision_layout, "field 'no_pay_commision_layout'");
    target.no_pay_commision_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.my_rec_name_txt, "field 'my_rec_name_txt'");
    target.my_rec_name_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.apply_txt, "field 'apply_txt'");
    target.apply_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.rec_state_txt, "field 'rec_state_txt'");
    target.rec_state_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.understand_txt, "field 'understand_txt'");
    target.understand_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rec_lay, "field 'my_rec_lay'");
    target.my_rec_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rec_lay, "field 'rec_lay'");
    target.rec_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.commission_lay, "field 'commission_lay'");
    target.commission_lay = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sum_share_txt, "field 'sum_share_txt'");
    target.sum_share_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.help_iv, "field 'help_iv'");
    target.help_iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.month_share_lay, "field 'month_share_lay'");
    target.month_share_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.contact_txt, "field 'contact_txt'");
    target.contact_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.commission_txt, "field 'commission_txt'");
    target.commission_txt = (TextView) view;
    // The description uses the field name mErrorLayout, not the id error_layout, so an error
    // points at the Java field.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.rec_no_txt, "field 'rec_no_txt'");
    target.rec_no_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.month_share_txt, "field 'month_share_txt'");
    target.month_share_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rec_desc_txt, "field 'my_rec_desc_txt'");
    target.my_rec_desc_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = (CircularImage) view;
    view = finder.findRequiredView(source, R.id.rec_txt, "field 'rec_txt'");
    target.rec_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'rl_contact'");
    target.rl_contact = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.commission_desc_txt, "field 'commission_desc_txt'");
    target.commission_desc_txt = (TextView) view;
    view = finder.findRequiredView(source, R.id.sum_share_lay, "field 'sum_share_lay'");
    target.sum_share_lay = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject fills, nothing more. After this, any code on the target
   * that touches them without inject running again meets null.
   */
  public static void reset(com.zennolia.ShouYiApp.v2.ui.my.ExtensionFragment target) {
    target.extension_lay = null;
    target.no_pay_commision_layout = null;
    target.my_rec_name_txt = null;
    target.apply_txt = null;
    target.rec_state_txt = null;
    target.understand_txt = null;
    target.my_rec_lay = null;
    target.rec_lay = null;
    target.commission_lay = null;
    target.sum_share_txt = null;
    target.help_iv = null;
    target.month_share_lay = null;
    target.contact_txt = null;
    target.commission_txt = null;
    target.mErrorLayout = null;
    target.rec_no_txt = null;
    target.month_share_txt = null;
    target.my_rec_desc_txt = null;
    target.head_img = null;
    target.rec_txt = null;
    target.rl_contact = null;
    target.commission_desc_txt = null;
    target.sum_share_lay = null;
  }
}
