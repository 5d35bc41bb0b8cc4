/*
 * Binds the ten views that DynamicIncomeRankActivity declares with @InjectView to its fields, and
 * clears them again. inject looks up each id in source through the finder and casts the view to
 * the field's type. reset sets the same ten fields back to null. Both methods must match the
 * activity's annotated fields one for one.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.waterdrop.WaterDropListView;

/**
 * Class that handles injection of @InjectView annotations into fields of target
 * classes.
 */
public class DynamicIncomeRankActivity$$ViewInjector {
	/**
	 * Fields are filled in the order listed. findRequiredView fails with the quoted field
	 * description when an id is absent from source, so the layout must hold all ten ids. A view of
	 * the wrong class fails at the cast instead.
	 */
	public static void inject(ButterKnife.Finder finder,
			final DynamicIncomeRankActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_app_head_left,
				"field 'rl_app_head_left'");
		target.rl_app_head_left = (RelativeLayout) view;
		view = finder
				.findRequiredView(source, R.id.iv_app_head_left_image,
						"field 'iv_app_head_left_image'");
		target.iv_app_head_left_image = (ImageView) view;
		view = finder.findRequiredView(source, R.id.wdlv_income_rank_list,
				"field 'wdlv_income_rank_list'");
		target.wdlv_income_rank_list = (WaterDropListView) view;
		view = finder.findRequiredView(source, R.id.tv_income_rank,
				"field 'tv_income_rank'");
		target.tv_income_rank = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_app_head_center_content,
				"field 'tv_app_head_center_content'");
		target.tv_app_head_center_content = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_app_head_left_content,
				"field 'tv_app_head_left_content'");
		target.tv_app_head_left_content = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_app_head_right_iamge,
				"field 'iv_app_head_right_iamge'");
		target.iv_app_head_right_iamge = (ImageView) view;
		// The layout id is error_layout but the field is mErrorLayout, and the description names
		// the field, not the id.
		view = finder.findRequiredView(source, R.id.error_layout,
				"field 'mErrorLayout'");
		target.mErrorLayout = (EmptyLayout) view;
		view = finder.findRequiredView(source, R.id.tv_app_head_right_content,
				"field 'tv_app_head_right_content'");
		target.tv_app_head_right_content = (TextView) view;
		view = finder.findRequiredView(source, R.id.rl_app_head_right,
				"field 'rl_app_head_right'");
		target.rl_app_head_right = (RelativeLayout) view;
	}

	/**
	 * Drops every reference that inject stored, so any use of these fields after this call finds
	 * null.
	 */
	public static void reset(DynamicIncomeRankActivity target) {
		target.rl_app_head_left = null;
		target.iv_app_head_left_image = null;
		target.wdlv_income_rank_list = null;
		target.tv_income_rank = null;
		target.tv_app_head_center_content = null;
		target.tv_app_head_left_content = null;
		target.iv_app_head_right_iamge = null;
		target.mErrorLayout = null;
		target.tv_app_head_right_content = null;
		target.rl_app_head_right = null;
	}
}
