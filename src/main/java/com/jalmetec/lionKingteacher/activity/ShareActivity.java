/*
 * Shows share targets for one blog post and sends the post to WeChat, QQ or Weibo through
 * ShareUtils when the matching icon is tapped. initView reads the MyBlog from the launching
 * intent, splits its image list, reads the stored user id and wires the three icons. Each tap
 * builds a share link from the post id and that user id. The post's first image is attached when
 * one exists, otherwise an empty string is passed. The two extra views close the screen without
 * sharing.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ShareUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView weixin;
    private ImageView qq;
    private ImageView weibo;
    private MyBlog blog;
    private String userid;
    /**
     * Image URLs taken from the post's comma-separated image field, in order; only index 0 is ever
     * sent to a platform.
     */
    private List<String> listgv = new ArrayList<>();
    private View share_view1;
    private View share_view2;
    private LinearLayout ll;

    @Override
    protected int initContentView() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        // The SDK is initialised here so it is ready before any icon tap reaches ShareUtils.
        ShareSDK.initSDK(this,null);
        // Requires the intent to carry a MyBlog under "blog"; getimgurl on the next line and every
        // onClick dereference it directly.
        blog= (MyBlog) getIntent().getSerializableExtra("blog");
        getimgurl();
        // When no id is stored under "USERIND" the default -1 becomes the text "-1", and that text
        // goes into the link.
        userid = String.valueOf(SharedPreferenceUtil.getInt(this,"USERIND",-1));
        ll= (LinearLayout) findViewById(R.id.LL);
        share_view1=findViewById(R.id.share_view1);
        share_view2=findViewById(R.id.share_view2);
        weixin= (ImageView) findViewById(R.id.share_iv_weixin);
        qq= (ImageView) findViewById(R.id.share_iv_qq);
        weibo= (ImageView) findViewById(R.id.share_iv_weibo);

        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        weibo.setOnClickListener(this);
    }

    /**
     * Example: podcastId 12 and userId "34" give SERVER_URL +
     * "/lionking/app/share/PostComment?podcastId=12&userId=34&pageNumber=1&pageSize=10", which
     * asks for the first page of ten.
     */
    private String geturl(int podcastId,String userId){
        String shareurl=Global.SERVER_URL + "/lionking/app/share/PostComment?podcastId="+podcastId+
                "&userId="+userId+"&pageNumber=1&pageSize=10";
        return shareurl;
    }
    //blog.getImgUrl()如果不是空值 会有多张图片下面是把多张图片分割存起来。
    private void getimgurl(){
        if (!(blog.getImgUrl()==null) && !(blog.getImgUrl().equals(""))){
            // Example: "a.jpg,b.jpg" fills listgv with two entries. A value with no comma yields
            // one entry, and trailing empty pieces are dropped by split.
            String []imgurl=blog.getImgUrl().split(",");
            for (int i=0;i<imgurl.length;i++){
                listgv.add(imgurl[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The link is rebuilt on every tap; for WeChat the same link fills two separate arguments.
        String url=geturl(blog.getId(),userid);
        switch (v.getId()) {
            case R.id.share_iv_weixin:
                if (listgv.size()>0){
                    ShareUtils.shareWeCHAT(this,blog.getProfile(),blog.getTitle(),
                            url,url,listgv.get(0),new WeinXin());
                }else {
                    ShareUtils.shareWeCHAT(this,blog.getProfile(),blog.getTitle(),
                            url,url,"",new WeinXin());
                }
                break;
            case R.id.share_iv_qq:
                if (listgv.size()>0){
                    ShareUtils.shareQQ(this,blog.getProfile(),blog.getTitle(),
                            listgv.get(0),url,new QQ());
                }else {
                    ShareUtils.shareQQ(this,blog.getProfile(),blog.getTitle(),
                            "",url,new QQ());
                }
                break;
            case R.id.share_iv_weibo:
                if (listgv.size()>0){
                    // Weibo receives the link twice: appended to the profile text after a space,
                    // and again as its own argument.
                    ShareUtils.shareWeiBo(this,blog.getProfile()+" "+url,url,blog.getTitle(),
                            listgv.get(0),new WeinBo());
                }else {
                    ShareUtils.shareWeiBo(this,blog.getProfile()+" "+url,url,blog.getTitle(),
                            "",new WeinBo());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        // Both views only finish the activity, so tapping either one leaves without sharing.
        share_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    class WeinXin implements PlatformActionListener {
        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {

        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
        }
    }

    class QQ implements PlatformActionListener {

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {

        }

        @Override
        public void onCancel(Platform arg0, int arg1) {

        }
    }

    /**
     * Of the three listeners only this one does anything, logging the result map when a Weibo
     * share completes; the WeChat and QQ callbacks are empty.
     */
    class WeinBo implements PlatformActionListener {

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            L.i("TAG","onComplete:"+arg2.toString());
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {

        }

        @Override
        public void onCancel(Platform arg0, int arg1) {

        }
    }
}
