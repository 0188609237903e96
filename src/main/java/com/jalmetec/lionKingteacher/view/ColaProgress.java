/*
 * Title-less loading dialog that shows a text line beside a frame animation chosen by the caller's
 * drawable resource id; the animation starts when the dialog is first created.
 */
package com.jalmetec.lionKingteacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

public class ColaProgress extends Dialog {

    private AnimationDrawable mAnimation;
    private Context mContext;
    private ImageView mImageView;
    private String mLoadingTip;
    private int mResid;
    private TextView message;
    public static ColaProgress colaProgress;

    public ColaProgress(Context context,String content,int id) {
        super(context);
        mContext = context;
        mLoadingTip = content;
        mResid = id;
        ColorDrawable cd=new ColorDrawable();

        cd.setColor(context.getResources().getColor(R.color.trans));
        // A default ColorDrawable has color 0, so the window background is fully transparent.
        // requestWindowFeature must run before setContentView, which happens later in onCreate.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {

        setContentView(R.layout.layout_colaprogress);

        message = (TextView) findViewById(R.id.message);

        mImageView = (ImageView) findViewById(R.id.imageView);
    }

    private void initData() {
        // The resource passed as id must be an animation-list drawable, since the background is
        // cast to AnimationDrawable and started.
        mImageView.setBackgroundResource(mResid);
        message.setText(mLoadingTip);
        mAnimation = (AnimationDrawable) mImageView.getBackground();
        mAnimation.start();
    }

}
