/*
 * Confirm dialog with a message, a cancel button and an OK button. setDesc and setOk store their
 * text and also apply it if the views already exist. initView applies any stored text after
 * building the views, so the text shows whether it was set before or after the first show.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yc.logo.R;

/**
 * 通用提示弹窗：一段说明、取消和确定
 */
public class CommonDialog extends BaseDialog {

    private TextView descView;
    private TextView okView;
    /**
     * 显示前设置的文字先存起来，initView 时用上
     */
    private String desc;
    private String ok;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        descView = findViewById(R.id.tv_common_desc);
        okView = findViewById(R.id.tv_common_ok);
        findViewById(R.id.tv_common_cancel).setOnClickListener(v -> myDismiss());
        // The dialog closes before the listener runs, and the listener receives null.
        okView.setOnClickListener(v -> {
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.ok(null);
            }
        });
        if (desc != null) {
            descView.setText(desc);
        }
        if (ok != null) {
            okView.setText(ok);
        }
    }

    public void setDesc(String text) {
        desc = text;
        if (descView != null) {
            descView.setText(text);
        }
    }

    public void setOk(String text) {
        ok = text;
        if (okView != null) {
            okView.setText(text);
        }
    }
}
