/*
 * An empty-bodied screen that only supplies R.layout.activity_first as its content and leaves the
 * view, listener and data hooks empty.
 */
package com.jalmetec.lionKingteacher.activity;

import com.jalmetec.lionKingteacher.R;

public class FirstLoginActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.activity_first;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
