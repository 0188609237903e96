/*
 * Wraps an Android Dialog built from the view_alertdialog layout behind chained setters. builder()
 * must be called first: it creates the dialog and finds the title, message and two button views,
 * and every other method uses those fields. The title and both buttons start hidden, and each one
 * becomes visible only when its setter is called.
 */
package com.jalmetec.lionKingteacher.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

/**
 * 提示对话框: new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txt_title, txt_msg;
    private Button btn_neg, btn_pos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates a new Dialog on each call, so calling it again drops any earlier settings.
     */
    public AlertDialog builder() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.view_alertdialog);
        txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
        btn_neg = (Button) dialog.findViewById(R.id.btn_neg);
        btn_pos = (Button) dialog.findViewById(R.id.btn_pos);
        txt_title.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        return this;
    }

    /**
     * Undoes the hiding done in builder.
     */
    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The message view's visibility is left as the layout defines it.
     */
    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    /**
     * With false, neither Back nor an outside tap closes the dialog, so a button or dismiss() has
     * to close it.
     */
    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setButton(btn_pos, text, listener);
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setButton(btn_neg, text, listener);
    }

    /**
     * Shared by both buttons: it shows the button and wraps the listener so that the dialog closes
     * after the caller's handler runs.
     */
    private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; it runs while the dialog is still on screen, and
                // dismiss follows.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Valid only after builder(), which creates the dialog.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
