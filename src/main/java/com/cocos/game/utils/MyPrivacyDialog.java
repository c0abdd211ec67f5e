/*
 * Builds a non-cancelable, untitled consent dialog from dialog_privacy and reports to the listener
 * which of its four buttons was pressed, as a code.
 */
package com.cocos.game.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ruining.yuanqu.app.R;

/** The consent dialog: codes 1 用户协议, 2 隐私政策, 3 同意, 4 不同意. */
public class MyPrivacyDialog extends Dialog {
    private static final int[] BUTTONS = {
            R.id.btn_user_agreement, R.id.btn_privacy_policy, R.id.btn_consent, R.id.btn_disagree};
    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void onClick(int code);
    }

    public MyPrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        for (int i = 0; i < BUTTONS.length; i++) {
            // Codes follow BUTTONS order starting at 1, so btn_consent at index 2 reports 3; each
            // lambda captures its own per-iteration copy of code.
            int code = i + 1;
            findViewById(BUTTONS[i]).setOnClickListener(v -> listener.onClick(code));
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
