/*
 * Lets the user turn Umeng push delivery on or off with a single image switch. The state lives in
 * show2, which starts from the "YMPUSH" shared preference and is written back after every tap. The
 * switch image shows kai for on and guan for off.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.umeng.message.PushAgent;

/**
 * 消息推送
 */
public class MessagePushActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.iv_messageno)
    ImageView ivMessageno;
    /**
     * Mirrors the "YMPUSH" preference; true means push is enabled.
     */
    private boolean show2 = false;


    @Override
    protected int initContentView() {
        return R.layout.activity_messagepush;
    }

    @Override
    protected void initView() {
        // When the preference has never been set, the switch shows as on, as push is at the app's start.
        show2 = SharedPreferenceUtil.getBoolean(getApplicationContext(), "YMPUSH", true);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessagePushActivity.this.finish();
            }
        });
        // Picks the switch image from the stored state so the page opens showing the current
        // setting.
        if (show2 == true) {
            ivMessageno.setBackgroundResource(R.drawable.kai);
        } else if (show2 == false) {
            ivMessageno.setBackgroundResource(R.drawable.guan);
        }

    }

    @Override
    protected void initListener() {
        ivMessageno.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_messageno:
                // Each tap flips show2, swaps the image and calls disable or enable on PushAgent,
                // keeping all three in step.
                if (show2) {
                    ivMessageno.setBackgroundResource(R.drawable.guan);
                    show2 = false;
                    PushAgent.getInstance(this).disable();
                } else {
                    ivMessageno.setBackgroundResource(R.drawable.kai);
                    show2 = true;
                    PushAgent.getInstance(this).enable();
                }
                // Saved after every toggle, so the next visit starts from this state.
                SharedPreferenceUtil.saveBoolean(getApplicationContext(), "YMPUSH", show2);
                break;
            default:
                break;
        }
    }
}
