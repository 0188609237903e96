/*
 * Lets the teacher enter an audition price within a range passed in by the caller, then sends it
 * to the server. initData fills the field with the current price, shows the min-max range as the
 * hint, and attaches a watcher that trims input to two decimals. The confirm click checks the
 * value against that range and only then calls setPriceComplete. setPriceComplete formats the
 * number to two decimals, POSTs it with the user ID, and goes back on success.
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
 * 设置试听价格
 */
public class MineSetAuditionPriceActivity extends BaseActivity implements View.OnClickListener {
    /** 返回 */
    private ImageView imgBack;
    /** 试听价格 */
    private EditText etSetAuditionPrice;
    /**确定*/
    private TextView tvSure;

    /**
     * 设置的参数字段
     */
    private String USERID;
    /**
     * Range bounds kept as strings from the intent and parsed with Double.valueOf on each confirm,
     * so a missing or non-numeric bound makes every confirm end in the error toast.
     */
    private String stringMinPrice;
    private String stringMaxPrice;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_set_audition_price;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        etSetAuditionPrice = (EditText) findViewById(R.id.et_set_audition_price);
        tvSure = (TextView) findViewById(R.id.tv_set_audition_price_sure);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        etSetAuditionPrice.setText(getIntent().getStringExtra("price"));
        stringMinPrice = getIntent().getStringExtra("stringMinPrice");
        stringMaxPrice = getIntent().getStringExtra("stringMaxPrice");
        etSetAuditionPrice.setHint(stringMinPrice + "-" + stringMaxPrice);

        // 小数点后最多保留两位
        etSetAuditionPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // No dot means no limit on the number of digits.
                if (posDot < 0) return;
                // Removes the character right after the second decimal digit, e.g. "12.345": dot
                // at 2, 6 - 2 - 1 = 3 digits, delete(5, 6) gives "12.34". The delete edits the
                // Editable and fires this callback again, so a longer tail is trimmed one
                // character per pass.
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_set_audition_price_sure:
                // Empty input, a value outside min..max (both bounds allowed), a non-number, or a
                // null bound all show the same toast.
                if (etSetAuditionPrice.getText().toString().equals("")) {
                    ToastUtils.toastShow(getString(R.string.price_have_to_higher));
                } else {
                    try {
                        if (Double.valueOf(etSetAuditionPrice.getText().toString()) < Double.valueOf(stringMinPrice)
                                || Double.valueOf(etSetAuditionPrice.getText().toString()) > Double.valueOf(stringMaxPrice)) {
                            ToastUtils.toastShow(getString(R.string.price_have_to_higher));
                        } else {
                            setPriceComplete();
                        }
                    } catch (NumberFormatException | NullPointerException e) {
                        ToastUtils.toastShow(getString(R.string.price_have_to_higher));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求设置价格
     */
    private void setPriceComplete() {
        // User ID is read only when sending, with 3 as the fallback when none is stored.
        USERID = "" + SharedPreferenceUtil.getInt(MineSetAuditionPriceActivity.this, "USERIND", 3);
        try {
            // Pattern gives at least one integer digit and exactly two decimals, e.g. 5 becomes
            // "5.00" and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            String stringPrice = df.format(Double.valueOf(etSetAuditionPrice.getText().toString()));
            HttpUtils http = new HttpUtils();
            RequestParams param = new RequestParams();
            param.addBodyParameter("createUid", USERID);
            param.addBodyParameter("auditionPrice", stringPrice);
            http.send(HttpRequest.HttpMethod.POST, Global.MINE_SET_AUDITION_PRICE, param,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            ToastUtils.log("请求设置试听价格成功：" + responseInfo.result);
                            // Success returns to the previous screen whatever the reply body says;
                            // failure only logs, and the user stays on this screen.
                            onBackPressed();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtils.log("请求设置试听价格失败：" + msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
