/*
 * Shows the about screen, with a back button and the app's version name prefixed with "V ".
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.updateVerson.DeviceUtils;

/**
 * 设置 -> 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The back button only closes this screen; nothing is returned to the caller.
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
        ((TextView) findViewById(R.id.tv_about_version)).setText("V " + DeviceUtils.getVersionName(this));
    }
}
