/*
 * Edits the teacher's standard price within a minimum and maximum supplied by the launching
 * intent. initData prefills the current price, shows the range as the hint and installs a watcher
 * that trims input to two decimal places. On confirm, onClick rejects empty, lone-dot or
 * out-of-range input with a toast. Otherwise setPriceComplete formats the value to two decimals,
 * posts it with the user ID and leaves the screen once the server answers.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.text.DecimalFormat;

/**
 * <p>设置标准价格</p>
 *
 */
public class MinesetStandardPriceActivity  extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    private EditText etSetStandardPrice;
    private TextView tvSure;
    private String USERID,stringMinPrice,stringMaxPrice;
    @Override
    protected int initContentView() {
        return R.layout.activity_mine_set_standard_price;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);

        etSetStandardPrice = (EditText) findViewById(R.id.et_set_standard_price);
        tvSure = (TextView)findViewById(R.id.tv_set_standard_price_sure);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        etSetStandardPrice.setText(getIntent().getStringExtra("price"));
        stringMinPrice = getIntent().getStringExtra("stringMinPrice");
        stringMaxPrice = getIntent().getStringExtra("stringMaxPrice");
        // The hint reads as min-max, for example "10-100"; a missing extra shows as "null" through
        // string concatenation.
        etSetStandardPrice.setHint(stringMinPrice + "-" + stringMaxPrice);
        etSetStandardPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Keep at most two digits after the decimal point
                String temp = edt.toString();
                // Trace: typing "12.345" gives posDot 2 and 6 - 2 - 1 = 3 digits after the dot, so
                // the character at index 5 is deleted, leaving "12.34".
                int posDot = temp.indexOf(".");
                // Input without a dot has no length limit from this watcher.
                if (posDot < 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_set_standard_price_sure:
                // These cases are screened first because Double.valueOf throws on "" and "." and
                // on null bounds.
                if (etSetStandardPrice.getText().toString().equals("") || etSetStandardPrice.getText().toString().equals(".") || stringMinPrice == null || stringMaxPrice == null)
                    ToastUtils.toastShow(getString(R.string.price_have_to_higher));
                else if (Double.valueOf(etSetStandardPrice.getText().toString()) < Double.valueOf(stringMinPrice) || Double.valueOf(etSetStandardPrice.getText().toString()) > Double.valueOf(stringMaxPrice)) {
                    ToastUtils.toastShow(getString(R.string.price_have_to_higher));
                }else{
                    // Reached only when min <= price <= max, so both bounds are inclusive.
                    setPriceComplete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标准价格
     */
    private void setPriceComplete() {
        USERID = ""+ SharedPreferenceUtil.getInt(this,"USERIND",3);
        try {
            // The pattern pads to exactly two decimals, so 12.5 becomes "12.50" and 0.5 becomes
            // "0.50". The watcher already limits input to two places, so normally nothing is
            // rounded.
            DecimalFormat df = new DecimalFormat("######0.00");
            String stringPrice = df.format(Double.valueOf(etSetStandardPrice.getText().toString()));
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            // This endpoint takes the user under "createUid" rather than "userID".
            params.addBodyParameter("createUid", USERID);
            params.addBodyParameter("price", stringPrice);
            http.send(HttpRequest.HttpMethod.POST, Global.MINE_SET_STANDARD_PRICE, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ToastUtils.log("请求设置试听价格成功："+responseInfo.result);
                    // Leaving on success returns to the launching screen; when that is the price
                    // overview, its resume reload shows the new price.
                    onBackPressed();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure the screen stays open with the entered value, so the user can
                    // confirm again.
                    ToastUtils.log("请求设置试听价格失败："+s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
