/*
 * onCreateView stores the activity in ct first, then keeps setView's result in view, so both are
 * ready when initView and initData run; every subclass must also implement onClick.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：子类在setView里给出布局，在initView里找控件，在initData里加载数据
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context ct;
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ct = getActivity();
        view = setView(inflater);
        // initView runs before initData, so data loading can rely on views that have already been
        // found.
        initView();
        initData();
        return view;
    }

    protected abstract View setView(LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public abstract void onClick(View v);
}
