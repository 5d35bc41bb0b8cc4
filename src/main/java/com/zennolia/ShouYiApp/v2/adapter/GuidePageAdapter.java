/*
 * A ViewPager adapter over a fixed list of prebuilt views. instantiateItem attaches the view at
 * that position and returns it as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches the view again.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告轮播页适配器：每页就是传入列表里对应下标的视图
 */
public class GuidePageAdapter extends PagerAdapter {

	/** 广告视图 */
	private List<View> pageViews;

	public GuidePageAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		// 同一视图不能有两个父视图，先从旧的父视图上取下
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// The page object returned is the view itself, which is why isViewFromObject can compare
		// with ==.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
