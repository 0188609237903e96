/*
 * Shows the detail page of one course: a 名师讲堂 course when the intent extra "type" is 1, or a 大讲堂
 * course when it is 2. If the caller passes the course as the serializable "object" extra,
 * initView fills the name, price, description, time, teacher and status views from it at once. If
 * that extra is absent, it reads "rowId" and posts it to the matching detail URL, and the callback
 * fills the same views from the first entry of the parsed response. Both paths store the chat
 * group id, the course price and related ids in fields shared across the class. With any other
 * type value no course data is shown.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.bean.BannerDJTInfo;
import com.jalmetec.lionKingteacher.bean.BannerMsjtInfo;
import com.jalmetec.lionKingteacher.bean.DJTInfo;
import com.jalmetec.lionKingteacher.bean.MinShiBean;
import com.jalmetec.lionKingteacher.utils.GXUtils3;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MinShiJTInofActivity extends GBaseActivity {
    private TextView courseName, price, introduce, state, startTime, endTime, addToCourse, nickName;
    private CircleImageView headIcon;
    private ImageView back;
    private ImageView courseImg;
    /**
     * These ids are set by whichever path loaded the course: teamId only on the 大讲堂 paths,
     * courseId and teacherId only from the 名师讲堂 response, and nimGroupId on all four paths.
     */
    private String teamId = null;       //大讲堂的主键Id
    private String nimGroupId = null;     //群组Id
    private String courseId = null;      //名师讲堂的主键Id
    private String teacherId = null;

    private MinShiBean.CourseInfo msCourseInfo = null;
    private DJTInfo.DaJiangTangInfo djtInfo = null;
    /**
     * Read from the "type" extra with default 0, so a missing extra selects neither branch in
     * initView.
     */
    private int type;
    /**
     * Row id sent as "detailID". It is read only when the object extra is missing, and it is -1
     * when the intent lacks "rowId", in which case "-1" is posted.
     */
    private int rowId = 0;
    private AlertDialog payDialog;
    private AlertDialog insufficientDlg;
    private AlertDialog payCompalteDlg;
    /**
     * Holds the price as text, taken from whichever source filled the page.
     */
    private String coursePrice;

    /**
     * Holds a label plus the raw response body of the last successful request. It is written
     * before parsing, so it keeps the body even when parsing fails.
     */
    private String httpResult = "";
    /**
     * From the "groupImg" extra. For type 1 objects it is used as a full image URL; for type 2
     * objects and for both network responses it is appended to Global.BASE_QINIU.
     */
    private String groupImgPath;

    /**
     * Each URL is built once from Global.SERVER_URL when the class is initialised, and each is
     * posted with a single "detailID" form field.
     */
    public static final String get_djt_data_url =
            Global.SERVER_URL + "/lionking/app/cms/Data/findbigcoursedetail";
    public static final String get_msjt_data_by_url =
            Global.SERVER_URL + "/lionking/app/cms/Data/findfamousteacherdetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiang_tang_detail);
        // init must run before initView, because initView branches on type and loads groupImgPath.
        init();
        initView();
    }

    private void init() {
        type = getIntent().getIntExtra("type", 0);
        groupImgPath = getIntent().getStringExtra("groupImg");
    }

    private void initView() {
        courseName = (TextView) findViewById(R.id.tv_course_name);          //课程名称
        price = (TextView) findViewById(R.id.tv_price);                     //课程价格
        introduce = (TextView) findViewById(R.id.tv_introduce);             //课程介绍
        state = (TextView) findViewById(R.id.tv_course_state);              //课程状态
        startTime = (TextView) findViewById(R.id.tv_start_time);            //开始时间
        endTime = (TextView) findViewById(R.id.tv_end_time);                //结束时间
        addToCourse = (TextView) findViewById(R.id.add_to_course);          //加入课程
        headIcon = (CircleImageView) findViewById(R.id.iv_head_photo);      //老师头像
        nickName = (TextView) findViewById(R.id.tv_nick_name);              //老师昵称
        back = (ImageView) findViewById(R.id.iv_back);
        courseImg = (ImageView) findViewById(R.id.iv_group_icon);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Type 1 is a 名师讲堂 course.
        if (type == 1) {
            msCourseInfo = (MinShiBean.CourseInfo) getIntent().getSerializableExtra("object");
            if (msCourseInfo != null) {
                nimGroupId = msCourseInfo.getChatroom_id();
                courseName.setText(msCourseInfo.getCourse_name());
                price.setText(msCourseInfo.getHistory_price() + "");
                introduce.setText(msCourseInfo.getCourse_description());
                // Keeps the first 16 characters of the time, so the string must be at least 16
                // characters long; for a value shaped like "yyyy-MM-dd HH:mm:ss" this drops the
                // seconds.
                startTime.setText(msCourseInfo.getBroadcast_begintime().substring(0, 16));
                endTime.setText(msCourseInfo.getBroadcast_endtime().substring(0,16));
                nickName.setText(msCourseInfo.getNickname());
                ImageLoader.getInstance().displayImage(msCourseInfo.getUserimgpath(), headIcon);
                coursePrice = msCourseInfo.getHistory_price() + "";

                //加载图片
                ImageLoader.getInstance().displayImage(groupImgPath, courseImg);

                // Status 1 shows live, 2 shows not started and 3 shows ended in red; any other
                // value leaves the layout's default text.
                if (msCourseInfo.getStatus() == 1) {
                    state.setText(getString(R.string.text_zhi_bo_zhong));
                } else if (msCourseInfo.getStatus() == 2) {
                    state.setText(getString(R.string.tip_course_not_start));
                } else if (msCourseInfo.getStatus() == 3) {
                    state.setText(getString(R.string.text_course_end));
                    state.setTextColor(Color.RED);
                }
            } else {
               // No object was passed, so the course is looked up by row id. The "imgPath" extra
               // gives an icon to show until a successful response replaces it with BASE_QINIU
               // plus groupImgPath.
               rowId = getIntent().getIntExtra("rowId", -1);
                String groupIconPath = getIntent().getStringExtra("imgPath");
                ImageLoader.getInstance().displayImage(groupIconPath, courseImg);
                // -1 marks a missing "play_state" extra, which leaves the status until the
                // response arrives; known values use the same mapping as above.
                int playState = getIntent().getIntExtra("play_state",-1);

                if(playState != -1){
                    if (playState == 1) {
                        state.setText(getString(R.string.text_zhi_bo_zhong));
                    } else if (playState == 2) {
                        state.setText(getString(R.string.tip_course_not_start));
                    } else if (playState == 3) {
                        state.setText(getString(R.string.text_course_end));
                        state.setTextColor(Color.RED);
                    }
                }

                getMsjtDataByUrl();
            }
        } else if (type == 2) {
            // Type 2 is a 大讲堂 course. Its numeric id becomes teamId as text, and its code becomes
            // the group id.
            djtInfo = (DJTInfo.DaJiangTangInfo) getIntent().getSerializableExtra("object");

            if (djtInfo != null) {
                teamId = djtInfo.getId() + "";
                nimGroupId = djtInfo.getCode();
                courseName.setText(djtInfo.getName());
                price.setText(djtInfo.getFee() + "");
                introduce.setText(djtInfo.getDescription());
                startTime.setText(djtInfo.getBegin_time().substring(0,16));
                endTime.setText(djtInfo.getEnd_time().substring(0,16));
                coursePrice = djtInfo.getFee() + "";
                nickName.setText(djtInfo.getNickname());

                if (djtInfo.getStatus2() == 1) {
                    state.setText(getString(R.string.text_zhi_bo_zhong));
                } else if (djtInfo.getStatus2() == 2) {
                    state.setText(getString(R.string.tip_course_not_start));
                } else if (djtInfo.getStatus2() == 3) {
                    state.setText(getString(R.string.text_course_end));
                    state.setTextColor(Color.RED);
                }
                // Unlike the type 1 branch, the group image path is prefixed with
                // Global.BASE_QINIU here.
                ImageLoader.getInstance().displayImage(Global.BASE_QINIU + groupImgPath, courseImg);
                ImageLoader.getInstance().displayImage(djtInfo.getImgpath(), headIcon);
            } else {
                rowId = getIntent().getIntExtra("rowId", -1);
                String groupIconPath = getIntent().getStringExtra("imgPath");
                ImageLoader.getInstance().displayImage(groupIconPath, courseImg);
                // A successful response fills teamId, nimGroupId and the views.
                getDjtDataByUrl();
            }
        }

        addToCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 根据id获取大讲堂信息
     */
    private void getDjtDataByUrl() {
        RequestParams rp = new RequestParams(get_djt_data_url);
        // The row id goes as text, so rowId 15 is sent as "15".
        rp.addBodyParameter("detailID", "" + rowId);
        L.i("TAG", "detailID:" + rowId);
        GXUtils3.post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                httpResult = "大讲堂数据" + result;
                try {
                    // Parsing into org.json first means a body that is not a JSON object throws
                    // JSONException. The catch below logs it and leaves every view and field as
                    // initView set them.
                    new JSONObject(result);
                    L.i("TAG","result:"+ result.toString());

                    BannerDJTInfo info = com.alibaba.fastjson.JSONObject.parseObject(result,BannerDJTInfo.class);
                    // Only the first entry of detailList is used, so the list must hold at least
                    // one item.
                    BannerDJTInfo.BdjtInfo bean = info.getDetailList().get(0);

                    teamId = bean.getSubjects_id();
                    nimGroupId = bean.getCode();
                    courseName.setText(bean.getName());
                    price.setText(bean.getFee());
                    introduce.setText(bean.getDescription());
                    startTime.setText(bean.getBegin_time().substring(0,16));
                    endTime.setText(bean.getEnd_time().substring(0,16));
                    nickName.setText(bean.getNickname());

                    // Uses the same mapping as initView, but status 3 only changes the text, not
                    // the colour.
                    if (bean.getStatus() == 1) {
                        state.setText(getString(R.string.text_zhi_bo_zhong));
                    } else if (bean.getStatus() == 2) {
                        state.setText(getString(R.string.tip_course_not_start));
                    } else if (bean.getStatus() == 3) {
                        state.setText(getString(R.string.text_course_end));
                    }

                    coursePrice = bean.getFee();
                    // Replaces the "imgPath" icon set in initView with BASE_QINIU plus the
                    // "groupImg" extra.
                    ImageLoader.getInstance().displayImage(Global.BASE_QINIU + groupImgPath, courseImg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed 大讲堂 request prints the stack trace and shows a network error toast; the
            // fields keep whatever initView set.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                showShorToast(getString(R.string.tip_network_error));
            }

            // Nothing is done on cancellation or once the request finishes.
            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}
        });
    }

    /**
     * 根据id获取名师讲堂信息
     */
    private void getMsjtDataByUrl() {
        RequestParams rp = new RequestParams(get_msjt_data_by_url);
        // Posted the same way as the 大讲堂 request, with rowId as the "detailID" form field.
        rp.addBodyParameter("detailID", "" + rowId);
        GXUtils3.post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                httpResult = "名师讲堂数据 " + result;
                try {
                    // Applies the same JSON object check as the 大讲堂 callback, so a malformed body
                    // changes nothing on screen.
                    new JSONObject(result);
                    BannerMsjtInfo info = com.alibaba.fastjson.JSONObject.parseObject(result,BannerMsjtInfo.class);
                    // As in the 大讲堂 callback, only the first detail entry is read, so detailList
                    // must not be empty. This entry also supplies courseId and teacherId, which
                    // the type 1 object path does not set.
                    BannerMsjtInfo.BMsjtBean bean = info.getDetailList().get(0);
                    courseId = bean.getSubjects_id();
                    teacherId = bean.getTeacherid();
                    nimGroupId = bean.getChatroom_id();
                    courseName.setText(bean.getCourse_name());
                    price.setText(bean.getHistory_price());
                    introduce.setText(bean.getCourse_description());
                    // Both times must be at least 16 characters long, as on the object path.
                    startTime.setText(bean.getBroadcast_begintime().substring(0,16));
                    endTime.setText(bean.getBroadcast_endtime().substring(0,16));
                    nickName.setText(bean.getNickname());

                    if (bean.getStatus() == 1) {
                        state.setText(getString(R.string.text_zhi_bo_zhong));
                    } else if (bean.getStatus() == 2) {
                        state.setText(getString(R.string.tip_course_not_start));
                    } else if (bean.getStatus() == 3) {
                        state.setText(getString(R.string.text_course_end));
                    }
                    // The teacher photo comes from the response, because this path has no passed
                    // object to take it from.
                    ImageLoader.getInstance().displayImage(bean.getImgpath(), headIcon);
                    coursePrice = bean.getHistory_price();
                    ImageLoader.getInstance().displayImage(Global.BASE_QINIU + groupImgPath, courseImg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed 名师讲堂 request shows a toast; the screen stays without the course text
            // that the response would have filled.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                showShorToast(getString(R.string.tip_network_error));
            }

            // Nothing is done on cancellation or once the request finishes.
            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}
        });
    }
}
