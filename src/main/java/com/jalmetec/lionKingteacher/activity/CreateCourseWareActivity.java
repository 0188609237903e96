/*
 * Builds a slide-based courseware item from a title, a description and pictures picked through
 * AlbumActivity into the shared Bimp.tempSelectBitmap list. An upload token is fetched on start.
 * commit checks the input, names one key per picture and starts all uploads at once. The shared
 * completion handler counts successes, and once every key is done, createCourseware posts the
 * joined URLs. The commit button is disabled during this work and re-enabled on any failure. On
 * success the shared list is cleared and the returned pathUrl goes back to the caller with
 * RESULT_OK.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建课件(幻灯片): 标题, 简介, 从相册选图; 图片传到七牛后提交 SET_KEJIAN_INFO_URL,
 * 成功时把课件地址以 "pathUrl" 返回给调用者 (RESULT_OK)
 */
public class CreateCourseWareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for AlbumActivity. The picture count is refreshed in onResume rather than from
     * the activity result.
     */
    private static final int CHOOSE_PICTURE = 1;

    private View ivBack;
    private EditText etTitle;
    private EditText etDescribe;
    private TextView tvPictureCount;
    private TextView tvAddPicture;
    private TextView tvCommit;
    private String token;
    /** 待上传的七牛 key, 按选图顺序 */
    private List<String> keys = new ArrayList<>();
    /**
     * Number of successful uploads in the current commit. The post starts when it equals
     * keys.size().
     */
    private int uploadedCount;

    @Override
    protected int initContentView() {
        return R.layout.activity_create_courseware;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        etTitle = (EditText) findViewById(R.id.et_courseware_title);
        etDescribe = (EditText) findViewById(R.id.et_courseware_describe);
        tvPictureCount = (TextView) findViewById(R.id.tv_picture_count);
        tvAddPicture = (TextView) findViewById(R.id.tv_add_picture);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvAddPicture.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts from an empty shared list, so pictures picked on another screen are not carried
        // over.
        Bimp.tempSelectBitmap.clear();
        getToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after returning from AlbumActivity, so the count reflects the changes made
        // there.
        tvPictureCount.setText("" + Bimp.tempSelectBitmap.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_picture:
                startActivityForResult(new Intent(this, AlbumActivity.class), CHOOSE_PICTURE);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void commit() {
        if (etTitle.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.explore_input_courseware_title), Toast.LENGTH_SHORT).show();
            return;
        }
        if (Bimp.tempSelectBitmap.size() == 0) {
            Toast.makeText(this, getString(R.string.explore_choose_courseware_picture), Toast.LENGTH_SHORT).show();
            return;
        }
        // The token arrives asynchronously. If it is still missing, another fetch is started and
        // the user has to press commit again.
        if (token == null) {
            getToken();
            Toast.makeText(this, getString(R.string.explore_upload_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        tvCommit.setEnabled(false);
        keys.clear();
        uploadedCount = 0;
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            // All keys share one timestamp and differ only by index, such as KeJian1234_0.img and
            // KeJian1234_1.img, so the key order matches the picture order.
            String key = "KeJian" + System.currentTimeMillis() + "_" + i + ".img";
            keys.add(key);
            QcUploadImage.getInstance().upLoadImageBypath(Bimp.tempSelectBitmap.get(i).getImagePath(),
                    key, token, upCompletionHandler);
        }
    }

    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject response) {
            // When one upload fails, the count can no longer reach keys.size() for this attempt,
            // so nothing is posted. The button is re-enabled so the user can try again.
            if (!info.isOK()) {
                tvCommit.setEnabled(true);
                Toast.makeText(CreateCourseWareActivity.this, getString(R.string.explore_upload_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            uploadedCount++;
            // Completions may arrive in any order. Only the count matters here, and the keys are
            // later posted in the order the pictures were picked.
            if (uploadedCount == keys.size()) {
                createCourseware();
            }
        }
    };

    private void getToken() {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A response without a token field leaves token null, which commit treats as not
                // ready yet.
                token = JSONObject.parseObject(responseInfo.result).getString("token");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                L.e(s);
            }
        });
    }

    /** 图片地址以逗号拼接后提交 */
    private void createCourseware() {
        // Joins the full URLs with commas; two keys give BASE_QINIU+key0,BASE_QINIU+key1.
        StringBuilder pictureUrl = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            pictureUrl.append(i == 0 ? "" : ",").append(Global.BASE_QINIU).append(keys.get(i));
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("pubUid", "" + SharedPreferenceUtil.getInt(this, "USERIND", -1));
        params.addBodyParameter("res_title", etTitle.getText().toString());
        params.addBodyParameter("res_description", etDescribe.getText().toString());
        params.addBodyParameter("picture_url", pictureUrl.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.SET_KEJIAN_INFO_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                // The server reports success as a boolean. When it is false, resMessage is shown
                // and commit is re-enabled for another try.
                if (object.getBooleanValue("success")) {
                    // Cleared only after the server accepts the post, so a failed post keeps the
                    // pictures for a retry.
                    Bimp.tempSelectBitmap.clear();
                    Intent intent = new Intent();
                    intent.putExtra("pathUrl", object.getString("pathUrl"));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    tvCommit.setEnabled(true);
                    Toast.makeText(CreateCourseWareActivity.this, object.getString("resMessage"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvCommit.setEnabled(true);
                Toast.makeText(CreateCourseWareActivity.this, getString(R.string.explore_upload_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
