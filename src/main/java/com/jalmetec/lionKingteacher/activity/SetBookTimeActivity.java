/*
 * Shows 48 half-hour slots, "00:00" to "23:30", in a grid for picking free booking times. The grid
 * views are injected by ButterKnife through @Bind. initData attaches GridAdapter and this activity
 * as the click listener. A click toggles a slot's background and its presence in timeSelectList.
 * The finish button checks that at least one slot is chosen.
 */
package com.jalmetec.lionKingteacher.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetBookTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    // 预约时间
    TextView tvBookTime;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.gv_set_free_time)
    GridView gvSetFreeTime;
    /**
     * timsList holds slot labels by grid position; timeSelectList holds the selected labels.
     */
    List<String> timsList = new ArrayList<>();
    List<String> timeSelectList = new ArrayList<>();
    private GridAdapter gridAdapter;
    private Boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_set_book_time;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
       // gvSetFreeTime must already be bound when initData runs.
       gridAdapter = new GridAdapter();
       gvSetFreeTime.setAdapter(gridAdapter);
       gvSetFreeTime.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                submitBookTime();
                break;
        }
    }

    private void submitBookTime() {
        // Only an empty selection is checked here; it triggers a prompt toast.
        if(timeSelectList.size() == 0){
            ToastUtils.toastShow("请选择预约时间");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setBackgroundResource(R.drawable.shape_time_book_normal);
        // The view tag records state: "0" means selected, and null or "1" means unselected.
        // getView resets the tag from timeSelectList, so state follows the position.
        if(view.getTag() != null && view.getTag().equals("0")){
            view.setBackgroundResource(R.drawable.shape_time_book_normal);
            String bookTimeSelected = timsList.get(position);
            ToastUtils.toastShow("取消"+bookTimeSelected);
            // Removal is by value and drops the first equal label.
            timeSelectList.remove(bookTimeSelected);
            view.setTag("1");
        }else{
            view.setBackgroundResource(R.drawable.shape_time_book_selected);
            String bookTimeSelected = timsList.get(position);
            ToastUtils.toastShow("选择"+bookTimeSelected);
            timeSelectList.add(bookTimeSelected);
            view.setTag("0");
        }
    }

    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 24 hours times two half-hour slots gives 48 items.
            return 48;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, so its background and tag are reset below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_book_time, null);
            }
            tvBookTime = (TextView) convertView.findViewById(R.id.tv_time_book);
            RelativeLayout rlTime = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            // 生成半小时间隔的时间列表
            for (int i = 0; i < 48; i++) {
                String hourStr;
                // i / 2 is integer division. For example, i = 19 gives hour 9, padded to "09", and
                // 19 % 2 = 1 gives "30", so the label is "09:30"; i = 20 gives "10:00".
                if (Math.floor(i / 2) < 10) {
                    hourStr = "0" + ((int) Math.floor(i / 2));
                } else {
                    hourStr = "" + ((int) Math.floor(i / 2));
                }
                String minuteStr = i % 2 == 0 ? "00" : "30";
                String timeStr = hourStr + ":" + minuteStr;
                timsList.add(timeStr);
            }
            // 设置时间
            tvBookTime.setText(timsList.get(position));
            // Background and tag are set from timeSelectList, so a recycled view shows the state
            // of its new position.
            if (timeSelectList.contains(timsList.get(position))) {
                convertView.setBackgroundResource(R.drawable.shape_time_book_selected);
                convertView.setTag("0");
            } else {
                convertView.setBackgroundResource(R.drawable.shape_time_book_normal);
                convertView.setTag("1");
            }
            return convertView;
        }
    }
}
