/*
 * Shows one school's details, fetched from the server by the schoolID intent extra: name,
 * introduction, location, head's name and picture, country, and the school's photos. onCreate
 * binds the views first, then loadNetWorkData posts the request. Its success callback fills the
 * views and stores the address, phone number, photo string and photo count in fields. onClick
 * later reads those fields to open the photo album, route planning, a phone call or the teacher's
 * home page, so until a load has succeeded those fields hold their default null or zero.
 * getFromAssets is a separate static helper that reads an asset file into one string.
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
import com.jalmetec.lionKingteacher.bean.SchoolBean;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class SchoolDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Comma-separated photo URLs from the response, passed unsplit to the album screen.
     */
    private String imgs;
    private Context context;
    private ImageView imageView_one;
    private TextView textView_number;
    private TextView tv_Title;
    private TextView tv_schooldetail;
    private TextView tv_country;
    private TextView tv_position;
    private TextView tv_name;
    private CircleImageView civ_head;
    private String location_city;
    private String location_country;
    private ImageView imageView_return;
    /**
     * Number of entries in imgs after splitting on commas.
     */
    private int num;
    private List<String> list;
    private ImageView iv_phone;
    private String phoneNumber;
    /**
     * Set only by jsonStringToModel; the head-picture click reads the teacher id from it.
     */
    private SchoolBean.InfoBean infoBean;
    private ImageView iv_school;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schooldetail);
        context=this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Views must be bound before the request, since the success callback writes into them.
        intiView();
        loadNetWorkData();
    }

    private void loadNetWorkData() {
        String schoolID=getIntent().getStringExtra("schoolID");
        // The school id goes into the query string as given, and the request carries no body
        // parameters.
        String  url = Global.GET_SCHOOL_DETAIL_INFO+schoolID;
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10*1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The local variable shadows the field but refers to the same object, because
                // jsonStringToModel also assigns the field.
                SchoolBean.InfoBean infoBean=jsonStringToModel(responseInfo.result);
    		//这里是学校地址（学校详情）
                location_city=infoBean.getLocation_city();
    			//这里是学校地址 (课程表) 和导航有关
                location_country=infoBean.getLocation_country();
                //学校的手机号（校长的）
                phoneNumber=infoBean.getPhone();
                //这里是学校名字
                tv_Title.setText(infoBean.getSchoolName());
                //这里是学校简介
                tv_schooldetail.setText(infoBean.getSchoolInfo());
                //这里是位置
                tv_position.setText(location_country);
                //这里是校长的名字
                tv_name.setText(infoBean.getNickname());
                tv_country.setText(infoBean.getCountry());
                //学校图片
                imgs=infoBean.getSchoolImgs();
                // Example: a.jpg,b.jpg gives two entries and num 2. String.split drops trailing
                // empty strings, so a.jpg,b.jpg, with a trailing comma also counts 2; an empty
                // string gives one empty entry and counts 0.
                String[] strs=imgs.split(",");
                // Arrays.asList wraps the array in a fixed-size list.
                list=Arrays.asList(strs);
                //这里是图片的数量
                num=imgs.isEmpty()?0:list.size();
                textView_number.setText(""+num);
                //这里是第一张图片
                String urlImageView_one=infoBean.getSchoolOneImg();
                Glide.with(context).load(urlImageView_one).placeholder(R.drawable.cn_default).into(imageView_one);
                //第一张图片再加载到iv_school
                Glide.with(context).load(urlImageView_one).placeholder(R.drawable.cn_defaultxxl).into(iv_school);
                //这里是老师头像
                String urlUser=infoBean.getUserImgpath();
                Glide.with(context).load(urlUser).placeholder(R.drawable.cn_default).into(civ_head);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the views keep their layout defaults and the fields stay unset.
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void intiView() {
        tv_Title= (TextView) findViewById(R.id.tv_Title);
        tv_schooldetail= (TextView) findViewById(R.id.tv_schooldetail);
        tv_position= (TextView) findViewById(R.id.tv_position);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_country= (TextView) findViewById(R.id.tv_country);
        iv_phone= (ImageView) findViewById(R.id.iv_phone);
        iv_school= (ImageView) findViewById(R.id.iv_school);
        imageView_one= (ImageView) findViewById(R.id.imageView_one);
        textView_number= (TextView) findViewById(R.id.textView_number);
        civ_head= (CircleImageView) findViewById(R.id.civ_head);
        imageView_return= (ImageView) findViewById(R.id.imageView_return);
        imageView_one.setOnClickListener(this);
        imageView_return.setOnClickListener(this);
        tv_position.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        civ_head.setOnClickListener(this);
    }

    private SchoolBean.InfoBean jsonStringToModel(String jsonString) {
        Gson gson=new Gson();
         // Parses the response straight into InfoBean rather than the outer SchoolBean, and keeps
         // the result in the field as well as returning it.
         infoBean=gson.fromJson(jsonString, new TypeToken<SchoolBean.InfoBean>(){}.getType());
        return infoBean;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A new intent is built on each click and configured only for the branch that is taken.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.imageView_return:
                finish();
                break;

            case R.id.imageView_one:
                intent.setClass(this,YExplorePhotoAlbumActivity.class);
                // The album receives the count and the raw comma-separated string, not the split
                // list.
                intent.putExtra("num",num);
                intent.putExtra("imgs",imgs);
                startActivity(intent);
                break;

            case R.id.tv_position:
                intent.setClass(this,RoutePlanDemoMy.class);
                intent.putExtra("location_city",location_city);
                intent.putExtra("location_country",location_country);
                //区别跳转来源SchoolDetailActivity
                intent.putExtra("i",1);
                startActivity(intent);
                break;

            case R.id.iv_phone:

                // android.intent.action.CALL places the call directly instead of opening the
                // dialer, which on Android requires the CALL_PHONE permission.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;

            case R.id.civ_head:
                // Reads the teacher id from the field set by the last successful load.
                if (infoBean == null) {
                    break;
                }
                intent.putExtra("teacherId",infoBean.getUserid());
                intent.setClass(this,TeacherHomeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 读取assets中的文件内容（各行直接拼接）
     *
     * @param context  : context
     * @param fileName : 文件名
     * @return :文件内容，读取失败时为空字符串
     */
    public static String getFromAssets(Context context, String fileName) {
        // Starts unassigned; both the try block and the catch block assign it before the return.
        String s;
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            s = "";
            String line;
            while ((line = bufReader.readLine()) != null) {
                // readLine strips the line breaks, so the lines ab and cd give abcd.
                s = s + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any content read before the exception is discarded.
            s = "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }


}
