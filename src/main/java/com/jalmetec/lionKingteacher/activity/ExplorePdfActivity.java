/*
 * Loads a piece of courseware by the id passed in the intent and shows it either as a swipeable
 * set of images or as a downloaded PDF. A POST returns the courseware info. A comma-separated
 * picture list takes priority and fills a ViewPager through CourseWareAdapter. Otherwise a
 * resource source is downloaded on a worker thread by PdfDownloader. Progress reaches the main
 * thread through handler, which updates the bar and percentage text and opens temp.pdf from
 * external storage once the bar is full. The same file is deleted when the activity is destroyed.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.joanzapata.pdfview.PDFView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PdfDownloadProgressListener;
import com.jalmetec.lionKingteacher.utils.PdfDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExplorePdfActivity extends BaseActivity {
    private ViewPager vpCourseware;
    private PDFView pdfCourseware;
    private TextView resultView;
    private ProgressBar downloadbar;


    private PagerAdapter adapter;
    private List<ImageView> imageViewList;
    private String stringCoursewareId;
    /**
     * Starts empty, so the adapter reports zero pages until the picture list arrives.
     */
    private String[] imagesId = {};
    private String stringCoursewareUrl = "";
    /**
     * Root of external storage. temp.pdf is read from here when shown and deleted from here in
     * onDestroy.
     */
    private File dir = Environment.getExternalStorageDirectory();


    @Override
    protected int initContentView() {
        return R.layout.activity_explore_pdf;
    }

    @Override
    protected void initView() {
        vpCourseware = (ViewPager) findViewById(R.id.vp_courseware);
        pdfCourseware = (PDFView) findViewById(R.id.pdf_courseware);
        resultView = (TextView) findViewById(R.id.result);
        downloadbar = (ProgressBar) findViewById(R.id.downloadbar);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        getDataFromNet();
    }


    private void getDataFromNet() {
        // The id comes from the "coursewareId" intent extra and is sent as a POST body parameter.
        stringCoursewareId = getIntent().getStringExtra("coursewareId");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("coursewareId", stringCoursewareId);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Global.EXPLORE_RESOURCE_POOL_GET_COURSEWARE,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("获取课件：" + stringCoursewareId + responseInfo.result);
                        JSONObject object = JSONObject.parseObject(responseInfo.result);
                        // The response needs "success" true and a "courseweaveInfo" object.
                        // Otherwise only a log line is written and the views stay as they are.
                        if (object.getBoolean("success")) {
                            object = object.getJSONObject("courseweaveInfo");
                            if (object != null) {
                                // A picture list wins over a PDF source. For example,
                                // "a.jpg,b.jpg" splits into two entries and gives two pages, each
                                // with a placeholder until Glide loads its image.
                                if (object.getString("pictureUrl") != null && !object.getString("pictureUrl").isEmpty()) {
                                    imagesId = object.getString("pictureUrl").split(",");
                                    imageViewList = new ArrayList<>();
                                    for (int i = 0; i < imagesId.length; i++) {
                                        ImageView imageView = new ImageView(ExplorePdfActivity.this);
                                        Glide.with(getApplicationContext())
                                                .load(imagesId[i])
                                                .asBitmap()
                                                .placeholder(R.drawable.no_info_logo_for_mid_screen)
                                                .fitCenter()
                                                .into(imageView);
                                        imageViewList.add(imageView);
                                    }

                                    // The adapter is set only after imageViewList is filled,
                                    // because instantiateItem indexes that list by position.
                                    adapter = new CourseWareAdapter();
                                    vpCourseware.setAdapter(adapter);
                                    downloadbar.setVisibility(View.GONE);
                                    resultView.setVisibility(View.GONE);
                                } else if (object.getString("resSource") != null && !object.getString("resSource").isEmpty()) {
                                    stringCoursewareUrl = object.getString("resSource");
                                    // The download starts only when external storage is mounted.
                                    // Otherwise the bar and text are left unchanged.
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        L.e("" + Environment.getExternalStorageDirectory());
                                        download(stringCoursewareUrl, dir);
                                    } else {
                                        L.e("SDCard不存在或者写保护");
                                    }
                                }
                            } else {
                                L.e("课件内容为空！");
                            }
                        } else {
                            L.e(object.getString("resMessage"));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        downloadbar.setVisibility(View.GONE);
                        resultView.setText("加载失败");
                    }
                });

    }


    private void download(final String path, final File dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PdfDownloader loader = new PdfDownloader(path, dir, 5);
                    // The total size becomes the bar maximum, so the downloaded lengths reported
                    // in progress messages compare directly with it.
                    int length = loader.getFileSize();//获取文件大小
                    downloadbar.setMax(length);
                    loader.download(new PdfDownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {//可以实时得到文件下载的长度
                            // Each progress callback posts message 1 with the downloaded length
                            // under "size".
                            Message msg = new Message();
                            msg.what = 1;
                            msg.getData().putInt("size", size);
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    // Any exception during size lookup or download posts message -1 with an error
                    // text.
                    Message msg = new Message();
                    msg.what = -1;
                    msg.getData().putString("error", "下载失败");
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * The handler is created with the activity on the main thread, so it may touch the views that
     * the worker thread reports on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int size = msg.getData().getInt("size");//获取已经下载的文件长度
                    downloadbar.setProgress(size);
                    // The percentage is truncated toward zero. For example, progress 512 of max
                    // 2048 gives 0.25, shown as 25%.
                    float num = (float) downloadbar.getProgress() / (float) downloadbar.getMax();
                    int result = (int) (num * 100);//计算当前下载百分比
                    resultView.setText("已加载：" + result + "%");

                    // Completion is detected only when the reported length equals the maximum
                    // exactly.
                    if (downloadbar.getProgress() == downloadbar.getMax()) { //下载完成
                        downloadbar.setVisibility(View.GONE);
                        resultView.setVisibility(View.GONE);
                        pdfCourseware.setVisibility(View.VISIBLE);
                        L.e(new File(dir, "temp.pdf").getAbsolutePath());
                        try {
                            // Opens temp.pdf under dir, the same file onDestroy deletes, at
                            // default page 1 with vertical swiping.
                            pdfCourseware.fromFile(new File(dir, "temp.pdf"))
                                    .defaultPage(1)
                                    .enableSwipe(true)
                                    .swipeVertical(true)
                                    .load();
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultView.setVisibility(View.VISIBLE);
                            resultView.setText("加载失败");
                        }
                    }
                    break;
                case -1:
                    L.e("下载出错");
                    downloadbar.setVisibility(View.GONE);
                    resultView.setText(msg.getData().getString("error"));
                    break;
            }

        }

    };

    private class CourseWareAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows imagesId, which matches imageViewList in size once both are
            // filled.
            return imagesId.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so plain identity identifies the page.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewGroup) container).addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the downloaded temp.pdf, if present, so the next opening downloads a fresh copy.
        File file = new File(dir,"temp.pdf");
        if(file.exists()){
            file.delete();
        }
    }
}
