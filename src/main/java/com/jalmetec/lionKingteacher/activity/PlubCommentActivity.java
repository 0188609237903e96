/*
 * Lets a user rate a teacher and leave a comment made of text, pictures and one voice recording,
 * then posts it to the server. On start it loads the teacher's profile for the header and fetches
 * an upload token. Pictures come from the camera or album popup into the static
 * Bimp.tempSelectBitmap list, and a voice file arrives from the recording screen through
 * onActivityResult. Submitting uploads each file with that token, and upCompletionHandler counts
 * the successes into imglist and mp3list. Once every upload has reported, it posts QIUNIU_ALLSUC
 * to handler, whose setdata sends the comment with the resulting addresses and closes the screen;
 * with no files setdata is called directly.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.Picture_GridAdapter;
import com.jalmetec.lionKingteacher.bean.PlubCommentRootBean;
import com.jalmetec.lionKingteacher.bean.QcTokenInfo;
import com.jalmetec.lionKingteacher.bean.TeacherInfoBean;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.FileUtils;
import com.jalmetec.lionKingteacher.utils.ImageItem;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.MediaPlayUtil;
import com.jalmetec.lionKingteacher.utils.PublicWay;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.utils.Res;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.StringUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.TimeTextView;
import com.jalmetec.lionKingteacher.view.viewpager.GridViewForScrollView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PlubCommentActivity extends BaseActivity implements View.OnClickListener{
    private AnimationDrawable mImageAnim;
    private MediaPlayUtil mMediaPlayUtil;
    /**
     * Upload keys from successful picture uploads. upCompletionHandler counts them against the
     * number of selected images, and setdata joins them into the picUrl parameter.
     */
    private List<String> imglist = new ArrayList<>();
    /**
     * Upload keys from voice uploads; setdata sends only the first entry as audioUrl.
     */
    private List<String> mp3list = new ArrayList<>();
    private TextView name;
    private TextView xingbie;
    private TextView location;
    private TimeTextView pubblog_tv_luyin_time;
    private ImageView headimg;
    private ImageView back;
    private LinearLayout pvoice;
    private RelativeLayout record;
    private PlubCommentRootBean rootbean;
    private String teacherid;
    private String token;
    private Button commitbtn;
    private String userid;
    private RatingBar rb;
    private ProgressDialog dialog;
    private View parentView;
    private GridViewForScrollView gv;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    /**
     * Request code for the album picker. onActivityResult answers it, like Gallery_CheckPho, only
     * by refreshing the grid adapter.
     */
    public static final int Album_CheckPho = 2;
    public static final int Gallery_CheckPho = 3;
    private Picture_GridAdapter adapter;
    private Bitmap bimap;
    private EditText et;
    //录音相关
    private ImageView voice;
    private TextView test;
    private LinearLayout llvoice;
    private RelativeLayout rlvoice;
    private float downY;
    private boolean isCanceled;
    private ImageView ivan;
    private ImageView iv;
    private TextView again;
    private TextView voicetime;
    /**
     * Recording folder set by initSoundData. It ends in a slash so a file name can be appended
     * directly.
     */
    private String dataPath;
    private float pingfen;//评分
    private String audiourl="";
    /**
     * Base64 text of the current voice file. Playback decodes it, and a null or empty value means
     * there is nothing to play.
     */
    private String mVoiceData;
    private static final int TAKE_PICTURE = 1;
    private static final int GET_VOICE = 5;
    /**
     * Created with the activity, so messages sent from upload callbacks are handled here on its
     * thread. QIUNIU_ALLSUC triggers the final comment request.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QIUNIU_ALLSUC:
                    setdata();
                    break;
                default:
                    break;
            }
        }
    };
    private static final int QIUNIU_ALLSUC = 0;
    private String imgurl = "";
    private boolean ispingfen;
    /**
     * Stores the star value the user picks and sets ispingfen. pingfen itself starts at 5, set in
     * initListener.
     */
    private RatingBar.OnRatingBarChangeListener rbLis = new RatingBar.OnRatingBarChangeListener() {
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
        {
            pingfen = rating;
            ispingfen = true;
        }
    };
    /**
     * Called once for each upload started by getdata. A successful key goes into imglist or
     * mp3list depending on whether it contains "img" or "mp3", and the comment is sent once every
     * expected upload has reported. With 3 pictures and a voice file, the fourth success makes 3 +
     * 1 equal 3 + 1 and sends QIUNIU_ALLSUC; with 3 pictures and no voice, the third success does.
     * Any failure dismisses the progress dialog and shows a toast naming the cause, and the lists
     * stay as they were.
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                if (Bimp.tempSelectBitmap.size() > 0) {
                    if (key.contains("img")) {
                        imglist.add(key);
                    }
                    if (!mSoundData.equals("") && mSoundData != null) {
                        if (key.contains("mp3")) {
                            mp3list.add(key);
                        }
                        if (imglist.size() + mp3list.size() == Bimp.tempSelectBitmap.size() + 1) {
                            handler.sendEmptyMessage(QIUNIU_ALLSUC);
                        }
                    } else {
                        if (imglist.size() == Bimp.tempSelectBitmap.size()) {
                            handler.sendEmptyMessage(QIUNIU_ALLSUC);
                        }
                    }
                } else {
                    if (key.contains("mp3")) {
                        mp3list.add(key);
                        handler.sendEmptyMessage(QIUNIU_ALLSUC);
                    }else{
                        handler.sendEmptyMessage(QIUNIU_ALLSUC);
                    }
                }
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (info.isCancelled()) {
                    ToastUtils.toastShow("上传取消");
                }
                if (info.isNetworkBroken()) {
                    ToastUtils.toastShow("上传中断");
                }
                if (info.isServerError()) {
                    ToastUtils.toastShow("七牛服务器发生错误");
                }
            }
        }
    };
    /**
     * Path of the local voice file, or "" when there is none. getdata and upCompletionHandler use
     * the empty check to decide whether an audio upload is expected.
     */
    private String mSoundData="";
    private MediaRecorder mRecorder;
    private long mStartTime;
    private long mEndTime;
    /**
     * Length of the current recording in seconds. It is sent as the time parameter and shown in
     * the duration views.
     */
    private int mTime=0;
    private boolean isrecord ;
    private boolean isplay ;
    private int comentkey = -1;
    private int comentint = 0;
    private boolean isStop;
    @Override
    protected int initContentView() {
        return  R.layout.activity_plub_comment;
    }

    @Override
    protected void initView() {
        // The selected-image list is static and shared with the album screens, so entries from an
        // earlier comment are cleared before the grid is built.
        if (Bimp.tempSelectBitmap.size()>0){
            Bimp.tempSelectBitmap.clear();
        }
        teacherid = getIntent().getStringExtra("userId");//获取教师列表传过来的需要评论老师ID
        L.i("TAG","userid:"+teacherid);
        // Own user id stored as an int. When it is missing, the default -1 is sent as "-1".
        userid = String.valueOf(SharedPreferenceUtil.getInt(this, "USERIND", -1));//获取自己ID，发送评论用
        getpermission();
        initSoundData();//初始化文件保存目录
        Res.init(this);
        //加载添加图片的占位图
        bimap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.icon_addpic_unfocused);
        PublicWay.activityList.add(this);//activity的栈，用于图片选择结束后并返回主界面销毁
        // A separate inflation of the layout, used only as the anchor view passed to
        // showAtLocation for the picture popup.
        parentView = getLayoutInflater().inflate(R.layout.activity_plub_comment, null);
        name = (TextView)findViewById(R.id.plub_comment_name);
        xingbie = (TextView)findViewById(R.id.plub_comment_sex);
        location = (TextView)findViewById(R.id.plub_comment_location);
        pubblog_tv_luyin_time = (TimeTextView)findViewById(R.id.plub_tv_time);
        headimg = (ImageView)findViewById(R.id.plub_comment_iv);
        back = (ImageView)findViewById(R.id.comment_back);
        pvoice = (LinearLayout)findViewById(R.id.llforvoice);
        gv = (GridViewForScrollView)findViewById(R.id.noScrollgridview);
        record = (RelativeLayout)findViewById(R.id.plub_comment_iv_record);
        voice = (ImageView)findViewById(R.id.plub_comment_iv_voice);
        test = (TextView)findViewById(R.id.plub_comment_tv_test);
        llvoice = (LinearLayout)findViewById(R.id.llforvoice);
        rlvoice = (RelativeLayout)findViewById(R.id.plub_rl_voice);
        ivan = (ImageView)findViewById(R.id.plub_iv_bofang_an);
        // The playing indicator's background must be an AnimationDrawable in the layout, or this
        // cast fails.
        mImageAnim = (AnimationDrawable) ivan.getBackground();
        iv = (ImageView)findViewById(R.id.plub_iv_bofang);
        again = (TextView)findViewById(R.id.plub_voice_again);
        voicetime = (TextView)findViewById(R.id.plub_voice_time);

        rb = (RatingBar) findViewById(R.id.plub_rb);
        commitbtn = (Button) findViewById(R.id.plub_tijiao);
        et = (EditText)findViewById(R.id.pubblog_text_et);
        // Init uses gv, so it must run after the view lookups above.
        Init();
    }

    @Override
    protected void initListener() {
        //录音控件的触发事件，录音分为1.修改，2.再录一次
        record.setOnClickListener(this);
        again.setOnClickListener(this);
        rlvoice.setOnClickListener(this);
        commitbtn.setOnClickListener(this);
        back.setOnClickListener(this);

        rb.setNumStars(5);
        // setRating runs before the listener is attached and so does not reach rbLis. pingfen is
        // therefore set by hand to match the default of five stars.
        rb.setRating(5);
        pingfen =5;
        rb.setOnRatingBarChangeListener(rbLis);
        rb.getRating();
    }

    @Override
    protected void initData() {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.Y_shao_hou));
        //防止进度条点击页面消失
        dialog.setCanceledOnTouchOutside(false);
        // Both requests are asynchronous. The token that gettoken stores is passed to every upload
        // in getdata, so submitting relies on this request having returned.
        gettoken();//获取七牛token
        getinfo();//获取被评论老师的信息
    }



    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
        deleteSoundFileUnSend();
    }

    //七牛获取token
    private void gettoken() {

        RequestParams rp = new RequestParams();
        HttpRequest.Post(Global.QINIU_CLOUD_GETTOKEN_URL, rp, 0, new HttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                Gson gson = new Gson();
                // The response text is parsed straight into QcTokenInfo; errCode and what are not
                // checked here.
                QcTokenInfo qcTokenInfo = gson.fromJson(data.toString(),QcTokenInfo.class);
                token=qcTokenInfo.getToken();
            }
        });
    }

    private void getinfo(){
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("userid", teacherid);
        HttpRequest.Post(Global.KECHENG_INFO, rp, 0, new HttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                // Only a 200 result fills rootbean and the header; otherwise the teacher fields
                // keep their layout defaults.
                if (what == HttpRequest.SUCCESS) {
                    L.i("TAG", "data:" + data.toString());
                    Gson g = new Gson();
                    rootbean =  g.fromJson(data.toString(), PlubCommentRootBean.class);
                    setview();
                }
            }
        });
    }

    /**
     * Fills the header from the first entry of the returned list, and an empty list leaves it
     * untouched. Sex 1 and 2 map to the male and female text, and any other value leaves the
     * gender view as it was. Location shows the country alone when province is null, and otherwise
     * "country province".
     */
    private void setview(){
        if (rootbean.getList().size()>0){
            TeacherInfoBean teacherInfoBean = rootbean.getList().get(0);
            if (teacherInfoBean.getImgpath()!=null && !teacherInfoBean.getImgpath().equals("")){
                Picasso.with(this).load(teacherInfoBean.getImgpath()).fit().placeholder(R.drawable.bg).into(headimg);
            }
            name.setText(teacherInfoBean.getNickname());
            if(teacherInfoBean.getSex()==1){
                xingbie.setText(getString(R.string.mine_gender_male));
            } else if (teacherInfoBean.getSex()==2) {
                xingbie.setText(getString(R.string.mine_gender_female));
            }
            if(teacherInfoBean.getProvince()==null){
                location.setText(teacherInfoBean.getCountry());
            }else{
                location.setText(teacherInfoBean.getCountry()+" "+teacherInfoBean.getProvince());
            }
        }
    }

    //判断是否有文字评论，添加的图片，语音评论
    private void getdata() {
        // Refuses to submit unless at least one of text, pictures or voice is present. With
        // pictures or voice, each file starts its own upload and setdata waits for
        // upCompletionHandler; with neither, the comment is sent at once. Each key joins a fixed
        // prefix, the current milliseconds and ".img" or ".mp3", and that suffix is what
        // upCompletionHandler sorts on.
        if (TextUtils.isEmpty(et.getText())&&Bimp.tempSelectBitmap.size()==0&&mSoundData.equals("")){
            ToastUtils.toastShow("请至少输入一项评价内容");
        }else {
            dialog.show();
            if(Bimp.tempSelectBitmap.size()==0&&(mSoundData.equals("")||mSoundData==null)){
                setdata();
                L.i("TAG", "setdata");
            }else{
                if(Bimp.tempSelectBitmap.size()>0){
                    for (int i=0;i<Bimp.tempSelectBitmap.size();i++){
                        QcUploadImage.getInstance().upLoadImageBypath(Bimp.tempSelectBitmap.get(i).getImagePath(), "KeCheng_Ping_Lun" + System.currentTimeMillis() + ".img", token, upCompletionHandler);
                    }
                }
                if (!mSoundData.equals("") && mSoundData != null) {
                    QcUploadImage.getInstance().upLoadImageBypath(mSoundData, "KeCheng_Ping_Lun" + System.currentTimeMillis() + ".mp3", token, upCompletionHandler);
                }
            }
        }
    }


    //上传用户和课程相关信息
    private void setdata() {
        //图片地址以逗号分隔拼接后上传
        imgurl="";
        // Builds a comma-separated list with the media prefix before each key. For keys a.img and
        // b.img the value is prefixed a.img, a comma, then prefixed b.img, with no trailing comma.
        // imgurl is reset just above so a repeated call does not append to an old value.
        if(imglist.size()==0){
            imgurl="";
        }else{
            for (int i = 0;i<imglist.size();i++){
                if(i == 0){
                    imgurl= Global.BASE_QINIU+imglist.get(i);
                }else {
                    imgurl=imgurl+","+Global.BASE_QINIU+imglist.get(i);
                }
            }
        }
        RequestParams rp = new RequestParams();

        rp.addBodyParameter("userid",userid);
        rp.addBodyParameter("type","1");
        // becuserid carries the teacher id received from the intent, while userid is the author's
        // own id.
        rp.addBodyParameter("becuserid",teacherid);
        rp.addBodyParameter("courserid","");
        rp.addBodyParameter("content",et.getText().toString());
        rp.addBodyParameter("picUrl",imgurl);
        if(mp3list.size()==0){
            rp.addBodyParameter("audioUrl","");
        }else{
            rp.addBodyParameter("audioUrl",Global.BASE_QINIU+mp3list.get(0));
        }
        // The float rating is sent as text, so five stars becomes "5.0".
        rp.addBodyParameter("xingcount", ""+pingfen);
        // Duration in seconds. It is 0 when no voice arrived or after deleteSoundFileUnSend has
        // reset it.
        rp.addBodyParameter("time",""+mTime);
        HttpRequest.Post(Global.SET_KECHENG_COMMENT, rp, 0, new HttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                L.i("TAG", "data:" + data.toString());
                if (what == HttpRequest.SUCCESS) {
                    try {
                        // Only a success field equal to "success" closes the dialog and the
                        // screen; any other value leaves the dialog showing. A non-200 result
                        // shows the raw response text as a toast.
                        if (new JSONObject(data.toString()).getString("success").equals("success")){
                            if (dialog!=null)
                                dialog.dismiss();
                            finish();//上传结束并返回到主界面
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.toastShow(data.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A single Intent serves both cases that open the recording screen. Their result comes
        // back through onActivityResult with GET_VOICE.
        Intent i = new Intent();
        switch (v.getId()){
            case R.id.comment_back:
                finish();
                break;
            case R.id.plub_comment_iv_record:
                //跳转至录音界面
                i.setClass(PlubCommentActivity.this,MineAudioIntroductionActivity.class);
                startActivityForResult(i,GET_VOICE);
                break;
            case R.id.plub_rl_voice:
                //点击播放
                if(mVoiceData!=""&&mVoiceData!=null){
                    if (mMediaPlayUtil.isPlaying()){
                        mMediaPlayUtil.stop();
                        mImageAnim.stop();
                        iv.setVisibility(View.VISIBLE);
                        ivan.setVisibility(View.GONE);
                        pubblog_tv_luyin_time.stopRun();
                        pubblog_tv_luyin_time.setText(secToTime(mTime));
                        pubblog_tv_luyin_time.setTime(mTime);
                    }else{
                        startAnim();//播放动画
                        mMediaPlayUtil.play(StringUtil.decoderBase64File(mVoiceData));//开始播放录音
                        pubblog_tv_luyin_time.beginRun();

                    }
                }
                break;
            case R.id.plub_voice_again:
                //点击进行再录音，将之前的播放停止
                if (mMediaPlayUtil.isPlaying()){
                    mMediaPlayUtil.stop();
                    mImageAnim.stop();
                    iv.setVisibility(View.VISIBLE);
                    ivan.setVisibility(View.GONE);
                    // The time is formatted inline here as minutes, an apostrophe, seconds and a
                    // quote, so 75 gives 1'15" and 130 gives 2'10".
                    pubblog_tv_luyin_time.setText(mTime/60+"'"+mTime%60+"\"");
                    pubblog_tv_luyin_time.setTime(mTime);
                }
                i.setClass(PlubCommentActivity.this,MineAudioIntroductionActivity.class);
                startActivityForResult(i,GET_VOICE);
                break;
            case R.id.plub_tijiao:
                getdata();//提交评论以及相关内容
                break;
        }

    }

    private void playvoice() {

        if(mVoiceData!=""&&mVoiceData!=null) {
            if (mMediaPlayUtil.isPlaying()) {
                mMediaPlayUtil.stop();
                mImageAnim.stop();
                iv.setVisibility(View.VISIBLE);
                ivan.setVisibility(View.GONE);
            } else {
                startAnim();
                mMediaPlayUtil.play(StringUtil.decoderBase64File(mVoiceData));
            }
        }
    }

    //播放动画，播放结束时恢复
    public void startAnim(){
        // Swaps the static icon for the animated one and registers a completion listener. That
        // listener swaps the icons back and resets the time view to the full duration; it hides
        // the frame animation but does not stop it.
        ivan.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        mImageAnim.start();
        mMediaPlayUtil.setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                iv.setVisibility(View.VISIBLE);
                ivan.setVisibility(View.GONE);
                pubblog_tv_luyin_time.setText(secToTime(mTime));
                pubblog_tv_luyin_time.setTime(mTime);
            }});
    }

    /**
     * Routes every returned request. GET_VOICE expects the recording screen to return the file
     * path as "mSoundData" and the length in seconds as "mTime", and an empty path leaves the
     * current voice state unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case TAKE_PICTURE:
                getpic_from_cramer(resultCode, data);
                break;
            case Album_CheckPho:
                adapter.update();
                break;
            case Gallery_CheckPho:
                adapter.update();
                break;
            case GET_VOICE:
                String soundPath = data.getStringExtra("mSoundData");
                if (!soundPath.equals("")) {
                    try {
                        // The file is encoded before any field changes. If encoding throws,
                        // mVoiceData, mTime and mSoundData keep their earlier values and the
                        // player panel stays hidden.
                        mVoiceData = StringUtil.encodeBase64File(soundPath);//编码成Base64后的Str
                        mTime = data.getIntExtra("mTime", 0);
                        mSoundData = data.getStringExtra("mSoundData");
                        pubblog_tv_luyin_time.setText(secToTime(mTime));
                        pubblog_tv_luyin_time.setTime(mTime);
                        record.setVisibility(View.GONE);
                        pvoice.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Adds a camera shot only while fewer than nine pictures are selected, and later attempts are
     * ignored without a message. The thumbnail bitmap from the "data" extra is saved under the
     * current milliseconds, added to the shared list, and the grid is told to redraw.
     */
    private void getpic_from_cramer(int resultCode, Intent data) {
        if (Bimp.tempSelectBitmap.size()<9) {
            if (resultCode == RESULT_OK) {
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                FileUtils.saveBitmap(bm, fileName);

                ImageItem takePhoto = new ImageItem();
                takePhoto.setBitmap(bm);
                Bimp.tempSelectBitmap.add(takePhoto);
                adapter.notifyDataSetChanged();


            }
        }

    }

    private void getpermission() {
    }

    private void Init() {

        // Builds the bottom popup for adding pictures, offering camera, album or cancel. Each
        // choice closes the popup and clears its slide-in animation, and tapping the popup's
        // background does the same.
        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }


        });
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera result returns as TAKE_PICTURE and is handled by getpic_from_cramer.
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PlubCommentActivity.this, AlbumActivity.class);
                // On return, Album_CheckPho only triggers adapter.update, so the grid shows the
                // current shared selection.
                startActivityForResult(intent, Album_CheckPho);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new Picture_GridAdapter(PlubCommentActivity.this);
        // update is called once here so the grid is filled before it is attached.
        adapter.update();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new Myitemclick());
    }

    /**
     * Hides the keyboard, then opens the picture popup only for the cell whose position equals the
     * number of selected images, the one right after them. Taps on existing pictures do nothing
     * here, and getCurrentFocus must return a view for the keyboard call to work.
     */
    class Myitemclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (position == Bimp.tempSelectBitmap.size()) {
                ll_popup.startAnimation(AnimationUtils.loadAnimation(PlubCommentActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    downY = event.getY();
                    if (!CommonUtils.isExitsSdcard()) {
                        Toast.makeText(getApplicationContext(), "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    mSoundData = dataPath + getRandomFileName() + ".mp3";
                    if (mRecorder != null) {
                        mRecorder.reset();// 停止还原
                    } else {
                        mRecorder = new MediaRecorder();
                    }
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mRecorder.setOutputFile(mSoundData);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    try {
                        mRecorder.prepare();
                    } catch (IOException e) {
                    }
                    try {
                        voice.setImageResource(R.drawable.yuyin);
                        test.setText("正在录音");
                        ToastUtils.toastShow("正在录音");
                        mRecorder.start();
                        mStartTime = System.currentTimeMillis();// 录音start
                        mHandler.postDelayed(runnable, 1000);
                    } catch (Exception Exception) {
                        L.i("TAG", "prepare() failed-Exception-" + Exception.toString());
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    if (downY - moveY > 100) {
                        isCanceled = true;

                    }
                    if (downY - moveY <20){
                        isCanceled = false;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    if(isCanceled){//取消录音后删除该录音
                        deleteSoundFileUnSend();
                        ToastUtils.toastShow("取消录音");
                        voice.setImageResource(R.drawable.yuyin2);
                        test.setText("点击录音");
                    }else{
                        if (!isStop){
                            ToastUtils.toastShow("录音结束");
                            mEndTime = System.currentTimeMillis();
                            mTime = (int) ((mEndTime - mStartTime) / 1000);//计算录音的时长（秒）
                            stopRecord();//停止录音
                            L.e("录音的时长:" + mTime);
                            voicetime.setText(mTime+"\"");
                            try {
                                L.e("录音数据:" + mSoundData);
                                if (mSoundData != null){
                                    mVoiceData = StringUtil.encodeBase64File(mSoundData);//编码成Base64后的Str
                                    setvoiceview(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ToastUtils.toastShow("权限影响录音录音");
                    mHandler.removeCallbacks(runnable);// 松手停止计时器
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                        System.gc();
                    }
                    isCanceled = true;
                    break;
                default:
                    return false;
            }
            return true;
        }
    }
    /**
     * true restores the record button with its idle image and label; false shows the voice panel
     * and hides the record button.
     */
    private void setvoiceview(boolean show){
        if (show){
            llvoice.setVisibility(View.GONE);
            record.setVisibility(View.VISIBLE);
            voice.setImageResource(R.drawable.yuyin2);
            test.setText("点击录音");
        }else {
            llvoice.setVisibility(View.VISIBLE);
            record.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the recording folder if it is missing and takes the shared MediaPlayUtil instance
     * that the playback code uses.
     */
    public void initSoundData() {
        dataPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/AsRecrod/Sounds/";
        File folder = new File(dataPath);
        if (!folder.exists()) // 判断文件夹是否存在
        {
            folder.mkdirs(); // 不存在就建立
        }
        mMediaPlayUtil = MediaPlayUtil.getInstance();
    }

    /**
     * 生产随机文件名
     */
    public String getRandomFileName() {
        // The name is the current time as yyyyMMddHHmmss followed by a random number from 0 to 999
        // with no padding, so two names from the same second differ only in that number.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");

        Date date = new Date(System.currentTimeMillis());

        String rel = simpleDateFormat.format(date);

        Random rand = new Random(); // 一个随机数发生

        return rel + rand.nextInt(1000); // 时间和随机数的组合
    }

    public void stopRecord() {
        // Takes under one second are deleted and the view is reset. The recorder is still stopped
        // and released by the code below.
        if (mTime < 1) {
            deleteSoundFileUnSend();
            isCanceled = true;
            Toast.makeText(this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();
            setvoiceview(true);
        }
        // stop can throw when nothing usable was recorded; the catch marks the take as canceled
        // instead of letting the exception escape.
        try {
            mRecorder.stop();
            mRecorder.reset();
            mRecorder.release();
        } catch (Exception e) {
            if (mRecorder != null) {
                mRecorder.release();
            }
            isCanceled = true;
            Toast.makeText(this, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show();
        }
        // Ends the one-second timer and drops the recorder, so the next take builds a new
        // MediaRecorder.
        mHandler.removeCallbacks(runnable);
        if (mRecorder != null) {
            mRecorder = null;
            System.gc();
        }
    }

    /**
     * 删除未发送文件
     */
    public void deleteSoundFileUnSend() {
        // Always resets the duration, even when there is no file. It deletes the file at
        // mSoundData and clears the path, so a second call does nothing more. Because onDestroy
        // calls it, the voice file is removed whenever the screen closes, including after a
        // successful submit.
        mTime = 0;
        if (!"".equals(mSoundData) ) {
            try {
                File file = new File(mSoundData);
                file.delete();
                mSoundData = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A handler with no message handling of its own, used only as the queue for the one-second
     * runnable.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Reposts itself every second while recording. Past 180 seconds it sets isStop, stores the
     * elapsed time in mTime and stops the recorder.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                long time = System.currentTimeMillis();
                int mRecordT = (int) ((time - mStartTime) / 1000);
                if (mRecordT > 180) {
                    isStop = true;
                    mTime=mRecordT;
                    stopRecord();
                    Toast.makeText(PlubCommentActivity.this, "时间过长", Toast.LENGTH_SHORT).show();
                } else {
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Formats seconds for the time views: 45 gives 45″, 75 gives 1'15", and any value of two
     * minutes or more gives 2'0". Negative input gives "00:00".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        if (time < 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute == 0){
                second = time % 60;
                timeStr = unitFormat(second) + "″";
            }else if (minute == 1){
                second = time % 60;
                timeStr = "1" + "'" + unitFormat(second) + "\"";
            }else{
                timeStr = "2" + "'"+ "0" + "\"";
            }

        }
        return timeStr;
    }

    /**
     * Returns the number as plain decimal text. Both branches give the same result, so 7 gives "7"
     * with no leading zero.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
