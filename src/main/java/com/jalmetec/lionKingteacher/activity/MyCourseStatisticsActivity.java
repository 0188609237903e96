/*
 * Shows a list of course records for one title and time. initView reads the title, time and status
 * from the launching Intent and the user id from shared preferences. initData posts time, status
 * and user id to Global.KEBIAO, parses the response's list with Gson, and setMyView hands the
 * entries to a CommonAdapter. Each row shows an avatar, name, course name, time and duration, and
 * tapping the avatar opens TeacherHomeActivity for that row's user id. The fields filled in
 * initView are read in initData, so initView has to run first.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.bean.MyCourseStatisticsBean;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

import java.util.List;

/**
 * The activity is its own click listener, so the single onClick handles the back icon, which is
 * the only view registered in initListener.
 */
public class MyCourseStatisticsActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.lisview)
    ListView lisview;

    /**
     * Written only in onSuccess and read by setMyView; it stays null until a response with a
     * non-null list arrives.
     */
    private List<MyCourseStatisticsBean.ListEntity> list;
    private String tittleName;
    private String time;
    /**
     * Set to -1 when the Intent carries no status extra, and sent to the server as the text "-1".
     */
    private int status;
    /**
     * Read from the USERIND preference, with -1 as the default when nothing is stored.
     */
    int userID;

    @Override
    protected int initContentView() {

        return R.layout.activity_mycoursestatistics;
    }

    @Override
    protected void initView() {
        // This local variable shadows the field iv and is fetched separately with findViewById.
        ImageView iv= (ImageView) findViewById(R.id.iv);
        userID= SharedPreferenceUtil.getInt(getApplicationContext(), "USERIND", -1);
        tittleName=getIntent().getStringExtra("tittle");
        // R.id.name is not among the bound fields, so it is looked up directly here.
        TextView name= (TextView) findViewById(R.id.name);
        name.setText(tittleName);
        // The title is compared with three string resources to choose a header image. A title
        // matching none of them leaves the image as the layout set it.
        if (tittleName.equals(getResources().getString(R.string.eclass))){
            iv.setImageResource(R.drawable.yiduiyiketang);
        }else if (tittleName.equals(getResources().getString(R.string.bigclass))){
            iv.setImageResource(R.drawable.dajiangtang);
        }else if (tittleName.equals(getResources().getString(R.string.mingclass))){
            iv.setImageResource(R.drawable.mingshijiangtang);
        }
         time=getIntent().getStringExtra("time");
         status=getIntent().getIntExtra("status",-1);
        L.e("time:"+time);
        L.e(":status:"+status);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        tittlebarTittle.setText(tittleName);

        RequestParams rq=new RequestParams();
        // All three values go as form body fields, with the numbers turned to text by
        // concatenation; for example, status 2 and userID 15 are sent as "2" and "15".
        rq.addBodyParameter("time",time);
        rq.addBodyParameter("status",""+status);
        rq.addBodyParameter("userid",""+userID);
        HttpUtils http = new HttpUtils();
        // Sets the response cache expiry for this HttpUtils instance to 10000 milliseconds.
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, Global.KEBIAO, rq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
               L.e("responseInfo结果:"+responseInfo.result);
                // fastjson is used only to read the list key. getString gives null when the key is
                // absent and otherwise the JSON text of the value, for example "[]" for an empty
                // array.
                String res= JSONObject.parseObject(responseInfo.result).getString("list");
                L.e("res:"+res);
                // For an empty array the toast is shown, but res is not null, so the code below
                // still parses the body and sets an adapter with no rows.
                if ("[]".equals(res)){
                    ToastUtils.toastShow(getResources().getString(R.string.no_info));
                }
                if (res==null){
                    ToastUtils.toastShow(getResources().getString(R.string.no_info));
                }else {
                    Gson gson=new Gson();
                    // Gson parses the whole body, not res, into the bean, whose getList supplies
                    // the rows.
                    MyCourseStatisticsBean result=gson.fromJson(responseInfo.result,MyCourseStatisticsBean.class);
                    list=result.getList();
                    setMyView();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                L.e("失败的原因"+msg +"++++:"+e);
                // On failure only a network-error toast appears; list and the existing adapter are
                // left unchanged.
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }
        });


    }

    private void setMyView() {

        // A new adapter is created on each call and replaces any earlier one; each row is inflated
        // from item_mycouresestatiscs.
        lisview.setAdapter(new CommonAdapter<MyCourseStatisticsBean.ListEntity>(getApplicationContext(),list,R.layout.item_mycouresestatiscs) {
            @Override
            public void convert(ViewHolder holder, final MyCourseStatisticsBean.ListEntity listEntity) {
                ImageView iv_alreadyclass_usericon=holder.getView(R.id.iv_alreadyclass_usericon);
                TextView tv_username=holder.getView(R.id.tv_username);
                TextView tv_time=holder.getView(R.id.tv_time);
                TextView tv_kemu=holder.getView(R.id.tv_kemu);
                TextView tv_todaytime=holder.getView(R.id.tv_todaytime);
                // Only a non-empty path is loaded; an empty path leaves the image view untouched.
                if (!"".equals(listEntity.getImgpath())){
                    PicassoUtils.loadSimpleImageView(listEntity.getImgpath(), iv_alreadyclass_usericon);
                }
                iv_alreadyclass_usericon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyCourseStatisticsActivity.this, TeacherHomeActivity.class);
                        // The row's user id is passed as a string under the teacherId key, so id
                        // 42 becomes "42".
                        intent.putExtra("teacherId", "" + listEntity.getUserid());
                        startActivity(intent);
                    }
                });
                // An empty string is replaced by fixed placeholder text. A null value does not
                // equal "" and is passed to setText unchanged.
                tv_kemu.setText("".equals(listEntity.getCourse_name())?"未知课程":listEntity.getCourse_name());
                tv_todaytime.setText("".equals(listEntity.getTime())?"未知":listEntity.getTime());
                tv_username.setText("".equals(listEntity.getNickname())?"匿名用户":listEntity.getNickname());
                // A duration of exactly 0.0 prints "0" plus the minute suffix. Any other value is
                // appended in double form, so 30.0 gives "30.0" followed by the suffix.
                tv_time.setText(listEntity.getStudent_duration()==0.0?"0"+getString(R.string.minute):listEntity.getStudent_duration()+getString(R.string.minute));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the five annotated fields from this activity's views once the base onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicking it closes this screen.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
