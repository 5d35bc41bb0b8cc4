/*
 * Shows and hides an activity's shared loading widgets: a progress bar, and an overlay with a
 * title text used while a submit is in progress. It is a plain helper that wraps views looked up
 * in the given activity, not an activity itself.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

public class BaseActivity {

	private Activity mContext;
	private ProgressBar loadingPb;	
	private TextView tips_title_txt;
	private RelativeLayout loading_layout;

	/**
	 * Construct this only after the activity's setContentView, because the view lookups run here
	 * once. A layout that lacks one of these ids leaves that field null, and every method below
	 * then quietly does nothing for that view.
	 */
	public BaseActivity(Activity context) {
		mContext = context;

		
			loadingPb = (ProgressBar) mContext.findViewById(R.id.loading_pb);
	
			tips_title_txt = (TextView) mContext.findViewById(R.id.tips_title_txt);
			loading_layout = (RelativeLayout) mContext.findViewById(R.id.loading_layout);
	}

	/**
	 * 显示加载进度
	 */
	public void showLoading() {
		if (loadingPb != null) {
			loadingPb.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载进度
	 */
	public void hideLoading() {
		if (loadingPb != null) {
			loadingPb.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示带标题的提交加载提示
	 */
	public void showSubmitLoading(String tipsTitle) {		
		if (tips_title_txt != null && loading_layout!=null) {
			
			tips_title_txt.setText(tipsTitle);
			loading_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏提交加载提示
	 */
	public void hideSubmitLoading() {
		if (loading_layout != null) {
			loading_layout.setVisibility(View.GONE);			
		}
	}

	
	

}
