/*
 * Shows the logged-in teacher's courseware in a list and returns whichever item is picked, from
 * that list or from the resource pool screen, through setResult and finish. initData binds an
 * adapter over listCourseware and then calls getDataFromNet, whose POST response appends beans to
 * that same list before the adapter is told to refresh. Both exits put the same three extras,
 * resourcePath, resourceType and resourceId, so the caller reads one format whichever path was
 * taken.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.jalmetec.lionKingteacher.activity.avchat.AVChatCoursewareBean;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teacher's courseware and offers a jump to the resource pool; a courseware picked here
 * or a resource chosen there is passed back to this screen's caller as result code 1.
 */
public class ChoosePdfOrPic extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View imgBack;
    private ListView lsvCourseware;
    private TextView tvToResourcePool;
    private List<AVChatCoursewareBean> listCourseware;
    private CommonAdapter<AVChatCoursewareBean> adapter;
    /**
     * Opens this screen with an explicit intent built for the given Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChoosePdfOrPic.class);
        context.startActivity(intent);
    }
    @Override
    protected int initContentView() {
        return R.layout.activity_pdf_or_pic;
    }

    @Override
    protected void initView() {
        imgBack = this.findViewById(R.id.back);
        lsvCourseware = (ListView)this.findViewById(R.id.lsv_choose_courseware);
        tvToResourcePool = (TextView)this.findViewById(R.id.tv_to_resource_pool);

    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvToResourcePool.setOnClickListener(this);

        lsvCourseware.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The list starts empty and gets rows only when getDataFromNet's response adds them, since
        // the adapter is built over this list instance.
        this.listCourseware =new ArrayList<AVChatCoursewareBean>();
        this.adapter=new CommonAdapter<AVChatCoursewareBean>(this,listCourseware,R.layout.explore_choose_courseware_item) {

            @Override
            public void convert(ViewHolder holder, AVChatCoursewareBean avChatCoursewareBean) {
                // Each row shows only the courseware title; the pdf and picture urls are read
                // later in onItemClick.
                holder.setText(R.id.tv_period, avChatCoursewareBean.getTitle());
            }
        };
        lsvCourseware.setAdapter(adapter);
        getDataFromNet();
    }
    private void getDataFromNet(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        // The id is joined with an empty string because body parameters are sent as text.
        params.addBodyParameter("teacherId",LionKingApplication.getLoginUserId()+"");

        httpUtils.send(HttpRequest.HttpMethod.POST, Global.AVCHAT_FIND_COURSEWARE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.i(responseInfo.result);
                JSONObject jsonObject= JSONObject.parseObject(responseInfo.result);
                // Only a status of "success" fills the list; any other status is logged and the
                // list stays as it was.
                if(jsonObject.getString("status").equals("success")){
                    JSONArray array=jsonObject.getJSONArray("information");
                    for (int i=0;i<array.size();i++){
                        // Each array element is turned back into JSON text and parsed into an
                        // AVChatCoursewareBean, then appended after any rows already present.
                        AVChatCoursewareBean avChatCoursewareBean= JSONObject.parseObject(array.get(i).toString(),AVChatCoursewareBean.class);
                        listCourseware.add(avChatCoursewareBean);
                    }

                    adapter.notifyDataSetChanged();
                }else {
                    L.e(jsonObject.getString("status"));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the user sees a toast and the list is left unchanged.
                Toast.makeText(ChoosePdfOrPic.this,"获取教师的课件异常",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back://返回按钮
                this.finish();
                break;
            case R.id.tv_to_resource_pool://跳转到资源池
                Intent intent=new Intent(this, GResourcePoolActivity.class);
                // Request code 1 is the value onActivityResult matches to forward the pool's
                // choice.
                ChoosePdfOrPic.this.startActivityForResult(intent,1);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // A null data intent, as when the pool screen is closed without a result, leaves this
        // screen open; resultCode is not checked.
        if(data!=null){
            switch (requestCode){
                case 1:
                    Intent intent=new Intent();
                    intent.putExtra("resourcePath",data.getStringExtra("resourcePath"));
                    // A missing resourceType extra is forwarded as -1.
                    intent.putExtra("resourceType",data.getIntExtra("resourceType",-1));
                    intent.putExtra("resourceId",data.getStringExtra("resourceId"));
                    // Finishing right after setResult hands the choice straight to this screen's
                    // caller instead of returning the user to this list.
                    this.setResult(1,intent);
                    this.finish();
                    break;
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the row as GResourcePoolActivity does: the pdf (type 1), else the pictures (type 2).
        AVChatCoursewareBean avChatCoursewareBean=listCourseware.get(position);
        String resourcePath=avChatCoursewareBean.getPdfurl();
        int type=1;
        // A null and an empty pdf url both fall back to the picture url; for example, pdfurl ""
        // with a pictureurl set gives that picture url and type 2, while any non-empty pdfurl
        // keeps type 1 even if a pictureurl is also set.
        if(resourcePath==null||resourcePath.isEmpty()){
            resourcePath=avChatCoursewareBean.getPictureurl();
            type=2;
        }
        Intent intent=new Intent();
        intent.putExtra("resourcePath",resourcePath);
        intent.putExtra("resourceType",type);
        // resourceId is the courseware's id, placed in the same extra the resource pool path
        // fills.
        intent.putExtra("resourceId",avChatCoursewareBean.getCoursewareId());
        this.setResult(1,intent);
        this.finish();
    }
}
