/*
 * Shows the first-run guide. Its enter button stores SplashActivity.VERSION under VERSION in the
 * Y_Setting preferences, opens LoginActivity, and closes the guide so back does not return to it.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmetec.lionKingteacher.R;

/**
 * 首次打开的引导页: 记下 SplashActivity.VERSION, 以后启动直接进入登录
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the value is saved before the next screen
                // starts.
                getSharedPreferences("Y_Setting", Context.MODE_PRIVATE).edit()
                        .putInt("VERSION", SplashActivity.VERSION).commit();
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
