/*
 * Shows one image, from the URL in the "PICTURE" intent extra, in a zoomable PhotoView loaded with
 * PicassoUtils. Tapping the image closes the screen.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.zoom.PhotoView;

public class PictureActivity extends BaseActivity  {
    String url;


    @Override
    protected int initContentView() {
        // Reads the extra here, so url is set before initView loads it.
        url  = getIntent().getStringExtra("PICTURE");
        return R.layout.activity_picture;
    }

    @Override
    protected void initView() {
        PhotoView iv_picture = (PhotoView) findViewById(R.id.iv_picture);
        PicassoUtils.loadSimpleImageView(url,iv_picture);
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Left empty because the single tap listener is set in initView.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {


    }


}
