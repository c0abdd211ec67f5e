/*
 * Builds a non-cancelable, untitled dialog from dialog_alert that shows the given text, and
 * reports a press of its OK button to the listener as code 0.
 */
package com.cocos.game.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ruining.yuanqu.app.R;

/** A message with one button, 确定. */
public class MyAlertDialog extends Dialog {
    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void onClick(int code);
    }

    public MyAlertDialog(Context context, String text) {
        super(context);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.tv_message)).setText(text);
        // The listener is read only at click time, so setOnBtnClickListener must be called before
        // the user can press.
        findViewById(R.id.btn_ok).setOnClickListener(v -> listener.onClick(0));
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
