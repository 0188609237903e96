/*
 * Wraps a Dialog around an inflated progress layout with a title, a progress bar and one negative
 * button. builder() must run first: it inflates the views and creates the dialog, and every setter
 * and show() use those fields, so calling them earlier throws a NullPointerException. Setters
 * return this for chaining, and setProgress can be called repeatedly while the dialog is showing.
 */
package com.jalmetec.lionKingteacher.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

/**
 * 带进度条的对话框 (下载更新时使用): new ProgressAlertDialog(context).builder().setTitle(..)...show()
 */
public class ProgressAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private ProgressBar progressBar;
    private Button btnNeg;

    public ProgressAlertDialog(Context context) {
        this.context = context;
    }

    public ProgressAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_progress_title);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_alert_bar);
        btnNeg = (Button) view.findViewById(R.id.btn_progress_neg);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        return this;
    }

    public ProgressAlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public ProgressAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog closes itself, so the listener
                // need not dismiss it.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public ProgressAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void setProgress(int progress) {
        // The value goes straight to the ProgressBar and is bounded by that bar's own max.
        progressBar.setProgress(progress);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
