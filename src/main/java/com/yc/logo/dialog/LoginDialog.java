/*
 * Bottom-anchored dialog offering QQ, WeChat and phone-number login. Each choice starts that login
 * flow and closes the dialog, and the cancel button only closes it.
 */
package com.yc.logo.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.logo.R;
import com.yc.logo.pay.WeChatPay;
import com.yc.logo.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        // Anchors the dialog to the bottom of the screen after the content is set.
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    /**
     * Shortcut that creates and shows a new login dialog from any context.
     */
    public static void login(Context context) {
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_qq:
                // The cast needs the dialog to have been built with an Activity context. Any other
                // context makes this click throw ClassCastException.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                // Phone login opens LoginActivity, and the dialog closes right after starting it.
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_login_wx:
                // The WeChat login call lives in the pay helper and takes the plain context.
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;


            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
