/*
 * Shows a grid of class time slots for one weekday, marks the slots the teacher already has stored
 * in DataPool, lets the teacher toggle slots, and posts the chosen start times to the server.
 * onCreate reads the weekday from the "tag" extra and loads the stored times for it. changeStatus
 * merges those times into the full slot list from DataFactory and seeds setData. Item clicks add
 * entries to setData or remove them. On commit, getTimeStr builds broadcastBegintime and sendData
 * posts it; on success handleHttpResult writes the sorted setData back to DataPool under the same
 * week key and closes the screen.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.ClassTimeAdapter;
import com.jalmetec.lionKingteacher.bean.ClassTimeInfo;
import com.jalmetec.lionKingteacher.bean.DataFactory;
import com.jalmetec.lionKingteacher.bean.DataPool;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.NetUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectTimeActivity extends Activity implements OnClickListener, HttpCallBack {

    private GridView mTimeGroupGv;        //选择时间gv
    /**
     * The raw "tag" extra; it is also the key for reading and writing DataPool.
     */
    private String week;
    /**
     * Parsed from week; dayIndex - 1 is the day offset passed to DateUtils.
     */
    private int dayIndex;                   //星期
    private TextView tvCommit;            //提交
    private ClassTimeAdapter adapter;
    private ImageView ivBack;               //返回
    /**
     * Built by getTimeStr as a date, a space, then comma-separated "HH:mm:00" times.
     */
    private String broadcastBegintime;
    private String userid;

    /**
     * Last clicked slot; handleHttpResult also passes it to Collections.sort as the Comparator.
     */
    private ClassTimeInfo info;
    private ProgressDialog dialog;
    /**
     * Currently selected slots, seeded by changeStatus and edited by the click handlers;
     * getTimeStr and the DataPool write both read it.
     */
    private ArrayList<ClassTimeInfo> setData = new ArrayList<>();

    private ArrayList<ClassTimeInfo> timeInfos;
    List<ClassTimeInfo> listData ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        // 设置状态栏样式
        DateUtils.setStatusBlack(this);
        // Requires a non-null extras Bundle and a "tag" holding an integer string, otherwise
        // parseInt throws NumberFormatException.
        week = getIntent().getExtras().getString("tag");
        dayIndex = Integer.parseInt(week);
        // May be null when nothing is stored for this week; changeStatus handles that case.
        listData = DataPool.getTimeData(week);
        initView();

    }

    private void initView() {
        mTimeGroupGv = (GridView) findViewById(R.id.time_gv);
        adapter = new ClassTimeAdapter(SelectTimeActivity.this,
                changeStatus( listData,DataFactory.getClassTimes()));
        mTimeGroupGv.setAdapter(adapter);
        mTimeGroupGv.setOnItemClickListener(new TimeGroupListener());
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
        ivBack= (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    //传入所有时间  选取定义时间
    private List<ClassTimeInfo> changeStatus(List<ClassTimeInfo> listData, List<ClassTimeInfo> classTimes) {
        // Cleared first so a repeated call cannot duplicate entries. Each slot is matched against
        // the first five characters of each stored time, so stored "09:30:00" matches slot
        // "09:30". A null listData returns the slots unmarked and leaves setData empty.
        setData.clear();
        if( listData != null ){
            for (int i = 0; i <classTimes.size(); i++) {
                String time = classTimes.get(i).getTime();
                for (int j=0; j< listData.size(); j++){
                    // substring(0, 5) requires every stored time to have at least five characters.
                    if (time.equals(listData.get(j).getTime().substring(0, 5))){
                        setData.add(listData.get(j));       //chick 为true 的数据
                        classTimes.get(i).setChick(true);
                        // Only a non-empty image path is copied, so the slot otherwise keeps its
                        // own.
                        if( listData.get(j).getImgpath() != null && ! listData.get(j).getImgpath().equals("")  ){
                            classTimes.get(i).setImgpath(listData.get(j).getImgpath());
                        }
                    }
                }
            }
            L.i("TAG","首次生成setdata:" + setData.toString());
        }
        return classTimes;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();           //返回
                break;
            case R.id.tv_commit:
                // The time string is built before the network check, even when nothing is sent.
                getTimeStr();
                if( NetUtils.isNetOK(this)){
                    sendData();
                }else{
                    ToastUtils.toastShow("请检查网络连接...");
                }
                break;

        }
    }

    //拼接要提交的时间字符串
    private void getTimeStr() {
        // The date comes from DateUtils.getNextDayBy with the day offset, followed by a space
        // before the times.
        broadcastBegintime =   DateUtils.getNextDayBy(dayIndex-1)+ " " ;
        L.i("TAG","setData:"+setData.toString());
        ArrayList<ClassTimeInfo> setDataby = new ArrayList<>();
        // Only entries with a null or empty image path are sent. For example, "09:30" and "10:00"
        // give "<date> 09:30:00,10:00:00"; with no such entries the result is just the date and a
        // space.
        for (int i = 0; i <setData.size(); i++) {
            if( setData.get(i).getImgpath() == null || setData.get(i).getImgpath().equals("") ){
                setDataby.add(setData.get(i));
            }
        }
        for (int i = 0; i <setDataby.size(); i++) {
            if( i == 0 ){
                // Times are cut to "HH:mm", so ":00" yields "HH:mm:00", e.g. "09:30" becomes
                // "09:30:00".
                broadcastBegintime += (setDataby.get(i).getTime().substring(0, 5)+":00");
            }else{
                broadcastBegintime += ("," + setDataby.get(i).getTime().substring(0, 5)+":00");
            }
        }
    }


    //提交数据
    private void sendData() {
        // Stored as an int under "USERIND" with -1 as the default, then sent as a string.
        userid = SharedPreferenceUtil.getInt(this, "USERIND", -1) + "";

        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.Y_shao_hou));
        dialog.show();
        // The dialog blocks outside touches until handleHttpResult dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("createUid", userid + "");
        L.i("TAG", "broadcastBegintime:" + broadcastBegintime);
        rp.addBodyParameter("broadcastBegintime", broadcastBegintime);
        rp.addBodyParameter("zone", DateUtils.getZone());
        HttpRequest.Post(Global.TEACHER_CREAT_COURSE,rp,0,this);
    }

    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
        // The dialog is dismissed for any result; failures also show a message.
        dialog.dismiss();
        // Success requires both HttpRequest.SUCCESS and a JSON "status" of "success"; every other
        // outcome shows the same error toast.
        if( what == HttpRequest.SUCCESS){
            try {
                JSONObject result = new JSONObject(data.toString());
                if ( result.getString("status").equals("success") ){
                    // Sorted before saving, so DataPool holds this week's times in Comparator
                    // order.
                    Collections.sort(setData, info);
                    DataPool.setTimeData(week,setData);
                    L.i("TAG","教师预约时间上传成功");
                    finish();
                }else{
                    ToastUtils.toastShow(getString(R.string.kejian_cuowu));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.toastShow(getString(R.string.kejian_cuowu));
            }
        }else{
            ToastUtils.toastShow(getString(R.string.kejian_cuowu));
        }
    }

    private class TimeGroupListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The slot model is read from the R.id.tag_info tag on the item view.
            info = (ClassTimeInfo) view.getTag(R.id.tag_info);
            // Slots already booked by a student cannot be toggled.
            if( info.isuesed()){
                ToastUtils.toastShow("已被学生预约不可取消");
                return;
            }
            if( !info.isChick() ){
                info.setChick(true);
                adapter.notifyDataSetChanged();
                // A timestamp is computed from the slot time and day offset before the slot joins
                // setData.
                long datetime = DateUtils.getDateTiem(info.getTime(), dayIndex - 1);
                info.setDatetime(datetime);
                isaddinfo(info);
                L.i("TAG", "add:"+ getstr(setData));
            }else{
                info.setChick(false);
                adapter.notifyDataSetChanged();
                removeinfo(info);
                L.i("TAG", "remove:" + getstr(setData));
            }
        }
    }
    private void isaddinfo(ClassTimeInfo info){
        // Adds the slot only if no entry has the same first five characters as info's time.
        boolean b = false;
        for (int i = 0; i <setData.size(); i++) {
            if( setData.get(i).getTime().substring(0,5).equals(info.getTime())){
                b = true;
            }
        }
        if( !b ){
            setData.add(info);
        }
    }

    private void removeinfo(ClassTimeInfo info){
        // Removes entries whose first five characters equal info's time.
        for (int i = 0; i <setData.size(); i++) {
            if( setData.get(i).getTime().substring(0,5).equals(info.getTime())){
                setData.remove(i);
            }
        }
    }

    private String getstr(List<ClassTimeInfo> list){
        // Builds a logging string with a leading comma, e.g. ",09:30,10:00".
        String s = "";
        for (int i = 0; i < list.size(); i++) {
            s += "," +list.get(i).getTime();
        }
        return s;
    }
}
