/*
 * Shows a teacher's booked class slots for the next seven days, one grid per day with a
 * placeholder text when the day has nothing. initData labels the day headers and, when the network
 * is up, getData posts the user id and zone to the course endpoint. The response comes back
 * through handleHttpResult, where getlistinto parses each day into the shared DataPool under keys
 * "1" to "7". The grids are then rebuilt from DataPool, both after a response and on every
 * onStart. Tapping a booked slot opens the student's details.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.SetTimeTableAdapter;
import com.jalmetec.lionKingteacher.bean.ClassTimeInfo;
import com.jalmetec.lionKingteacher.bean.DataPool;
import com.jalmetec.lionKingteacher.bean.TeacherCourseInfo;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.NetUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourse2Activity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, HttpCallBack {
    private NoScrollGridView mOneGrid;
    private NoScrollGridView mTwoGrid;
    private NoScrollGridView mThreeGrid;
    private NoScrollGridView mFourGrid;
    private NoScrollGridView mFiveGrid;
    private NoScrollGridView mSixGrid;
    private NoScrollGridView mSevenGrid;
    /**
     * Each day's list is reassigned whenever that day is rebound, so onItemClick reads the same
     * list the grid's adapter was built from and position i lines up with it.
     */
    private ArrayList<ClassTimeInfo> mOneList;
    private ArrayList<ClassTimeInfo> mTwoList;
    private ArrayList<ClassTimeInfo> mThreeList;
    private ArrayList<ClassTimeInfo> mFourList;
    private ArrayList<ClassTimeInfo> mFiveList;
    private ArrayList<ClassTimeInfo> mSixList;
    private ArrayList<ClassTimeInfo> mSevenList;
    private TextView mTvFirstDay;
    private TextView mTvSecondDay;
    private TextView mTvThirdDay;
    private TextView mTvFourthDay;
    private TextView mTvFifthDay;
    private TextView mTvSixthDay;
    private TextView mTvSeventhDay;
    /**
     * Holds the last tapped slot; it is overwritten on each click and is only read inside
     * onItemClick.
     */
    private ClassTimeInfo classTimeInfo;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    /**
     * Created only in getData, so it stays null when the network check fails and no request is
     * sent.
     */
    private CustomProgressDialog dialog;
    private ImageView ivBack;
    private ImageView ivShowTeacherCourse;


    private ArrayList<ClassTimeInfo> listinfo;
    private String userid;
    /**
     * Collects every parsed day list and is never cleared, so it grows by one entry per day on
     * each successful response.
     */
    private List<List<ClassTimeInfo>> listinfolist = new ArrayList<List<ClassTimeInfo>>();
    private ClassTimeInfo info;
    private TeacherCourseInfo teacherinfo;


    private ImageView[] views;
    /**
     * Index k in gvviews and tvviews is day k, with 0 as today's column; setchildviewBy depends on
     * this order.
     */
    private NoScrollGridView[] gvviews;
    private TextView[] tvviews;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_course2;
    }

    @Override
    protected void initView() {
        DateUtils.setStatusBlack(this);

        TimeZone tz = TimeZone.getDefault();
        String s = "TimeZone:" + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id:" + tz.getID();
        getView();
    }
    /**
     * Looks up every day header, grid, placeholder and button, then builds the two day-indexed
     * arrays. Those arrays must exist before setchildviewBy runs, or it fails on a null array.
     */
    private  void getView() {
        mTvFirstDay = (TextView) findViewById(R.id.tv_first_day);
        mTvSecondDay = (TextView) findViewById(R.id.tv_second_day);
        mTvThirdDay = (TextView) findViewById(R.id.tv_third_day);
        mTvFourthDay = (TextView) findViewById(R.id.tv_fourth_day);
        mTvFifthDay = (TextView) findViewById(R.id.tv_fifth_day);
        mTvSixthDay = (TextView) findViewById(R.id.tv_sixth_day);
        mTvSeventhDay = (TextView) findViewById(R.id.tv_seventh_day);

        tv1 = (TextView) findViewById(R.id.course_tv1);
        tv2 = (TextView) findViewById(R.id.course_tv2);
        tv3 = (TextView) findViewById(R.id.course_tv3);
        tv4 = (TextView) findViewById(R.id.course_tv4);
        tv5 = (TextView) findViewById(R.id.course_tv5);
        tv6 = (TextView) findViewById(R.id.course_tv6);
        tv7 = (TextView) findViewById(R.id.course_tv7);

        mOneGrid = (NoScrollGridView) findViewById(R.id.time_one_gv);
        mTwoGrid = (NoScrollGridView) findViewById(R.id.time_two_gv);
        mThreeGrid = (NoScrollGridView) findViewById(R.id.time_three_gv);
        mFourGrid = (NoScrollGridView) findViewById(R.id.time_four_gv);
        mFiveGrid = (NoScrollGridView) findViewById(R.id.time_five_gv);
        mSixGrid = (NoScrollGridView) findViewById(R.id.time_six_gv);
        mSevenGrid = (NoScrollGridView) findViewById(R.id.time_seven_gv);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivShowTeacherCourse = (ImageView) findViewById(R.id.iv_show_teacher_course);

        ivBack.setOnClickListener(this);
        ivShowTeacherCourse.setOnClickListener(this);
        // The order here must match the days of DataPool keys "1" to "7" after the +1 shift in
        // setchildviewBy.
        gvviews = new  NoScrollGridView[]{mOneGrid,mTwoGrid,mThreeGrid,mFourGrid,mFiveGrid,mSixGrid,mSevenGrid};
        tvviews = new TextView[]{tv1,tv2,tv3,tv4,tv5,tv6,tv7};
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Without a network connection no request is made and the grids keep whatever DataPool
        // already holds.
        if (NetUtils.isNetOK(this)) {
            getData();
        } else {
            ToastSingle.showToast(this, "no network");
        }

        // The headers are set even when offline; the offset is counted in days from today, so 0 is
        // today and 6 is six days later.
        mTvFirstDay.setText(DateUtils.getNextDay(0));
        mTvSecondDay.setText(DateUtils.getNextDay(1));
        mTvThirdDay.setText(DateUtils.getNextDay(2));
        mTvFourthDay.setText(DateUtils.getNextDay(3));
        mTvFifthDay.setText(DateUtils.getNextDay(4));
        mTvSixthDay.setText(DateUtils.getNextDay(5));
        mTvSeventhDay.setText(DateUtils.getNextDay(6));
        L.i("TAG","DateUtils:"+DateUtils.getNextDay(6));
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.i("TAG","onStart");
        for(int i = 0; i < 7; i++ ){
            setchildviewBy(i);
        }

    }
    /**
     * Binds each day's list that is not null and is the only place that attaches item click
     * listeners to the grids. It hides the placeholder even for an empty list. Because
     * setchildviewBy runs right after it and shows the placeholder again for empty days, an empty
     * list still ends up with the placeholder visible.
     */
    private void setGvView() {
        mOneList = DataPool.getTimeData("1");

        if (mOneList != null) {
            mOneGrid.setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this, mOneList));
            mOneGrid.setOnItemClickListener(this);
            tv1.setVisibility(View.GONE);
        }
        mTwoList = DataPool.getTimeData("2");
        if (mTwoList != null) {
            L.i("TAG","mTwoList!=null:"+mTwoList.toString());
            mTwoGrid.setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this, mTwoList));
            mTwoGrid.setOnItemClickListener(this);
            tv2.setVisibility(View.GONE);
        }
        mThreeList = DataPool.getTimeData("3");
        if (mThreeList != null) {
            mThreeGrid.setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this, mThreeList));
            mThreeGrid.setOnItemClickListener(this);
            tv3.setVisibility(View.GONE);
        }
        mFourList = DataPool.getTimeData("4");
        if (mFourList != null) {
            mFourGrid.setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this, mFourList));
            mFourGrid.setOnItemClickListener(this);
            tv4.setVisibility(View.GONE);
        }
        mFiveList = DataPool.getTimeData("5");
        if (mFiveList != null) {
            mFiveGrid.setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this, mFiveList));
            mFiveGrid.setOnItemClickListener(this);
            tv5.setVisibility(View.GONE);
        }
        mSixList = DataPool.getTimeData("6");
        if (mSixList != null) {
            mSixGrid.setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this, mSixList));
            mSixGrid.setOnItemClickListener(this);
            tv6.setVisibility(View.GONE);
        }
        mSevenList = DataPool.getTimeData("7");
        if (mSevenList != null) {
            mSevenGrid.setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this, mSevenList));
            mSevenGrid.setOnItemClickListener(this);
            tv7.setVisibility(View.GONE);
        }

    }
    /**
     * Binds day k (0 to 6) from DataPool key k+1. A null list and an empty list both show the
     * placeholder and an empty grid.
     */
    private void setchildviewBy(int k){
        // The day index is shifted by one to form the key, so k = 0 reads "1" and k = 6 reads "7".
        ArrayList<ClassTimeInfo> lv = DataPool.getTimeData(k+1+"");
                       switch (k) {
                           case 0: mOneList = lv; break;
                           case 1: mTwoList = lv; break;
                           case 2: mThreeList = lv; break;
                           case 3: mFourList = lv; break;
                           case 4: mFiveList = lv; break;
                           case 5: mSixList = lv; break;
                           case 6: mSevenList = lv; break;
                       }
                       if(lv ==null || lv.size() ==0){
                           // The adapter is set to null rather than kept, so a day that lost its
                           // slots does not go on showing stale cells.
                           gvviews[k].setAdapter(null);
                           tvviews[k].setVisibility(View.VISIBLE);
                       }else {
                           gvviews[k].setAdapter(new SetTimeTableAdapter(MyCourse2Activity.this,lv));
                           tvviews[k].setVisibility(View.GONE);
                       }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(MyCourse2Activity.this, StudentDetailsActivity.class);
        switch (adapterView.getId()) {
            case R.id.time_one_gv:
                if (mOneList != null) {
                    classTimeInfo = mOneList.get(i);
                    if (classTimeInfo.getImgpath()!= null && !classTimeInfo.getImgpath().equals("")) {// 已经预约
                        // The concatenation with "" turns whatever type getUser_student returns
                        // into a String, which is what the detail screen receives under
                        // "studentId".
                        intent.putExtra("studentId", "" + classTimeInfo.getUser_student());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.time_two_gv:
                if (mTwoList != null) {
                    classTimeInfo = mTwoList.get(i);
                    if (classTimeInfo.getImgpath()!= null && !classTimeInfo.getImgpath().equals("")) {
                        intent.putExtra("studentId", "" + classTimeInfo.getUser_student());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.time_three_gv:
                if (mThreeList != null) {
                    classTimeInfo = mThreeList.get(i);
                    if (classTimeInfo.getImgpath()!= null && !classTimeInfo.getImgpath().equals("")) {
                        intent.putExtra("studentId", "" + classTimeInfo.getUser_student());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.time_four_gv:
                if (mFourList != null) {
                    classTimeInfo = mFourList.get(i);
                    if (classTimeInfo.getImgpath()!= null && !classTimeInfo.getImgpath().equals("")) {
                        intent.putExtra("studentId", "" + classTimeInfo.getUser_student());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.time_five_gv:
                if (mFiveList != null) {
                    classTimeInfo = mFiveList.get(i);
                    if (classTimeInfo.getImgpath()!= null && !classTimeInfo.getImgpath().equals("")) {
                        intent.putExtra("studentId", "" + classTimeInfo.getUser_student());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.time_six_gv:
                if (mSixList != null) {
                    classTimeInfo = mSixList.get(i);
                    if (classTimeInfo.getImgpath()!= null && !classTimeInfo.getImgpath().equals("")) {
                        intent.putExtra("studentId", "" + classTimeInfo.getUser_student());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.time_seven_gv:
                if (mSevenList != null) {
                    classTimeInfo = mSevenList.get(i);
                    if (classTimeInfo.getImgpath()!= null && !classTimeInfo.getImgpath().equals("")) {
                        intent.putExtra("studentId", "" + classTimeInfo.getUser_student());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the course button register this listener, in getView.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_show_teacher_course:
                startActivity(new Intent(this, SetTimeTable2Activity.class));
                break;

        }
    }

    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
      if(what==HttpRequest.SUCCESS){
          try {

              Gson gson = new Gson();


              JSONObject obj = new JSONObject(data.toString());
              // getBoolean throws JSONException when "success" is missing or not a boolean, and
              // that takes the catch branch with the same failure toast.
              boolean rt = obj.getBoolean("success");

              if (rt == true) {
                  L.i("TAG"+"预约时间:" + data.toString());
                  getlistinto(gson, obj);
                  // setGvView goes first so that the click listeners are attached. The loop after
                  // it corrects empty days, because setGvView hides the placeholder for any
                  // non-null list.
                  setGvView();
                  for (int i = 0; i < 7; i++) {
                      setchildviewBy(i);
                  }
              } else {
                  ToastUtils.toastShow("get info fail");
              }
          } catch (JSONException e) {
              e.printStackTrace();
              ToastUtils.toastShow("get info fail");
          }
      }else {
          ToastUtils.toastShow("sever fail");
      }
        // The check covers the case where no dialog was ever created.
        if(dialog !=null){
            dialog.dismiss();
        }
    }
    // 上课学生的信息
    private void  getlistinto(Gson gson,JSONObject obj ) throws JSONException {
        JSONArray ary = obj.getJSONArray("myTimeList");
        for (int i = 0; i < ary.length(); i++) {
            JSONArray ja = ary.getJSONObject(i).getJSONArray("a");
            listinfo =  new ArrayList<ClassTimeInfo>();// 一天的课程
            for (int k = 0; k < ja.length(); k++) {
                info = gson.fromJson(ja.getJSONObject(k).toString(), ClassTimeInfo.class);
                // The date is derived from the slot's own time plus the day offset i, so the order
                // of elements in the response decides which date each slot lands on.
                info.setDatetime(DateUtils.getDateTiem(info.getTime(), i));
                listinfo.add(info);
            }

            if(listinfo.size()>0) {
                    DataPool.setTimeData("" + (i + 1), listinfo);
            }else {
                // An empty day is stored as null, which setchildviewBy and setGvView treat as a
                // day with no slots.
                DataPool.setTimeData("" + (i + 1), null);
            }
            listinfolist.add(listinfo);
        }
        L.i("TAG","listinfolist:"+listinfolist.toString().toString());
    }

    /**
     * Shows a progress dialog and then posts the teacher id and zone to the course endpoint with
     * request code 0, passing this activity as the callback. The stored id defaults to -1, so "-1"
     * is sent when no id was saved.
     */
    private void getData() {
        dialog = new CustomProgressDialog(this, getString(R.string.Y_shao_hou));
        dialog.show();
        userid = SharedPreferenceUtil.getInt(this, "USERIND", -1) + "";
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("create_uid", userid);
        rp.addBodyParameter("zone", DateUtils.getZone());
        L.i("TAG","getZone:"+ DateUtils.getZone());
        L.i("TAG","TEACHER_GET_COURSE:"+Global.TEACHER_GET_COURSE+"?create_uid="+userid+"&zone"+ DateUtils.getZone());
        // The result is delivered to handleHttpResult, which also closes the dialog opened above.
        HttpRequest.Post(Global.TEACHER_GET_COURSE,
                rp, 0, this);
    }


}
