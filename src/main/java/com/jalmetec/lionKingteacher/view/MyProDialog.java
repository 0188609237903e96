/*
 * Plain ProgressDialog with only the context constructor; it adds no behaviour.
 */
package com.jalmetec.lionKingteacher.view;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProDialog extends ProgressDialog {
    public MyProDialog(Context context) {
        super(context);
    }

}
