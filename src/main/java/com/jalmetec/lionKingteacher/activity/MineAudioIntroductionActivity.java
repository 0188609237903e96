/*
 * Records a voice clip from the microphone into a timestamp-named file under external storage,
 * then hands its path and length in seconds back to the calling screen as an activity result. The
 * window is shrunk to a bottom panel, and one button toggles recording: the first press starts
 * MediaRecorder, the chronometer and a one-second length check, and the second press stops them.
 * Every stop goes through stopvoice, which measures the length, tears down the recorder and
 * deletes takes under one second. The flags isrecord, isluyin and isStop carry state between
 * clicks, the back key and the timer, and the back key and the restart and complete buttons choose
 * what to return from them.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MineAudioIntroductionActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imgAnimationBg;
	private ImageView imgRestart;
	private ImageView imgComplete;
	private ImageView imgStartRecord;
	private TextView tvHint;
	private Chronometer chronometerTime;
    /**
     * Set when the second record-button press stops a take; the back key and the restart button
     * then return the saved path and length instead of an empty result.
     */
    private boolean isluyin=false;
    /**
     * Absolute path of the current take's file, or empty when there is none or it was deleted.
     */
    private String mSoundData = "";
    /**
     * Length of the last take in whole seconds, from wall-clock start and stop times.
     */
    private int mTime;
    private Dialog dialog;
	private TextView cancle;
	private TextView sure;
	private String dataPath;
	private MediaRecorder mRecorder;
	private boolean isCanceled = false;
	private long mStartTime;
	private long mEndTime;
	private String mVoiceData = "";
	private float downY;
    /**
     * Built on the thread that creates the activity, so the posted length check runs on the UI
     * thread and may touch views.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private String voicename;

	/**
	 * Runs about once a second while recording; at 300 seconds it stops the take, freezes the
	 * screen and opens the confirm dialog, and it does not repost itself then.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				long endTime = System.currentTimeMillis();
				// Whole seconds are truncated, e.g. 299999 ms gives 299, so the limit fires on the
				// first tick at or past 300000 ms.
				int time = (int) ((endTime - mStartTime) / 1000); 
				L.i("TAG", "time:"+time);
				if (time > 300||time==300) {
					L.i("TAG", "showdialog");
					mTime=time;
					stopvoice();
					noRecording();
					showdialog();
					return;
				}
				mHandler.postDelayed(this, 1*1000);
				// Clearing isStop on each tick re-arms stopvoice for the running take.
				isStop = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	protected int initContentView() {
		return R.layout.activity_mine_audio_introduction;
	}

	@Override
	protected void initView() {
		setdialog();
		tvHint = (TextView) findViewById(R.id.tv_audio_hint);
		imgStartRecord = (ImageView) findViewById(R.id.img_audio_start_record);
		imgAnimationBg = (ImageView) findViewById(R.id.img_audio_animation_bg);
		chronometerTime = (Chronometer) findViewById(R.id.chronometer_audio_time);
		imgRestart = (ImageView) findViewById(R.id.img_audio_restart);
		imgComplete = (ImageView) findViewById(R.id.img_audio_complete);

	}

	/**
	 * Makes the activity a bottom panel 40% of the screen tall: outside touches pass to windows
	 * behind and are also reported here, and the rest of the screen is dimmed by half.
	 */
	private void setdialog() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		Window win = getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

		p.gravity = Gravity.BOTTOM;

		p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
		p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0

		p.alpha = 1.0f; // 设置本身透明度
		p.dimAmount = 0.5f; // 设置黑暗度

		getWindow().setAttributes(p); // 设置生效
	}

	@Override
	protected void initListener() {
		// Every take is written to this folder, which is created before any click can start
		// recording.
		dataPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/AsRecrod/Sounds/";
		File folder = new File(dataPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		imgStartRecord.setOnClickListener(this);
		imgRestart.setOnClickListener(this);
		imgComplete.setOnClickListener(this);

	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		Intent i=new Intent();
		switch (v.getId()) {
		// Closes the screen: a stopped take returns its path and length, a running take is stopped
		// and returns an empty path, and with nothing recorded an empty path is returned.
		case R.id.img_audio_restart:
			if (isluyin) {
				i.putExtra("mTime", mTime);
	        	i.putExtra("mSoundData", mSoundData);
				L.i("TAG", "mTime:"+mTime);
				L.i("TAG", "mSoundData:"+mSoundData);
				L.i("TAG", "完成录音");
				setResult(RESULT_OK,i);
			}else if(isrecord){
				stopvoice();
				i.putExtra("mSoundData", "");
				setResult(RESULT_OK,i);
				 L.i("TAG", "录音过程中取消录音");
			}else {
				i.putExtra("mSoundData", "");
				setResult(RESULT_OK,i);
				 L.i("TAG", "未操作取消录音");
				 
			}
			finish();
			break;
		// stopvoice runs first so mTime and mSoundData hold final values; a take under one second
		// has been deleted by then and returns 0 and an empty path.
		case R.id.img_audio_complete:
			if (isrecord) {
				stopvoice();
				i.putExtra("mTime", mTime);
	        	i.putExtra("mSoundData", mSoundData);
				setResult(RESULT_OK,i);
			}else {
				i.putExtra("mTime", mTime);
	        	i.putExtra("mSoundData", mSoundData);
				setResult(RESULT_OK,i);
			}
			finish();
			break;
		// The second press sets the result without closing, and disables the button so a new take
		// cannot replace the saved one.
		case R.id.img_audio_start_record:
			if (!isrecord) {
				isrecord=true;
				startRecording();
			} else {
				noRecording();
				stopvoice();
				i.putExtra("mTime", mTime);
	        	i.putExtra("mSoundData", mSoundData);
				setResult(RESULT_OK,i);
				imgStartRecord.setEnabled(false);
				isluyin=true;
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Stops a take at most once: after the first call isStop stays true, and stopRecord removes
	 * the timer that would clear it, so later calls do nothing.
	 */
	private void stopvoice() {
		if (!isStop) {
			isStop = true;
			mEndTime = System.currentTimeMillis();
			// mTime must be set before stopRecord, which treats a value below 1 as too short.
			mTime = (int) ((mEndTime - mStartTime) / 1000);
			stopRecord();
			try {
				mVoiceData = StringUtil.encodeBase64File(mSoundData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed stop leaves its file to be deleted here; a too-short take was already
			// deleted by stopRecord.
			if (isCanceled) { 
				deleteSoundFileUnSend();
			} 
		}
	}
	@Override
	protected void onDestroy() {
		Intent i=new Intent();
		L.i("TAG", "录音onDestroy");
		// Removing the pending tick keeps it from calling into a destroyed activity; a recorder
		// still held is released.
		mHandler.removeCallbacks(runnable);
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		Intent i=new Intent();
		// Same choice as the restart button; the result is set before the default back handling
		// closes the screen, so the caller receives it.
		if (isluyin) {
			i.putExtra("mTime", mTime);
        	i.putExtra("mSoundData", mSoundData);
			L.i("TAG", "mTime:"+mTime);
			L.i("TAG", "mSoundData:"+mSoundData);
			L.i("TAG", "完成录音");
			setResult(RESULT_OK,i);
		}else if(isrecord){
			stopvoice();
			i.putExtra("mSoundData", "");
			setResult(RESULT_OK,i);
			 L.i("TAG", "录音过程中取消录音");
		}else {
			i.putExtra("mSoundData", "");
			setResult(RESULT_OK,i);
			 L.i("TAG", "未操作取消录音");
			 
		}
		L.i("TAG", "onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 暂停录音/重新录音
	 */
	private void restartRecording() {
		// Resets the screen after a failed start; setting the chronometer base to now makes it
		// show zero.
		imgAnimationBg.clearAnimation();
		imgRestart.setVisibility(View.GONE);
		imgComplete.setVisibility(View.GONE);
		imgAnimationBg.setImageResource(R.drawable.gray_bg);
		tvHint.setText(getString(R.string.click_to_begin_recording));
		chronometerTime.setBase(SystemClock.elapsedRealtime());
		chronometerTime.stop();
		L.i("TAG", chronometerTime.getText().toString());
	}
    /**
     * Shown at the 300-second limit: confirming returns the take and closes the screen, while
     * cancelling clears only the stored path and Base64 text, leaving the file on disk and the
     * screen open.
     */
    private void showdialog() {
    	
    	dialog = new Dialog(this);
		View view = getLayoutInflater().inflate(R.layout.my_recording_dialog,
				null);
		dialog.setContentView(view);
		cancle = (TextView) view
				.findViewById(R.id.recording_cancel);
		sure = (TextView) view.findViewById(R.id.recording_sure);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mVoiceData = "";
				mSoundData = "";
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				L.i("TAG", "mSoundData:"+mSoundData);
				Intent i=new Intent();
				i.putExtra("mTime", mTime);
	        	i.putExtra("mSoundData", mSoundData);
				setResult(RESULT_OK,i);
				
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();

	}
	private void noRecording() {
		// The chronometer text is read before stop and written back so the final elapsed time
		// stays visible.
		imgAnimationBg.clearAnimation();
		imgComplete.setVisibility(View.GONE);
		imgAnimationBg.setImageResource(R.drawable.gray_bg);
		tvHint.setText(getString(R.string.Y_lu_yin_suc));
		String k = chronometerTime.getText().toString();
		L.i("TAG", "K:"+k);
		chronometerTime.stop();
		chronometerTime.setText(k);
		L.i("TAG", "chronometerTime:"+chronometerTime.getText().toString());
	}

    /**
     * True from the first record press on; only a failed start sets it back to false.
     */
    private boolean isrecord;
	/**
	 * 开始录音
	 */
	private void startRecording() {
		imgRestart.setVisibility(View.VISIBLE);
		chronometerTime.setBase(SystemClock.elapsedRealtime());
		chronometerTime.start();
		imgAnimationBg.setImageResource(R.drawable.yellow_bg);
		tvHint.setText(R.string.audio_recording);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.mine_recording);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			imgAnimationBg.startAnimation(operatingAnim);
		}
		isrecording();
	}

	private AnimationDrawable mImageAnim;
	private ImageView mIvVoiceAnim;
	private ImageView mIvVoice;
	private ImageView mIvRecord; 
	private ScaleAnimation mScaleBigAnimation;
	private ScaleAnimation mScaleLittleAnimation;

	private boolean isStop;



    //开始录音
	private void isrecording() {

		// The name ends in .mp3, but the recorder below writes AMR-NB audio.
		voicename=getRandomFileName() + ".mp3";
		L.e("TAG", "voicename:"+voicename);
		mSoundData = dataPath + voicename;

		// stopRecord nulls the recorder after releasing it, so a fresh one is usually created
		// here.
		if (mRecorder != null) {
			mRecorder.reset();
		} else {
			mRecorder = new MediaRecorder();
		}
		// MediaRecorder needs the source and then the output format before the file and encoder,
		// all before prepare.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); 
		mRecorder.setOutputFile(mSoundData); 
		mRecorder
				.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	 
		try {
			mRecorder.prepare();
		} catch (IOException e) {
			Log.i("recoder", "prepare() failed-Exception-" + e.toString());
		}
		try {
			// Start is attempted even if prepare failed; either failure stops the take and
			// puts the screen back to its start, and the timer is not scheduled then.
			mRecorder.start();
		
			// The start time is taken only once start succeeds, and the first length check comes
			// one second later.
			mStartTime = System.currentTimeMillis();
			mHandler.postDelayed(runnable, 1*1000);
			
		} catch (Exception e) {
			Log.i("recoder", "prepare() failed-Exception-" + e.toString());
			isrecord = false;
			restartRecording();
			Toast.makeText(this, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Local time to the second as 14 digits plus a random 0 to 999, so two takes in one second
	 * clash only if the random parts match.
	 */
	public String getRandomFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String rel = formatter.format(curDate);
		return rel + new Random().nextInt(1000);
	}

	public void stopRecord() {
		mScaleBigAnimation = null;
		mScaleLittleAnimation = null;
		// A take under one second is deleted and marked cancelled.
		if (mTime < 1) {
			deleteSoundFileUnSend();
			isCanceled = true;
			Toast.makeText(this, "录音时间太短，长按开始录音", Toast.LENGTH_SHORT).show();

		} else {
			Log.i("record_test", "录音成功");
		}
		// The recorder is released on success and on failure; a failing stop marks the take
		// cancelled so stopvoice deletes its file.
		try {
			mRecorder.stop();
			mRecorder.reset();
			mRecorder.release();
		} catch (Exception e) {
			Log.i("recoder", "stop() failed");
			if (mRecorder != null) {
				mRecorder.release();
			}
			L.i("TAG", "Exception:"+e.toString());
			isCanceled = true;
			Toast.makeText(this, "录音发生错误,请重新录音", Toast.LENGTH_LONG).show();
			Log.i("record_test", "录音发生错误");
		}
		mHandler.removeCallbacks(runnable);
		if (mRecorder != null) {
			mRecorder = null;
			System.gc();
		} 
	}

	/**
	 * Always zeroes mTime; the file is deleted and the path cleared only when a path is set, and
	 * the result of delete is not checked.
	 */
	public void deleteSoundFileUnSend() {
		L.i("TAG", "deleteSoundFileUnSend");
		mTime = 0; 
		if (!"".equals(mSoundData)) {
			try {
				File file = new File(mSoundData); 
				file.delete();
				mSoundData = "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

 

}
