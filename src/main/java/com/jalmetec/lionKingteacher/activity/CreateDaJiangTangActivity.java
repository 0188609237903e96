/*
 * Collects a lecture hall's title, start and end times, price, introduction and cropped cover
 * photo, then creates it through a chain of asynchronous steps. submit() validates the fields and
 * stores them in instance fields. It then fetches an upload token, compresses the photo on a
 * worker thread, uploads it from the main-thread handler, creates an advanced NIM team, and
 * finally posts the team id to one of two backend endpoints, depending on taskType. Each callback
 * reads state left by the previous step (uploadToken, outPath, imgUrl, the form fields), so the
 * steps must run in this order.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.ImageCompress;
import com.jalmetec.lionKingteacher.utils.PhotoUtils;
import com.jalmetec.lionKingteacher.view.timeselector.TimeSelector;
import com.jalmetec.lionKingteacher.view.timeselector.Utils.DateUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建大讲堂和创建名师讲堂
 */
public class CreateDaJiangTangActivity extends GBaseActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView back;

    /**
     * 标题
     */
    private TextView activityTitle;

    /**
     * 提交按钮
     */
    private TextView sure;

    /**
     * 标题
     */
    private EditText etTitle;

    /**
     * 开始时间布局
     */
    private RelativeLayout rlStartDate;

    /**
     * 结束时间布局
     */
    private RelativeLayout rlEndDate;

    /**
     * 开始时间
     */
    private TextView tvStartDate;

    /**
     * 结束时间
     */
    private TextView tvEndDate;

    /**
     * 介绍
     */
    private EditText introduce;

    /**
     * 头像
     */
    private ImageView groupPhoto;

    /**
     * 选择时间和日期
     */
    private TimeSelector timeSelector;

    /**
     * Tells resultHandler which field the shared TimeSelector is filling: 1 for start, 2 for end.
     * It is set in onClick just before the dialog is shown.
     */
    private int index = 0;

    /**
     * 需要提交的参数
     */
    private String title;
    private String startTime;
    private String endTime;
    private String money;
    private String introdue;
    /**
     * Storage key returned by the photo upload; it is sent as the cover image to the backend.
     */
    private String imgUrl;
    private EditText etMoney;
    /**
     * 创建的类型标志，1为大讲堂，2为名师讲堂
     */
    private int taskType;

    /**
     * 上传图片的Token
     */
    private String uploadToken;

    /**
     * 压缩后的图片的绝对路径
     */
    private String outPath;

    /**
     * 开始和结束日期
     */
    private Date startDate;
    /**
     * Kept only to check that the end time is after the start time; submit reads the text views
     * instead, so only a time written to tvEndDate is sent.
     */
    private Date endDate;

    /**
     * Matches the text shown in the date views; submit appends ":00" to reach seconds precision.
     */
    private final String FORMAT_STR = "yyyy-MM-dd HH:mm";

    /**
     * Limits the price field to at most two decimal places as the user types.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone "." is cleared, so a price can never start with the point.
            if (s.toString().equals(".")) {
                s.clear();
            }

            int pointPos = s.toString().indexOf(".");
            // Trims extra decimals: for "1.234", pointPos is 1 and the length is 5, so 5 - 1 = 4 >
            // 3 and the text becomes substring(0, 4) = "1.23". Calling setText triggers this
            // watcher again, but the shorter value passes the check.
            if (pointPos != -1 && s.toString().length() - pointPos > 3) {
                String newValue = s.toString ().substring (0, pointPos + 3);
                etMoney.setText (newValue);
                etMoney.setSelection (newValue.length ());
            }
        }
    };

    /**
     * 日期返回处理
     */
    private TimeSelector.ResultHandler resultHandler = new TimeSelector.ResultHandler() {
        @Override
        public void handle(Date time) {
            // index 0 (nothing chosen yet) falls through both branches and is ignored.
            if (index == 1) {
                startDate = time;
                tvStartDate.setText(DateUtil.format(time, FORMAT_STR));
                // A shown end that is no longer later than the new start is cleared, so it has to
                // be chosen again; the shown text is read because endDate may hold a refused pick.
                Date shownEnd = DateUtil.parse(tvEndDate.getText().toString(), FORMAT_STR);
                if (shownEnd != null && shownEnd.compareTo(startDate) <= 0) {
                    tvEndDate.setText("");
                }
            } else if (index == 2) {
                // An end time can only be chosen after a start time exists.
                if (startDate == null) {
                    showShorToast(getString(R.string.tip_select_start_time));
                } else {
                    endDate = time;
                    // endDate is stored before the check, but the view is updated only when the
                    // end is strictly later; an equal time (compareTo == 0) is rejected too.
                    int i = endDate.compareTo(startDate);
                    if (i <= 0) {
                        showShorToast(getString(R.string.tip_end_time_error));
                    } else {
                        tvEndDate.setText(DateUtil.format(time, FORMAT_STR));
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_create_da_jiang_tang);

        // init must run first, because initView reads taskType to set the title text.
        init ();
        initView ();
    }

    /**
     * 初始化变量
     */
    private void init () {
        // Defaults to 1 (大讲堂) when the launching Intent carries no task_type.
        taskType = getIntent ().getIntExtra ("task_type", 1);
        // One selector serves both date fields; its selectable range is bounded by the two strings
        // passed here.
        timeSelector = new TimeSelector (this, resultHandler, "2010-01-01 00:00",
                DateUtil.format (new Date (System.currentTimeMillis () + 365L * 24 * 60 * 60 * 1000), TimeSelector.FORMAT));
    }

    /**
     * 初始化控件
     */
    private void initView () {
        back = (ImageView) findViewById (R.id.iv_back);
        sure = (TextView) findViewById (R.id.tv_sure);
        etTitle = (EditText) findViewById (R.id.et_da_jiang_tang_title);
        rlStartDate = (RelativeLayout) findViewById (R.id.rl_start_date);
        rlEndDate = (RelativeLayout) findViewById (R.id.rl_end_date);
        tvStartDate = (TextView) findViewById (R.id.tv_start_date);
        tvEndDate = (TextView) findViewById (R.id.tv_end_date);
        introduce = (EditText) findViewById (R.id.et_group_introduce);
        groupPhoto = (ImageView) findViewById (R.id.iv_add_head_photo);
        activityTitle = (TextView) findViewById (R.id.tv_activity_title);
        etMoney = (EditText) findViewById (R.id.et_money);

        // Attached only to the price field; the same watcher holds a direct reference to etMoney.
        etMoney.addTextChangedListener (textWatcher);

        // Any taskType other than 1 or 2 leaves the layout's default title.
        switch (taskType) {
            case 1:
                activityTitle.setText (getString (R.string.create_djt));
                break;
            case 2:
                activityTitle.setText (getString (R.string.create_msjt));
                break;
        }

        back.setOnClickListener (this);
        sure.setOnClickListener (this);
        rlStartDate.setOnClickListener (this);
        rlEndDate.setOnClickListener (this);
        groupPhoto.setOnClickListener (this);
    }

    @Override
    public void onClick (View v) {
        switch (v.getId ()) {
            case R.id.iv_back:
                finish ();
                break;
            case R.id.tv_sure:
                submit ();
                break;
            case R.id.rl_start_date:
                // Set before show() so that resultHandler routes the chosen time to the start
                // field.
                index = 1;
                timeSelector.show ();
                break;
            case R.id.rl_end_date:
                index = 2;
                timeSelector.show ();
                break;
            case R.id.iv_add_head_photo:
                PhotoUtils.openAlbum (this);
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submit () {
        // Checks run in form order and stop at the first empty field, showing one toast. Nothing
        // is sent until every check passes.
        title = etTitle.getText ().toString ();
        if (title.isEmpty ()) {
            showShorToast (getString (R.string.tip_input_title));

        } else {
            // Reads the displayed text rather than startDate, so the value is already in
            // FORMAT_STR form, for example "2015-06-01 09:30".
            startTime = tvStartDate.getText ().toString ();
            if (startTime.isEmpty ()) {
                showShorToast (getString (R.string.tip_select_start_time));
            } else {
                // Turns "yyyy-MM-dd HH:mm" into "yyyy-MM-dd HH:mm:ss" by adding zero seconds;
                // endTime gets the same treatment below.
                startTime = startTime + ":00";
                endTime = tvEndDate.getText ().toString ();
                if (endTime.isEmpty ()) {
                    showShorToast (getString (R.string.tip_select_end_time));
                } else {
                    endTime = endTime + ":00";
                    money = etMoney.getText ().toString ();
                    if (money.isEmpty ()) {
                        showShorToast (getString (R.string.tip_input_price));
                    } else {
                        // This local index is the position of the decimal point and is separate
                        // from the index field.
                        int index = money.indexOf (".");
                        if (index != -1) {
                            // Pads the price to two decimals: "12." gives sub 1 and becomes
                            // "12.00"; "12.5" gives sub 2 and becomes "12.50"; "12.34" gives sub 3
                            // and stays unchanged. The watcher keeps sub from exceeding 3.
                            int sub = money.length () - index;
                            switch (sub) {
                                case 1:
                                    money = money + "00";
                                    break;
                                case 2:
                                    money = money + "0";
                                    break;
                            }
                        } else {
                            // A whole number such as "12" becomes "12.00".
                            money = money + ".00";
                        }

                        introdue = introduce.getText ().toString ();
                        if (introdue.isEmpty ()) {
                            showShorToast (getString (R.string.tip_input_introduce));
                        } else {
                            // imgPath is set only by onActivityResult after a crop, so the photo
                            // must have been picked and the cropped file must still exist.
                            if (imgPath == null || !new File (imgPath).exists ()) {
                                showShorToast (getString (R.string.tip_select_photo));

                            } else {
                                uploadFile ();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传文件到七牛云
     */
    private void uploadFile () {
        // The wait dialog stays up across the whole chain; setDlgText updates it, and the final
        // callbacks hide it.
        showWaitDialog (getString (R.string.tip_upload_photo));
        HttpUtils httpUtils = new HttpUtils ();
        httpUtils.send (HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL, new RequestCallBack<String> () {
            @Override
            public void onSuccess (com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject (responseInfo.result);
                // Reads the backend's success flag from the parsed token response; only a true
                // value leads to compression.
                boolean success = jsonObject.getBoolean ("success");
                if (success) {
                    uploadToken = jsonObject.getString ("token");
                    // Gives each compressed file a unique name under external storage by using the
                    // current time in milliseconds; the path is kept in outPath for the handler.
                    final String filePath = Environment.getExternalStorageDirectory  ().getPath  () + "/lionKionTeacher/" + System.currentTimeMillis () + ".jpg";
                    outPath = filePath;

                    // Compression runs off the main thread; its completion is posted back through
                    // mHandler, so the upload starts on the main thread.
                    new Thread (new Runnable () {
                        @Override
                        public void run () {
                            try {
                                ImageCompress.compressAndGenImage (imgPath, filePath, 100, false);
                                // Sent only after compressAndGenImage returns. On IOException no
                                // upload starts: the user is told and the wait dialog closes.
                                mHandler.sendEmptyMessage (PIC_COMPRESS_COMPLETE);
                            } catch (IOException e) {
                                e.printStackTrace ();
                                runOnUiThread (new Runnable () {
                                    @Override
                                    public void run () {
                                        showShorToast (getString (R.string.tip_photo_loading_failed));
                                        hideWaitDialog ();
                                    }
                                });
                            }
                        }
                    }).start ();
                } else {
                    showShorToast (getString (R.string.tip_load_token_fail));
                    hideWaitDialog ();
                }
            }
            @Override
            public void onFailure (HttpException e, String s) {
                showShorToast (getString (R.string.tip_load_token_fail));
                hideWaitDialog ();
            }
        });
    }

    /**
     * Message code shared by the compression thread and mHandler.
     */
    private final int PIC_COMPRESS_COMPLETE = 1;
    /**
     * Created during activity construction on the main thread, so handleMessage runs on the main
     * looper.
     */
    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage (msg);
            switch (msg.what) {
                case PIC_COMPRESS_COMPLETE:
                    UploadManager uploadManager = QcUploadImage.getUploadManager ();
                    // Uploads the compressed file at outPath with the token fetched earlier. No
                    // key is passed, so the stored key is read from the response JSON in
                    // upCompletionHandler.
                    uploadManager.put (new File (outPath), null, uploadToken, upCompletionHandler, null);
                    break;
            }
        }
    };

    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler () {
        @Override
        public void complete (String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            // A failed upload brings no JSON: the user is told and the wait dialog closes.
            if (jsonObject == null) {
                showShorToast (getString (R.string.tip_photo_loading_failed));
                hideWaitDialog ();
                return;
            }
            // An "error" field in the upload response marks failure, and its text is appended to
            // the toast.
            boolean hasError = jsonObject.has("error");
            if (hasError) {
                try {
                    showShorToast (getString (R.string.tip_photo_loading_failed) + jsonObject.getString ("error"));
                    hideWaitDialog ();
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            } else {
                try {
                    // The returned key becomes imgUrl, which is used both in the team extension
                    // and in the backend request.
                    imgUrl = jsonObject.getString ("key");

                    HashMap<TeamFieldEnum, Serializable> hashMap = new HashMap<TeamFieldEnum, Serializable> ();
                    hashMap.put (TeamFieldEnum.Name, title);
                    // VerifyTypeEnum.Free lets users join the team without approval.
                    hashMap.put (TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
                    hashMap.put (TeamFieldEnum.Introduce, introdue);

                    com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject ();
                    obj.put ("head_photo", imgUrl);
                    //2代表大讲堂，3代表名师讲堂
                    if (taskType == 1) {
                        obj.put ("nim_group_type", 2);
                    } else if (taskType == 2) {
                        obj.put ("nim_group_type", 3);
                    }
                    // The extension carries the cover key and group type as one JSON string
                    // alongside the standard team fields.
                    hashMap.put (TeamFieldEnum.Extension, obj.toJSONString ());

                    setDlgText (getString (R.string.tip_createing));
                    // Creates an advanced team with no extra message or members; the result
                    // arrives in createTeamCallback.
                    NIMClient.getService (TeamService.class).createTeam (hashMap, TeamTypeEnum.Advanced, "", null).setCallback (createTeamCallback);
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        }
    };

    /**
     * Final branch point: the new team's id links the backend record to the NIM team.
     */
    private RequestCallback<Team> createTeamCallback = new RequestCallback<Team> () {
        @Override
        public void onSuccess (Team team) {
            // Any taskType other than 1 is treated as 名师讲堂.
            if (taskType == 1) {
                createDaJiangTang (team.getId  (), imgUrl);
            } else {
                createMingShi (team.getId  (), imgUrl);
            }
        }

        @Override
        public void onFailed (int i) {
            showShorToast (getString (R.string.tip_create_fail) + getString (R.string.tip_error_code) + ":" + i);
            hideWaitDialog ();
        }

        @Override
        public void onException (Throwable throwable) {
            showShorToast (getString (R.string.tip_create_error));
            hideWaitDialog ();
        }
    };

    /**
     * 创建大讲堂
     */
    private void createDaJiangTang (String groupId, String imgUrl) {
        RequestParams requestParams = new RequestParams ();
        // getLoginUserId is converted to a string because body parameters are strings.
        requestParams.addBodyParameter ("creatorId", LionKingApplication.getLoginUserId () + "");
        requestParams.addBodyParameter ("code", groupId);
        requestParams.addBodyParameter ("name", title);
        requestParams.addBodyParameter ("description", introdue);
        requestParams.addBodyParameter ("headImg", imgUrl);
        requestParams.addBodyParameter ("beginTime", startTime);
        // Type "2" matches the nim_group_type used for 大讲堂 in the team extension.
        requestParams.addBodyParameter ("type", "2");
        requestParams.addBodyParameter ("endTime", endTime);
        requestParams.addBodyParameter ("fee", money);
        // The device's time zone ID is sent with the local begin and end times so the server can
        // interpret them.
        requestParams.addBodyParameter ("zone", TimeZone.getDefault ().getID ());

        HttpUtils httpUtils = new HttpUtils ();
        httpUtils.send (HttpRequest.HttpMethod.POST, Global.create_da_jiang_tang, requestParams, new RequestCallBack<String> () {
            @Override
            public void onSuccess (com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject (responseInfo.result);
                    boolean isSuccess = jsonObject.getBoolean ("success");
                    if (isSuccess) {
                        hideWaitDialog ();
                        showShorToast (getString (R.string.tip_create_success));
                        finish ();
                    } else {
                        hideWaitDialog ();
                        showShorToast (getString (R.string.tip_create_fail) + ":" + jsonObject.getString ("resMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }

            @Override
            public void onFailure (HttpException e, String s) {
                hideWaitDialog ();
                showShorToast (getString (R.string.tip_create_fail) + s);
            }
        });
    }

    /**
     * 创建名师讲堂
     */
    private void createMingShi (String groupId, String imgUrl) {
        RequestParams requestParams = new RequestParams ();
        requestParams.addBodyParameter ("title", title);
        requestParams.addBodyParameter ("beginTime", startTime);
        requestParams.addBodyParameter ("endTime", endTime);
        requestParams.addBodyParameter ("price", money);
        requestParams.addBodyParameter ("description", introdue);
        // Unlike createDaJiangTang, this request sends the full image address: the upload key
        // prefixed with the image host.
        requestParams.addBodyParameter ("imgUrl", Global.BASE_QINIU + imgUrl);
        requestParams.addBodyParameter ("chatroomId", groupId);
        requestParams.addBodyParameter ("zone", TimeZone.getDefault ().getID ());

        int userId = LionKingApplication.getLoginUserId ();
        // A user id of -1 is treated as not logged in, and no request is sent.
        if (userId == -1) {
            showShorToast (getString (R.string.tip_un_login_status));
        } else {
            requestParams.addBodyParameter ("createUid", userId + "");

            HttpUtils httpUtils = new HttpUtils ();
            httpUtils.send (HttpRequest.HttpMethod.POST, Global.create_ming_shi_jiang_dan, requestParams, new RequestCallBack<String> () {
                @Override
                public void onSuccess (com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject (responseInfo.result);
                            // This endpoint reports success as the string "success", not as the
                            // boolean that createDaJiangTang reads.
                            if (jsonObject.getString ("success").equals ("success")) {
                                hideWaitDialog ();
                                showShorToast (getString (R.string.tip_create_success));
                                finish ();
                            } else {
                                hideWaitDialog ();
                                showShorToast (getString (R.string.tip_create_fail) + jsonObject.getString ("resMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }
                    }
                }
                @Override
                public void onFailure (HttpException e, String s) {
                    e.printStackTrace ();
                    hideWaitDialog ();
                    showShorToast (getString (R.string.tip_create_fail));
                }
            });
        }
    }

    /**
     * Output path of the cropped image; it is set when the album result arrives and read by
     * submit, uploadFile and the crop display.
     */
    private String imgPath = null;
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 从相册选图后裁剪
            case PhotoUtils.REQUEST_ALBUM:
                if (data != null) {
                    // The album result (request code 1) starts cropping and keeps the crop's
                    // output path; if data is null, the previous imgPath is kept.
                    imgPath = PhotoUtils.photoZoomWithProportion (this, data.getData (), 5, 2);
                }
                break;
            // 裁剪完成后显示
            case PhotoUtils.REQUEST_CROP:
                ImageLoader.getInstance ().displayImage ("file://" + imgPath, groupPhoto);
                break;
            default:
                break;
        }
    }
}
