/*
 * Shows one list row per month of course statistics. Tapping a closed row posts that month and the
 * stored user id to the statistics endpoint. A non-empty reply is parsed into per-category counts,
 * kept in a map keyed by the month label, and drawn as four pie charts in the row's hidden panel.
 * The three category labels in a row read that cached entry at indexes 0, 1 and 2 and open
 * MyCourseStatisticsActivity with the category's state and time. Tapping an open row closes it
 * without a request, and the back arrow finishes the screen.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.bean.CourseStatisticsActivityBean;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PieChatUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.TimeUtils;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程统计Activity
 */
public class CourseStatisticsActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {
    /**
     * ButterKnife.bind in onCreate fills this field and tittlebarTittle from the layout.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    private LayoutInflater layoutInflater;
    ListView listview;
    private List<String> grouplist;
    private int mYear;
    private int mMonth;
    private List<String> list;
    ArrayList<String> mouth;
    ArrayList<String> mouthList;
    int cournt = -1;
    private List<CourseStatisticsActivityBean.ListEntity> show = new ArrayList<>();
    /**
     * Three colours in category order (one-to-one, big class, lecture hall) for the totals pie;
     * the single-category pies reuse the same first colour for their category.
     */
    private ArrayList<Integer> colors = new ArrayList<>();

    //请求回调(暂时没用)
    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {

    }

    @Override
    protected int initContentView() {
        layoutInflater = LayoutInflater.from(this.getApplicationContext());
        return R.layout.activity_coursestatistics;
    }

