/*
 * Lets the signed-in user edit a profile. On start it posts the user id and fills the head icon,
 * nickname, gender, birthday, address, signature and video thumbnail from the parsed reply. Picker
 * dialogs change birthday and province, a bottom popup takes a head icon from the camera (then a
 * crop step) or from an album screen, and a recorder screen returns a local video path. Each image
 * or video upload to Qiniu storage first requests a token, and the resulting URLs are kept in
 * fields. Loading, dialogs, uploads and the final submit share those fields, so tapping complete
 * posts whatever they last received.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.jalmetec.lionKingteacher.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKingteacher.activity.mine.bean.MineStudentDetailInfoBean;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.GlideCircleTransform;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.MineImageCutUtils;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class MineUpdateInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * differ from one another, and GET_PHOTO_FROM_ALBUM is checked outside the RESULT_OK switch.
     */
    private final int VIDEO_INTRODUCTION = 3;
    private final int RESULT_CAMERA_ONLY = 4;
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 5;
    private final int GET_PHOTO_FROM_ALBUM = 6;
    private ImageView imgBack, imgHeadIcon;
    private TextView tvComplete, tvBirthday, tvAddress, tvReRecording;
    private LinearLayout llHeadIcon, llModifyPassword, llBirthday, llAddress, llAudioIntrduce;
    private EditText etNickname, etSign;
    private ImageView imgVideoIntroduction;
    /**
     * User id kept as text because every request adds it as a body parameter.
     */
    private String USERID;
    /**
     * Most recent Qiniu upload token; each upload step overwrites it with the token it has just
     * fetched before using it.
     */
    private String token;
    /**
     * Alphabet for random upload keys; its 26 letters match the (int) (Math.random() * 26) index,
     * which ranges from 0 to 25.
     */
    private String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private RadioButton rbMale, rbFemale;
    private CustomProgressDialog dialog;
    /**
     * Reused for every launched screen; each launcher assigns a fresh Intent before starting it.
     */
    private Intent intent;
    /**
     * Holds the dialog most recently built by the password, birthday or address methods; their
     * buttons dismiss through this field, so the dialog on screen must be the last one assigned.
     */
    private AlertDialog alertDialog;
    /**
     * Date being composed in the birthday dialog; the picker listeners write into it, and its
     * toString becomes stringBirthday on Sure.
     */
    private MyBirthdayStringBean myBirthdayStringBean;
    /**
     * Written by the year and month picker listeners with the selected text parsed as an integer;
     * they start at 1988 and 7.
     */
    private Integer intPickerViewYear = 1988, intPickerViewMonth = 7;
    /**
     * File URIs for the camera's full-size shot (temp.jpg) and for the crop step's output
     * (temp_crop.jpg), both fixed in initView under the path from getSDCardPath, so each capture
     * overwrites the previous files.
     */
    private Uri imageUri, imageCropUri;
    /**
     * Birthday in the form produced by MyBirthdayStringBean.toString, such as 1988-07-16 00:00:00;
     * it is posted as-is on submit and stays null until the server or the dialog supplies one.
     */
    private String stringBirthday;
    private MyAddressStringBean myAddressStringBean;
    /**
     * Remote URL of the video introduction; it is empty until the server reply or a finished
     * upload sets it, and videoPlay does nothing while it is empty.
     */
    private String stringVideoFileUrl = "";
    /**
     * Popup offering camera, album or cancel, and its inner layout that replaceHeadIcon animates;
     * both are built once in setPopData.
     */
    private LinearLayout ll_popup;
    private PopupWindow pop = null;
    /**
     * Window decor view, used as the anchor when the popup is shown at the bottom.
     */
    private View parentView;
    /**
     * Local path returned by the recorder, and the remote URL of the video thumbnail, which submit
     * posts as audioTimeLength.
     */
    private String stringVideoFilePath, stringImgUrl = "";
    /**
     * Defaults shown in the address label until the server reply supplies a province.
     */
    private String stringProvince = "北京", stringCity = "房山";
    /**
     * Province names for the address picker, filled by appending the pieces of the server's
     * comma-separated list in getDataFromNet.
     */
    private List<String> listProvince = new ArrayList<>();
    /**
     * Remote URL of the head icon, posted as imgpath; it stays null when the server has none and
     * no upload has finished.
     */
    private String stringHeadIconUrl;
    /**
     * Whether the new-password field is currently shown in clear text; because it is a field, it
     * keeps its value across password dialogs.
     */
    private boolean flag;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_update_info;
    }

    /**
     * Looks up the views, limits the nickname length and fixes the camera and crop file locations
     * that onActivityResult uses later.
     */
    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_update_back);
        tvComplete = (TextView) findViewById(R.id.tv_update_complete);
        llHeadIcon = (LinearLayout) findViewById(R.id.ll_update_head_icon);
        llModifyPassword = (LinearLayout) findViewById(R.id.ll_update_modify_passsword);
        llBirthday = (LinearLayout) findViewById(R.id.ll_update_birthday);
        llAddress = (LinearLayout) findViewById(R.id.ll_update_address);
        llAudioIntrduce = (LinearLayout) findViewById(R.id.ll_update_video_introduce);
        imgHeadIcon = (ImageView) findViewById(R.id.img_update_info_head_icon);
        etNickname = (EditText) findViewById(R.id.et_update_nickname);
        rbMale = (RadioButton) findViewById(R.id.rb_update_info_gender_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_update_info_gender_female);
        tvBirthday = (TextView) findViewById(R.id.tv_update_birthday);
        tvAddress = (TextView) findViewById(R.id.tv_update_address);
        etSign = (EditText) findViewById(R.id.et_update_sign);
        tvReRecording = (TextView) findViewById(R.id.tv_re_recording);
        imgVideoIntroduction = (ImageView) findViewById(R.id.img_mine_video_play);
        // Keeps the nickname at most 20 characters by cutting the last character whenever the text
        // grows past 20. Editing s here makes the watcher run again, so a paste that reaches 25
        // characters is trimmed one character per nested call until 20 remain. The cut is always
        // at the end of the text, not where the user typed.
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                if (temp.length() > 20) {
                    s.delete(temp.length() - 1, temp.length());
                }
            }
        });
        // Both temporary images live at the top of the storage path found by getSDCardPath; the
        // camera writes the first and the crop intent writes the second.
        String path = getSDCardPath();
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
    }

    /**
     * Every clickable row and the video thumbnail route to onClick below.
     */
    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        llHeadIcon.setOnClickListener(this);
        llModifyPassword.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llAudioIntrduce.setOnClickListener(this);
        imgVideoIntroduction.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the stored id under the key USERIND, falling back to 3 when nothing is stored, and
        // turns it into text for request bodies.
        USERID = "" + SharedPreferenceUtil.getInt(this, "USERIND", 3);
        // The popup needs the decor view as its anchor and must exist before any click on the
        // head-icon row can show it.
        parentView = getWindow().getDecorView();
        setPopData();
        // Starts the profile load; the fields that submit posts get their server values when this
        // request succeeds.
        getDataFromNet();
    }

    /**
     * Finds the external storage mount by reading the output of cat /proc/mounts line by line and
     * picking the first line that mentions both sdcard and .android_secure. The mount point is
     * that line's second space-separated field with /.android_secure removed; for example, /dev/x
     * /mnt/sdcard/.android_secure vfat ro 0 0 gives /mnt/sdcard. When no line matches or the
     * command throws, it returns the path of Environment.getExternalStorageDirectory(). The
     * finally block closes the readers and destroys the process on every exit.
     */
    private String getSDCardPath() {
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
            while ((lineStr = inBr.readLine()) != null) {
                // 获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    // Requires at least five fields, so that index 1 is the mount point of a full
                    // mounts entry.
                    if (strArray != null && strArray.length >= 5) {
                        String result = strArray[1].replace("/.android_secure", "");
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
            // Any failure while running or reading the command falls back to the standard external
            // storage directory; the finally block still closes the readers and destroys the
            // process.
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
        // Reached when the whole output was read without a matching line.
        return Environment.getExternalStorageDirectory().getPath();
    }


    /**
     * Builds the head-icon popup once: full width, content height, focusable and dismissed by
     * outside touches. Every button, and a tap on the background layout, dismisses the popup and
     * clears the animation that replaceHeadIcon started on ll_popup.
     */
    private void setPopData() {
        pop = new PopupWindow(MineUpdateInfoActivity.this);
        View view1 = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view1.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup react to outside touches and the back key, so that
        // setOutsideTouchable takes effect.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view1);

        RelativeLayout parent = (RelativeLayout) view1.findViewById(R.id.parent);
        Button bt1 = (Button) view1.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view1.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view1.findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Camera: asks for the full image to be written to imageUri instead of being returned as
        // data; the RESULT_CAMERA_ONLY result then starts the crop step.
        bt1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //调用系统相机
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, RESULT_CAMERA_ONLY);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Album: clears the shared Bimp.tempSelectBitmap before launching; on return,
        // onActivityResult uploads the entry at index 0 whenever the list is non-empty.
        bt2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Res.init(MineUpdateInfoActivity.this);
                intent = new Intent(MineUpdateInfoActivity.this,
                        AlbumForHeadIconActivity.class);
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
     * Routes each registered view to its action: complete sends the current state, while the other
     * rows open dialogs, the popup or other screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_update_back:
                onBackPressed();
                break;
            case R.id.tv_update_complete:
                imgHeadIcon.setDrawingCacheEnabled(true);
                updateInfoToNet();
                break;
            case R.id.ll_update_head_icon:
                replaceHeadIcon();
                break;
            case R.id.ll_update_modify_passsword:
                modifyPassword();
                break;
            case R.id.ll_update_birthday:
                modifyBirthday();
                break;
            case R.id.ll_update_address:
                modifyAddress();
                break;
            case R.id.ll_update_video_introduce:
                videoIntrduce();
                break;
            case R.id.img_mine_video_play:
                videoPlay();
                break;
        }
    }

    /**
     * Loads the profile: posts userID and, on success, parses the reply into
     * MineStudentDetailInfoBean and copies each present value into the views and fields. The
     * progress dialog is cancelled at the end of onSuccess or in onFailure; a failed request
     * leaves the defaults in place.
     */
    private void getDataFromNet() {
        try {
            dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
            dialog.show();
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("userID", USERID);
            http.configCurrentHttpCacheExpiry(10 * 1000);
            http.send(HttpRequest.HttpMethod.POST, Global.MINE_STUDENT_DETAILS_INFOMATION, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    L.e(responseInfo.result);
                    MineStudentDetailInfoBean detailInfoBean = JSONObject.parseObject(responseInfo.result, MineStudentDetailInfoBean.class);
                    // With no stored image, the default drawable is shown and stringHeadIconUrl
                    // stays null. Otherwise the URL is kept for submit, and Glide draws it
                    // centre-cropped and circular, with the default drawable as placeholder.
                    if (detailInfoBean.getImgpath() == null || detailInfoBean.getImgpath().isEmpty()) {
                        imgHeadIcon.setImageResource(R.drawable.replace_head_icon);
                    } else {
                        stringHeadIconUrl = detailInfoBean.getImgpath();
                        Glide.with(getApplicationContext())
                                .load(detailInfoBean.getImgpath())
                                .asBitmap()
                                .placeholder(R.drawable.replace_head_icon)
                                .centerCrop()
                                .transform(new GlideCircleTransform(getApplicationContext()))
                                .into(imgHeadIcon);
                    }
                    if (detailInfoBean.getNickname() != null) {
                        etNickname.setText(detailInfoBean.getNickname());
                    }
                    // A nickname equal to the hint string is treated as unset and cleared,
                    // mirroring updateInfoToNet, which sends the hint when the field is empty.
                    if (detailInfoBean.getNickname() != null && detailInfoBean.getNickname().equals(getString(R.string.mine_nickname_hint))) {
                        etNickname.setText("");
                    }
                    if (detailInfoBean.getBirthday() != null && !detailInfoBean.getBirthday().isEmpty()) {
                        stringBirthday = detailInfoBean.getBirthday();
                    }
                    // Sex codes: 1 checks male, 2 checks female, and any other value unchecks
                    // both; submit maps them back and sends 0 when neither is checked. A null sex
                    // leaves the buttons as they are.
                    if (detailInfoBean.getSex() != null) {
                        if (detailInfoBean.getSex().equals("1")) {
                            rbMale.setChecked(true);
                        } else if (detailInfoBean.getSex().equals("2")) {
                            rbFemale.setChecked(true);
                        } else {
                            rbFemale.setChecked(false);
                            rbMale.setChecked(false);
                        }
                    }
                    // The label shows the first ten characters of the birthday; for example,
                    // 1990-03-05 00:00:00 shows 1990-03-05.
                    if (detailInfoBean.getBirthday() != null && !detailInfoBean.getBirthday().isEmpty()) {
                        tvBirthday.setText(detailInfoBean.getBirthday().substring(0, 10));
                    }

                    if (detailInfoBean.getProvince() != null) {
                        stringProvince = detailInfoBean.getProvince();
                    }
                    if (detailInfoBean.getCity() != null) {
                        stringCity = "";
                    }

                    // The label joins the province and stringCity. A non-null city in the reply
                    // empties stringCity, so only the province shows; with no province and no city
                    // in the reply, the defaults show as 北京房山.
                    tvAddress.setText(stringProvince + stringCity);
                    if (detailInfoBean.getDescription() != null && !detailInfoBean.getDescription().isEmpty()) {
                        etSign.setText(detailInfoBean.getDescription());
                    }


                    // introduce_audio carries the video URL. An empty value labels the row for a
                    // first recording and any other value for a re-recording; either way it
                    // becomes stringVideoFileUrl for playback and submit.
                    if (detailInfoBean.getIntroduce_audio() != null) {
                        if (detailInfoBean.getIntroduce_audio().equals("")) {
                            tvReRecording.setText(getString(R.string.mine_please_record));
                        } else {
                            tvReRecording.setText(R.string.mine_re_record);
                        }
                        stringVideoFileUrl = detailInfoBean.getIntroduce_audio();
                    }
                    // audio_time_length carries the thumbnail URL, which is loaded as an image.
                    // When it is absent the thumbnail is made invisible, which also keeps its play
                    // click out of reach.
                    if (detailInfoBean.getAudio_time_length() != null && !detailInfoBean.getAudio_time_length().isEmpty()) {
                        imgVideoIntroduction.setVisibility(View.VISIBLE);
                        stringImgUrl = detailInfoBean.getAudio_time_length();
                        Glide.with(getApplicationContext())
                                .load(stringImgUrl)
                                .asBitmap()
                                .placeholder(R.drawable.video_bg)
                                .centerCrop()
                                .into(imgVideoIntroduction);
                    } else {
                        imgVideoIntroduction.setVisibility(View.INVISIBLE);
                    }
                    // citys is a comma-separated list whose pieces are appended to listProvince.
                    // The list is then replaced by the result of MineImageCutUtils.changeIndex for
                    // the province picker.
                    String[] cityArray = detailInfoBean.getCitys().split(",");
                    for (int i = 0; i < cityArray.length; i++) {
                        listProvince.add(cityArray[i]);
                    }
                    listProvince = MineImageCutUtils.changeIndex(listProvince);

                    dialog.cancel();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改头像
     */
    private void replaceHeadIcon() {
        //产生动画效果
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_in));

        //将软键盘隐藏
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the focused view before the popup is shown at the bottom of the
        // decor view, so the keyboard does not cover it.
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {

        // Builds the password dialog from its own layout; Sure validates locally before posting,
        // and Cancel only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_password, null);
        builder.setView(rootView);

        final EditText etOldPassword = (EditText) rootView.findViewById(R.id.et_update_alert_old_password);
        final EditText etModifyPassword = (EditText) rootView.findViewById(R.id.et_update_alert_modify_password);
        final ImageView imgEye = (ImageView) rootView.findViewById(R.id.img_update_alert_eye);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_update_alert_cancel);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_update_alert_sure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: old password present, new password present, new password longer
                // than five characters. For example, a new password of 12345 gets the
                // six-character toast, while 123456 is posted together with the old one.
                if (etOldPassword.getText().toString().isEmpty()) {
                    ToastUtils.toastShow(getString(R.string.mine_old_password));
                } else if (etModifyPassword.getText().toString().isEmpty()) {
                    ToastUtils.toastShow(getString(R.string.mine_new_password));
                } else if (etModifyPassword.getText().toString().length() > 5) {
                    try {
                        dialog = new CustomProgressDialog(MineUpdateInfoActivity.this, getString(R.string.mine_please_wait));
                        dialog.show();
                        HttpUtils httpUtils = new HttpUtils();
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("userID", USERID);
                        params.addBodyParameter("oldPassWord", etOldPassword.getText().toString());
                        params.addBodyParameter("newPassWord", etModifyPassword.getText().toString());
                        httpUtils.send(HttpRequest.HttpMethod.POST, Global.MINE_MODIFY_PASSWORD, params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                JSONObject object = JSONObject.parseObject(responseInfo.result);
                                // On success only the dialog closes. On failure the old-password
                                // field is emptied, and the server's error text is toasted only
                                // when the code is 1009. The progress dialog is dismissed in both
                                // cases.
                                if (object.getBoolean("success")) {
                                    alertDialog.dismiss();
                                } else {
                                    etOldPassword.setText("");
                                    if (object.getString("code").equals("1009")) {
                                        ToastUtils.toastShow(object.getString("error"));
                                    }
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                dialog.cancel();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.toastShow("密码长度不少于6位！");
                }
            }
        });

        imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between masked and visible input and swaps the eye icon; flag records
                // which state the field is in for the next tap.
                if (flag) {
                    imgEye.setImageResource(R.drawable.iv_hidden_pwd);
                    etModifyPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码隐藏
                    flag = false;
                } else {
                    imgEye.setImageResource(R.drawable.iv_show_pwd);
                    etModifyPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                    flag = true;
                }
            }
        });

        // Assigned before show, so Cancel and a successful Sure dismiss this dialog through the
        // field.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 修改生日
     */
    private void modifyBirthday() {

        // Snapshot of the birthday so that Cancel can restore it; the pickers themselves only
        // write myBirthdayStringBean, which becomes stringBirthday on Sure.
        final String stringBirthdayOld = stringBirthday;

        // The composed date starts as 1988, 07, 16 each time; if Sure is pressed before any picker
        // reports a selection, 1988-07-16 00:00:00 is stored.
        myBirthdayStringBean = new MyBirthdayStringBean("1988", "07", "16");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_birthday, null);
        builder.setView(rootView);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_update_alert_cancel);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_update_alert_sure);

        alertDialog = builder.create();
        // Fills the year, month and day pickers and wires their listeners into
        // myBirthdayStringBean.
        setBirthdayPickerView(rootView);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBirthday = stringBirthdayOld;
                alertDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Sure keeps the full string and shows only the date part; for example, 2001-02-09
                // 00:00:00 shows 2001-02-09.
                stringBirthday = myBirthdayStringBean.toString();
                tvBirthday.setText(myBirthdayStringBean.toString().substring(0, 10));
            }
        });

        // The dialog that is shown, and that the buttons dismiss, is the one created here, since
        // alertDialog is reassigned right before show.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 修改居住地
     */
    private void modifyAddress() {
        // Starts the composed address from the current province with an empty city.
        myAddressStringBean = new MyAddressStringBean(stringProvince, "");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.mine_alert_modify_address, null);
        builder.setView(rootView);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_update_alert_cancel);
        TextView tvSure = (TextView) rootView.findViewById(R.id.tv_update_alert_sure);

        alertDialog = builder.create();
        // Fills the province and city pickers. The province listener updates stringProvince and
        // the label as soon as a province is picked, so Cancel does not undo that choice.
        setAddressPickerView(rootView);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Sure copies the bean's province into stringProvince and the label; the city
                // chosen on its picker is not carried into submit, which posts an empty city.
                stringProvince = myAddressStringBean.getProvince();
                tvAddress.setText(stringProvince);
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 视频介绍
     */
    private void videoIntrduce() {
        // Opens the recorder; a RESULT_OK reply carries the local file path under videoFilePath
        // and starts the upload chain in onActivityResult.
        intent = new Intent(this, MineVideoIntroductionActivity.class);
        startActivityForResult(intent, VIDEO_INTRODUCTION);
    }

    /**
     * Handles returns from the recorder, the camera, the crop step and the album. The switch runs
     * only for RESULT_OK; the album branch after it runs for any result code and relies on
     * Bimp.tempSelectBitmap being non-empty instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Video chain: fetch a token, upload the file under a random .mp4 key, build
                // stringVideoFileUrl from the key in the reply, fetch a second token, upload the
                // thumbnail bytes under a random .png key, then set stringImgUrl and show the
                // frame. One progress dialog spans the whole chain; each failed step cancels it
                // and stops, leaving the later URLs unchanged.
                case VIDEO_INTRODUCTION:
                    stringVideoFilePath = data.getStringExtra("videoFilePath");
                    try {
                        dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
                        dialog.show();
                        HttpUtils http = new HttpUtils();
                        http.configCurrentHttpCacheExpiry(10 * 1000);
                        http.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                L.e("请求token成功");
                                JSONObject object = JSONObject.parseObject(responseInfo.result);
                                // A reply whose success flag is false cancels the dialog and
                                // uploads nothing.
                                if (object.getBoolean("success")) {
                                    token = object.getString("token");
                                    Log.e("请求token成功！", token);
                                    //利用七牛的上传工具上传视频到云端
                                    UploadManager uploadManager = QcUploadImage.getUploadManager();
                                    // The key is 12 random capital letters plus a number from
                                    // nextInt(8999) + 1000, which gives 1000 to 9998, then .mp4;
                                    // for example, ABCDEFGHIJKL4821.mp4.
                                    String key = "";
                                    //随机生成12位字母
                                    for (int i = 0; i < 12; i++) {
                                        key = key + CHARS.charAt((int) (Math.random() * 26));
                                    }
                                    //随机生成4位相应区间的数字
                                    key = key + (new Random().nextInt(8999) + 1000);
                                    key = key + ".mp4";
                                    uploadManager.put(stringVideoFilePath, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {
                                            Log.e("七牛上传视频成功：\n", key + ",\r\n " + info + ",\r\n " + res);
                                            // An upload that is not OK or has no response body
                                            // ends the chain, and stringVideoFileUrl keeps its
                                            // previous value.
                                            if (!info.isOK() || res == null) {
                                                dialog.cancel();
                                                return;
                                            }
                                            try {
                                                // The public URL joins Global.BASE_QINIU with the
                                                // key echoed in the response body.
                                                stringVideoFileUrl = Global.BASE_QINIU + res.getString("key");
                                                HttpUtils http = new HttpUtils();
                                                http.configCurrentHttpCacheExpiry(10 * 1000);
                                                // Second token request, made only after the video
                                                // upload succeeded, for the thumbnail.
                                                http.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL, new RequestCallBack<String>() {
                                                    @Override
                                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                                        JSONObject object = JSONObject.parseObject(responseInfo.result);
                                                        if (object.getBoolean("success")) {
                                                            token = object.getString("token");
                                                            Log.e("请求token成功！", token);
                                                            //利用七牛的上传工具上传视频缩略图到云端
                                                            UploadManager uploadManager = QcUploadImage.getUploadManager();
                                                            // Same 16-character random key scheme as for the
                                                            // video, ending in .png.
                                                            String key = "";
                                                            //随机生成12位字母
                                                            for (int i = 0; i < 12; i++) {
                                                                key = key + CHARS.charAt((int) (Math.random() * 26));
                                                            }
                                                            //随机生成4位相应区间的数字
                                                            key = key + (new Random().nextInt(8999) + 1000);
                                                            key = key + ".png";
                                                            // Uploads the bytes that getBitmapByte produces from
                                                            // the frame getVideoThumbnail extracts from the
                                                            // local video file.
                                                            uploadManager.put(getBitmapByte(getVideoThumbnail(stringVideoFilePath)), key, token, new UpCompletionHandler() {
                                                                @Override
                                                                public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {
                                                                    Log.e("七牛上传视频缩略图成功：\n", key + ",\r\n " + info + ",\r\n " + res);
                                                                    // A failed thumbnail upload cancels the dialog but
                                                                    // keeps the new stringVideoFileUrl, so a later
                                                                    // submit posts the new video URL with the previous
                                                                    // stringImgUrl.
                                                                    if (!info.isOK() || res == null) {
                                                                        dialog.cancel();
                                                                        return;
                                                                    }
                                                                    try {
                                                                        stringImgUrl = Global.BASE_QINIU + res.getString("key");
                                                                        dialog.cancel();
                                                                        imgVideoIntroduction.setVisibility(View.VISIBLE);
                                                                        // The thumbnail view gets a frame extracted again
                                                                        // from the local file rather than the uploaded copy.
                                                                        imgVideoIntroduction.setImageBitmap(getVideoThumbnail(stringVideoFilePath));
                                                                        dialog.dismiss();
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }, null);

                                                        } else {
                                                            dialog.cancel();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(HttpException e, String s) {
                                                        dialog.cancel();
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new UploadOptions(null, null, false,
                                            new UpProgressHandler() {
                                                // The progress callback only logs the key and the
                                                // fraction uploaded.
                                                public void progress(String key, double percent) {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera returned: sends temp.jpg to the system crop action with a 1:1 aspect and
                // a 700 by 700 output, written to imageCropUri rather than returned in the intent.
                case RESULT_CAMERA_ONLY:
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 700);
                    intent.putExtra("outputY", 700);
                    intent.putExtra("return-data", false);

                    //已裁剪的图片保存在指定路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    // Crop returned: decodes temp_crop.jpg through the content resolver, closing
                    // the stream in finally even if decoding throws, then rounds the corners and
                    // uploads the image. Any exception is only printed, so no upload starts.
                    try {
                        InputStream cropStream = getContentResolver().openInputStream(imageCropUri);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(cropStream);
                        } finally {
                            if (cropStream != null) {
                                cropStream.close();
                            }
                        }
                        uploadHeadIcon(MineImageCutUtils.getRoundedCornerBitmap(bitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Album selection: the first selected image is rounded and uploaded; this check sits
        // outside the RESULT_OK switch.
        if (requestCode == GET_PHOTO_FROM_ALBUM && Bimp.tempSelectBitmap.size() > 0) {
            L.e(Bimp.tempSelectBitmap.size() + "");
            uploadHeadIcon(MineImageCutUtils.getRoundedCornerBitmap(Bimp.tempSelectBitmap.get(0).getBitmap()));
        }
    }

    /**
     * Uploads a head icon: requests a token, JPEG-encodes the bitmap, uploads it under a
     * 16-character random key with no extension and, on success, sets stringHeadIconUrl to
     * Global.BASE_QINIU plus that key and shows the bitmap. Token failures and upload failures
     * both end the progress dialog, and the URL changes only after a successful upload.
     */
    private void uploadHeadIcon(final Bitmap bitmap) {
        dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
        dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                if (object.getBoolean("success")) {
                    token = object.getString("token");
                    Log.e("请求token成功！", token);
                    //利用七牛的上传工具上传图片到云端
                    UploadManager uploadManager = QcUploadImage.getUploadManager();
                    byte[] data = getBitmapByte(bitmap);
                    // 12 random capital letters plus a number from 1000 to 9998, e.g.
                    // QWERTYUIOPAS5307.
                    String key = "";
                    //随机生成12位字母
                    for (int i = 0; i < 12; i++) {
                        key = key + CHARS.charAt((int) (Math.random() * 26));
                    }
                    //随机生成4位相应区间的数字
                    key = key + (new Random().nextInt(8999) + 1000);
                    uploadManager.put(data, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject res) {
                            Log.e("七牛上传图片成功：\n", key + ",\r\n " + info + ",\r\n " + res);
                            // A failed upload toasts and leaves both the URL and the displayed
                            // icon unchanged.
                            if (!info.isOK()) {
                                dialog.cancel();
                                ToastUtils.toastShow("头像上传失败");
                                return;
                            }
                            // Unlike the video path, the URL is built from the key passed to the
                            // callback rather than from the response body.
                            stringHeadIconUrl = Global.BASE_QINIU + key;
                            imgHeadIcon.setImageBitmap(bitmap);
                            dialog.cancel();
                            L.e(stringHeadIconUrl);
                        }
                    }, null);
                } else {
                    dialog.dismiss();
                    ToastUtils.toastShow("头像上传失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Log.e("七牛上传图片失败：\n", e.toString() + "\n" + s);
            }
        });
    }

    /**
     * Submits the profile: posts the id and every edited value held in fields or views, then
     * closes the screen when the reply's code is 1000, or toasts its resMessage otherwise. Values
     * that were never loaded or edited are passed to addBodyParameter as they are, such as a null
     * imgpath or birthday.
     */
    private void updateInfoToNet() {
        try {
            dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
            dialog.show();
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            // This request uses the key userId, while the load and password requests use userID.
            requestParams.addBodyParameter("userId", USERID);
            requestParams.addBodyParameter("imgpath", stringHeadIconUrl);
            // An empty nickname is replaced by the hint string, which getDataFromNet turns back
            // into an empty field on the next load.
            requestParams.addBodyParameter("nickname", etNickname.getText().toString().equals("") ? getString(R.string.mine_nickname_hint) : etNickname.getText().toString());
            requestParams.addBodyParameter("birthday", stringBirthday);
            // 0 means neither gender is checked, 1 male and 2 female, matching the codes read in
            // getDataFromNet.
            String sex = "0";
            if (rbMale.isChecked()) {
                sex = "1";
            } else if (rbFemale.isChecked()) {
                sex = "2";
            }
            requestParams.addBodyParameter("sex", sex);
            requestParams.addBodyParameter("province", stringProvince);
            // City is always sent empty; the address is carried by the province alone.
            requestParams.addBodyParameter("city", "");
            requestParams.addBodyParameter("description", etSign.getText().toString());
            // The video URL goes under introduceAudio and the thumbnail URL under audioTimeLength,
            // the same fields that getDataFromNet reads them from.
            requestParams.addBodyParameter("introduceAudio", stringVideoFileUrl);
            requestParams.addBodyParameter("audioTimeLength", stringImgUrl);
            http.configCurrentHttpCacheExpiry(10 * 1000);
            http.send(HttpRequest.HttpMethod.POST, Global.MINE_UPDATE_STUDENT_INFO, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    L.e(responseInfo.result);
                    JSONObject object = JSONObject.parseObject(responseInfo.result);
                    // Success is judged by code 1000; a successful save leaves the screen through
                    // onBackPressed.
                    if (object.getString("code").equals("1000")) {
                        dialog.dismiss();
                        onBackPressed();
                    } else {
                        dialog.dismiss();
                        ToastUtils.toastShow(object.getString("resMessage"));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into memory; closing a ByteArrayOutputStream has
     * no effect on its contents, so toByteArray still returns the encoded bytes.
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * 视频介绍播放
     */
    private void videoPlay() {
        // Playback needs a remote URL, and nothing starts while stringVideoFileUrl is null or
        // empty. The URL is passed under videoFilePath, the same extra name the recorder uses for
        // its local path.
        intent = new Intent(this, VedioPlayActivity.class);
        if (stringVideoFileUrl ==null||stringVideoFileUrl.isEmpty()){

        }else {
            intent.putExtra("videoFilePath", stringVideoFileUrl);
            startActivity(intent);
        }
    }

    /**
     * 设置生日选择控件
     */
    private void setBirthdayPickerView(View rootView) {

        // Fills the three pickers and keeps the day list matched to the selected year and month.
        // Each listener copies all three pickers into myBirthdayStringBean, so the bean reflects
        // the latest selection on any of them.
        final MinePickerView pickerViewYear = (MinePickerView) rootView.findViewById(R.id.picker_view_year);
        final MinePickerView pickerViewMonth = (MinePickerView) rootView.findViewById(R.id.picker_view_month);
        final MinePickerView pickerViewDay = (MinePickerView) rootView.findViewById(R.id.picker_view_day);

        List<String> listYear = new ArrayList<>();
        // Years run from 1960 to the current year inclusive and months from 1 to 12; each list is
        // passed through MineImageCutUtils.changeIndex before it is set.
        for (int i = 1960; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
            listYear.add("" + i);
        }
        listYear = MineImageCutUtils.changeIndex(listYear);
        pickerViewYear.setData(listYear);
        List<String> listMonth = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            listMonth.add("" + i);
        }
        listMonth = MineImageCutUtils.changeIndex(listMonth);
        pickerViewMonth.setData(listMonth);
        // Clears the calendar so that only the chosen year and month are set; months are 0-based,
        // hence the minus one. getActualMaximum then gives the day count, e.g. 29 for February
        // 2000 and 28 for February 2001.
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
        time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
        final List<String> listDay = new ArrayList<>();
        for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            listDay.add("" + i);
        }
        List<String> temp = new ArrayList<>();
        // Rotates the days so that the second half comes first: for 31 days, (31 + 1) / 2 is 16,
        // giving 17 to 31 followed by 1 to 16; for 30 days it gives 16 to 30, then 1 to 15.
        for (int i = (listDay.size() + 1) / 2; i < listDay.size(); i++) {
            temp.add(listDay.get(i));
        }
        for (int i = 0; i < (listDay.size() + 1) / 2; i++) {
            temp.add(listDay.get(i));
        }
        // Copies the rotated days back into the same listDay object, which the listeners capture
        // and refill.
        listDay.clear();
        for (int i = 0; i < temp.size(); i++) {
            listDay.add(temp.get(i));
        }

        pickerViewDay.setData(listDay);

        // Picking a year rebuilds the days for the new year and the current month, which matters
        // for February in leap years.
        pickerViewYear.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                intPickerViewYear = Integer.valueOf(text);
                Calendar time = Calendar.getInstance();
                time.clear();
                time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
                time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
                // i stays 0, so each pass removes the head of listDay until the list is empty,
                // emptying the captured list in place.
                for (int i = 0; listDay.size() > 0; i--, i++) {
                    listDay.remove(i);
                }
                for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    listDay.add("" + i);
                }
                List<String> temp = new ArrayList<>();
                for (int i = (listDay.size() + 1) / 2; i < listDay.size(); i++) {
                    temp.add(listDay.get(i));
                }
                for (int i = 0; i < (listDay.size() + 1) / 2; i++) {
                    temp.add(listDay.get(i));
                }
                listDay.clear();
                for (int i = 0; i < temp.size(); i++) {
                    listDay.add(temp.get(i));
                }
                pickerViewDay.setData(listDay);

                // The month and day setters pad single digits, e.g. 3 becomes 03; the year is kept
                // as read.
                myBirthdayStringBean.setYear("" + pickerViewYear.getTextToInt());
                myBirthdayStringBean.setMonth("" + pickerViewMonth.getTextToInt());
                myBirthdayStringBean.setDay("" + pickerViewDay.getTextToInt());

            }
        });
        // Picking a month rebuilds the days the same way as the year listener does; for example,
        // moving to April leaves 30 days.
        pickerViewMonth.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                intPickerViewMonth = Integer.valueOf(text);
                Calendar time = Calendar.getInstance();
                time.clear();
                time.set(Calendar.YEAR, pickerViewYear.getTextToInt());
                time.set(Calendar.MONTH, pickerViewMonth.getTextToInt() - 1);
                for (int i = 0; listDay.size() > 0; i--, i++) {
                    listDay.remove(i);
                }
                for (int i = 1; i <= time.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    listDay.add("" + i);
                }
                List<String> temp = new ArrayList<>();
                for (int i = (listDay.size() + 1) / 2; i < listDay.size(); i++) {
                    temp.add(listDay.get(i));
                }
                for (int i = 0; i < (listDay.size() + 1) / 2; i++) {
                    temp.add(listDay.get(i));
                }
                listDay.clear();
                for (int i = 0; i < temp.size(); i++) {
                    listDay.add(temp.get(i));
                }
                pickerViewDay.setData(listDay);

                myBirthdayStringBean.setYear("" + pickerViewYear.getTextToInt());
                myBirthdayStringBean.setMonth("" + pickerViewMonth.getTextToInt());
                myBirthdayStringBean.setDay("" + pickerViewDay.getTextToInt());

            }
        });
        // Picking a day only refreshes the bean; the day list does not change.
        pickerViewDay.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {

                myBirthdayStringBean.setYear("" + pickerViewYear.getTextToInt());
                myBirthdayStringBean.setMonth("" + pickerViewMonth.getTextToInt());
                myBirthdayStringBean.setDay("" + pickerViewDay.getTextToInt());
            }
        });

    }

    /**
     * 设置地址选择控件
     */
    private void setAddressPickerView(View rootView) {
        // The province picker shows listProvince from the server reply; the city picker shows city
        // names taken from the middle entry of MineGlobalConstants.cities.
        final MinePickerView pickerViewProvince = (MinePickerView) rootView.findViewById(R.id.picker_view_province);
        final MinePickerView pickerViewCity = (MinePickerView) rootView.findViewById(R.id.picker_view_city);
        List<String> listCity = new ArrayList<>();
        String[] cities = MineGlobalConstants.cities;
        // Splits that entry on | and adds every piece after the first. For an entry A|b|c the
        // split has three pieces, so i = 0 adds b, i = 1 adds c and i = 2 is skipped. The split is
        // repeated on each check and each call.
        for (int i = 0; i < cities[cities.length / 2].split("\\|").length; i++) {
            if (i != cities[cities.length / 2].split("\\|").length - 1) {
                listCity.add(cities[cities.length / 2].split("\\|")[i + 1]);
            }
        }
        pickerViewProvince.setData(listProvince);
        pickerViewCity.setData(listCity);

        pickerViewProvince.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Picking a province updates the bean, the label and stringProvince at once,
                // before Sure is pressed.
                myAddressStringBean.setProvince(text);
                tvAddress.setText(text);
                stringProvince = text;
            }
        });
        pickerViewCity.setOnSelectListener(new MinePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Picking a city records the current text of both pickers in the bean.
                myAddressStringBean.setProvince(pickerViewProvince.getText());
                myAddressStringBean.setCity(pickerViewCity.getText());
            }
        });
    }

    /**
     * Returns a representative frame of the video at filePath via MediaMetadataRetriever, or null
     * when the source cannot be read or no frame is found. release runs in finally whatever
     * happens, and a failure of release is only printed.
     */
    public Bitmap getVideoThumbnail(String filePath) {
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
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Holds the province and city chosen in the address dialog; toString joins them without a
     * separator, e.g. province 北京 and city 房山 give 北京房山.
     */
    public class MyAddressStringBean {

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
            return province + city;
        }
    }

    /**
     * Holds the birthday being picked, as text. The year is stored as given; the month and day
     * setters pad single digits, though the constructor stores its arguments unchanged.
     */
    public class MyBirthdayStringBean {

        private String year;
        private String month;
        private String day;

        public MyBirthdayStringBean() {
        }

        public MyBirthdayStringBean(String year, String month, String day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month.length() == 1 ? "0" + month : month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day.length() == 1 ? "0" + day : day;
        }

        @Override
        public String toString() {
            // Formats as year-month-day followed by 00:00:00; for example, 2003, 4 and 12 set
            // through the setters give 2003-04-12 00:00:00, whose first ten characters become the
            // label text.
            return year + "-" + month + "-" + day + " 00:00:00";
        }
    }

}
