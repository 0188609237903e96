/*
 * Screen where a teacher fills in and submits a qualification record: basic fields, an intro
 * video, three ID photos and optional education and certificate images. On start it loads the
 * saved record by user ID, fills the views and the city list, and the certificateStatus extra
 * decides whether the form can be edited and which endpoint a submit posts to. Each photo or video
 * takes the same path: a tap records the target in directionOrProve or starts recording, the
 * camera, crop or album result comes back to onActivityResult, an upload token is fetched, the
 * file goes to Qiniu under a random key, and the returned URL is stored in a field and sets its
 * slot in isCanCommit. Submit checks the fields, needs all five isCanCommit slots set, may ask
 * once about missing education images, then posts every stored value in one request.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.AlbumForHeadIconActivity;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.activity.VedioPlayActivity;
import com.jalmetec.lionKingteacher.activity.mine.bean.EducationOrProveBean;
import com.jalmetec.lionKingteacher.activity.mine.bean.MineCertificationBean;
import com.jalmetec.lionKingteacher.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.HideInputWindow;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.MineImageCutUtils;
import com.jalmetec.lionKingteacher.view.NoScrollGridView;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.utils.Res;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.MinePickerView;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;

/**
 * 个人资质认证的界面
 */
public class MineCertificationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    //基本信息
    private LinearLayout llBasicInfo;
    private TextView tvBasicInfo;
    private TextView tvRequired;
    private View viewRequired;
    //辅助信息
    private LinearLayout llAuxiliaryInfo;
    private TextView tvAuxiliaryInfo;
    private TextView tvOptional;
    private View viewOptional;
    //基本信息布局
    private EditText etRealName;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private TextView tvSubject;
    private TextView tvAddress;
    private LinearLayout llModifySubject;   //修改擅长科目布局
    private LinearLayout llAddress;         //所在地布局
    private EditText etPhoneNumber;
    private EditText etSimpleIntroduce;
    private ImageView imgAddVideo;
    private EditText etIdNumber;
    private ImageView imgIdFront;
    private ImageView imgIdBack;
    private ImageView imgIdFrontHand;
    private ScrollView scrollViewBasic;
    private ScrollView scrollViewAuxiliary;

    //选择照片后显示布局
    private LinearLayout ll_popup;
    private PopupWindow pop = null;
    //辅助信息布局
    private GridView gdvEducation;
    private GridView gdvProve;
    /**
     * Anchor view for the photo-source popup; every showAtLocation call places the popup at the
     * bottom of this view.
     */
    private View parentView;
    /**
     * One Intent field is reused for every screen this activity launches: camera, crop, album,
     * subject, video recording and playback.
     */
    private Intent intent;

    //删除视频图片
    private View imgDelete;
    //title
    private TextView title;
    /**
     * 用户的基本信息变量
     */
    private String stringName;                  //真实姓名
    /**
     * Sex code sent to the server: "1" for male and "2" for female, the same codes getDataFromNet
     * reads back to check a radio button.
     */
    private String stringGender = "1";         //性别
    /**
     * Starts as a fixed default city and is overwritten by the server record, the address picker
     * or the address dialog's confirm button; it is posted as "city".
     */
    private String stringAddress = "北京";  //所在地
    private String stringPhone = "";            //手机号
    private String stringDiscribe = "";         //个人简述
    /**
     * Full playable URL of the uploaded video, made of Global.BASE_QINIU plus the upload key;
     * validation refuses to submit while it is empty, and the delete icon clears it.
     */
    private String stringVideoUrl = "";         //视频地址
    private String stringVideoPictureUrl = "";  //视频缩略图
    private String stringIdentityNo = "";       //身份证号
    /**
     * Holds three URLs joined by commas in the order front, back, hand-held;
     * getBasicInfoValueFromView rebuilds it and getDataFromNet splits it at the same positions.
     */
    private String stringIdentityNoUrl = "";    //身份证地址
    /**
     * Subject id as a string; "3" is the same fallback resultModifySubject uses when the subject
     * screen returns no id.
     */
    private String stringSubjectId = "3";       //科目
    /**
     * Shared by the address dialog and the submit prompt; their button listeners read this field
     * when clicked, so they act on whichever dialog was stored last.
     */
    private AlertDialog alertDialog;
    /**
     * 接口相关变量
     */
    private String USERID;
    /**
     * Endpoint for updateInfo, set in initListener only for the not-submitted and rejected states;
     * in the other states the submit button gets no listener and stays hidden.
     */
    private String stringUrl;                               //jie口地址
    /**
     * Recreated each time the address dialog opens, seeded with the current address, and changed
     * by the picker listeners until confirm turns it into text.
     */
    private MyAddressStringBean myAddressStringBean;
    /**
     * Upload token, overwritten by each token request; photo, video and thumbnail uploads each
     * fetch a new one before their put call.
     */
    private String token;                                   //七牛token
    /**
     * One progress dialog field shared by every request; each request stores its own dialog here,
     * and the callbacks cancel whatever this field holds when they finish.
     */
    private CustomProgressDialog dialog;                    //加载对话框
    /**
     * Status text from the launching intent, compared with string resources to pick one of the
     * four editing modes.
     */
    private String stringCertificateStatus;                 //资质状态
    /**
     * 相关标志变量
     */
    private boolean flag = false;                           //辅助信息的标志变量
    /**
     * Request codes for startActivityForResult; they must stay distinct because onActivityResult
     * routes each result by this value alone.
     */
    private static final int MODIFY_SUBJECT = 0;            //修改擅长科目
    private static final int VIDEO_CAPTURE = 1;           //录制视频
    private static final int PHOTO_REQUEST_CAMERE = 2;    //开启照相
    private static final int RESULT_CAMERA_CROP_PATH_RESULT = 3;  //剪切之后返回的值
    private static final int GET_PHOTO_FROM_ALBUM = 4;    //从相册上传
    /**
     * File the camera writes the full-size photo to; the crop step then reads it from here, so the
     * camera result's Intent data is never needed.
     */
    private Uri imageUri;
    /**
     * File the crop screen writes its 700 by 700 JPEG to, which onActivityResult decodes before
     * uploading.
     */
    private Uri imageCropUri;
    /**
     * 七牛云相关变量
     */
    private String QI_NIU_VIDEO_KEY;
    /**
     * Local path of the recorded video, handed back by the recording screen and used both for the
     * upload and for taking the thumbnail frame.
     */
    private String stringVideoFilePath;//视频地址

    //适配器
    private CommonAdapter<EducationOrProveBean> adapterEducation;
    private CommonAdapter<EducationOrProveBean> adapterProve;
    /**
     * Each grid list keeps this layout: position 0 is the example tile, the last position is the
     * upload tile, and any items between hold uploaded images. Code that adds an image removes the
     * last item, appends the new one, then appends a fresh upload tile.
     */
    private List<EducationOrProveBean> listEducationBean;
    private List<EducationOrProveBean> listProveBean;
    /**
     * Alphabet for upload keys; index (int)(Math.random() * 26) always falls in 0 to 25, so every
     * index is valid.
     */
    private String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Besides the three ID values it also takes "education" and "prove". It is set just before the
     * popup opens and read when the picture comes back, which tells resultUploadId where the
     * upload belongs.
     */
    private String directionOrProve = "front";  //身份证正反面,front:正面,back:反面,front_with_hand：手持
    /**
     * 七牛上传图片时候需要的变量
     **/
    //上传图片的key值
    private String QI_NIU_PICTURE_KEY_FRONT = "";
    private String QI_NIU_PICTURE_KEY_BACK = "";
    private String QI_NIU_PICTURE_KEY_FRONT_HAND = "";
    private String QI_NIU_PICTURE_KEY_EDUCATION = "";
    private String QI_NIU_PICTURE_KEY_PROVE = "";
    /**
     * True while a video is attached: the video tile then plays stringVideoUrl instead of opening
     * the recorder.
     */
    private boolean flagPlay;
    /**
     * Submit gates: slot 0 is the video thumbnail, 1 the ID front, 2 the ID back, 3 the hand-held
     * ID photo and 4 the video; each is set after its upload succeeds.
     */
    private boolean[] isCanCommit = {false, false, false, false, false};
    /**
     * True until the user confirms submitting without education images, so that prompt is shown at
     * most once per screen.
     */
    private boolean flagAux = true;
    /**
     * Cities for the address picker, filled by getDataFromNet; if the server sends none it holds
     * one empty entry.
     */
    private  List<String> listCities = new ArrayList<>();
    @Override
    protected int initContentView() {
        return R.layout.activity_mine_certification;
    }

    /**
     * Binds every view by id; the two grids are found as NoScrollGridView and kept in GridView
     * fields.
     */
    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        llBasicInfo = (LinearLayout) findViewById(R.id.ll_certification_basic_info);
        tvBasicInfo = (TextView) findViewById(R.id.tv_certification_basic_info);
        tvRequired = (TextView) findViewById(R.id.tv_certification_required);
        viewRequired = findViewById(R.id.view_certification_required);
        llAuxiliaryInfo = (LinearLayout) findViewById(R.id.ll_certification_auxiliary_info);
        tvAuxiliaryInfo = (TextView) findViewById(R.id.tv_certification_auxiliary_info);
        tvOptional = (TextView) findViewById(R.id.tv_certification_optional);
        viewOptional = findViewById(R.id.view_certification_optional);

        //基本信息
        etRealName = (EditText) findViewById(R.id.et_certification_real_name);
        rbMale = (RadioButton) findViewById(R.id.rb_certification_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_certification_female);
        tvSubject = (TextView) findViewById(R.id.tv_update_subject);
        tvAddress = (TextView) findViewById(R.id.tv_certification_address);
        llModifySubject = (LinearLayout) findViewById(R.id.ll_update_modify_subject);
        llAddress = (LinearLayout) findViewById(R.id.ll_certification_address);
        etPhoneNumber = (EditText) findViewById(R.id.et_certification_phone_number);
        etSimpleIntroduce = (EditText) findViewById(R.id.et_certification_simple_introduce);
        imgAddVideo = (ImageView) findViewById(R.id.img_certification_add_video);
        etIdNumber = (EditText) findViewById(R.id.et_certification_id_number);
        imgIdFront = (ImageView) findViewById(R.id.img_certification_id_front);
        imgIdBack = (ImageView) findViewById(R.id.img_certification_id_back);
        imgIdFrontHand = (ImageView) findViewById(R.id.img_certification_id_front_hand);
        scrollViewBasic = (ScrollView) findViewById(R.id.scroll_view_certification_basic);

        //辅助信息
        scrollViewAuxiliary = (ScrollView) findViewById(R.id.scroll_view_certification_auxiliary_info);
        gdvEducation = (NoScrollGridView) findViewById(R.id.gdv_certification_education);
        gdvProve = (NoScrollGridView) findViewById(R.id.gdv_certification_prove);
        //提交
        tvSubmmit = (TextView) findViewById(R.id.tv_certification_submmit);
        /**
         * 选择照片
         */

        parentView = findViewById(R.id.parent_view);

        /**
         * 删除视频图片
         */
        imgDelete = findViewById(R.id.img_delete);
        title = (TextView) findViewById(R.id.title);

    }

    /**
     * Declared here but bound in initView; only the two editable states give it a click listener.
     */
    private TextView tvSubmmit;

    /**
     * Besides wiring the clicks, this sets the screen's mode from the certificateStatus extra,
     * which must be present because equals is called on it directly.
     */
    @Override
    protected void initListener() {

        imgBack.setOnClickListener(this);
        llBasicInfo.setOnClickListener(this);
        llAuxiliaryInfo.setOnClickListener(this);
        llModifySubject.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        imgAddVideo.setOnClickListener(this);
        imgIdFront.setOnClickListener(this);
        imgIdBack.setOnClickListener(this);
        imgIdFrontHand.setOnClickListener(this);
        imgDelete.setOnClickListener(this);

        //设置不同状态下，操作的不同
        setAdapterListener();
        stringCertificateStatus = getIntent().getStringExtra("certificateStatus");
        // A teacher who never submitted posts to the commit endpoint and must upload all five
        // items in this session, since every isCanCommit slot starts false.
        if (stringCertificateStatus.equals(getString(R.string.mine_no_submit))) {  //老师未提交资质
            stringUrl = Global.MINE_TEACHER_COMMIT_BASIC_INFO;
            tvSubmmit.setOnClickListener(this);
        } else if (stringCertificateStatus.equals(getString(R.string.mine_no_authenticated))) {  //老师审核未通过
            // A rejected record already has its uploads on the server, so every gate opens and the
            // teacher can resubmit after changing only the text fields; the button text changes to
            // the update label.
            for (int i = 0; i < isCanCommit.length; i++) {
                isCanCommit[i] = true;
            }
            tvSubmmit.setText(getString(R.string.mine_update));
            stringUrl = Global.MINE_UPDATE_BASIC_INFO;
            tvSubmmit.setOnClickListener(this);
        } else if (stringCertificateStatus.equals(getString(R.string.mine_to_authenticated))) { //老师正在审核中
            //隐藏提交按钮
            tvSubmmit.setVisibility(View.GONE);
            // Under review: the submit button is hidden and every input is disabled or made
            // unclickable, so the loaded data is shown read-only.
            title.setText(R.string.mine_qulification_title_2);
            //是所有可编辑的View均不可编辑
            llModifySubject.setClickable(false);
            llAddress.setClickable(false);
            imgAddVideo.setClickable(false);
            imgIdFront.setClickable(false);
            imgIdBack.setClickable(false);
            imgIdFrontHand.setClickable(false);
            imgDelete.setClickable(false);
            etRealName.setEnabled(false);
            rbMale.setClickable(false);
            rbFemale.setClickable(false);
            tvSubject.setClickable(false);
            tvAddress.setClickable(false);
            etPhoneNumber.setEnabled(false);
            etSimpleIntroduce.setEnabled(false);
            imgAddVideo.setClickable(false);
            etIdNumber.setEnabled(false);
            imgIdFront.setClickable(false);
            imgIdBack.setClickable(false);
            imgIdFrontHand.setClickable(false);
            // Empty listeners overwrite the ones from setAdapterListener, so tapping the upload
            // tile opens nothing in read-only mode.
            gdvEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            gdvProve.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        } else {  //老师已经获得认证
            //隐藏提交按钮
            tvSubmmit.setVisibility(View.GONE);
            // Any status other than the three above is treated as certified and gets the same
            // read-only setup with a different title.
            title.setText(R.string.mine_qulification_title_1);
            //是所有可编辑的View均不可编辑
            llModifySubject.setClickable(false);
            llAddress.setClickable(false);
            imgAddVideo.setClickable(false);
            imgIdFront.setClickable(false);
            imgIdBack.setClickable(false);
            imgIdFrontHand.setClickable(false);
            imgDelete.setClickable(false);
            etRealName.setEnabled(false);
            rbMale.setClickable(false);
            rbFemale.setClickable(false);
            tvSubject.setClickable(false);
            tvAddress.setClickable(false);
            etPhoneNumber.setEnabled(false);
            etSimpleIntroduce.setEnabled(false);
            imgAddVideo.setClickable(false);
            etIdNumber.setEnabled(false);
            imgIdFront.setClickable(false);
            imgIdBack.setClickable(false);
            imgIdFrontHand.setClickable(false);
            gdvEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            gdvProve.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }


    }

    /**
     * 保存各个子view的接口监听
     */
    private void setAdapterListener() {
        // Only the last item, the upload tile, reacts; for example, with three items, tapping
        // position 2 opens the picker while positions 0 and 1 do nothing.
        gdvEducation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (position == listEducationBean.size() - 1) {
                        uploadEducation();
                    }
                }
            }
        });
        gdvProve.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (position == listProveBean.size() - 1) {
                        uploadProve();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The camera and crop files are placed under the mount point found by getSDCardPath and
        // reused for every photo.
        String path = getSDCardPath();
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
        // The adapters must exist before getDataFromNet, because its response handler edits both
        // grid lists in place.
        setPopData();
        setEducationAdapter();
        setProveAdapter();
        getDataFromNet();
    }

    /**
     * 选择照片,拍照或者是调用图库
     */
    private void setPopData() {
        // Builds the photo-source popup once; the ID photo taps and the grid upload tiles all
        // reuse it.
        pop = new PopupWindow(this);
        View view1 = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view1.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable goes with focusable and outside-touchable, so a tap outside the
        // popup closes it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        //响应点击事件
        pop.setOutsideTouchable(true);
        pop.setContentView(view1);
        RelativeLayout parent = (RelativeLayout) view1.findViewById(R.id.parent);
        Button bt1 = (Button) view1
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view1
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view1
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the dim area around the buttons closes the popup like the cancel button does,
        // and stops the slide-in animation on the panel.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //调用系统相机
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, PHOTO_REQUEST_CAMERE);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Res.init(LionKingApplication.getMainContext());
                intent = new Intent(MineCertificationActivity.this, AlbumForHeadIconActivity.class);
                // The selection list is emptied before the album opens, so onActivityResult never
                // uploads a bitmap left over from an earlier pick.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                startActivityForResult(intent, GET_PHOTO_FROM_ALBUM);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }


    /**
     * 从网络获取数据
     */
    private void getDataFromNet() {
        // The user id is read as an int under the key "USERIND", with 3 as the fallback, and kept
        // as a string for every later request body.
        USERID = SharedPreferenceUtil.getInt(this, "USERIND", 3) + "";
        try {
            //开启对话框
            dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
            dialog.show();
            //请求老师信息
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("userID", USERID);
            httpUtils.send(HttpRequest.HttpMethod.POST, Global.MINE_FIND_FAMOUS_TEACHER, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    L.e("资质认证的数据;" + responseInfo.result);
                    // The whole response is mapped onto MineCertificationBean by fastjson; the
                    // fields below are copied into the views and into the stored keys that a later
                    // submit sends back unchanged.
                    MineCertificationBean bean = JSONObject.parseObject(responseInfo.result, MineCertificationBean.class);
                    stringIdentityNoUrl = bean.getIdentityNoUrl();
                    // The check is on the ID number, but the photo URL string is split here and is
                    // expected to hold at least three comma-separated parts in the order front,
                    // back, hand-held.
                    if (!bean.getIdentityNo().isEmpty()) {
                        QI_NIU_PICTURE_KEY_FRONT = stringIdentityNoUrl.split(",")[0];
                        QI_NIU_PICTURE_KEY_BACK = stringIdentityNoUrl.split(",")[1];
                        QI_NIU_PICTURE_KEY_FRONT_HAND = stringIdentityNoUrl.split(",")[2];
                        Glide.with(MineCertificationActivity.this)
                                .load(bean.getIdentityNoUrl().split(",")[0]).asBitmap().centerCrop().into(imgIdFront);
                        Glide.with(MineCertificationActivity.this)
                                .load(bean.getIdentityNoUrl().split(",")[1]).asBitmap().centerCrop().into(imgIdBack);
                        Glide.with(MineCertificationActivity.this)
                                .load(bean.getIdentityNoUrl().split(",")[2]).asBitmap().centerCrop().into(imgIdFrontHand);
                    }
                    //手机号
                    etPhoneNumber.setText(bean.getPhone());
                    //男女
                    if (bean.getSex().equals("1")) {
                        rbMale.setChecked(true);
                    } else if (bean.getSex().equals("2")) {
                        rbFemale.setChecked(true);
                    } else {
                        // Any sex code other than "1" or "2" leaves both buttons unchecked, so
                        // getBasicInfoValueFromView will ask for a gender before submitting.
                        rbFemale.setChecked(false);
                        rbMale.setChecked(false);
                    }
                    //视频截图
                    if (!bean.getVideoPictureUrl().isEmpty()) {
                        // Subject, ID number, name, education images, introduction, certificates
                        // and city are only filled in when the record has a video thumbnail URL.
                        imgDelete.setVisibility(View.VISIBLE);
                        Glide.with(MineCertificationActivity.this)
                                .load(bean.getVideoPictureUrl()).asBitmap().centerCrop().into(imgAddVideo);
                        flagPlay = true;
                        ((TextView) findViewById(R.id.tv_add_video)).setText("视频介绍");
                        stringVideoUrl = bean.getVideoUrl();
                        stringVideoPictureUrl = bean.getVideoPictureUrl();
                        stringSubjectId = bean.getSubjectsId();
                        tvSubject.setText(bean.getSname());
                        //身份证号
                        etIdNumber.setText(bean.getIdentityNo());
                        //真实姓名
                        etRealName.setText(bean.getName());
                        // 教育信息证明
                        if (!bean.getHighestEducationUrl().isEmpty()) {
                            QI_NIU_PICTURE_KEY_EDUCATION = bean.getHighestEducationUrl();
                            // The upload tile is removed first, one item per URL is appended, and
                            // a new upload tile goes last; for example, two URLs turn [example,
                            // upload] into [example, url1, url2, upload].
                            listEducationBean.remove(listEducationBean.size() - 1);
                            for (int i = 0; i < bean.getHighestEducationUrl().split(",").length; i++) {
                                listEducationBean.add(new EducationOrProveBean(bean.getHighestEducationUrl().split(",")[i], ""));
                            }
                            listEducationBean.add(new EducationOrProveBean());
                        }
                        //个人简介
                        etSimpleIntroduce.setText(bean.getDiscribe());
                        //相关证书
                        if (!bean.getRelatedCertificateUrl().isEmpty()) {
                            QI_NIU_PICTURE_KEY_PROVE = bean.getRelatedCertificateUrl();
                            listProveBean.remove(listProveBean.size() - 1);
                            for (int i = 0; i < bean.getRelatedCertificateUrl().split(",").length; i++) {
                                listProveBean.add(new EducationOrProveBean(bean.getRelatedCertificateUrl().split(",")[i], ""));
                            }
                            listProveBean.add(new EducationOrProveBean());
                        }
                        //所在地
                        stringAddress = bean.getCity();
                        tvAddress.setText(bean.getCity());
                    }

                    // Cities come as one comma-joined string, are split into listCities, and that
                    // list is then replaced by the result of MineImageCutUtils.changeIndex.
                    if (bean.getCitys().length()>0){
                        String[] cityArray = bean.getCitys().split(",");
                        for (int i=0;i<cityArray.length;i++){
                            listCities.add(cityArray[i]);
                        }
                        listCities=MineImageCutUtils.changeIndex(listCities);
                    }else {
                        // When the server sends no cities, a single empty entry is added, so
                        // the picker is never empty.
                        listCities.add("");
                    }
                    //取消对话框
                    dialog.cancel();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    //取消对话框
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request land here; the
            // response handlers run later and are outside this try.
            e.printStackTrace();
        }
    }

    /**
     * 设置教育资质证明
     */
    private void setEducationAdapter() {
        // Two empty beans make the starting layout of example tile plus upload tile;
        // submmitBasicInfo treats a size of 2 as meaning no education image was added.
        listEducationBean = new ArrayList<>();
        listEducationBean.add(new EducationOrProveBean());
        listEducationBean.add(new EducationOrProveBean());
        adapterEducation = new CommonAdapter<EducationOrProveBean>(this, listEducationBean, R.layout.mine_education_and_prove_item) {
            @Override
            public void convert(ViewHolder holder, EducationOrProveBean educationOrProveBean) {
                // Only the middle positions hold uploaded images. Each item added after an upload
                // carries the whole comma-joined key string up to that upload, and a server item
                // carries one URL, so the last part of the split is that item's own URL. For
                // example, with items "a" at 1 and "a,b" at 2, position 2 loads "b".
                if (holder.getmPosition() != 0 && holder.getmPosition() != listEducationBean.size() - 1) {
                    String[] educationPaths = educationOrProveBean.getImgPath().split(",");
                    Glide.with(MineCertificationActivity.this)
                            .load(educationPaths[educationPaths.length - 1])
                            .asBitmap().centerCrop().into((ImageView) holder.getView(R.id.img_item_picture));
                }
                holder.setText(R.id.tv_picture_nickname, educationOrProveBean.getName());
                if (holder.getmPosition() == 0) {
                    holder.setImageFromResource(R.id.img_item_picture, R.drawable.certification_education);
                    holder.setText(R.id.tv_picture_nickname, getString(R.string.certification_example));
                }
                if (holder.getmPosition() == listEducationBean.size() - 1) {
                    holder.setImageFromResource(R.id.img_item_picture, R.drawable.sdd);
                    holder.setText(R.id.tv_picture_nickname, getString(R.string.certification_upload));
                }
            }
        };
        gdvEducation.setAdapter(adapterEducation);
    }

    /**
     * 设置相关证明
     */
    private void setProveAdapter() {
        listProveBean = new ArrayList<>();
        listProveBean.add(new EducationOrProveBean());
        listProveBean.add(new EducationOrProveBean());
        adapterProve = new CommonAdapter<EducationOrProveBean>(this, listProveBean, R.layout.mine_education_and_prove_item) {
            @Override
            public void convert(ViewHolder holder, EducationOrProveBean educationOrProveBean) {
                // Unlike the education list, each middle item here holds exactly one URL, because
                // the prove upload branch adds the single new URL rather than the joined list.
                if (holder.getmPosition() != 0 && holder.getmPosition() != listProveBean.size() - 1) {
                    Glide.with(MineCertificationActivity.this)
                            .load(educationOrProveBean.getImgPath()).asBitmap().centerCrop()
                            .into((ImageView) holder.getView(R.id.img_item_picture));
                }
                holder.setText(R.id.tv_picture_nickname, educationOrProveBean.getName());
                // Position checks come after the generic text, so the example and upload tiles
                // overwrite the empty name with their own image and label.
                if (holder.getmPosition() == 0) {
                    holder.setImageFromResource(R.id.img_item_picture, R.drawable.certification_prove);
                    holder.setText(R.id.tv_picture_nickname, getString(R.string.certification_example));
                }
                if (holder.getmPosition() == listProveBean.size() - 1) {
                    holder.setImageFromResource(R.id.img_item_picture, R.drawable.sdd);
                    holder.setText(R.id.tv_picture_nickname, getString(R.string.certification_upload));
                }
            }
        };
        gdvProve.setAdapter(adapterProve);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before every click, so an edit field does not stay open under a
        // dialog, popup or new screen.
        HideInputWindow.hideInputWindow(this);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_certification_submmit: //点击提交
                submmitBasicInfo();
                break;
            case R.id.ll_certification_basic_info: //基本信息的点击
                simpleInfo();
                break;
            case R.id.ll_certification_auxiliary_info:  //辅助信息的点击
                auxiliaryInfo();
                break;
            case R.id.ll_update_modify_subject: //修改擅长科目
                modifySubject();
                break;
            case R.id.ll_certification_address: //所在地
                setAddress();
                break;
            case R.id.img_certification_add_video:  //视频介绍
                addVideo();
                break;
            case R.id.img_delete:   //删除视频
                // Deleting only clears the two video URLs and the play flag; the next tap on the
                // video tile opens the recorder again, and validation refuses to submit until a
                // new video is uploaded.
                stringVideoUrl = "";
                stringVideoPictureUrl = "";
                flagPlay = false;
                imgDelete.setVisibility(View.GONE);
                imgAddVideo.setImageResource(R.drawable.sdd);
                break;
            case R.id.img_certification_id_front:   //身份证正面
                addIdFront();
                break;
            case R.id.img_certification_id_back:    //身份证背面
                addIdBack();
                break;
            case R.id.img_certification_id_front_hand:  //身份证手持
                addIdFrontHand();
                break;
            default:
                break;
        }
    }

    /**
     * 点击基本信息的操作
     */
    private void simpleInfo() {
        // Switches to the basic tab: its scroll view shows, the auxiliary one hides, and the tab
        // title and underline take the highlight color rgb(251, 197, 26) while the other tab turns
        // grey.
        flag = false;
        scrollViewBasic.setVisibility(View.VISIBLE);
        scrollViewAuxiliary.setVisibility(View.GONE);
        tvBasicInfo.setTextColor(Color.rgb(251, 197, 26));
        tvRequired.setTextColor(Color.rgb(251, 197, 26));
        viewRequired.setBackgroundColor(Color.rgb(251, 197, 26));
        tvAuxiliaryInfo.setTextColor(Color.rgb(128, 128, 128));
        tvOptional.setTextColor(Color.rgb(128, 128, 128));
        viewOptional.setBackgroundColor(Color.rgb(243, 244, 246));
    }

    /**
     * 点击辅助信息的操作
     */
    private void auxiliaryInfo() {
        flag = true;
        scrollViewAuxiliary.setVisibility(View.VISIBLE);
        scrollViewBasic.setVisibility(View.GONE);
        tvAuxiliaryInfo.setTextColor(Color.rgb(251, 197, 26));
        tvOptional.setTextColor(Color.rgb(251, 197, 26));
        viewOptional.setBackgroundColor(Color.rgb(251, 197, 26));
        tvBasicInfo.setTextColor(Color.rgb(128, 128, 128));
        tvRequired.setTextColor(Color.rgb(128, 128, 128));
        viewRequired.setBackgroundColor(Color.rgb(243, 244, 246));
        //已提交过资质时，资质图片列表不可点击
        if (!stringCertificateStatus.equals(getString(R.string.mine_no_submit))) {
            gdvEducation.setClickable(false);
            gdvProve.setClickable(false);
        }
    }

    /**
     * 修改擅长科目
     */
    private void modifySubject() {
        // The chosen subject comes back through onActivityResult as MODIFY_SUBJECT and is applied
        // by resultModifySubject.
        intent = new Intent(MineCertificationActivity.this, MineUpdateSubjectActivity.class);
        startActivityForResult(intent, MODIFY_SUBJECT);
    }

    /**
     * 设置所在地
     */
    private void setAddress() {
        // The bean starts with the current address as province and an empty city, so confirming
        // without touching the picker keeps the address as it was.
        myAddressStringBean = new MyAddressStringBean(stringAddress, "");
        //修改地址的对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(MineCertificationActivity.this);
        View rootView = LayoutInflater.from(MineCertificationActivity.this).inflate(R.layout.mine_alert_modify_address, null);
        builder.setView(rootView);

        //控件地址获取
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_update_alert_cancel);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_update_alert_sure);
        //创建对话框
        alertDialog = builder.create();
        //设置地址选择器
        setAddressPickerView(rootView);
        //按钮的监听
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without copying the bean into tvAddress.
                alertDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Confirm turns the bean into text as province followed by city; with city still
                // empty the result is just the province.
                stringAddress = myAddressStringBean.toString();
                tvAddress.setText(stringAddress);
            }
        });
        //显示对话框
        alertDialog = builder.create();
        // The dialog is built a second time here and the field now holds the one shown; the button
        // listeners read the field when clicked, so they dismiss this shown instance.
        alertDialog.show();
    }

    /**
     * 添加视频
     */
    private void addVideo() {
        // With a video attached the tile plays it from stringVideoUrl; otherwise it opens the
        // recorder, whose result arrives as VIDEO_CAPTURE.
        if (flagPlay) {
            intent = new Intent(MineCertificationActivity.this, VedioPlayActivity.class);
            intent.putExtra("videoFilePath", stringVideoUrl);
            startActivity(intent);
        } else {
            intent = new Intent(MineCertificationActivity.this, MineVideoIntroductionActivity.class);
            startActivityForResult(intent, VIDEO_CAPTURE);
        }
    }

    /**
     * 上传身份证正面
     */
    private void addIdFront() {
        // Each ID photo tap only records which slot the next picture fills, then slides the popup
        // in; the upload happens later, when the camera or album result comes back.
        directionOrProve = "front";
        ll_popup.startAnimation(AnimationUtils.loadAnimation(LionKingApplication.getMainContext(), R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 上传身份证背面
     */
    private void addIdBack() {
        directionOrProve = "back";
        ll_popup.startAnimation(AnimationUtils.loadAnimation(LionKingApplication.getMainContext(), R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 上传身份证手持
     */
    private void addIdFrontHand() {
        directionOrProve = "front_with_hand";
        ll_popup.startAnimation(AnimationUtils.loadAnimation(LionKingApplication.getMainContext(), R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 上传教育信息
     */
    private void uploadEducation() {
        // Upload tiles use the same popup as the ID photos, with "education" or "prove" as the
        // target, so resultUploadId appends to the matching grid.
        directionOrProve = "education";
        ll_popup.startAnimation(AnimationUtils.loadAnimation(LionKingApplication.getMainContext(), R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 上传相关证明
     */
    private void uploadProve() {
        directionOrProve = "prove";
        ll_popup.startAnimation(AnimationUtils.loadAnimation(LionKingApplication.getMainContext(), R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Subject, video and camera results are handled only on RESULT_OK; the album case below is
        // checked separately.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MODIFY_SUBJECT:
                    resultModifySubject(data);
                    break;
                case VIDEO_CAPTURE:
                    resultUploadVideoFile(data);
                    break;
                case PHOTO_REQUEST_CAMERE:
                    // The camera photo goes straight into the system crop screen with a 1:1 ratio
                    // and a 700 by 700 JPEG written to imageCropUri; its result comes back as
                    // RESULT_CAMERA_CROP_PATH_RESULT.
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 700);
                    intent.putExtra("outputY", 700);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        //从头像剪切的裁剪图
                        InputStream cropStream = getContentResolver().openInputStream(imageCropUri);
                        // The stream is closed in finally even if decoding throws, and any failure
                        // skips the upload through the outer catch.
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(cropStream);
                        } finally {
                            cropStream.close();
                        }
                        // resultCode is RESULT_OK on this branch, and directionOrProve still holds
                        // the target chosen before the popup opened.
                        resultUploadId(resultCode, bitmap, directionOrProve);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
        // The album result is used whenever the selection list is non-empty, whatever the result
        // code, so RESULT_OK is passed on explicitly for resultUploadId to proceed; only the first
        // selected bitmap is uploaded.
        if (requestCode == GET_PHOTO_FROM_ALBUM && Bimp.tempSelectBitmap.size() > 0) {
            L.e(Bimp.tempSelectBitmap.size() + "");
            Bitmap bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
            resultUploadId(Activity.RESULT_OK, bitmap, directionOrProve);
        }
    }

    /**
     * 修改擅长科目的结果返回
     *
     * @param data
     */
    private void resultModifySubject(Intent data) {
        // Expects a non-null Intent with a "subjectName" text and an int "subjectId"; a missing id
        // falls back to 3.
        tvSubject.setText(data.getStringExtra("subjectName"));
        stringSubjectId = data.getIntExtra("subjectId", 3) + "";
    }

    /**
     * 保存选中的图片并上传到七牛，按图片类型更新界面
     */
    private void resultUploadId(int resultCode, Bitmap bitmap, final String stringPictureDirection) {

        // Saves a JPEG copy of the picture, fetches an upload token, uploads the bitmap under a
        // random key, then stores the returned URL in the field and view chosen by
        // stringPictureDirection. The direction is a final parameter, so a later tap that changes
        // directionOrProve does not move an upload already under way.
        if (resultCode == RESULT_OK) {
            // Nothing is saved or uploaded when external storage is not mounted; only a log line
            // is written.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream fout = null;
                new DateFormat();
                // The file name is the date and 12-hour time plus ".jpg"; two pictures within the
                // same second get the same name and the second overwrites the first.
                String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                File file = new File("/sdcard/myImage/");
                file.mkdirs();// 创建文件夹
                String fileName = "/sdcard/myImage/" + name;
                try {
                    // Quality 100 keeps the saved copy lossless in JPEG terms; the upload further
                    // down sends bytes from getBitmapByte rather than this file.
                    fout = new FileOutputStream(fileName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fout != null) {
                            fout.flush();
                            fout.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    //显示对话框
                    dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
                    dialog.show();
                    //请求互联网数据
                    HttpUtils http = new HttpUtils();
                    // Responses are cached for 10000 ms, and the token response is read as JSON
                    // with a boolean "success" and a string "token".
                    http.configCurrentHttpCacheExpiry(10000);
                    http.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    JSONObject object = JSONObject.parseObject(responseInfo.result);
                                    // Only a response with success true leads to an upload;
                                    // otherwise the else branch closes the dialog and the picture
                                    // is dropped.
                                    if (object.getBoolean("success")) {
                                        token = object.getString("token");
                                        Log.e("请求token成功！", token);
                                        //上传图片到七牛
                                        UploadManager uploadManager = QcUploadImage.getUploadManager();
                                        byte[] data = getBitmapByte(bitmap);
                                        String key = "";
                                        // The key is 12 random capital letters followed by
                                        // nextInt(8999) + 1000, a number from 1000 to 9998, so a
                                        // key looks like twelve letters then four digits.
                                        for (int i = 0; i < 12; i++) {
                                            key += CHARS.charAt((int) (Math.random() * 26));
                                        }
                                        key += (new Random().nextInt(8999) + 1000);
                                        // Passing null options uploads the bytes with default
                                        // settings; completion comes back on the handler below.
                                        uploadManager.put(data, key, token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {
                                                Log.e("七牛上传图片成功：\n", key + ",\r\n " + info + ",\r\n " + res);
                                                // A null response body means the upload failed: the
                                                // dialog closes and no key, view or gate changes.
                                                if (res == null) {
                                                    dialog.cancel();
                                                    return;
                                                }
                                                try {
                                                    if (stringPictureDirection.equals("front")) {
                                                        ((ImageView) findViewById(R.id.img_certification_id_front)).
                                                                setImageBitmap(bitmap);
                                                        // The stored value is the full URL,
                                                        // Global.BASE_QINIU plus the key the server returns,
                                                        // and the matching isCanCommit slot opens.
                                                        QI_NIU_PICTURE_KEY_FRONT = Global.BASE_QINIU + res.getString("key");
                                                        ToastUtils.log("front_key" + QI_NIU_PICTURE_KEY_FRONT);
                                                        isCanCommit[1] = true;
                                                    } else if (stringPictureDirection.equals("back")) {
                                                        ((ImageView) findViewById(R.id.img_certification_id_back)).
                                                                setImageBitmap(bitmap);
                                                        QI_NIU_PICTURE_KEY_BACK = Global.BASE_QINIU + res.getString("key");
                                                        ToastUtils.log("back_key" + QI_NIU_PICTURE_KEY_BACK);
                                                        isCanCommit[2] = true;
                                                    } else if (stringPictureDirection.equals("front_with_hand")) {
                                                        ((ImageView) findViewById(R.id.img_certification_id_front_hand)).
                                                                setImageBitmap(bitmap);
                                                        QI_NIU_PICTURE_KEY_FRONT_HAND = Global.BASE_QINIU + res.getString("key");
                                                        ToastUtils.log("front_hand_key" + QI_NIU_PICTURE_KEY_FRONT_HAND);
                                                        isCanCommit[3] = true;
                                                    } else if (stringPictureDirection.equals("education")) {
                                                        // Education URLs pile up in one comma-joined string;
                                                        // for example "u1" becomes "u1,u2" after a second
                                                        // upload.
                                                        if (QI_NIU_PICTURE_KEY_EDUCATION.isEmpty()) {
                                                            QI_NIU_PICTURE_KEY_EDUCATION = Global.BASE_QINIU + res.getString("key");
                                                        } else {
                                                            QI_NIU_PICTURE_KEY_EDUCATION += "," + Global.BASE_QINIU + res.getString("key");
                                                        }
                                                        listEducationBean.remove(listEducationBean.size() - 1);
                                                        // The new grid item holds the whole joined string;
                                                        // the education adapter's convert shows only its
                                                        // last part, which is the image just uploaded.
                                                        listEducationBean.add(new EducationOrProveBean(QI_NIU_PICTURE_KEY_EDUCATION, ""));
                                                        listEducationBean.add(new EducationOrProveBean());
                                                        ToastUtils.log("education_key" + QI_NIU_PICTURE_KEY_EDUCATION);
                                                        adapterEducation.notifyDataSetChanged();
                                                    } else if (stringPictureDirection.equals("prove")) {

                                                        if (QI_NIU_PICTURE_KEY_PROVE.isEmpty()) {
                                                            QI_NIU_PICTURE_KEY_PROVE = Global.BASE_QINIU + res.getString("key");
                                                        } else {
                                                            QI_NIU_PICTURE_KEY_PROVE += "," + Global.BASE_QINIU + res.getString("key");
                                                        }
                                                        listProveBean.remove(listProveBean.size() - 1);
                                                        // A certificate item holds only the URL of this
                                                        // upload, while the field keeps the joined list that
                                                        // updateInfo sends.
                                                        listProveBean.add(new EducationOrProveBean(Global.BASE_QINIU + res.getString("key"), ""));
                                                        listProveBean.add(new EducationOrProveBean());
                                                        ToastUtils.log("education_key" + QI_NIU_PICTURE_KEY_PROVE);
                                                        adapterProve.notifyDataSetChanged();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The progress dialog is closed inside the
                                                // completion handler. If the token response reports
                                                // success false, the else branch below closes it.
                                                dialog.cancel();
                                            }
                                        }, null);
                                    } else {
                                        // A token response without success closes the dialog here,
                                        // because the completion handler above is never reached.
                                        dialog.cancel();
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Log.e("七牛上传图片失败：\n", e.toString() + "\n" + s);
                                    dialog.cancel();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without mounted storage the picture is dropped and no dialog is opened.
                Log.i("TestFile", "SD card is not avaiable/writeable right now.");
            }

        }
    }

    /**
     * 基本信息提交
     */
    private void submmitBasicInfo() {
        // getBasicInfoValueFromView runs first and shows a message for the first missing field; if
        // the fields pass but any upload gate is still false, the method returns without any
        // message.
        if (getBasicInfoValueFromView() && isCanCommit[0] && isCanCommit[1] && isCanCommit[2] && isCanCommit[3] && isCanCommit[4]) {
            //如果辅助信息的资质图片没有添加,则提醒用户是否添加，如果用户选择不添加，那么不执行添加功能
            if (flagAux&&(listEducationBean==null||listEducationBean.size()==2)){
                AlertDialog.Builder builder = new AlertDialog.Builder(MineCertificationActivity.this);
                View rootView = LayoutInflater.from(MineCertificationActivity.this).inflate(R.layout.mine_alert_certification, null);
                builder.setView(rootView);
                TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_update_alert_cancel);
                TextView tvSure = (TextView) rootView.findViewById(R.id.tv_update_alert_sure);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining switches to the auxiliary tab so the teacher can add images,
                        // and nothing is sent.
                        auxiliaryInfo();
                        alertDialog.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming turns off this prompt for the rest of the screen's life
                        // before the data is posted.
                        flagAux = false;
                        alertDialog.dismiss();
                        updateInfo();
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }else {
                updateInfo();
            }

        }
    }

    /**
     * 上传信息
     */
    private void updateInfo() {
        // The submit button is hidden while the request runs, which prevents a second submit. It
        // is shown again when the request fails.
        tvSubmmit.setVisibility(View.GONE);
        // Posts every stored value at once; the fields were filled by getBasicInfoValueFromView
        // and the upload callbacks, so this must only run after that method returns true.
        dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
        dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", USERID);
        params.addBodyParameter("name", stringName);
        params.addBodyParameter("sex", stringGender);
        params.addBodyParameter("city", stringAddress);
        params.addBodyParameter("phone", stringPhone);
        params.addBodyParameter("discribe", stringDiscribe);
        params.addBodyParameter("videoUrl", stringVideoUrl);
        params.addBodyParameter("videoPictureUrl", stringVideoPictureUrl);
        params.addBodyParameter("identityNo", stringIdentityNo);
        params.addBodyParameter("identityNoUrl", stringIdentityNoUrl);
        params.addBodyParameter("subjectsId", stringSubjectId);
        // Education and certificate URLs go as the comma-joined strings built during upload, or as
        // loaded from the server, and either may be empty.
        params.addBodyParameter("highestEducationUrl", QI_NIU_PICTURE_KEY_EDUCATION);
        params.addBodyParameter("relatedCertificateUrl", QI_NIU_PICTURE_KEY_PROVE);
        // stringUrl is the commit endpoint for a first submission and the update endpoint for a
        // rejected record, as chosen in initListener.
        httpUtils.send(HttpRequest.HttpMethod.POST, stringUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e(responseInfo.result);
                // The reply must be JSON with a "status" string; the dialog closes before the
                // status is checked.
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                dialog.cancel();
                // The screen only closes when the status is exactly "success". Other statuses
                // show the failure and the button again, as a network failure does.
                if (object.getString("status").equals("success")) {
                    onBackPressed();
                } else {
                    ToastUtils.toastShow(getString(R.string.data_application_failed));
                    tvSubmmit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.toastShow(getString(R.string.data_application_failed));
                tvSubmmit.setVisibility(View.VISIBLE);
                dialog.cancel();
            }
        });
    }

    /**
     * 从基本的view中获取有效信息
     */
    private Boolean getBasicInfoValueFromView() {
        // Fields are checked in screen order, and the first empty one shows its own message and
        // returns false. Values that pass are copied into the string fields as it goes, so a
        // failed check can leave earlier fields already updated.
        if (etRealName.getText().toString().isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_input_real_name));
            return false;
        }
        stringName = etRealName.getText().toString();

        // Radio button state is turned into the sex code here, "1" or "2"; if neither is checked
        // the method stops.
        if (rbMale.isChecked()) {
            stringGender = "1";
        } else if (rbFemale.isChecked()) {
            stringGender = "2";
        } else {
            ToastUtils.toastShow(getString(R.string.mine_please_gender));
            return false;
        }


        // Only the shown subject name is checked; the id sent is stringSubjectId, which is set
        // separately.
        if (tvSubject.getText().toString().isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_input_subject));
            return false;
        }

        if (tvAddress.getText().toString().isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_input_city));
            return false;
        }
        if (etPhoneNumber.getText().toString().isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_input_phone_number));
            return false;
        }


        stringPhone = etPhoneNumber.getText().toString();


        if (etSimpleIntroduce.getText().toString().isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_personal_intro));
            return false;
        }
        stringDiscribe = etSimpleIntroduce.getText().toString();

        // The video counts as present once its URL is set, which happens in the upload callback or
        // when the record is loaded.
        if (stringVideoUrl.isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_video_intro));
            return false;
        }


        if (etIdNumber.getText().toString().isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_id_number));
            return false;
        }
        stringIdentityNo = etIdNumber.getText().toString();


        // Each ID photo must have an uploaded or loaded URL; an empty key means that photo was
        // never uploaded.
        if (QI_NIU_PICTURE_KEY_FRONT.isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_id_front));
            return false;
        }
        if (QI_NIU_PICTURE_KEY_BACK.isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_id_back));
            return false;
        }
        if (QI_NIU_PICTURE_KEY_FRONT_HAND.isEmpty()) {
            ToastUtils.toastShow(getString(R.string.mine_please_id_front_with_hand));
            return false;
        }
        // Joined in the fixed order front, back, hand-held, the same positions getDataFromNet
        // reads when it splits the string.
        stringIdentityNoUrl = QI_NIU_PICTURE_KEY_FRONT + "," + QI_NIU_PICTURE_KEY_BACK + "," + QI_NIU_PICTURE_KEY_FRONT_HAND;
        return true;
    }

    /**
     * Bitmap转byte[]
     *
     * @param bitmap
     * @return
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
        // Encodes the bitmap as a JPEG at quality 100 into memory for the byte-array upload call.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ByteArrayOutputStream keeps its buffer after close, so the bytes are still there to
        // return.
        return out.toByteArray();
    }

    /**
     * 录制视频结果返回
     *
     * @param data
     */
    private void resultUploadVideoFile(Intent data) {
        // The play flag and label change before the upload starts, so the tile switches to play
        // mode even if the upload later fails.
        flagPlay = true;
        ((TextView) findViewById(R.id.tv_add_video)).setText("视频介绍");

        // The recording screen must return the local file path under "videoFilePath"; a null
        // Intent here would throw.
        stringVideoFilePath = data.getStringExtra("videoFilePath");

        //显示对话框
        dialog = new CustomProgressDialog(MineCertificationActivity.this, getString(R.string.mine_please_wait));
        dialog.show();

        //网络请求数据
        HttpUtils http = new HttpUtils();
        // Same 10-second cache window as the photo token request; this dialog stays open until the
        // thumbnail upload closes it.
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("请求token成功");
                        JSONObject object = JSONObject.parseObject(responseInfo.result);
                        if (object.getBoolean("success")) {
                            token = object.getString("token");
                            Log.e("请求token成功！", token);
                            /**
                             *上传视频到七牛
                             */
                            UploadManager uploadManager = QcUploadImage.getUploadManager();
                            String key = "";
                            for (int i = 0; i < 12; i++) {
                                key += CHARS.charAt((int) (Math.random() * 26));
                            }
                            // Same key pattern as for photos, with ".mp4" appended, for example
                            // twelve letters, four digits and then ".mp4".
                            key += (new Random().nextInt(8999) + 1000) + ".mp4";
                            // This put takes the file path instead of bytes and adds options whose
                            // only job is logging progress.
                            uploadManager.put(stringVideoFilePath, key, token, new UpCompletionHandler() {

                                @Override
                                public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {

                                    // A null response body means the video upload failed; the
                                    // dialog closes and neither the URL nor gate 4 is set.
                                    if (res == null) {
                                        dialog.cancel();
                                        return;
                                    }
                                    //上传缩略图到七牛
                                    Bitmap bitmap = getVideoThumbnail(stringVideoFilePath);
                                    // The thumbnail goes up in its own request, which fetches its
                                    // own token and closes the shared progress dialog when it
                                    // finishes.
                                    uploadVideoPicture(bitmap);
                                    //显示视频缩略图
                                    imgAddVideo.setImageBitmap(bitmap);
                                    try {
                                        // The full video URL is stored and gate 4 opened; gate 0
                                        // waits for the thumbnail upload.
                                        stringVideoUrl = Global.BASE_QINIU + res.getString("key");
                                        imgDelete.setVisibility(View.VISIBLE);
                                        isCanCommit[4] = true;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    // Progress is only logged; percent runs as a fraction as the
                                    // library reports it.
                                    Log.i("七牛上传进度：", key + ": " + percent);
                                }
                            }, null));
                        } else {
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * 上传视频缩略图到七牛
     */
    private void uploadVideoPicture(final Bitmap bitmap) {
        // Fetches a fresh token, uploads the JPEG bytes under a random ".jpg" key, stores the URL
        // as stringVideoPictureUrl and opens gate 0.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject object = JSONObject.parseObject(responseInfo.result);
                        if (object.getBoolean("success")) {
                            token = object.getString("token");

                            UploadManager uploadManager = QcUploadImage.getUploadManager();

                            byte[] data = getBitmapByte(bitmap);
                            String key = "";
                            for (int i = 0; i < 12; i++) {
                                key += CHARS.charAt((int) (Math.random() * 26));
                            }
                            // The thumbnail key is twelve letters, a number from 1000 to 9998 and
                            // ".jpg", made the same way as the video key.
                            key += (new Random().nextInt(8999) + 1000) + ".jpg";
                            uploadManager.put(data, key, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {
                                    Log.e("七牛上传图片成功：\n", key + ",\r\n " + info + ",\r\n " + res);
                                    if (res == null) {
                                        dialog.cancel();
                                        return;
                                    }
                                    try {
                                        stringVideoPictureUrl = Global.BASE_QINIU + res.getString("key");
                                        isCanCommit[0] = true;
                                        // Closing the dialog here ends the progress shown since
                                        // resultUploadVideoFile opened it.
                                        dialog.cancel();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, null);
                        } else {
                            L.e("获取token失败");
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * 截取视频的第一帧画面
     *
     * @param filePath
     * @return
     */
    public Bitmap getVideoThumbnail(String filePath) {
        // Returns a frame from the video at the given path, or null if the file cannot be read;
        // the caller shows and uploads whatever comes back.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released in finally on both success and failure, and errors
                // from release are only logged.
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 取得SD卡路径
     */

    private String getSDCardPath() {
        // Finds the external storage mount point by reading /proc/mounts, falling back to
        // Environment.getExternalStorageDirectory when no line matches or anything throws.
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();// 返回与当前 Java 应用程序相关的运行时对象
        BufferedInputStream in = null;
        BufferedReader inBr = null;
        Process p = null;
        try {
            p = run.exec(cmd);// 启动另一个进程来执行命令
            in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));
            String lineStr;
            // A line is used only if it contains both "sdcard" and ".android_secure" and splits
            // into at least five space-separated fields.
            while ((lineStr = inBr.readLine()) != null) {
                // 获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard")
                        && lineStr.contains(".android_secure")) {
                    // The second field is the mount point; for example
                    // "/mnt/sdcard/.android_secure" becomes "/mnt/sdcard" once the suffix is
                    // removed.
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        String result = strArray[1].replace("/.android_secure",
                                "");
                        return result;
                    }
                }
                // 检查命令是否执行失败。
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    // p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            // Any failure in starting the process or reading its output falls back to the standard
            // external storage path; finally still closes the readers and destroys the process.
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            try {
                if (inBr != null) {
                    inBr.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (p != null) {
                p.destroy();
            }
        }
        // Reached when no line matched, and gives the same fallback as the exception path.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 地址选择器对话框
     *
     * @param rootView
     */
    private void setAddressPickerView(View rootView) {
        // Fills the picker in the dialog's layout with listCities; both listeners write into
        // myAddressStringBean, which the confirm button turns into text.
        MinePickerView pickerViewProvince = (MinePickerView) rootView.findViewById(R.id.picker_view_province);
        MinePickerView pickerViewCity = (MinePickerView) rootView.findViewById(R.id.picker_view_city);
        String[] cities = MineGlobalConstants.cities;

        // listCities is filled by the load response; if the dialog opens before that response, the
        // picker gets the list as it stands then.
        pickerViewProvince.setData(listCities);
        pickerViewProvince.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Picking a city writes stringAddress at once as well as the bean's province,
                // while tvAddress changes only when the dialog is confirmed.
                stringAddress = text;
                myAddressStringBean.setProvince(text);
            }
        });
        pickerViewCity.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Selecting in the second picker copies both pickers' current texts into the bean.
                myAddressStringBean.setProvince(pickerViewProvince.getText());
                myAddressStringBean.setCity(pickerViewCity.getText());
            }
        });
    }

    /**
     * 自定义的地址类
     */
    public class MyAddressStringBean {
        /**
         * Inner holder for the address dialog's two parts; toString joins them with no separator.
         */
        private String province;
        private String city;

        public MyAddressStringBean() {
        }

        public MyAddressStringBean(String province, String city) {
            this.province = province;
            this.city = city;

        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        @Override
        public String toString() {
            // Plain concatenation: province "A" with city "" gives "A", and a null city would add
            // the text "null".
            return province + city;
        }
    }
}
