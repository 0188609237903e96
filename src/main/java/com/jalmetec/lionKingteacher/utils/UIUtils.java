/*
 * Toggles an EditText between masked and plain text with a companion eye icon.
 */
package com.jalmetec.lionKingteacher.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalmetec.lionKingteacher.R;

/**
 * 界面工具
 */
public class UIUtils {

    /**
     * 密码明文/密文显示: 按 isHidden 设置一次, 之后点击图标切换
     */
    public static void isHidden(final EditText editText, final boolean isHidden, final ImageView imageView) {
        showPassword(editText, isHidden, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            // The listener keeps its own copy of the state, starting from isHidden; each click
            // flips it, e.g. true, then false, then true.
            private boolean hidden = isHidden;

            @Override
            public void onClick(View v) {
                hidden = !hidden;
                showPassword(editText, hidden, imageView);
            }
        });
    }

    private static void showPassword(EditText editText, boolean hidden, ImageView imageView) {
        editText.setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        // The icon follows the state: iv_hidden_pwd while masked, iv_show_pwd while plain.
        imageView.setImageResource(hidden ? R.drawable.iv_hidden_pwd : R.drawable.iv_show_pwd);
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        editText.setSelection(editText.getText().length());
    }
}
