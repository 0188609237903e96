/*
 * Lets the teacher request a withdrawal of 200, 500 or 1000 from a wallet balance passed in
 * through the intent. Tapping one of three option layouts records the amount and restyles the
 * options through setTextColor, which relies on the two view lists filled in initData. Tapping
 * commit checks the chosen amount against the balance, then either shows an error dialog or posts
 * the user ID and amount to the withdrawal endpoint. showHint presents the outcome, and after a
 * successful submission, closing the dialog also closes the screen.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>提现界面</p>
 *
 */
public class MineWithdrawCashActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvWalletBalance, tvCommit, tv200, tv500, tv1000, tvSwb0, tvSwb1, tvSwb2;
    private LinearLayout ll0, ll1, ll2;
    /**
     * Six labels in fixed order: indices 0 to 2 are the amount labels and 3 to 5 the matching
     * second labels of the same option rows, so option n owns indices n and n+3.
     */
    private List<TextView> listTextView = new ArrayList<>();
    private List<LinearLayout> listLinearLayout = new ArrayList<>();
    /**
     * The selected amount as a string, starting at the first option's value; stringWalletBalance
     * holds the balance text from the intent.
     */
    private String stringWithdrawCashMoney = "200", stringWalletBalance;
    private String USERID;
    /**
     * Kept as a field so the dialog's own button listener can dismiss it.
     */
    private AlertDialog alertDialog;


    @Override
    protected int initContentView() {
        return R.layout.activity_mine_withdraw_cash;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvWalletBalance = (TextView) findViewById(R.id.tv_withdraw_cash_wallet_balance);
        ll0 = (LinearLayout) findViewById(R.id.ll_withdraw_cash_ll_0);
        ll1 = (LinearLayout) findViewById(R.id.ll_withdraw_cash_ll_1);
        ll2 = (LinearLayout) findViewById(R.id.ll_withdraw_cash_ll_2);
        tv200 = (TextView) findViewById(R.id.tv_withdraw_cash_200);
        tv500 = (TextView) findViewById(R.id.tv_withdraw_cash_500);
        tv1000 = (TextView) findViewById(R.id.tv_withdraw_cash_1000);
        tvSwb0 = (TextView) findViewById(R.id.tv_withdraw_cash_swb_0);
        tvSwb1 = (TextView) findViewById(R.id.tv_withdraw_cash_swb_1);
        tvSwb2 = (TextView) findViewById(R.id.tv_withdraw_cash_swb_2);
        tvCommit = (TextView) findViewById(R.id.tv_withdraw_cash_commit);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        ll0.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The balance string is shown as-is and later parsed with Double.valueOf at commit time,
        // so it must be a plain number.
        stringWalletBalance = getIntent().getStringExtra("walletBalance");
        tvWalletBalance.setText(stringWalletBalance);
        // Insertion order matters: setTextColor relies on the amount labels at 0 to 2 and the
        // second labels at 3 to 5.
        listTextView.add(tv200);
        listTextView.add(tv500);
        listTextView.add(tv1000);

        listTextView.add(tvSwb0);
        listTextView.add(tvSwb1);
        listTextView.add(tvSwb2);

        listLinearLayout.add(ll0);
        listLinearLayout.add(ll1);
        listLinearLayout.add(ll2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_withdraw_cash_ll_0:
                stringWithdrawCashMoney = "200";
                setTextColor(0);
                break;
            case R.id.ll_withdraw_cash_ll_1:
                stringWithdrawCashMoney = "500";
                setTextColor(1);
                break;
            case R.id.ll_withdraw_cash_ll_2:
                stringWithdrawCashMoney = "1000";
                setTextColor(2);
                break;
            case R.id.tv_withdraw_cash_commit:
                // Checks run in order: empty selection first, then amount against balance, and an
                // amount equal to the balance passes. For example, 500 against a balance of
                // "300.00" gives 500 > 300 and the over-balance message.
                if (stringWithdrawCashMoney.equals(""))
                    commit(false, getString(R.string.please_choose_withdraw_cash_money));
                else if (Double.valueOf(stringWithdrawCashMoney) > Double.valueOf(stringWalletBalance)) {
                    commit(false, "提现金额大于剩余金额，无法完成提交！");
                } else
                    commit(true, "");
                break;
            default:
                break;
        }
    }

    /**
     * 提交提现，dialog提示
     *
     * @param flag flag为true提现申请成功，否则提现申请失败
     */
    private void commit(final Boolean flag, String message) {
        USERID = "" + SharedPreferenceUtil.getInt(this, "USERIND", 0);
        // For a valid request the message argument is unused; the dialog comes later from the
        // request callback instead.
        if (flag) {

            try {
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("userID", USERID);
                params.addBodyParameter("amount", stringWithdrawCashMoney);
                httpUtils.send(HttpRequest.HttpMethod.POST, Global.Mine_WITHDRAW_CASH, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("提现已提交");
                        showHint(true, "");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        L.e("提现提交失败！");
                        showHint(false, "提现提交失败！");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                showHint(false, "提现提交失败！");
            }
            // Returning here keeps the failure dialog below from appearing alongside the
            // asynchronous result.
            return;
        }
        showHint(false, message);
    }

    /**
     * Builds a fresh dialog on each call from the hint layout.
     */
    private void showHint(final Boolean flag, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_withdraw_cash_hint, null);
        builder.setView(rootView);

        // On failure the content text is replaced with the message; on success the layout's own
        // text is left in place.
        if (!flag) {
            TextView tvAlertContent = (TextView) rootView.findViewById(R.id.tv_alert_content);
            tvAlertContent.setText(message);
        }
        TextView tvIKnow = (TextView) rootView.findViewById(R.id.tv_withdraw_alert_i_know);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful submission finishes the activity; a failure just dismisses the
                // dialog so the user can pick again.
                if (flag) {
                    finish();
                }
                alertDialog.dismiss();
            }
        });
        // alertDialog is assigned before show, so it is already set by the time the button can be
        // tapped.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 设置选中的TextView的颜色和LinearLayout的背景
     *
     * @param num 选择的位置
     */
    private void setTextColor(int num) {
        // For num = 1, indices 1 and 4 get the highlight colour and the other four turn grey.
        for (int i = 0; i < 6; i++) {
            if (i == num || i == num + 3) {
                listTextView.get(i).setTextColor(Color.rgb(251, 197, 26));
            } else {
                listTextView.get(i).setTextColor(Color.rgb(128, 128, 128));
            }
        }

        // Exactly one option row gets the selected background; the other two get the normal shape.
        for (int i = 0; i < 3; i++) {
            if (num == i)
                listLinearLayout.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_withdraw_cash_tv_bg));
            else
                listLinearLayout.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_withdraw_cash_normal_shape));
        }
    }

}
