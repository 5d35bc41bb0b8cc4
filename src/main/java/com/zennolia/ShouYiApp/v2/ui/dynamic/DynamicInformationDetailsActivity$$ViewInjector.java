/*
 * Binds the twelve views that DynamicInformationDetailsActivity declares with @InjectView to its
 * fields, and clears them again. inject resolves each id in source through the finder and casts
 * the view to the field's type. reset nulls the same twelve fields. The two methods must list
 * exactly the activity's annotated fields.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;

/**
 * Class that handles injection of @InjectView annotations into fields of target
 * classes.
 */
public class DynamicInformationDetailsActivity$$ViewInjector {
	/**
	 * Fills the fields in the order shown. findRequiredView fails with the quoted field
	 * description if an id is missing from source, and a view of another class fails at the cast.
	 */
	public static void inject(ButterKnife.Finder finder,
			final DynamicInformationDetailsActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_do_comments,
				"field 'll_do_comments'");
		target.ll_do_comments = (LinearLayout) view;
		// The activity later copies this view into its own webView field and uses that copy for
		// all WebView work.
		view = finder.findRequiredView(source, R.id.web_view, "field 'web_view'");
		target.web_view = (WebView) view;
		view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge,
				"field 'iv_app_head_right_iamge'");
		target.iv_app_head_right_iamge = (ImageView) view;
		view = finder.findRequiredView(source, R.id.rl_app_head_left,
				"field 'rl_app_head_left'");
		target.rl_app_head_left = (RelativeLayout) view;
		// videoWrap is the container that MyChromeViewClient fills with full-screen video views.
		view = finder.findRequiredView(source, R.id.videoWrap, "field 'videoWrap'");
		target.videoWrap = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.tv_app_head_left_content,
				"field 'tv_app_head_left_content'");
		target.tv_app_head_left_content = (TextView) view;
		// The id error_layout feeds the field mErrorLayout, and the description carries the field
		// name.
		view = finder.findRequiredView(source, R.id.error_layout,
				"field 'mErrorLayout'");
		target.mErrorLayout = (EmptyLayout) view;
		view = finder.findRequiredView(source, R.id.tv_app_head_right_content,
				"field 'tv_app_head_right_content'");
		target.tv_app_head_right_content = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_app_head_center_content,
				"field 'tv_app_head_center_content'");
		target.tv_app_head_center_content = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_go_comment_list,
				"field 'tv_go_comment_list'");
		target.tv_go_comment_list = (TextView) view;
		view = finder
				.findRequiredView(source, R.id.iv_app_head_left_image,
						"field 'iv_app_head_left_image'");
		target.iv_app_head_left_image = (ImageView) view;
		view = finder.findRequiredView(source, R.id.rl_app_head_right,
				"field 'rl_app_head_right'");
		target.rl_app_head_right = (RelativeLayout) view;
	}

	/**
	 * Clears every reference that inject set, so the twelve fields read null afterwards.
	 */
	public static void reset(DynamicInformationDetailsActivity target) {
		target.ll_do_comments = null;
		target.web_view = null;
		target.iv_app_head_right_iamge = null;
		target.rl_app_head_left = null;
		target.videoWrap = null;
		target.tv_app_head_left_content = null;
		target.mErrorLayout = null;
		target.tv_app_head_right_content = null;
		target.tv_app_head_center_content = null;
		target.tv_go_comment_list = null;
		target.iv_app_head_left_image = null;
		target.rl_app_head_right = null;
	}
}
