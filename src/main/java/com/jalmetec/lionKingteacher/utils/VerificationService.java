/*
 * Checks that the phone field is not empty and then runs a 60-second countdown on the get-code
 * TextView. The view is made unclickable, shows the seconds left once per second, and is restored
 * at the end. mTimerSW is shared between the UI thread and the background loop, and reset() clears
 * it so the loop ends at its next check.
 */
package com.jalmetec.lionKingteacher.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.VerificationInfo;

/**验证码接口
 */
public class VerificationService {
    private String TAG = "VerificationService";
    /**
     * onPreExecute sets this to true, the background loop reads it, and reset sets it to false to
     * end the countdown early.
     */
    private boolean mTimerSW = false;
    private EditText mPhoneNumberEt;
    private TextView mGetRegisterNumebrTv;


    private VerificationInfo mVerificationInfo;
    private TimerAsyncTask mTimerAsyncTask;
    private String areaCode;

    public VerificationService(EditText phoneNumberEt, TextView getRegisterNumebrTv, String areaCode) {
        this.mPhoneNumberEt = phoneNumberEt;
        this.mGetRegisterNumebrTv = getRegisterNumebrTv;
        this.areaCode = areaCode;

    }


    public TimerAsyncTask getTimerAsyncTask() {
        return this.mTimerAsyncTask;
    }

    public VerificationInfo getVerificationInfo() {
        return mVerificationInfo;
    }


    public void reset() {
        mTimerSW = false;
    }


    /**
     * 开启验证码倒计时
     */
    private void startTimer() {
        //开启倒计时
        mTimerAsyncTask = new TimerAsyncTask();
        // An AsyncTask instance can be executed only once, so startTimer creates a new one for
        // each countdown.
        mTimerAsyncTask.execute(0, 0);

    }

    /**
     * 开启验证
     */
    public boolean verification() {
        boolean flag = false;
        // Returns true only when the phone field is non-empty and a countdown has been started. If
        // the field is empty, verifyPhone shows a toast and nothing starts.
        if (verifyPhone()) {
            startTimer();
            flag = true;
        }

        return flag;
    }

    /**
     * 验证手机号码
     * @return
     */
    private boolean verifyPhone() {
        boolean flag = true;
        if (TextUtils.isEmpty(mPhoneNumberEt.getText())) {
            ToastUtils.toastShow(LionKingApplication.getMainContext().getString(R.string.please_pone_empty));
            // flag is true at this point, so this returns false.
            return !flag;
        }

        return flag;
    }


    /**
     * 验证码状态
     * @param imageId
     * @param flag
     */
    private void verificationTextStatus(int imageId, boolean flag) {
        mGetRegisterNumebrTv.setBackgroundResource(imageId);
        // Making the view unclickable during the countdown stops the user from starting a second
        // request and a second timer.
        mGetRegisterNumebrTv.setClickable(flag);
    }

    /**
     * 定时器，60秒倒计时
     */
    public class TimerAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            verificationTextStatus(R.drawable.yz_bg_button, false);
            mTimerSW = true; //表示定时器启动了
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int i = 0;
            while (mTimerSW && i < 60) {
                if (i == 60) {
                    mTimerSW = false;
                }
                // Publishes 60 first and 1 last, sleeping one second after each. onPostExecute
                // runs about a second after the "1" appears, or sooner once reset clears mTimerSW.
                publishProgress(60 - i);
                i++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // onProgressUpdate runs on the main thread, where the view can be changed; it shows
            // the remaining seconds followed by the seconds resource string.
            mGetRegisterNumebrTv.setText(values[0] + LionKingApplication.getMainContext().getResources().getString(R.string.second));
            mGetRegisterNumebrTv.setTextColor(LionKingApplication.getMainContext().getResources().getColor(R.color.yellow_lionking));
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs after both a full and an early-stopped countdown, so the view always becomes
            // clickable again and shows the get-code label.
            verificationTextStatus(R.drawable.yz_bg_button, true);
            mGetRegisterNumebrTv.setText(LionKingApplication.getMainContext().getString(R.string.register_obtain_sms));
            mGetRegisterNumebrTv.setTextColor(LionKingApplication.getMainContext().getResources().getColor(R.color.yellow_lionking));
        }
    }
}
