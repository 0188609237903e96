/*
 * Profile screen. Six entries open fixed activities through parallel arrays, while the
 * certification and wallet entries open only after their status and balance text has loaded. Each
 * onResume clears both texts and fires two POST requests through load, each with the stored user
 * id; the Answer callback fills in the text when its reply arrives.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.SetingActvity;
import com.jalmetec.lionKingteacher.activity.mine.MineCertificationActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineContactCustomerServiceActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyAlbumActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyLabelActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyWalletActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineSetPriceActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineUpdateInfoActivity;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 我的: 个人资料, 认证 (显示认证状态), 相册, 标签, 钱包 (显示余额), 价格, 客服, 设置
 */
public class MineFragment extends Fragment {
    /**
     * ENTRIES[i] opens SCREENS[i]; both have six items and must stay in the same order.
     */
    private static final int[] ENTRIES = {R.id.tv_mine_info, R.id.tv_mine_album, R.id.tv_mine_label,
            R.id.tv_mine_price, R.id.tv_mine_service, R.id.tv_mine_setting};
    private static final Class<?>[] SCREENS = {MineUpdateInfoActivity.class, MineMyAlbumActivity.class,
            MineMyLabelActivity.class, MineSetPriceActivity.class, MineContactCustomerServiceActivity.class,
            SetingActvity.class};
    private TextView tvCertificateStatus, tvWalletBalance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        for (int i = 0; i < ENTRIES.length; i++) {
            // A final copy, since i cannot be captured by the anonymous listener.
            final Class<?> screen = SCREENS[i];
            view.findViewById(ENTRIES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), screen));
                }
            });
        }
        tvCertificateStatus = (TextView) view.findViewById(R.id.tv_mine_certificate_status);
        tvWalletBalance = (TextView) view.findViewById(R.id.tv_mine_wallet_balance);
        // 认证和钱包界面按这里显示的状态和余额打开
        view.findViewById(R.id.tv_mine_certification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text means the status has not arrived since the last onResume, so the tap
                // does nothing.
                if (tvCertificateStatus.length() == 0) {
                    return;
                }
                // The label shown on screen, not the raw status code, is passed on.
                startActivity(new Intent(getActivity(), MineCertificationActivity.class)
                        .putExtra("certificateStatus", tvCertificateStatus.getText().toString()));
            }
        });
        view.findViewById(R.id.tv_mine_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvWalletBalance.length() == 0) {
                    return;
                }
                // The extra is the whole shown text, including the balance label and colon, not
                // just the number.
                startActivity(new Intent(getActivity(), MineMyWalletActivity.class)
                        .putExtra("walletBalance", tvWalletBalance.getText().toString()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first means taps on certification or wallet are ignored until fresh values
        // arrive.
        tvCertificateStatus.setText("");
        tvWalletBalance.setText("");
        // The two requests are independent, and either reply may come first.
        load(Global.MINE_FIND_FAMOUS_TEACHER, new Answer() {
            @Override
            void show(JSONObject obj) {
                // "" 未提交, "1" 审核中, "2" 已认证, "3" 审核未通过
                String status = obj.getString("status");
                // Example: status 3 shows mine_no_authenticated; a missing status or any value
                // other than 1, 2 or 3 shows mine_no_submit.
                int text = "1".equals(status) ? R.string.mine_to_authenticated : "2".equals(status)
                        ? R.string.mine_authenticated : "3".equals(status) ? R.string.mine_no_authenticated : R.string.mine_no_submit;
                tvCertificateStatus.setText(text);
            }
        });
        load(Global.MINE_STUDENT_SIMPLE_INFOMATION, new Answer() {
            @Override
            void show(JSONObject obj) {
                tvWalletBalance.setText(getString(R.string.mine_balance) + ":" + obj.getString("account_balance"));
            }
        });
    }

    /**
     * Callback for load: show receives the parsed reply object.
     */
    private abstract static class Answer {
        abstract void show(JSONObject obj);
    }

    /**
     * Posts userID from the USERIND preference (-1 if unset) to url and hands the parsed JSON to
     * answer.
     */
    private void load(String url, final Answer answer) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", SharedPreferenceUtil.getInt(getActivity(), "USERIND", -1) + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Skips the update when the fragment has been detached before the reply arrives.
                if (getActivity() != null) {
                    answer.show(JSONObject.parseObject(responseInfo.result));
                }
            }

            // Failures are ignored, so the text stays empty and the matching entry stays inactive
            // until the next onResume.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
