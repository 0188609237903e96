/*
 * Fixes the start-up order for every subclass: set the layout, bind the annotated views, then call
 * initView, initListener and initData, in that order. This lets listeners and data setup use views
 * found in the earlier steps.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 界面基类: 设置布局, 绑定 @Bind 控件, 然后依次 initView, initListener, initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    protected abstract int initContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
