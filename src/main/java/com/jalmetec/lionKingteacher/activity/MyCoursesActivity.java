/*
 * Shows the teacher's courseware in a pull-to-refresh list and opens either a course's detail or
 * the creation screen. The first page is loaded on start through getData, whose reply arrives at
 * handleHttpResult and rebuilds the adapter. Pull-down and pull-up go through getData1, whose own
 * callback either replaces or appends to the shared list. Both paths store the parsed reply in
 * infolist, which onLoadMore reads for the page count, and both replace the dialog field that
 * their callbacks later dismiss. Returning from the creation screen reloads page one.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.MyListViewAdapter;
import com.jalmetec.lionKingteacher.bean.Mycourse;
import com.jalmetec.lionKingteacher.bean.MycourseList;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.NetUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间页 我的课程
 */
public class MyCoursesActivity extends BaseActivity implements HttpCallBack, XListView.IXListViewListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_add_course)
    ImageView ivAddCourse;
    @Bind(R.id.lv_course)
    XListView lvCourse;

    /**
     * Backing list shared by both load paths and by the adapter; item clicks index into it, so it
     * must match what the list shows.
     */
    private List<Mycourse> list = new ArrayList<>();
    /**
     * Request code for the creation screen, matched in onActivityResult.
     */
    private static final int CREAT_COURSE = 0;
    private String url;
    private String userid;
    private CustomProgressDialog dialog;
    private MycourseList infolist;
    private View noinfo;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Page counter for load-more; pull-down refresh resets it to 1 and onLoadMore compares it with
     * the page count.
     */
    private int i = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_courses;
    }

    @Override
    protected void initView() {
        DateUtils.setStatusBlack(this);
        noinfo = findViewById(R.id.courses_no_info);
        noinfo.setVisibility(View.GONE);
        // Both gestures are enabled here, and their callbacks arrive at onRefresh and onLoadMore
        // because this activity is registered as the listener.
        lvCourse.setPullLoadEnable(true);
        lvCourse.setPullRefreshEnable(true);
        lvCourse.setXListViewListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Without a connection nothing is requested, so the list stays empty until the user pulls
        // to refresh.
        if (NetUtils.isNetOK(this)) {
            getData(1, false);
        } else {
            ToastSingle.showToast(this, "no network");
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_add_course})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_course:
                Intent i = new Intent(this, CreateCourseWareActivity.class);
                startActivityForResult(i, CREAT_COURSE);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code, including a cancel, triggers a reload of page one.
        if (requestCode == CREAT_COURSE) {
            L.i("TAG", "CREAT_COURSE");
            getData(1, false);
        }
    }

    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {

        L.i("TAG", "handleHttpResult:" + data.toString());
        if (what == HttpRequest.SUCCESS) {
            Gson gson = new Gson();
            infolist = gson.fromJson(data.toString(), MycourseList.class);

            // An empty reply only shows the no-data view, and the previous list and adapter are
            // left as they were.
            if(infolist.getCoursewareList().size()==0){
                noinfo.setVisibility(View.VISIBLE);
            }else{

                list.clear();
                list.addAll(infolist.getCoursewareList());
                noinfo.setVisibility(View.GONE);
                // A fresh adapter is built on every successful reply here, so myListViewAdapter
                // afterwards points at the adapter the list is actually using.
                myListViewAdapter = new MyListViewAdapter(list, this);
                lvCourse.setAdapter(myListViewAdapter);
                lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(MyCoursesActivity.this, CourseDetilActivity.class);
                        // The click position is offset by one from the list index: position 3
                        // opens list.get(2).
                        i.putExtra("coursewareID", list.get(position - 1).getId());
                        startActivity(i);
                    }
                });
            }


        } else {
            ToastSingle.showToast(this, "sever fail");
        }
        // The dialog created in getData is dismissed whatever the outcome.
        if (dialog != null) {
            dialog.dismiss();
        }


    }

    private void getData(int page, boolean refresh) {

        // Each call creates and shows a new dialog and stores it in dialog, so the callback
        // dismisses the most recent one.
        dialog = new CustomProgressDialog(this, getString(R.string.Y_shao_hou));
        dialog.show();

        // The user id is read as an int under "USERIND" and sent as text; when the key is missing
        // it becomes "-1".
        userid = "" + SharedPreferenceUtil.getInt(this, "USERIND", -1);

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("pubUid", userid);
        rp.addBodyParameter("page", "" + page);

        // The reply is delivered to this activity's handleHttpResult.
        HttpRequest.Post(Global.GET_KEJIAN_INFO_URL, rp, 0, this);

    }

    /**
     * Load path for the list gestures. With refresh true, page 1 replaces the list and any later
     * page is appended. The list's refresh and load-more indicators are then stopped.
     */
    private void getData1(final int pagenumber, final boolean refresh) {

        dialog = new CustomProgressDialog(this, getString(R.string.Y_shao_hou));
        dialog.show();

        userid = "" + SharedPreferenceUtil.getInt(this, "USERIND", -1);
        L.e("UserID:" + userid);

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("pubUid", userid);
        rp.addBodyParameter("page", "" + pagenumber);
        L.i("TAG", "PAGENUMBER" + pagenumber);


        // An anonymous callback is used here instead of handleHttpResult, so these replies reuse
        // the existing adapter rather than replacing it.
        HttpRequest.Post(Global.GET_KEJIAN_INFO_URL, rp, 0, new HttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {


                L.i("TAG", "elsedata:" + data.toString());
                if (what == HttpRequest.SUCCESS) {
                    Gson gson = new Gson();
                    infolist = gson.fromJson(data.toString(), MycourseList.class);

                    if(infolist.getCoursewareList().size()==0){
                        noinfo.setVisibility(View.VISIBLE);
                    }else{
                        noinfo.setVisibility(View.GONE);
                        if (refresh) {

                            // Example: after onRefresh pagenumber is 1, so the list is cleared and
                            // refilled with page one. After two load-more calls it is 3, and that
                            // page is appended after pages one and two.
                            if (pagenumber == 1) {

                                list.clear();
                                list.addAll(infolist.getCoursewareList());
                                // the adapter is only created once a non-empty list has been loaded
                                if (myListViewAdapter == null) {
                                    myListViewAdapter = new MyListViewAdapter(list, MyCoursesActivity.this);
                                    lvCourse.setAdapter(myListViewAdapter);
                                } else {
                                    myListViewAdapter.notifyDataSetChanged();
                                }
                                stopload();
                            } else {
                                if ( infolist.getCoursewareList().size()==0 ) {
                                    ToastUtils.toastShow("无更多数据");

                                    stopload();
                                    return;
                                }

                                L.i("TAG", "list:" + list.toString());

                                list.addAll(infolist.getCoursewareList());
                                L.i("TAG", "加载更多:" + infolist.getCoursewareList());
                                L.i("TAG", "加载更多list:" + list.toString());


                                // The existing adapter is notified of the appended page.
                                if (myListViewAdapter == null) {
                                    myListViewAdapter = new MyListViewAdapter(list, MyCoursesActivity.this);
                                    lvCourse.setAdapter(myListViewAdapter);
                                } else {
                                    myListViewAdapter.notifyDataSetChanged();
                                }
                                stopload();
                            }


                        }
                    }
                } else {
                    ToastUtils.toastShow("sever fail");
                }
                // Runs on every outcome, so the list's indicators stop even on a server failure or
                // an empty page.
                stopload();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onRefresh() {

        // Resetting i makes the next load-more request page 2.
        i = 1;
        getData1(1, true);

    }

    @Override
    public void onLoadMore() {
        // i is raised before the check. For example, with getBignum() 3 and i at 2, this call
        // requests page 3; the next finds 4 > 3, shows the no-more-data message and stops the
        // indicators.
        i = i + 1;
        // Before any reply has been parsed there is no page count, so the counter returns to 1 and
        // nothing is loaded.
        if (infolist == null) {
            i = 1;
            stopload();
        } else if (i > infolist.getBignum()) {
            ToastUtils.toastShow(getResources().getString(R.string.wu_shu_ju));
            stopload();
        } else {
            getData1(i, true);
        }

    }

    private void stopload() {
        // Both indicators are stopped together because either gesture may have started the load.
        lvCourse.stopRefresh();
        lvCourse.stopLoadMore();
    }

    private class ViewHolder {

        TextView tvMyCouseTitle;
        TextView tvMyCourseState;
        TextView tvMyCoursePrice;
        TextView tvMyCourseTime;
    }
}
