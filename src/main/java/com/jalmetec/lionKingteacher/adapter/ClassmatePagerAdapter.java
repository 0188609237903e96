/*
 * Supplies a pager with the caller's fragments in list order and with four fixed tab titles, which
 * are read from string resources once in the constructor. getCount follows the fragment list,
 * while the titles stay fixed at four.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmetec.lionKingteacher.R;

import java.util.List;

public class ClassmatePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private Context mContext;
    /**
     * getPageTitle indexes this array directly, so it expects positions 0 to 3. Any fragment
     * beyond the fourth has no title, and asking for its title throws.
     */
    private String[] tabTitles = new String[4];


    public ClassmatePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        mContext = context;
        tabTitles[0] = mContext.getString(R.string.tab_da_jiang_tan);
        tabTitles[1] = mContext.getString(R.string.tab_ming_shi_jiang_tan);
        tabTitles[2] = mContext.getString(R.string.tab_xing_qu_zu);
        tabTitles[3] = mContext.getString(R.string.tab_xin_ren);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment as is; FragmentPagerAdapter calls this only when it holds
        // no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
