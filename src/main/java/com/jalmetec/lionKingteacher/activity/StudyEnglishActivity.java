/*
 * Shows one activity's details, fetched from the server by the "activityId" intent extra and the
 * device's time zone, and lets the user act on them. onCreate locks portrait, binds views and
 * click listeners in initView, then calls loadNetWorkData, whose success callback fills the text
 * and image views. That callback also stores the city, country, phone number, image list and image
 * count in fields, which onClick later reads. So the map, album, call and profile actions carry
 * useful data only after a response has been parsed.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.bean.ExerciseBean;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class StudyEnglishActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView imageView_return;
    private Context context;
    private TextView tv_money;
    private TextView tv_address;
    private TextView tv_time;
    private ImageView iv_school;
    private TextView tv_detail;
    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_country;
    private TextView tv_Title;
    private String activity_city,activity_country;
    private TextView tv_position;
    private ImageView iv_phone;
    private TextView textView_number;
    private ImageView imageView_one;
    private String phoneNumber;
    private String imgs;
    private int num;
    private ExerciseBean.InfoBean infoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyenglish);
        context = this;
        // Orientation is locked before the views are bound, so the layout is always built in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        loadNetWorkData();
    }

    private void loadNetWorkData() {
        // The default time zone ID (for example "Asia/Shanghai") is sent as the zone parameter
        // alongside the activity ID.
        TimeZone tz = TimeZone.getDefault();
        String TimeZoneId = tz.getID();
        String activityId = getIntent().getStringExtra("activityId");
        String url = Global.GET_STUDY_ENGLISH_INFO + activityId + "&zone=" + TimeZoneId;
        HttpUtils httpUtils = new HttpUtils();
        // 1000 * 10 gives a cache expiry of 10,000 ms, so the same URL requested again within 10
        // seconds may be answered from the HttpUtils cache.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Besides returning the bean, jsonStringToModel also stores it in the infoBean
                // field; the civ_head click reads that field rather than this local.
                ExerciseBean.InfoBean infoBean = jsonStringToModel(responseInfo.result);
                // City and country are kept in fields because the tv_position click passes them on
                // to the route screen.
                activity_city = infoBean.getActivity_city();
                activity_country = infoBean.getActivity_country();
                phoneNumber = infoBean.getPhone();
                tv_Title.setText(infoBean.getActivityTheme());
                tv_money.setText(infoBean.getRegistrationFee());
                tv_position.setText(activity_country);
                tv_detail.setText(infoBean.getActivityIntroduction());
                tv_address.setText(infoBean.getActivityMaster());
                tv_time.setText(infoBean.getBeginTime());
                tv_name.setText(infoBean.getNickname());
                tv_country.setText(infoBean.getCountry());
                String urlUser = infoBean.getUserImgpath();
                Glide.with(context).load(urlUser).placeholder(R.drawable.cn_default).into(civ_head);//使用通用头像加载图片
                String urlSchool = infoBean.getImgUrl();
                // The same imgUrl feeds both iv_school and imageView_one, each with its own
                // placeholder.
                Glide.with(context).load(urlSchool).placeholder(R.drawable.cn_defaultxxl).into(iv_school);       //使用通用背景加载图片
                Glide.with(context).load(urlSchool).placeholder(R.drawable.cn_default).into(imageView_one);
                imgs = infoBean.getImgUrls();
                // The image count is the number of comma-separated parts, e.g. "a.jpg,b.jpg,c.jpg"
                // gives 3 (none gives 0), shown in textView_number and passed to the album.
                String str[] = imgs.split(",");
                List<String> list = Arrays.asList(str);
                num = imgs.isEmpty() ? 0 : list.size();
                textView_number.setText(""+num);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        textView_number = (TextView) findViewById(R.id.textView_number);
        iv_school = (ImageView) findViewById(R.id.iv_school);
        imageView_one = (ImageView) findViewById(R.id.imageView_one);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_position = (TextView) findViewById(R.id.tv_position);
        // Every clickable view shares this activity as its listener, and onClick tells them apart
        // by view ID.
        tv_position.setOnClickListener(this);

        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(this);
        imageView_return = (ImageView) findViewById(R.id.imageView_return);
        imageView_return.setOnClickListener(this);
        imageView_one.setOnClickListener(this);
        civ_head.setOnClickListener(this);
    }

    /**
     * The parsed bean is also cached in the infoBean field so onClick can read the user ID later.
     */
    private ExerciseBean.InfoBean jsonStringToModel(String jsonString) { //解析数据
        Gson gson = new Gson();
        infoBean = gson.fromJson(jsonString, new TypeToken<ExerciseBean.InfoBean>() {}.getType());
        return infoBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click, and each case fills in only what its target needs; the
        // return case never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imageView_return:
                finish();
                break;
            case R.id.imageView_one:
                intent.setClass(this,YExplorePhotoAlbumActivity.class);
                // The album receives both the count and the raw comma-separated string, not a
                // split list.
                intent.putExtra("num", num);
                intent.putExtra("imgs", imgs);
                startActivity(intent);
                break;
            case R.id.tv_position:
                intent.setClass(context,RoutePlanDemoMy.class);
                intent.putExtra("activity_city",activity_city);
                intent.putExtra("activity_country", activity_country);
                intent.putExtra("i", 2);
                startActivity(intent);
                break;
            case R.id.iv_phone:
                // ACTION_CALL places the call at once rather than opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+phoneNumber));
                startActivity(intent);
                break;
            case R.id.civ_head:
                // This reads the infoBean field that jsonStringToModel set, so it depends on a
                // response having been parsed first.
                if (infoBean == null) break;
                intent.putExtra("teacherId",infoBean.getUserid());
                intent.setClass(this,TeacherHomeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads a whole asset file as one string, and returns "" if opening or reading it throws.
     */
    public static String getFromAssets(Context context,String fileName){   //读取assets文件
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
            bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
