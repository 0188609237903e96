/*
 * Shows the user's photo album as a grid, adds photos from the camera (after a square crop) or
 * from a multi-picture picker, uploads them to Qiniu cloud storage and registers each resulting
 * URL with the app server, and deletes selected photos. listAlbumPictures backs the grid adapter
 * and always ends with an empty placeholder bean drawn as the "add" tile; every insertion removes
 * that placeholder, appends the new bean and appends a fresh placeholder. Each bean's flag drives
 * the selection overlay (0 hidden, 1 unselected, 2 selected): edit mode sets every flag to 1, and
 * delete sends the keys of flag-2 beans to the server. An upload chains three asynchronous
 * requests (token, Qiniu put, save URL). Tapping a photo blows a full-screen ImageView up over the
 * hidden grid, and a tap on that image or Back shrinks it away again.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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
import com.jalmetec.lionKingteacher.activity.AlbumActivity;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.PublicWay;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.utils.Res;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

//通过七牛云实现将图片保存--我的相册页面
public class MineMyAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView imgBack, imageView, imgAdd, imgItem;
    private TextView tvEdit;
    private GridView gdvMyAlbum;
    private TextView btnDelete;
    private CommonAdapter adapter;
    private List<MyAlbumBean> listAlbumPictures;
    private CustomProgressDialog dialog;
    /**
     * USERID is the stored user id turned into a string, since it is sent as a request body
     * parameter; qiNiuKey holds the full URL of the most recent upload.
     */
    private String USERID, qiNiuKey;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    private View parentView;
    /**
     * Request codes that onActivityResult uses to tell the camera, crop and picker results apart.
     */
    private final int RESULT_CAMERA_ONLY = 4;
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 5;
    private final int GET_PHOTO_FROM_ALBUM = 6;
    /**
     * True while the grid is in selection (edit) mode; editMyAlbum toggles it and editDelete
     * resets it.
     */
    private boolean flagEdit = false;
    /**
     * imageUri is where the camera writes the raw photo, and imageCropUri is where the crop
     * activity writes its 700x700 result; both are built in initView.
     */
    private Uri imageUri, uritempFile, imageCropUri;
    private Intent intent;
    private boolean num;
    private Context context = this;
    /**
     * CHARS is the 26-letter alphabet used to build random upload keys; token holds the latest
     * Qiniu upload token.
     */
    private String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ", token;
    /**
     * Collects the full URL of every photo uploaded in this session, appended after each
     * successful Qiniu put.
     */
    private List<String> listPicturesKey = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_my_album;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_album_back);
        tvEdit = (TextView) findViewById(R.id.tv_album_edit);
        tvEdit.setVisibility(View.VISIBLE);
        gdvMyAlbum = (GridView) findViewById(R.id.gdv_album_my_album);
        btnDelete = (TextView) findViewById(R.id.btn_album_delete);

        parentView = findViewById(R.id.ll_parent);

        //拍照与裁剪图片使用的临时文件
        String path = getSDCardPath();
        // The camera writes to a fixed file name, so each new shot overwrites the previous
        // temporary photo.
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);

        // The crop output also uses a fixed file, and it is read back only once the crop activity
        // returns RESULT_OK.
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);

        findViewById(R.id.no_info).setVisibility(View.GONE);
    }

    //获取SD卡路径
    private String getSDCardPath() {
        // Reads the mount table and looks for a line containing both "sdcard" and
        // ".android_secure". Its second space-separated field is a mount point such as
        // "/mnt/sdcard/.android_secure", which becomes "/mnt/sdcard" after the suffix is stripped.
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();
        Process p = null;
        BufferedReader inBr = null;
        try {
            p = run.exec(cmd);
            BufferedInputStream in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));
            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    // A line needs at least five fields to be taken as a mount entry; shorter
                    // lines are passed over.
                    if (strArray != null && strArray.length >= 5) {
                        return strArray[1].replace("/.android_secure", "");
                    }
                }
                if (p.waitFor() != 0 && p.exitValue() == 1)
                    ;
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            // Any failure running or reading the command falls back to the standard external
            // storage directory.
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            if (inBr != null) {
                try {
                    inBr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The finally block runs on every path, including the early return, so the reader is
            // closed and the process destroyed each time.
            if (p != null) {
                p.destroy();
            }
        }
        // Reached when no mount line matched, giving the same fallback as the error path.
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        gdvMyAlbum.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The id is stored as an int, and concatenating it with an empty string turns it into the
        // text the requests send.
        USERID = "" + SharedPreferenceUtil.getInt(this, "USERIND", 2);
        //最后一项为添加图片的item
        listAlbumPictures = new ArrayList<>();
        // Starts the list with only the placeholder bean (null key, flag 0), so an empty album
        // still shows the add tile.
        listAlbumPictures.add(new MyAlbumBean());
        // The adapter must exist before getDataFromNet runs, because that request's callback calls
        // adapter.notifyDataSetChanged.
        setAdapter();
        //设置弹出框
        setPopData();
        //从服务器拉数据
        getDataFromNet();
    }

    //为弹出框添加功能
    private void setPopData() {
        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with focusable and outside-touchable, a
        // tap outside the popup dismisses it.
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
        // Tapping the dimmed area around the buttons closes the popup just as Cancel does.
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
                // Asks the camera to write a full-size JPEG to imageUri instead of returning a
                // thumbnail; onActivityResult then sends that file on to cropping.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("return-data", false);
                // 指定调用相机拍照后照片的储存路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, RESULT_CAMERA_ONLY);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空之前选择的图片，防止重复添加
                Res.init(MineMyAlbumActivity.this);
                intent = new Intent(MineMyAlbumActivity.this,
                        AlbumActivity.class);
                // Clears the shared selection list so photos picked on an earlier visit are not
                // uploaded again when the picker returns.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 9;
                startActivityForResult(intent, GET_PHOTO_FROM_ALBUM);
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
    }

    //从网络上拉取数据
    private void getDataFromNet() {
        try {
            dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
            dialog.show();
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("userID", USERID);
            // 1000 * 10 is 10,000 ms, so a cached response to the same request is reused for ten
            // seconds.
            http.configCurrentHttpCacheExpiry(1000 * 10);
            http.send(HttpRequest.HttpMethod.POST,
                    Global.MINE_GET_MY_ALBUM,
                    requestParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Expects a JSON object whose "PhotoList" array holds objects with a
                            // "photo_url" string.
                            JSONObject object = JSONObject.parseObject(responseInfo.result);
                            JSONArray jsonArray = object.getJSONArray("PhotoList");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Log.e("请求成功", jsonArray.getJSONObject(i).getString("photo_url"));
                                MyAlbumBean bean = new MyAlbumBean(jsonArray.getJSONObject(i).getString("photo_url"), 0, null, null);
                                // Keeps the placeholder last: with the list [placeholder] and two
                                // URLs it becomes [url1, placeholder] and then [url1, url2,
                                // placeholder].
                                listAlbumPictures.remove(listAlbumPictures.size() - 1);
                                listAlbumPictures.add(bean);
                                listAlbumPictures.add(new MyAlbumBean());
                            }
                            // The grid is refreshed only once, after all server photos have been
                            // inserted.
                            adapter.notifyDataSetChanged();
                            dialog.cancel();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Log.e("请求失败", s);
                            // On failure the list keeps only what it held before, normally just
                            // the add tile.
                            dialog.cancel();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        // Binds each bean to a grid cell: the selection overlay comes from the bean's flag, the
        // photo is loaded by Glide from its key, and the final cell is turned into the add tile.
        adapter = new CommonAdapter<MyAlbumBean>(this, listAlbumPictures, R.layout.mine_my_album_item) {
            @Override
            public void convert(ViewHolder holder, final MyAlbumBean myAlbumBean) {
                //标志位：0不显示选择框，1未选中，2选中
                if (myAlbumBean.getFlag() == 0) {
                    //0表示什么都不做
                    holder.setViewVisibility(R.id.img_album_flag_item, false);
                } else if (myAlbumBean.getFlag() == 1) {
                    //未选中状态，点击之后变成选中状态
                    holder.setViewVisibility(R.id.img_album_flag_item, true);
                    holder.setImageFromResource(R.id.img_album_flag_item, R.drawable.wxz);
                    // The click handler changes the bean and the icon directly without notifying
                    // the adapter, so the selection survives later redraws because convert reads
                    // the flag again.
                    holder.setViewOnClick(new ViewHolder.ViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            myAlbumBean.setFlag(2);//该张图片由未选中态变成选中状态
                            imageView = (ImageView) view;
                            imageView.setImageResource(R.drawable.yxz);
                        }
                    }, R.id.img_album_flag_item);
                } else if (myAlbumBean.getFlag() == 2) {
                    //选中状态，点击之后变为未选中状态
                    holder.setViewVisibility(R.id.img_album_flag_item, true);
                    holder.setImageFromResource(R.id.img_album_flag_item, R.drawable.yxz);
                    // The reverse toggle: a selected photo goes back to unselected (flag 1) and
                    // its icon goes back to the empty mark.
                    holder.setViewOnClick(new ViewHolder.ViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            myAlbumBean.setFlag(1);
                            Log.e("小标志21\n" + listAlbumPictures.get(position).getFlag(), "小标志22\n" + myAlbumBean.getFlag());
                            imageView = (ImageView) view;
                            imageView.setImageResource(R.drawable.wxz);
                        }
                    }, R.id.img_album_flag_item);
                }
                imageView = (ImageView) holder.getView(R.id.img_album_item);
                // The key is the image's full URL, and the nodata drawable shows while it loads.
                Glide.with(MineMyAlbumActivity.this)
                        .load(listAlbumPictures.get(holder.getmPosition()).getKey())
                        .asBitmap()
                        .placeholder(R.drawable.nodata)
                        .centerCrop()
                        .into(imageView);
                //如果有添加图片的item,替换其中的数据
                if (listAlbumPictures.size() - 1 == holder.getmPosition()) {
                    holder.setImageFromResource(R.id.img_album_item, R.drawable.sdd);
                    holder.setViewVisibility(R.id.img_album_flag_item, false);
                }
            }
        };
        gdvMyAlbum.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_album_edit:
                //编辑我的相册，对相册中的图片进行删除管理等
                editMyAlbum();
                break;
            case R.id.img_album_back:
                this.finish();
                break;
            case R.id.btn_album_delete:
                //删除选中的图片
                editDelete();
                break;
            // A tap on the full-screen image restores the grid and shrinks the image to 0x0, which
            // is how the viewer is hidden without removing the view.
            case R.id.imageview:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
                findViewById(R.id.ll_my_album).setVisibility(View.VISIBLE);
                gdvMyAlbum.setVisibility(View.VISIBLE);
                imageView = (ImageView) findViewById(R.id.imageview);
                imageView.setLayoutParams(params);
                break;
            default:
                break;
        }
    }

    private void openAlbum() {
        // Slides the popup's button panel in, hides the soft keyboard, then shows the popup at the
        // bottom of the parent layout.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(parentView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //导入系统裁剪功能
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // Sends the camera file to the system crop activity for a 1:1 crop scaled to
                    // 700x700, written to imageCropUri rather than returned in the intent.
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    //下面标识进行图片裁剪
                    intent.putExtra("crop", "true");
                    //设定宽高比例
                    intent.putExtra("aspectX",1);
                    intent.putExtra("aspectY",1);
                    //设置裁剪图片宽高
                    intent.putExtra("outputX", 700);
                    intent.putExtra("outputY", 700);
                    //输入即为截图，所以return-data一般为false
                    intent.putExtra("return-data", false);
                    //指定输出到文件(uri),uri在initView方法中生成
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);//不进行人脸识别
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        //读取裁剪后的图片
                        InputStream cropIn = getContentResolver().openInputStream(imageCropUri);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(cropIn);
                        } finally {
                            cropIn.close();
                        }
                        commitPicturesToServer(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // The picker branch does not check resultCode: whatever Bimp.tempSelectBitmap holds on
        // return is uploaded, one upload per picture.
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            //循环遍历选择的图片数组，依次将其提交到服务器
            if (Bimp.tempSelectBitmap.size() > 0) {
                //tempSelectBitmap为全局变量
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    commitPicturesToServer(Bimp.tempSelectBitmap.get(i).getBitmap());
                }
            }
        }
    }

    //将从本地获取到的图片放入到服务器中(使用七牛云实现)
    private void commitPicturesToServer(final Bitmap bitmap) {
        try {
            // The dialog is kept in a final local because several uploads can run at once and the
            // field is overwritten by each; every callback dismisses the dialog of its own upload.
            final CustomProgressDialog uploadDialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
            dialog = uploadDialog;
            dialog.show();
            HttpUtils http = new HttpUtils();
            http.configCurrentHttpCacheExpiry(1000 * 10);
            http.send(HttpRequest.HttpMethod.POST,
                    Global.QINIU_CLOUD_GETTOKEN_URL,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            JSONObject object = JSONObject.parseObject(responseInfo.result);
                            if (object.getBoolean("success")) {
                                token = object.getString("token");
                                Log.e("请求token成功！", token);
                                //随机生成上传使用的key值
                                String key = "";
                                // Builds 12 random letters, each from an index of 0 to 25
                                // (Math.random() is below 1.0).
                                for (int i = 0; i < 12; i++) {
                                    key += CHARS.charAt((int) (Math.random() * 26));
                                }
                                // nextInt(8999) gives 0..8998, so the suffix is always a
                                // four-digit number from 1000 to 9998, and a key looks like 12
                                // letters followed by e.g. 4821, 16 characters in all.
                                key += (new Random().nextInt(8999) + 1000);
                                //执行上传图片的操作
                                UploadManager uploadManager = QcUploadImage.getUploadManager();
                                // The bitmap is compressed to JPEG bytes here; the last argument
                                // passes no upload options.
                                uploadManager.put(getBitmapByte(bitmap), key, token,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key,
                                                                 com.qiniu.android.http.ResponseInfo info,
                                                                 org.json.JSONObject res) {
                                                Log.e("七牛上传图片成功：\n", key + ",\r\n "
                                                        + info + ",\r\n "
                                                        + res);
                                                // A null response body means no key came back, so
                                                // nothing is added and only the dialog is closed.
                                                if (res == null) {
                                                    uploadDialog.dismiss();
                                                    return;
                                                }
                                                try {
                                                    // The stored URL is the Qiniu base address plus the
                                                    // key the service returned.
                                                    qiNiuKey = Global.BASE_QINIU + res.getString("key");
                                                    listPicturesKey.add(qiNiuKey);
                                                    // The new bean goes in before the placeholder in the
                                                    // same way as in getDataFromNet; it also keeps the
                                                    // bitmap and its JPEG bytes.
                                                    listAlbumPictures.remove(listAlbumPictures.size() - 1);
                                                    listAlbumPictures.add(new MyAlbumBean(qiNiuKey, 0, bitmap, getBitmapByte(bitmap)));
                                                    listAlbumPictures.add(new MyAlbumBean());
                                                    HttpUtils http = new HttpUtils();
                                                    RequestParams requestParams = new RequestParams();
                                                    requestParams.addBodyParameter("photoUrl", qiNiuKey);
                                                    requestParams.addBodyParameter("userID", USERID);
                                                    http.configCurrentHttpCacheExpiry(1000 * 10);
                                                    // Registers the uploaded URL for this user; the list
                                                    // has already been changed, but the grid is redrawn
                                                    // only if this save succeeds.
                                                    http.send(HttpRequest.HttpMethod.POST,
                                                            Global.MINE_SAVE_MY_ALBUM,
                                                            requestParams,
                                                            new RequestCallBack<String>() {
                                                                @Override
                                                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                                                    Log.e("保存至服务器成功", responseInfo.result);
                                                                    uploadDialog.dismiss();
                                                                    adapter.notifyDataSetChanged();
                                                                }

                                                                @Override
                                                                public void onFailure(HttpException e, String s) {
                                                                    Log.e("保存至服务器失败", s);
                                                                    uploadDialog.dismiss();
                                                                }
                                                            });
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                Log.e("七牛图片key值：", qiNiuKey);
                                            }
                                        }, null);
                            } else {
                                uploadDialog.dismiss();
                                Log.e("请求token失败", responseInfo.result);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            uploadDialog.dismiss();
                            Log.e("七牛上传图片失败：\n", e.toString() + "\n" + s);
                        }
                    });
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

    }

    //编辑相册
    private void editMyAlbum() {
        // Leaving edit mode sets every flag to 0 to hide all selection marks and hides the delete
        // button.
        if (flagEdit) {
            tvEdit.setText(getString(R.string.edit));
            for (int i = 0; i < listAlbumPictures.size(); i++) {
                listAlbumPictures.get(i).setFlag(0);
            }
            btnDelete.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            flagEdit = false;
        } else {
            // Entering edit mode marks every bean, the placeholder too, as unselected; convert
            // still hides the mark on the last cell.
            tvEdit.setText(getString(R.string.mine_cancel));
            for (int i = 0; i < listAlbumPictures.size(); i++) {
                listAlbumPictures.get(i).setFlag(1);
            }
            btnDelete.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            flagEdit = true;
        }
    }

    //处理删除事件
    private void editDelete() {
        String stringPhotoUrl = "";
        //获取选中的图片的key值，以逗号拼接
        for (int i = 0; i < listAlbumPictures.size(); i++) {
            if (listAlbumPictures.get(i).getFlag() == 2) {
                // The first match is detected by the string still being the initial literal; every
                // later match prepends to it.
                if (stringPhotoUrl == "") {
                    stringPhotoUrl = listAlbumPictures.get(i).getKey();
                } else {
                    stringPhotoUrl = listAlbumPictures.get(i).getKey() + "," + stringPhotoUrl;
                }
            }
        }

        dialog = new CustomProgressDialog(this, getString(R.string.mine_please_wait));
        dialog.show();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", USERID);
        params.addBodyParameter("photoUrl", stringPhotoUrl);
        http.configCurrentHttpCacheExpiry(1000 * 10);
        http.send(HttpRequest.HttpMethod.POST,
                Global.MINE_DELETE_MY_ALBUM,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("删除成功：", responseInfo.result);
                        for (int i = 0; i < listAlbumPictures.size(); i++) {
                            if (listAlbumPictures.get(i).getFlag() == 2) {
                                // Stepping i back after removal makes the loop look at the item
                                // that has just moved into slot i, so two selected photos in a row
                                // are both removed.
                                listAlbumPictures.remove(i);
                                i--;
                                //并将之前所有标志为置为1
                                for (int j = 0; j < i; j++) {
                                    listAlbumPictures.get(j).setFlag(1);
                                }
                            } else {
                                for (int j = 0; j < i; j++) {
                                    listAlbumPictures.get(j).setFlag(0);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure nothing is removed, but every selection is cleared so the
                        // grid leaves edit mode.
                        for (int i = 0; i < listAlbumPictures.size(); i++) {
                            listAlbumPictures.get(i).setFlag(0);
                        }
                        Log.e("删除失败：", s);
                        dialog.dismiss();
                    }
                });

        // The screen leaves edit mode as soon as the request is sent, without waiting for the
        // response.
        btnDelete.setVisibility(View.GONE);
        flagEdit = false;
        tvEdit.setText(getString(R.string.edit));
        // The placeholder is reset to 0 here; the success callback relies on this to clear the
        // remaining flags.
        listAlbumPictures.get(listAlbumPictures.size() - 1).setFlag(0);
        adapter.notifyDataSetChanged();
        onStart();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果是添加图片的item则进入拍照或者相册操作，否则浏览所选中图片
        if (listAlbumPictures.size() - 1 == position) {
            openAlbum();
        } else {
            try {
                browsePicture(parent.getItemAtPosition(position));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //浏览图片操作
    private void browsePicture(Object itemAtPosition) throws IOException {
        MyAlbumBean myAlbumBean = (MyAlbumBean) itemAtPosition;
        // Loads the photo scaled to fit into the shared ImageView, then grows that view to fill
        // the layout while the grid is hidden.
        imageView = (ImageView) findViewById(R.id.imageview);
        Glide.with(this)
                .load(myAlbumBean.getKey())
                .asBitmap()
                .placeholder(R.drawable.nodata)
                .fitCenter()//缩放显示
                .into(imageView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        findViewById(R.id.ll_my_album).setVisibility(View.GONE);
        gdvMyAlbum.setVisibility(View.GONE);
        imageView.setLayoutParams(params);
        // Registers the activity as click listener so the imageview case of onClick can close the
        // viewer.
        imageView.setOnClickListener(this);
    }

    //将bitmap对象类型转换为byte[]类型以便上传到七牛云服务器
    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG; these bytes are what get uploaded to Qiniu.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
            // returns the full data afterwards.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    //封装图片实体类的数据：网络地址key、本地标记位及图片数据
    private class MyAlbumBean {
        /**
         * key holds the image's full URL (null for the placeholder); flag is 0, 1 or 2 as read by
         * the adapter; bitmap and bytePic are set only for photos uploaded in this session.
         */
        private String key;
        private int flag;
        private Bitmap bitmap;
        private byte[] bytePic;

        /**
         * The no-argument constructor makes the placeholder: null key, flag 0.
         */
        public MyAlbumBean() {
        }

        public MyAlbumBean(String key, int flag, Bitmap bitmap, byte[] bytePic) {
            this.key = key;
            this.flag = flag;
            this.bitmap = bitmap;
            this.bytePic = bytePic;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public byte[] getBytePic() {
            return bytePic;
        }

        public void setBytePic(byte[] bytePic) {
            this.bytePic = bytePic;
        }
    }

    @Override
    public void onBackPressed() {
        // A hidden grid means the full-screen viewer is open, so Back closes the viewer in the
        // same way as tapping the image instead of closing the screen.
        if (gdvMyAlbum.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            findViewById(R.id.ll_my_album).setVisibility(View.VISIBLE);
            gdvMyAlbum.setVisibility(View.VISIBLE);
            imageView = (ImageView) findViewById(R.id.imageview);
            imageView.setLayoutParams(params);
        } else {
            finish();
        }
    }
}
