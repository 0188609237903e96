/*
 * A screen for entering a password twice and submitting it. initView looks up both fields, their
 * toggle icons and the submit button. initListener passes each field and its icon to
 * UIUtils.isHidden with isHidden as the starting flag. initData does nothing.
 */
package com.jalmetec.lionKingteacher.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.UIUtils;

public class SetPasswordActivity extends BaseActivity {

    private EditText et_setpwd_first;//输入密码
    private EditText et_setpwd_again;//再次输入密码
    private Button bt_setpwd_submit;//提交密码
    /**
     * Starting flag passed to UIUtils.isHidden for both fields; it is false here.
     */
    private boolean isHidden = false;
    private ImageView iv_setpwd_first;
    private ImageView iv_setpwd_again;

    @Override
    protected int initContentView() {
        return R.layout.activity_setpassword;
    }

    @Override
    protected void initView() {
        et_setpwd_first = (EditText) findViewById(R.id.et_setpassword_first);
        et_setpwd_again = (EditText) findViewById(R.id.et_setpassword_again);
        bt_setpwd_submit = (Button) findViewById(R.id.btn_setpassword_submit);
        iv_setpwd_first = (ImageView) findViewById(R.id.iv_setpwd_first);
        iv_setpwd_again = (ImageView) findViewById(R.id.iv_setpwd_again);
    }

    @Override
    protected void initListener() {
        //明文密文显示
        UIUtils.isHidden(et_setpwd_first, isHidden, iv_setpwd_first);
        // The confirm field is wired the same way with its own icon, so each field toggles on its
        // own.
        UIUtils.isHidden(et_setpwd_again, isHidden, iv_setpwd_again);

    }

    @Override
    protected void initData() {

    }
}
