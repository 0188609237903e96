/*
 * Plain Activity base that sets the status bar through DateUtils.setStatusBlack on create, offers
 * short and long toast helpers, and manages one spinning wait dialog. showWaitDialog creates the
 * dialog and its message view, setDlgText changes that message, and hideWaitDialog dismisses it.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.DateUtils;

public class GBaseActivity extends Activity {

	private Dialog waitDialog;
	private TextView textInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DateUtils.setStatusBlack(this);
	}

	public void showShorToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void showWaitDialog(String text) {
		// A new non-cancelable dialog each call, so back cannot close it; only hideWaitDialog
		// dismisses it. The spinner rotates with a linear interpolator for a constant speed.
		waitDialog = new Dialog(this, R.style.Translucent_NoTitle);
		waitDialog.setCancelable(false);
		waitDialog.setContentView(R.layout.progress_wait_dialog);
		ImageView progressView = (ImageView) waitDialog
				.findViewById(R.id.img_audio_animation_bg);
		Animation viewRotate = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		viewRotate.setInterpolator(new LinearInterpolator());
		progressView.startAnimation(viewRotate);
		textInfo = (TextView) waitDialog.findViewById(R.id.id_tv_loadingmsg);
		textInfo.setText(text);

		waitDialog.show();
	}

	/**
	 * textInfo is set only by showWaitDialog, so call that first.
	 */
	public void setDlgText(String text) {
		textInfo.setText(text);
	}

	/**
	 * Nulling the field makes a repeated call do nothing.
	 */
	public void hideWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

}