    @Override
    protected void initView() {
        // Each label becomes one row. The label text is also the key for cached results and the
        // source of the request's time value.
        mouthList = TimeUtils.getTime(this);
        // Clearing first keeps the list at exactly three colours if initView runs again.
        colors.clear();
        colors.add(Color.rgb(143, 19, 54));
        colors.add(Color.rgb(0, 38, 78));
        colors.add(Color.rgb(246, 207, 54));

        listview = (ListView) findViewById(R.id.listview);
        /**
         * 初始化数据
         */
        listview.setAdapter(new CommonAdapter<String>(getApplicationContext(), mouthList,
                R.layout.item_expandlistview_group) {
            // Each month's last loaded result, keyed by the month's label.
            Map<String, List<CourseStatisticsActivityBean.ListEntity>> list1 = new HashMap<>();

            // Runs for every visible row, including recycled views. It resets the panel to closed
            // and the arrow to down, then attaches fresh listeners bound to this row's label s and
            // views, so no state from a previous month carries over.
            @Override
            public void convert(ViewHolder holder, final String s) {
                final TextView tv_expandlistview_group = holder.getView(R.id.tv_expandlistview_group);
                final TextView tv_onetwoone = holder.getView(R.id.tv_onetwoone);//一对一
                final TextView tv_bigclass = holder.getView(R.id.tv_bigclass);//大班课
                final TextView tv_classdetails = holder.getView(R.id.tv_classdetails);//名师讲堂
                final RelativeLayout onerelativelayout = (RelativeLayout) holder.getView(R.id.onerelativelayout);
                PieChart bigpie = (PieChart) holder.getView(R.id.bigpie);//总饼图
                PieChart onetoonepie = (PieChart) holder.getView(R.id.onetoonepie);//一对一饼图
                PieChart bigclasspiepie = (PieChart) holder.getView(R.id.bigclasspiepie);//大班课饼图
                PieChart auditoriumpiepiepie = (PieChart) holder.getView(R.id.auditoriumpiepie);//名师讲堂饼图
                ImageView buddy_listview_image = (ImageView) holder.getView(R.id.buddy_listview_image);
                RelativeLayout view = (RelativeLayout) holder.getView(R.id.group);
                tv_expandlistview_group.setText(s);
                // A recycled row may have been open for another month, so each bind starts closed.
                onerelativelayout.setVisibility(View.GONE);
                buddy_listview_image.setImageResource(R.drawable.coursestatistics_down);

                // Tapping an open row closes it at once. Tapping a closed row sends a fresh POST,
                // and the panel opens when the response arrives.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onerelativelayout.getVisibility() == View.VISIBLE) {
                            onerelativelayout.setVisibility(View.GONE);
                            buddy_listview_image.setImageResource(R.drawable.coursestatistics_down);
                            return;
                        }

                        /**
                         * 获取网络数据
                         */
                        String time1 = s.replace(getResources().getString(R.string.year), "-");
                        // Builds the request's time value from the row label: the year resource
                        // text becomes a dash and the month resource text is removed.
                        final String time3 = time1.replace(getResources().getString(R.string.mou), "");
                        L.e("s的数据:" + s);
                        L.e("time3的数据:" + time3);
                        // The user id saved under USERIND is sent as text, with -1 as the default
                        // passed when no value is stored.
                        int ID = SharedPreferenceUtil.getInt(getApplicationContext(), "USERIND", -1);
                        RequestParams rq = new RequestParams();
                        rq.addBodyParameter("time", time3);//传值body
                        rq.addBodyParameter("userid", ID + "");//传值body
                        HttpUtils http = new HttpUtils();
                        // Cache expiry is 10 * 1000 = 10,000 ms for this HttpUtils instance.
                        http.configCurrentHttpCacheExpiry(10 * 1000);
                        http.send(HttpRequest.HttpMethod.POST, Global.KECHENGTONGJI, rq, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {

                                JSONObject jb = JSONObject.parseObject(responseInfo.result);//转化成JSONObject对象
                                String res = jb.getString("list");
                                L.e("res:" + res);
                                // If the panel is already open when this reply arrives, for
                                // example because another reply opened it first, the reply closes
                                // the panel instead of redrawing.
                                if (onerelativelayout.getVisibility() == View.VISIBLE) {
                                    onerelativelayout.setVisibility(View.GONE);
                                    buddy_listview_image.setImageResource(R.drawable.coursestatistics_down);
                                } else {
                                    // The emptiness test compares the raw text of the list field,
                                    // so only the exact string [] shows the no-data toast and
                                    // keeps the panel closed.
                                    if (res.equals("[]")) {
                                        ToastUtils.toastShow(getResources().getString(R.string.no_data));
                                    } else {
                                        Gson gson = new Gson();
                                        // fastjson above read only the list text. Here Gson parses
                                        // the whole response body into the bean.
                                        CourseStatisticsActivityBean result1 = gson.fromJson(responseInfo.result, CourseStatisticsActivityBean.class);
                                        L.e("结果:" + result1);
                                        // Replaces any earlier result for this month. The three
                                        // category click handlers read this stored list, not the
                                        // one just parsed.
                                        list1.put(s, result1.getList());
                                        onerelativelayout.setVisibility(View.VISIBLE);
                                        buddy_listview_image.setImageResource(R.drawable.coursestatistics_left);
                                        setData(list1.get(s));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpException exception, String msg) {
                                L.e("失败的原因" + msg + "++++:" + exception);
                                // On failure the panel stays closed and no cached entry changes.
                                ToastUtils.toastShow(getResources().getString(R.string.net_err));
                            }
                        });
                    }

                    /**
                     * 饼图处理数据和更新数据
                     */
                    private void setData(List<CourseStatisticsActivityBean.ListEntity> list) {
                        // Draws the totals pie from all entries, then three two-slice pies, each
                        // comparing one category with the rest. It reads indexes 0, 1 and 2
                        // directly, so the list needs at least three entries in one-to-one, big
                        // class, lecture hall order, matching the colours and the detail labels.
                        ArrayList<Entry> entryList = new ArrayList<>();
                        // When every count is zero, each fraction is divided by 1 and is 0.
                        int total = 0;
                        for (int i = 0; i < list.size(); i++) {
                            total += list.get(i).getCount();
                        }
                        // Example: counts 3, 1, 0 give total 4 and divisor 4. If all counts are 0,
                        // the divisor is 1 so nothing is divided by zero.
                        final float divisor = total == 0 ? 1f : total;

                        for (int i = 0; i < list.size(); i++) {
                            // Each slice is a fraction of the total; with counts 3, 1, 0 the
                            // entries are 0.75, 0.25 and 0 at x-indexes 0, 1 and 2.
                            Entry entry = new Entry((float) list.get(i).getCount() / divisor, i);
                            entryList.add(entry);
                        }
                        PieData data = PieChatUtils.getPieData(getApplicationContext(), entryList.size()
                                , 1.0f, entryList, colors);
                        // The raw total goes to showChart alongside the fractional data.
                        PieChatUtils.showChart(bigpie, data, total, 70f, 74f);
                        /**
                         * 一对一饼图添加数据
                         */
                        ArrayList<Entry> onetwooneieValues = new ArrayList<>();
                        Entry onetwoonclass = new Entry((float) list.get(0).getCount() / divisor, 0);
                        // The grey slice is everything except this category, so the two slices add
                        // up to 1 unless the total is 0. With counts 3, 1, 0 the one-to-one pie
                        // gets 0.75 and 0.25.
                        Entry otherclass = new Entry((float) (total - list.get(0).getCount()) / divisor, 1);
                        onetwooneieValues.add(onetwoonclass);
                        onetwooneieValues.add(otherclass);
                        ArrayList<Integer> onteonecolors = new ArrayList<Integer>();
                        onteonecolors.add(Color.rgb(143, 19, 54));
                        onteonecolors.add(Color.rgb(220, 220, 220));//灰色
                        PieData ontooneData = PieChatUtils.getPieData(getApplicationContext(), onetwooneieValues.size(),
                                1f, onetwooneieValues, onteonecolors);
                        // This pie gets the category's raw count, not its fraction.
                        PieChatUtils.showChart(onetoonepie, ontooneData, list.get(0).getCount(), 70f, 74f);
                        /**
                         * 大班课饼图添加数据
                         */
                        ArrayList<Entry> bigclassValues = new ArrayList<>();
                        // Same two-slice split as above, for the entry at index 1; with counts 3,
                        // 1, 0 it gets 0.25 and 0.75.
                        Entry obigclass = new Entry((float) list.get(1).getCount() / divisor, 0);
                        Entry other2class = new Entry((float) (total - list.get(1).getCount()) / divisor, 1);
                        bigclassValues.add(obigclass);
                        bigclassValues.add(other2class);
                        ArrayList<Integer> bigclasscolors = new ArrayList<Integer>();
                        bigclasscolors.add(Color.rgb(0, 38, 78));
                        bigclasscolors.add(Color.rgb(220, 220, 220));//灰色
                        PieData bigClassData = PieChatUtils.getPieData(getApplicationContext(), bigclassValues.size(),
                                1f, bigclassValues, bigclasscolors);
                        PieChatUtils.showChart(bigclasspiepie, bigClassData, list.get(1).getCount(), 70f, 74f);
                        /**
                         * 名师讲堂饼图添加数据
                         */
                        ArrayList<Entry> auditoriumpiepieValues = new ArrayList<>();
                        // Same split for the entry at index 2; with counts 3, 1, 0 it gets 0 and
                        // 1.
                        Entry auditoriumpiepiebean = new Entry((float) list.get(2).getCount() / divisor, 0);
                        Entry other3class = new Entry((float) (total - list.get(2).getCount()) / divisor, 1);
                        auditoriumpiepieValues.add(auditoriumpiepiebean);
                        auditoriumpiepieValues.add(other3class);
                        ArrayList<Integer> auditoriumpiepiecolors = new ArrayList<Integer>();
                        auditoriumpiepiecolors.add(Color.rgb(246, 207, 54));
                        auditoriumpiepiecolors.add(Color.rgb(220, 220, 220));//灰色
                        PieData auditoriumpiepieData = PieChatUtils.getPieData(getApplicationContext(), bigclassValues.size(),
                                1f, auditoriumpiepieValues, auditoriumpiepiecolors);
                        PieChatUtils.showChart(auditoriumpiepiepie, auditoriumpiepieData, list.get(2).getCount(), 70f, 74f);
                    }
                });
                //一对一点击回调
                tv_onetwoone.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;

                    @Override
                    public void onClick(View v) {
                        intent = new Intent();
                        intent.putExtra("tittle", getResources().getString(R.string.eclass));
                        // Reads the month's cached entry at index 0, which the row click stored on
                        // its last non-empty reply.
                        intent.putExtra("status", list1.get(s).get(0).getIs_state());
                        intent.putExtra("time", list1.get(s).get(0).getTime());
                        intent.setClass(getApplicationContext(), MyCourseStatisticsActivity.class);
                        startActivity(intent);
                    }
                });
                //大班课点击事件
                tv_bigclass.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;

                    @Override
                    public void onClick(View v) {
                        intent = new Intent();
                        // The big class label reads the cached entry at index 1.
                        intent.putExtra("status", list1.get(s).get(1).getIs_state());
                        intent.putExtra("time", list1.get(s).get(1).getTime());
                        intent.putExtra("tittle", getResources().getString(R.string.bigclass));
                        intent.setClass(getApplicationContext(), MyCourseStatisticsActivity.class);
                        startActivity(intent);
                    }
                });
                //名师讲堂点击事件
                tv_classdetails.setOnClickListener(new View.OnClickListener() {
                    private Intent intent;

                    @Override
                    public void onClick(View v) {
                        intent = new Intent();
                        intent.putExtra("tittle", getResources().getString(R.string.mingclass));
                        // The lecture label reads the cached entry at index 2.
                        intent.putExtra("status", list1.get(s).get(2).getIs_state());
                        intent.putExtra("time", list1.get(s).get(2).getTime());
                        intent.setClass(getApplicationContext(), MyCourseStatisticsActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        // The back view is found by id here rather than through the bound field; tapping it
        // finishes the activity.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and fills the two @Bind fields. findRequiredView fails
        // binding if either view is missing.
        ButterKnife.bind(this);
    }


    /**
     * Click handler from View.OnClickListener; its body reads the view's id and takes no further
     * action.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }
}
