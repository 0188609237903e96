/*
 * Builds the classmate screen. Four tab fragments are created in a fixed order, placed in a
 * ViewPager through a pager adapter and linked to a TabLayout, so the tab order equals the list
 * order.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.ClassmatePagerAdapter;
import com.jalmetec.lionKingteacher.fragment.TX.TX_DaJiangTangFragment;
import com.jalmetec.lionKingteacher.fragment.TX.TX_MingShiFragment;
import com.jalmetec.lionKingteacher.fragment.TX.TX_XinQuZuFragment;
import com.jalmetec.lionKingteacher.fragment.TX.TX_XinRenFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 同学: 大讲堂, 名师讲堂, 兴趣组, 新人 四个标签页
 */
public class ClassmateFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classmate, container, false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TX_DaJiangTangFragment());
        fragments.add(new TX_MingShiFragment());
        fragments.add(new TX_XinQuZuFragment());
        fragments.add(new TX_XinRenFragment());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_classmate);
        // The limit equals the page count, 4, so once a page is created it is not destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because these pages are fragments nested inside this
        // fragment.
        viewPager.setAdapter(new ClassmatePagerAdapter(getActivity(), getChildFragmentManager(), fragments));
        ((TabLayout) view.findViewById(R.id.tl_classmate)).setupWithViewPager(viewPager);
        return view;
    }
}
