/*
 * Pager adapter that serves prebuilt fragments by position and gives each page a title for a tab
 * strip.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmetec.lionKingteacher.fragment.BaseFragment;

import java.util.List;

/**
 * 播课三个页签（已关注、热门、最新）的页面适配器，标题给 TabLayout 用
 */
public class Bloggroup_fragmentadapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    public Bloggroup_fragmentadapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles needs at least as many entries, or
        // getPageTitle throws for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
