/*
 * Shows the teacher's courses on two swipeable tabs, not yet held and held, each backed by a
 * fragment. initData fills parallel lists of fragments and titles and builds the pager adapter
 * from them. It then links tab strip and pager both ways: swipes move the tab through the
 * page-change listener, and tab taps move the pager through onTabSelected.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.fragment.AlreadyClassFragment;
import com.jalmetec.lionKingteacher.fragment.NotClassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人课程
 */
public class MyScheduleActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.myschedule_tab)
    TabLayout myscheduleTab;
    @Bind(R.id.vp_myschedule)
    ViewPager vpMyschedule;

    /**
     * Parallel to mDatas: index 0 holds the not-held fragment and index 1 the held one, and the
     * adapter reads both lists at the same position.
     */
    private List<Fragment> myFragmentList = new ArrayList<>();
    private List<String>mDatas=new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        myFragmentList.add(new NotClassFragment());
        myFragmentList.add(new AlreadyClassFragment());

        mDatas.add("未上课");
        mDatas.add("已上课");

        myscheduleTab.setTabMode(TabLayout.MODE_FIXED);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        // Tabs are created from the adapter's page titles, so both lists must be filled before
        // this call.
        myscheduleTab.setTabsFromPagerAdapter(adapter);

        myscheduleTab.setOnTabSelectedListener(this);

        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(myscheduleTab);
        // Keeps the selected tab in step when the user swipes between pages.
        vpMyschedule.addOnPageChangeListener(listener);
        vpMyschedule.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Scrolls smoothly to the tapped tab's page; for example, tab 1 shows
        // AlreadyClassFragment.
        vpMyschedule.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;


        }


    }
    /**
     * Serves pages straight from myFragmentList, so the count and order of pages follow that list,
     * and each title comes from mDatas at the same position.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return myFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return myFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position);
        }
    }
}
