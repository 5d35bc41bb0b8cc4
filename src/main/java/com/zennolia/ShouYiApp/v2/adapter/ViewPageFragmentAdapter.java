/*
 * Supplies one pager page for each Entity in the given list, using the entity's name as the page
 * title. getItem creates a new TabHomeFragment for the entity each time the pager asks for a page,
 * and the state-saving base class decides when pages are destroyed and restored.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.fragment.TabHomeFragment;

import java.util.List;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

	private List<Entity> _headlineBeans;

	public ViewPageFragmentAdapter(FragmentManager fm,
			List<Entity> headlineBeans) {
		super(fm);
		_headlineBeans = headlineBeans;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return _headlineBeans.get(position).getName();
	}

	@Override
	public int getCount() {
		return _headlineBeans.size();
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position) {
		return new TabHomeFragment(_headlineBeans.get(position));
	}

}
