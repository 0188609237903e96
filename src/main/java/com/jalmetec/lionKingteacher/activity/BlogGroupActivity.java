/*
 * Shows three blog list fragments in a MainViewPager under a TabLayout in fixed mode, starting on
 * the middle page. setinfoview builds new fragments, titles and an adapter, then links tab and
 * pager both ways. A tab tap moves the pager, and a TabLayoutOnPageChangeListener moves the tab
 * selection when the pager is swiped. onActivityResult treats request codes 0, 1 and 2 as the page
 * to rebuild and open. When a tab is left, onTabUnselected stops voice playback in that tab's
 * fragment through its stopVioce callback.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.Bloggroup_fragmentadapter;
import com.jalmetec.lionKingteacher.fragment.BaseFragment;
import com.jalmetec.lionKingteacher.fragment.BlogAFragment;
import com.jalmetec.lionKingteacher.fragment.BlogBFragment;
import com.jalmetec.lionKingteacher.fragment.BlogCFragment;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.viewpager.MainViewPager;

import java.util.ArrayList;

public class BlogGroupActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * List order is tab order: index 0 followFragment, 1 hotFragment, 2 latestFragment, matching
     * the three titles and the positions used in onTabUnselected.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titleList;

    private TabLayout tab;
    private Bloggroup_fragmentadapter adapter;
    private MainViewPager vp;
    private ImageView back;
    private CustomProgressDialog dialog;
    /**
     * Keeps the last listener added to vp so the next rebuild can remove it first; without this,
     * each rebuild would leave one more listener driving the tabs.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    private BlogAFragment followFragment;
    private BlogBFragment hotFragment;
    private BlogCFragment latestFragment;

    @Override
    protected int initContentView() {
        return R.layout.activity_blog_group;
    }

    @Override
    protected void initView() {
        /**
         *设置状态栏字体颜色为黑色
         * */
        DateUtils.setStatusBlack(this);
        vp = (MainViewPager) findViewById(R.id.bloggroup_vp);
        back = (ImageView) findViewById(R.id.bloggroup_iv_back);
        tab = (TabLayout) findViewById(R.id.bloggroup_tab);
        // On first open, page 1 (hotFragment) is shown.
        setinfoview(1);
    }


    private void setinfoview(int position) {
        // The dialog is shown and dismissed within this same call, because everything in between
        // runs synchronously on the calling thread.
        dialog = new CustomProgressDialog(this, getString(R.string.Y_shao_hou));
        dialog.show();
        titleList = new ArrayList<>();
        //初始化集合
        fragments.clear();
        titleList.clear();
        //初始化Fragment
        followFragment = new BlogAFragment();
        hotFragment = new BlogBFragment();
        latestFragment = new BlogCFragment();

        //初始化集合
        fragments.add(followFragment);
        fragments.add(hotFragment);
        fragments.add(latestFragment);
        //放入标题集合
        titleList.add(getResources().getString(R.string.Y_yi_guanzhu));
        titleList.add(getResources().getString(R.string.Y_remen));
        titleList.add(getResources().getString(R.string.Y_zuixin));


        /**
         *TabLayout的模式
         * fixed：固定的，不能滑动 他种效果让所有的Tab会平分TabLayout的宽度（每个Tab的比例是1）
         * scrollable：可滑动
         * */
        tab.setTabMode(TabLayout.MODE_FIXED);
        adapter = new Bloggroup_fragmentadapter(getSupportFragmentManager(), fragments, titleList);
        /**
         * tablayout设置适配器
         * */
        tab.setTabsFromPagerAdapter(adapter);
        /**
         * Tab的点击事件
         * */
        tab.setOnTabSelectedListener(this);
        /**
         * ViewPager切换页面时同步Tab
         * */
        final TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tab);
        if (pageChangeListener != null) {
            vp.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        vp.addOnPageChangeListener(listener);
        vp.setAdapter(adapter);
        vp.setSlipping(true);
        // position has to be 0, 1 or 2, the three pages built above.
        vp.setCurrentItem(position);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i("TAG", "BlogGroupActivity");
        L.i("TAG", "requestCode:" + requestCode);
        // Any other request code leaves the pages as they are.
        switch (requestCode) {
            case 0: //已关注
                setinfoview(0);
                L.i("TAG", "position0");
                break;
            case 1://热门
                setinfoview(1);
                L.i("TAG", "position1");
                break;
            case 2://最新
                setinfoview(2);
                L.i("TAG", "position2");
                break;
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab1) {
        // The second argument makes the pager scroll smoothly to the chosen page.
        vp.setCurrentItem(tab1.getPosition(), true);

        L.i("TAG", "onTabSelected:" + tab1.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab1) {
        L.i("TAG", "onTabUnselected:");
        if (tab1 != null) {
            L.i("TAG", "onTabUnselected:" + tab1.getPosition());
        }
        // A null tab is handled like tab 0. Otherwise the tab's position picks which fragment gets
        // stopVoice(1), and fragments whose stopVioce is not set are skipped.
        if (tab1 == null) {
            if (followFragment != null) {
                if (followFragment.stopVioce != null) {
                    followFragment.stopVioce.stopVoice(1);
                }
            }
        } else {
            if (tab1.getPosition() == 0) {
                if (followFragment != null) {
                    if (followFragment.stopVioce != null) {
                        followFragment.stopVioce.stopVoice(1);
                    }
                }
            }

            if (tab1.getPosition() == 1) {
                if (hotFragment != null) {
                    if (hotFragment.stopVioce != null) {
                        hotFragment.stopVioce.stopVoice(1);
                    }
                }
            }

            if (tab1.getPosition() == 2) {
                if (latestFragment != null) {
                    if (latestFragment.stopVioce != null) {
                        latestFragment.stopVioce.stopVoice(1);
                    }
                }
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab1) {
        // Only logs; tapping the current tab again does not move the pager.
        L.i("TAG", "onTabReselected:");
        if (tab1 != null) {
            L.i("TAG", "onTabReselected:" + tab1.getPosition());
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Callback reached through each fragment's stopVioce field; onTabUnselected always passes 1 as
     * type.
     */
    public interface StopVoice {
        void stopVoice(int type);
    }

}
