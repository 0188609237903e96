/*
 * Pager adapter that serves a fixed list of fragments, one page per entry, in list order.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainViewAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;
	private List<Fragment> infos;
	
	public MainViewAdapter(FragmentManager fm, List<Fragment> infos) {
		super(fm);
		this.fm=fm;
		this.infos=infos;
	}

	@Override
	public Fragment getItem(int position) {
		return infos.get(position);
	}

	@Override
	public int getCount() {
		return infos.size();
	}
	
	/**
	 * Returns the list's fragment as the page object without calling the superclass, so
	 * FragmentPagerAdapter's own instantiation through the FragmentManager does not run.
	 */
	@Override
	 public Object instantiateItem(ViewGroup container, int position)
	 {
	 return infos.get(position);
	 }

}
