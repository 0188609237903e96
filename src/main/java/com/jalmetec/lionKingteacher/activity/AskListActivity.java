/*
 * Shows two question lists, all questions and the user's own, as fragments in a ViewPager with
 * tabs kept in step. The BaseActivity hooks supply the layout, find the views and fill the pager.
 * Page fragments come from mFragmentList and tab titles from mDatas, matched by position.
 * Selecting a tab moves the pager, and swiping a page moves the tab. The back icon closes the
 * screen and the search control opens QuestionSearchActivity.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.fragment.AllAskFragment;
import com.jalmetec.lionKingteacher.fragment.MyAskFragment;
import com.jalmetec.lionKingteacher.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 评教提问 ；主要有全部的提问和我的提问
 */
public class AskListActivity extends BaseActivity implements View.OnClickListener,TabLayout.OnTabSelectedListener {
    /**
     * Pages and titles are matched by index, so both lists must stay the same length and order.
     */
    private List<Fragment> mFragmentList = new ArrayList();
    private List<String> mDatas = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private TextView tv_allask;
    private TextView tv_myask;
    private ImageView back;
    TabLayout tabLayout;

    @Override
    protected int initContentView() {
        // The extra is read only to be logged, as -1 when absent; the layout is the same either
        // way.
        int wodeceshi = getIntent().getIntExtra("wodeceshi", -1);
        L.e("数据传递过来了:"+wodeceshi);
        return R.layout.activity_asklistactivity;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.id_vp);
        back= (ImageView) findViewById(R.id.bloggroup_iv_back);
        findViewById(R.id.seacher).setOnClickListener(this);
        back.setOnClickListener(this);
        tabLayout= (TabLayout) findViewById(R.id.bloggroup_tab);
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {
        // Index 0 holds all questions and index 1 the user's own, matching the title order added
        // below.
        mFragmentList.add(new AllAskFragment());
        mFragmentList.add(new MyAskFragment());

        mDatas.add(getResources().getString(R.string.all_ask));
        mDatas.add(getResources().getString(R.string.my_ask));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Tabs are built from the adapter's page titles at this call, so both lists must already
        // be filled.
        tabLayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        tabLayout.setOnTabSelectedListener(this);

        // With the tab listener above, this keeps tab and page in step both ways: swipes update
        // the tab, tab taps update the page.
        TabLayout.TabLayoutOnPageChangeListener onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mViewPager.setAdapter(fragmentPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bloggroup_iv_back:
                finish();
                break;
            case R.id.seacher:
                Intent intent=new Intent();
                intent.setClass(getApplicationContext(),QuestionSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Passing true animates the scroll to the chosen page.
        mViewPager.setCurrentItem(tab.getPosition(), true);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Reads the activity's lists directly; getCount follows mFragmentList, so mDatas needs at
     * least as many entries for getPageTitle.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {



        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initData rather than creating new fragments on each
            // call.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position);
        }
    }

}
