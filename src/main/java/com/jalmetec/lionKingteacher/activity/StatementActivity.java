/*
 * Shows a fixed statement layout; its only behaviour is that the back button closes the screen.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;

import com.jalmetec.lionKingteacher.R;

/**
 * 设置 -> 声明
 */
public class StatementActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_statement;
    }

    @Override
    protected void initView() {
        // The back listener is set here, so initListener and initData have nothing to do.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
