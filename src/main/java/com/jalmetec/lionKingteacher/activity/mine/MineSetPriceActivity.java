/*
 * Shows the teacher's current audition and standard prices per minute, and opens an editor for
 * either one. Each time the screen resumes, initData posts the user ID to the price lookup
 * endpoint. The response fills both price labels, stores the allowed minimum and maximum, then
 * sets priceLoaded. Until that flag is set, the two set methods do nothing. After that they pass
 * the number shown in the label, plus the min and max strings, to the matching edit activity. Any
 * change made there is picked up when this screen resumes and reloads.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

/**
 * <p>設置金錢的界面</p>
 *
 */

public class MineSetPriceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAuditionPrice, tvStandardPrice, tvSetAuditionPrice, tvSetStandardPrice;
    private ImageView imgBack;
    private boolean flagAudition, flagStandard;
    private String USERID;
    private Intent intent;
    /**
     * Allowed price bounds from the last lookup response, forwarded unchanged to the edit screens;
     * they stay "0" until a response arrives.
     */
    private String stringMinPrice = "0", stringMaxPrice = "0";
    /**
     * Set once the first lookup response has been applied and never cleared afterwards, so later
     * reloads keep the earlier values visible until their own response lands.
     */
    private boolean priceLoaded;


    @Override
    protected int initContentView() {
        return R.layout.activity_mine_set_price;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);

        tvAuditionPrice = (TextView) findViewById(R.id.tv_audition_price);
        tvSetAuditionPrice = (TextView) findViewById(R.id.tv_set_audition_price);

        tvStandardPrice = (TextView) findViewById(R.id.tv_standard_price);
        tvSetStandardPrice = (TextView) findViewById(R.id.tv_set_standard_price);
    }

    @Override
    protected void initListener() {
        tvSetAuditionPrice.setOnClickListener(this);
        tvSetStandardPrice.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The int stored under "USERIND" is turned into a string for the request body.
        USERID = "" + SharedPreferenceUtil.getInt(this, "USERIND",3);
        try {
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("userID", USERID);
            http.send(HttpRequest.HttpMethod.POST, Global.MINE_FIND_PRICE, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ToastUtils.log(responseInfo.result);
                    JSONObject object = JSONObject.parseObject(responseInfo.result);
                    // An empty price field is shown as "0.0", and the per-minute suffix string is
                    // appended so the label reads number then unit; the set methods strip that
                    // suffix off again.
                    tvAuditionPrice.setText((object.getString("audition_price").equals("")?"0.0":object.getString("audition_price")) + getString(R.string.mine_percent_minute));
                    tvStandardPrice.setText((object.getString("price").equals("")?"0.0":object.getString("price")) + getString(R.string.mine_percent_minute));
                    // The bounds are read with exactly these key spellings and stored as raw
                    // strings for the edit screens.
                    stringMinPrice = object.getString("minpirce");
                    stringMaxPrice = object.getString("maxpirce");
                    priceLoaded = true;
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.log(s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_set_audition_price:
                setAuditionPrice();
                break;
            case R.id.tv_set_standard_price:
                setStandardPrice();
                break;
            default:
                break;
        }
    }

    /**
     * 设置试听金额
     */
    private void setAuditionPrice() {
        // Ignores taps until prices have loaded, so the editor never opens with the placeholder
        // "0" bounds.
        if (!priceLoaded) {
            return;
        }
        intent = new Intent();
        intent.setClass(this, MineSetAuditionPriceActivity.class);
        // Recovers the bare number by splitting the label at the first character of the suffix
        // string and keeping the part before it; a label of "25.0" followed by the suffix yields
        // the extra "25.0".
        intent.putExtra("price", tvAuditionPrice.getText().toString().split(String.valueOf(getString(R.string.mine_percent_minute).charAt(0)))[0]);
        intent.putExtra("stringMinPrice", stringMinPrice);
        intent.putExtra("stringMaxPrice", stringMaxPrice);
        startActivity(intent);
    }

    /**
     * 设置标准金额
     */
    private void setStandardPrice() {
        if (!priceLoaded) {
            return;
        }
        intent = new Intent();
        intent.setClass(this, MinesetStandardPriceActivity.class);
        intent.putExtra("price", tvStandardPrice.getText().toString().split(String.valueOf(getString(R.string.mine_percent_minute).charAt(0)))[0]);
        intent.putExtra("stringMinPrice", stringMinPrice);
        intent.putExtra("stringMaxPrice", stringMaxPrice);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the labels after an edit screen closes.
        initData();
    }


}
