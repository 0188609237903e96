/*
 * Shows the teacher's wallet: a balance and two switchable lists, income records and withdrawal
 * records. Each list is filled by POSTing the stored user ID and reading a JSON array from the
 * reply. initData reads the user ID and a first balance from the intent, builds both adapters,
 * then opens the income tab. Picking a tab swaps list visibility and colours and requests that
 * tab's list again, as does pull-to-refresh. onResume fetches the balance on every resume, and the
 * flagWithdraw flag set when the withdraw screen is opened makes the next resume switch to the
 * withdrawal tab. Both record lists belong to this activity and are shared with their adapters, so
 * a refill clears and rebuilds them in place before notifying.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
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
import com.jalmetec.lionKingteacher.activity.mine.bean.MineWalletIncomeRecordBean;
import com.jalmetec.lionKingteacher.activity.mine.bean.MineWalletWithdrawCashRecordBean;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的钱包
 */
public class MineMyWalletActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** 返回 */
    private ImageView imgBack;
    /** 钱包余额 */
    private TextView tvWalletBalance;
    /** 提现 */
    private TextView tvRecharge;
    /** 收入记录 */
    private TextView tvRechargeRecord;
    /** 提现记录 */
    private TextView tvConsumeRecord;
    /**
     * Underline strips below the income and withdrawal tabs; the selected tab's strip gets the
     * highlight colour and the other gets the grey background colour.
     */
    private View viewRechargeRecord;
    private View viewConsumeRecord;

    /** 收入记录listView */
    private XListView listViewIncomeRecord;
    /** 提现记录listView */
    private XListView listViewWithdrawCashRecord;
    /** 收入记录adapter */
    private CommonAdapter<MineWalletIncomeRecordBean> adapterIncomeRecord;
    /** 提现记录adapter */
    private CommonAdapter<MineWalletWithdrawCashRecordBean> adapterWithdrawCashRecord;

    /** 钱包收入数据 */
    private List<MineWalletIncomeRecordBean> listWalletIncomeRecord = new ArrayList<>();
    /** 提现记录数据 */
    private List<MineWalletWithdrawCashRecordBean> listWalletWithdrawCashRecord = new ArrayList<>();

    /**
     * Failure-reason dialog built in onItemClick; kept as a field so the button listener inside
     * the dialog can dismiss it.
     */
    private AlertDialog alertDialog;
    private Intent intent;
    /**
     * User ID as a string, set in initData and sent as the userID body parameter of all three
     * requests; with nothing stored it becomes "0".
     */
    private String USERID;
    /** 标记被点击 */
    private boolean flagWithdraw;
    /** 标记被点击 */
    private boolean flagWithdrawForRefresh;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_my_wallet;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvWalletBalance = (TextView) findViewById(R.id.tv_mine_my_wallet_balance);
        tvRecharge = (TextView) findViewById(R.id.tv_my_wallet_withdraw_cash);
        tvRechargeRecord = (TextView) findViewById(R.id.tv_my_wallet_income_record);
        tvConsumeRecord = (TextView) findViewById(R.id.tv_my_wallet_withdraw_cash_record);
        viewRechargeRecord = findViewById(R.id.view_my_wallet_recharge_record);
        viewConsumeRecord = findViewById(R.id.view_my_wallet_consume_record);
        listViewIncomeRecord = (XListView) findViewById(R.id.listview_my_wallet_income);
        listViewWithdrawCashRecord = (XListView) findViewById(R.id.listview_my_wallet_withdraw_cash);
        // List listeners are attached here, before initData gives the lists their adapters.
        setListViewListener();
    }

    /**
     * 设置ListView的下拉刷新和加载更多监听事件
     * 下拉刷新从网络获取数据，加载更多只停止刷新状态
     */
    private void setListViewListener() {
        // 收入记录页ListView刷新监听
        listViewIncomeRecord.setPullLoadEnable(false);
        // Only pull-to-refresh is on; load-more is disabled and its callback just ends both
        // indicators, so each list is fetched whole in one request.
        listViewIncomeRecord.setPullRefreshEnable(true);
        listViewIncomeRecord.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses the same request as the tab click; its callbacks stop the refresh
                // indicator on both success and failure.
                getIncomeDataFromNet();
            }

            @Override
            public void onLoadMore() {
                listViewIncomeRecord.stopRefresh();
                listViewIncomeRecord.stopLoadMore();
            }
        });
        // 提现记录页ListView刷新监听
        listViewWithdrawCashRecord.setPullLoadEnable(false);
        listViewWithdrawCashRecord.setPullRefreshEnable(true);
        listViewWithdrawCashRecord.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getWithdrawCashDataFromNet();
            }

            @Override
            public void onLoadMore() {
                listViewWithdrawCashRecord.stopRefresh();
                listViewWithdrawCashRecord.stopLoadMore();
            }
        });
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        tvRechargeRecord.setOnClickListener(this);
        tvConsumeRecord.setOnClickListener(this);
        // Only withdrawal rows react to clicks; the income list has no item listener.
        listViewWithdrawCashRecord.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the int stored under "USERIND" (default 0) and turns it into a string for the
        // request bodies.
        USERID = SharedPreferenceUtil.getInt(this, "USERIND", 0) + "";
        // The balance extra must contain a colon, and the second colon-separated piece is shown,
        // e.g. "Balance:12.50" gives "12.50". A missing extra or one without a colon throws here.
        // onResume later replaces this with the server value.
        tvWalletBalance.setText(getIntent().getStringExtra("walletBalance").split(":")[1]);
        // Adapters must exist before incomeRecord runs, because its response handler calls
        // notifyDataSetChanged on them.
        setAdapter();
        incomeRecord();
    }

    /**
     * 设置两个listView的adapter
     */
    private void setAdapter() {
        //钱包收入记录适配器
        adapterIncomeRecord = new CommonAdapter<MineWalletIncomeRecordBean>(this, listWalletIncomeRecord, R.layout.mine_my_wallet_income_item) {
            @Override
            public void convert(ViewHolder holder, MineWalletIncomeRecordBean mineWalletIncomeRecordBean) {
                // Amount is shown with a leading plus sign, e.g. 30 becomes "+30".
                holder.setText(R.id.tv_my_wallet_item_date, mineWalletIncomeRecordBean.getTime());
                holder.setText(R.id.tv_my_wallet_item_income_record, "+" + mineWalletIncomeRecordBean.getAmount());
                String str = "";
                // is_state picks the source label: 1, 2 and 3 map to three string resources, and
                // any other value leaves the source text empty.
                switch (mineWalletIncomeRecordBean.getIs_state()) {
                    case 1:
                        str = getString(R.string.mine_p2p);
                        break;
                    case 2:
                        str = getString(R.string.mine_open_class);
                        break;
                    case 3:
                        str = getString(R.string.mine_mooc);
                        break;
                    default:
                        break;
                }
                holder.setText(R.id.tv_my_wallet_item_income_source, str);
            }
        };
        listViewIncomeRecord.setAdapter(adapterIncomeRecord);

        //提现记录适配器
        adapterWithdrawCashRecord = new CommonAdapter<MineWalletWithdrawCashRecordBean>(this, listWalletWithdrawCashRecord, R.layout.mine_my_wallet_withdrawal_cash_item) {
            @Override
            public void convert(ViewHolder holder, MineWalletWithdrawCashRecordBean mineWalletWithdrawCashRecordBean) {
                holder.setText(R.id.tv_my_wallet_item_date, mineWalletWithdrawCashRecordBean.getTime());
                // The amount appears twice, once plain and once after "(-", e.g. 50 gives "50" and
                // "(-50".
                holder.setText(R.id.tv_my_wallet_item_withdrawals_record, mineWalletWithdrawCashRecordBean.getAmount() + "");
                holder.setText(R.id.tv_my_wallet_item_withdrawals_record_swb, "(-" + mineWalletWithdrawCashRecordBean.getAmount());
                String str = "";
                // Status is a string code. "1" shows an icon with green text, "2" hides the icon
                // and uses black, and "3" shows another icon with red text; onItemClick opens a
                // dialog only for these rows. Any other code sets empty text and changes neither
                // the icon nor the colour.
                switch (mineWalletWithdrawCashRecordBean.getStatus()) {
                    case "1":
                        str = getString(R.string.mine_to_authenticated);
                        holder.setViewVisibility(R.id.img_my_wallet_withdrawals_state, true);
                        holder.setImageFromResource(R.id.img_my_wallet_withdrawals_state, R.drawable.mine_shz);
                        holder.setTextColor(R.id.tv_my_wallet_item_withdrawals_state, Color.GREEN);
                        break;
                    case "2":
                        str = getString(R.string.mine_withdraw_success);
                        holder.setViewVisibility(R.id.img_my_wallet_withdrawals_state, false);
                        holder.setTextColor(R.id.tv_my_wallet_item_withdrawals_state, Color.BLACK);
                        break;
                    case "3":
                        str = getString(R.string.mine_withdraw_failed);
                        holder.setViewVisibility(R.id.img_my_wallet_withdrawals_state, true);
                        holder.setImageFromResource(R.id.img_my_wallet_withdrawals_state, R.drawable.mine_txsb);
                        holder.setTextColor(R.id.tv_my_wallet_item_withdrawals_state, Color.RED);
                        break;
                    default:
                        break;
                }
                holder.setText(R.id.tv_my_wallet_item_withdrawals_state, str);
            }
        };
        listViewWithdrawCashRecord.setAdapter(adapterWithdrawCashRecord);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_my_wallet_withdraw_cash:
                // The flag is set once startActivity has returned, before this activity resumes
                // again, so the next onResume switches to the withdrawal tab.
                toWithdrawCash();
                flagWithdraw = true;
                break;
            case R.id.tv_my_wallet_income_record:
                // Calling onResume directly requests the balance again each time a tab is picked,
                // before the tab's own list request.
                onResume();
                flagWithdrawForRefresh = false;
                incomeRecord();
                break;
            case R.id.tv_my_wallet_withdraw_cash_record:
                onResume();
                flagWithdrawForRefresh = true;
                withdrawalsRecord();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到提现界面
     */
    private void toWithdrawCash() {
        Calendar.getInstance();
        intent = new Intent(MineMyWalletActivity.this, MineWithdrawCashActivity.class);
        // Passes on the balance currently on screen (from initData or onResume) under the same
        // extra key this activity reads.
        intent.putExtra("walletBalance", tvWalletBalance.getText().toString());
        startActivity(intent);
    }

    /**
     * 收入记录Tab的点击效果和点击数据请求
     */
    private void incomeRecord() {
        // Shows only this tab's list. This tab's text and underline get the highlight colour; the
        // other tab gets black text and a grey underline.
        listViewWithdrawCashRecord.setVisibility(View.GONE);
        listViewIncomeRecord.setVisibility(View.VISIBLE);

        tvRechargeRecord.setTextColor(Color.rgb(251, 197, 26));
        tvConsumeRecord.setTextColor(Color.BLACK);
        viewRechargeRecord.setBackgroundColor(Color.rgb(251, 197, 26));
        viewConsumeRecord.setBackgroundColor(Color.rgb(243, 244, 246));
        //请求数据方法
        getIncomeDataFromNet();
    }

    /**
     * 从网络获得列表数据
     */
    private void getIncomeDataFromNet() {
        try {
            HttpUtils http = new HttpUtils();
            RequestParams rp = new RequestParams();
            rp.addBodyParameter("userID", USERID);
            // Replies for this HttpUtils instance may be served from cache for up to 10 seconds
            // (1000 * 10 ms).
            http.configCurrentHttpCacheExpiry(1000 * 10);
            http.send(HttpRequest.HttpMethod.POST, Global.MINE_TEACHER_INCOME_RECORD, rp,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Indicators are stopped before parsing, so they end whatever the
                            // reply contains.
                            listViewIncomeRecord.stopRefresh();
                            listViewIncomeRecord.stopLoadMore();
                            JSONObject jo = JSONObject.parseObject(responseInfo.result);
                            // The reply must be a JSON object holding a "PurseList" array; each
                            // element is mapped onto a MineWalletIncomeRecordBean by field name.
                            JSONArray jsonArray = jo.getJSONArray("PurseList");

                            // An empty array clears the shown rows and reveals the shared no-info
                            // view. A non-empty one hides that view and replaces the list contents
                            // in place, so the adapter's reference stays valid.
                            if (jsonArray.size() == 0) {
                                listWalletIncomeRecord.clear();
                                adapterIncomeRecord.notifyDataSetChanged();
                                findViewById(R.id.view_teacher_no_info).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.view_teacher_no_info).setVisibility(View.GONE);
                                listWalletIncomeRecord.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    MineWalletIncomeRecordBean bean = JSONObject.parseObject(jsonArray.get(i).toString(), MineWalletIncomeRecordBean.class);
                                    listWalletIncomeRecord.add(bean);
                                }
                                adapterIncomeRecord.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            listViewIncomeRecord.stopRefresh();
                            listViewIncomeRecord.stopLoadMore();
                            Toast.makeText(MineMyWalletActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提现记录Tab的点击效果和点击数据请求
     */
    private void withdrawalsRecord() {
        listViewWithdrawCashRecord.setVisibility(View.VISIBLE);
        listViewIncomeRecord.setVisibility(View.GONE);

        tvConsumeRecord.setTextColor(Color.rgb(251, 197, 26));
        tvRechargeRecord.setTextColor(Color.BLACK);
        viewConsumeRecord.setBackgroundColor(Color.rgb(251, 197, 26));
        viewRechargeRecord.setBackgroundColor(Color.rgb(243, 244, 246));
        getWithdrawCashDataFromNet();
    }

    private void getWithdrawCashDataFromNet() {
        try {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams rp = new RequestParams();
            rp.addBodyParameter("userID", USERID);
            // No cache expiry is set for this request, unlike the income and balance requests.
            httpUtils.send(HttpRequest.HttpMethod.POST, Global.MINE_TEACHER_WITHDRAW_CASH_RECORD, rp,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            listViewWithdrawCashRecord.stopRefresh();
                            listViewWithdrawCashRecord.stopLoadMore();
                            JSONObject jo = JSONObject.parseObject(responseInfo.result);
                            // Reads the "ExpenseList" array. On an empty array only the no-info
                            // view is shown and the current rows are left as they are.
                            JSONArray jsonArray = jo.getJSONArray("ExpenseList");

                            if (jsonArray.size() == 0) {
                                findViewById(R.id.view_teacher_no_info).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.view_teacher_no_info).setVisibility(View.GONE);
                                listWalletWithdrawCashRecord.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    MineWalletWithdrawCashRecordBean bean = JSONObject.parseObject(jsonArray.get(i).toString(), MineWalletWithdrawCashRecordBean.class);
                                    listWalletWithdrawCashRecord.add(bean);
                                }
                                adapterWithdrawCashRecord.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            listViewWithdrawCashRecord.stopRefresh();
                            listViewWithdrawCashRecord.stopLoadMore();
                            Toast.makeText(MineMyWalletActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set when the withdraw screen was opened: switch to the withdrawal tab once, which also
        // reloads that list, then clear the flag so later resumes leave the tab alone.
        if (flagWithdraw) {
            withdrawalsRecord();
            flagWithdraw = false;
        }
        try {
            HttpUtils http = new HttpUtils();
            RequestParams rp = new RequestParams();
            rp.addBodyParameter("userID", USERID);
            http.configCurrentHttpCacheExpiry(1000 * 10);
            // Balance fetch on every resume, including the direct calls from tab clicks; the
            // reply's account_balance field replaces the shown balance.
            http.send(HttpRequest.HttpMethod.POST, Global.MINE_STUDENT_SIMPLE_INFOMATION, rp,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                L.e("成-功-了:" + USERID + responseInfo.result);
                                JSONObject jo = JSONObject.parseObject(responseInfo.result);
                                // An empty account_balance shows "0". A missing field throws a
                                // NullPointerException that the inner catch swallows, leaving the
                                // old balance on screen.
                                tvWalletBalance.setText(jo.getString("account_balance").equals("") ? "0" : jo.getString("account_balance"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            L.e("失-败-了" + msg + "++++:" + exception);
                        }
                    });
        } catch (Exception e) {
            Log.e("请求异常\n", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * position is reduced by one before indexing the list, so the first data row must arrive at
     * position 1. Only rows with status "3" open the failure-reason dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 审核失败的提现记录弹出失败原因
        if (listWalletWithdrawCashRecord.get(position - 1).getStatus().equals("3")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Inflated with no parent and set as the dialog's content view; the text and button
            // are looked up from this root.
            View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_withdraw_cash_hint, null);
            builder.setView(rootView);
            TextView tvContent = rootView.findViewById(R.id.tv_alert_content);
            tvContent.setText(listWalletWithdrawCashRecord.get(position - 1).getAudit_failure_reason());
            TextView tvIKnow = rootView.findViewById(R.id.tv_withdraw_alert_i_know);
            tvIKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // alertDialog is assigned below before the dialog is shown, so it is set by
                    // the time this button can be pressed.
                    alertDialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
