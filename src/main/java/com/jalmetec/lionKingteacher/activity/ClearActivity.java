/*
 * Lets the user tick chat history, courseware files or both, then erase the ticked ones with the
 * clear button. Two flags, showiv and showiv2, mirror the check icons on the liaotian and kejian
 * rows; onClick flips them, and the clear branch reads them to decide what to erase. After
 * erasing, a progress dialog stays up for a fixed five seconds until the Handler's message 1
 * closes it and resets both flags and icons.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;

import java.io.File;

public class ClearActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.liaotian)
    RelativeLayout liaotian;
    @Bind(R.id.kejian)
    RelativeLayout kejian;
    @Bind(R.id.clear)
    Button clear;
    /**
     * True while the liaotian row shows as selected; showiv2 does the same for kejian, and both
     * start unselected.
     */
    private boolean showiv=false;
    private boolean showiv2=false;
    CustomProgressDialog dialog;
    @Override
    protected int initContentView() {
        return R.layout.activity_clear;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        liaotian.setOnClickListener(this);
        kejian.setOnClickListener(this);
        back.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from this activity's views through ClearActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending message 1 keeps handleMessage from touching the dialog and icons
        // after the activity is gone.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.liaotian:
                // Each tap flips the flag and swaps iv between the weixuan and xuanzhong
                // backgrounds, so the flag and the icon stay in step.
                if(showiv){
                    iv.setBackgroundResource(R.drawable.weixuan);
                    showiv=false;
                }else {
                    iv.setBackgroundResource(R.drawable.xuanzhong);
                    showiv=true;
                }
                break;
            case R.id.kejian:
                if(showiv2){
                    iv2.setBackgroundResource(R.drawable.weixuan);
                    showiv2=false;
                }else {
                    iv2.setBackgroundResource(R.drawable.xuanzhong);
                    showiv2=true;
                }
                break;
            case R.id.clear:
                // With neither row selected nothing is erased and only the cheek_one toast is
                // shown.
                if(!showiv2&&!showiv){
                    ToastSingle.showToast(LionKingApplication.getMainContext(), getResources().getString(R.string.cheek_one));
                }else {
                    if(showiv){
                        // The chat selection clears the NIM message database.
                        NIMClient.getService(MsgService.class).clearMsgDatabase(true);
                    }
                    // The courseware selection deletes the courseware files MediaPreviewActivity downloaded.
                    File[] files = new File(Environment.getExternalStorageDirectory() + "/lionKionTeacher/pdf/").listFiles();
                    // listFiles returns null when the folder is missing or unreadable, and only
                    // entries directly inside the folder are deleted; File.delete returns false
                    // without an error for a non-empty subfolder.
                    if(showiv2&&files!=null){
                        for(File file:files){
                            file.delete();
                        }
                    }

                    // The dialog appears only after the deletion loop has finished, because both
                    // run inside this click.
                    dialog = new CustomProgressDialog(this, getResources().getString(R.string.clear)+"...");
                    dialog.show();
                    // The five-second delay is fixed and does not wait on any of the clearing
                    // calls.
                    handle.sendEmptyMessageDelayed(1,5000);
                }

                break;
        }
    }

    /**
     * Created as a field, this Handler is tied to the main thread's Looper, so handleMessage can
     * update the dialog and views directly.
     */
    Handler handle =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // Close the progress dialog and reset both selections
                dialog.cancel();
                // Both rows end unselected, ready for the next clear.
                if(showiv){
                    showiv=false;
                    iv.setBackgroundResource(R.drawable.weixuan);
                }
                if(showiv2){
                    showiv2=false;
                    iv2.setBackgroundResource(R.drawable.weixuan);
                }

            }
        }
    };


}
