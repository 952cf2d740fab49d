/*
 * Dialog base with no title bar and a transparent window background. The constructor requests the
 * no-title feature before any content is set. onCreate runs on the first show, clears the
 * background and then calls initView. Subclasses therefore build their views in initView and keep
 * any earlier settings in fields until then.
 */
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 基础弹窗：无标题、透明背景。initView 在第一次显示时(onCreate)调用，
 * myShow() 返回时控件已经存在；显示前要设置的内容由子类先存起来，在 initView 里用上。
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected BaseDialogListener baseDialogListener;

    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Window features must be requested before content is added, so this runs in the
        // constructor, ahead of the setContentView call in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    protected abstract void initView();

    public void setBaseDialogListener(BaseDialogListener baseDialogListener) {
        this.baseDialogListener = baseDialogListener;
    }

    public void myShow() {
        show();
    }

    public void myDismiss() {
        // Skips dismiss when the dialog is not showing, so the call can be repeated.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 宽度铺满屏幕，在 initView 里 setContentView 之后调用
     */
    public void setWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }
}
