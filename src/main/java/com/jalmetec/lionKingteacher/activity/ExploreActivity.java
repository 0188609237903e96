/*
 * Shows a two-page tabbed screen locked to portrait, with a school page and an activities page,
 * plus a back button that closes it. The fragments are built before the adapter is attached, and
 * the inner adapter reads them from the outer list. TabLayout is linked to the ViewPager, so tab
 * titles come from the adapter and selecting a tab switches the page.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.fragment.FragmentExercise;
import com.jalmetec.lionKingteacher.fragment.FragmentMySchool;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索页面
 */

public class ExploreActivity extends AppCompatActivity {
    private TabLayout tabLayout_Explore;
    private ViewPager viewPager_Explore;
    private List<Fragment> fragmentList;

    // 返回键
    private ImageView iv_returnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        viewPager_Explore = (ViewPager) findViewById(R.id.viewPager_Explore);
        // The list order must match the adapter's title array: index 0 is the school page and
        // index 1 the activities page.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentMySchool());
        fragmentList.add(new FragmentExercise());
        viewPager_Explore.setAdapter(new CustomAdapter(getSupportFragmentManager()));

        tabLayout_Explore = (TabLayout) findViewById(R.id.tabLayout_Explore);
        tabLayout_Explore.setupWithViewPager(viewPager_Explore);
        // Replaces the listener installed by setupWithViewPager, so the page is switched here by
        // hand on each tab selection.
        tabLayout_Explore.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager_Explore.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                finish();
            }
        });
    }

    private class CustomAdapter extends FragmentPagerAdapter {

        /**
         * The page count comes from this array, so adding a fragment needs a matching title here
         * or it will never be shown.
         */
        private String[] fragments = new String[]{getString(R.string.explore_school), getString(R.string.explore_activities)};

        public CustomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments[position];
        }

    }


}
