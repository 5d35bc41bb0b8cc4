/*
 * Binds the chat screen's view fields to views looked up by id in a given source, and can clear
 * them again. inject fills each field from the layout, and reset sets the same fields back to
 * null, so a binding can be undone once the views are no longer used.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.waterdrop.WaterDropListView;

public class DynamicMessageChatActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the description string
   * names the field in that error. Each cast throws if the layout declares a different widget
   * class for that id. The order of the lookups does not matter, because no field depends on
   * another.
   */
  public static void inject(ButterKnife.Finder finder, final DynamicMessageChatActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_right, "field 'rl_app_head_right'");
    target.rl_app_head_right = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_right_content, "field 'tv_app_head_right_content'");
    target.tv_app_head_right_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_center_content, "field 'tv_app_head_center_content'");
    target.tv_app_head_center_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_message_chat, "field 'et_message_chat'");
    target.et_message_chat = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_message_chat, "field 'btn_message_chat'");
    target.btn_message_chat = (Button) view;
    view = finder.findRequiredView(source, R.id.wdlv_data_list, "field 'wdlv_data_list'");
    target.wdlv_data_list = (WaterDropListView) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge, "field 'iv_app_head_right_iamge'");
    target.iv_app_head_right_iamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_app_head_left, "field 'rl_app_head_left'");
    target.rl_app_head_left = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_app_head_left_image, "field 'iv_app_head_left_image'");
    target.iv_app_head_left_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_app_head_left_content, "field 'tv_app_head_left_content'");
    target.tv_app_head_left_content = (TextView) view;
  }

  /**
   * Nulls every field that inject assigns, so the activity holds no references to the views
   * afterwards; any field added to inject should also be cleared here.
   */
  public static void reset(DynamicMessageChatActivity target) {
    target.mErrorLayout = null;
    target.rl_app_head_right = null;
    target.tv_app_head_right_content = null;
    target.tv_app_head_center_content = null;
    target.et_message_chat = null;
    target.btn_message_chat = null;
    target.wdlv_data_list = null;
    target.iv_app_head_right_iamge = null;
    target.rl_app_head_left = null;
    target.iv_app_head_left_image = null;
    target.tv_app_head_left_content = null;
  }
}
