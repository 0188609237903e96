/*
 * Loading dialog built on ProgressDialog but showing its own layout: a message plus an image
 * turned by the wait animation, in a transparent window that ignores touches outside it.
 */
package com.jalmetec.lionKingteacher.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

public class CustomProgressDialog extends ProgressDialog {
    private Context mContext;

    private String mLoadingTip;
    /**
     * 加载提示文字
     */
    private TextView mLoadingTv;
    private ImageView img_audio_animation_bg;
    private ImageView img_audio_start_record;
	private AnimationDrawable mAnimation;

    public CustomProgressDialog(final Context context, final String content) {
        super(context);
        mContext = context;
        mLoadingTip = content;
		ColorDrawable cd=new ColorDrawable();
		cd.setColor(context.getResources().getColor(R.color.trans));
		// The window gets a default ColorDrawable with color 0, so it draws a transparent
		// background.
		getWindow().setBackgroundDrawable(new ColorDrawable());

		setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate installs ProgressDialog's own view; initView then replaces it with this
        // layout before initData fills it.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        setContent(mLoadingTip);
        // Clears any running animation and resets the image before the wait animation starts
        // again, which runs at a constant speed through the linear interpolator.
        img_audio_animation_bg.clearAnimation();
        //动画停止时,加载初始默认背景图片
        img_audio_animation_bg.setImageResource(R.drawable.yellow_bg);
        //读取xml中的动画
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.wait);
        if (operatingAnim != null) {
                //动画展示的时候线性效果
                operatingAnim.setInterpolator(new LinearInterpolator());
                //设置开始动画
                img_audio_animation_bg.startAnimation(operatingAnim);
            }

    }

	/**
	 * mLoadingTv exists only after onCreate, so this must not be called before the dialog is first
	 * shown.
	 */
	public void setContent(final String str) {
        mLoadingTv.setText(str);
    }

    private void initView() {

		setContentView(R.layout.customprogressdialog);

        mLoadingTv = (TextView) findViewById(R.id.id_tv_loadingmsg);

        img_audio_animation_bg = (ImageView) findViewById(R.id.img_audio_animation_bg);
        img_audio_start_record = (ImageView) findViewById(R.id.img_audio_start_record);

    }

}
