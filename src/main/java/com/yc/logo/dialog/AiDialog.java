/*
 * Dialog that shows two images inside one layout and lets the user save or share a snapshot of
 * that whole layout. Both actions first require login and then VIP. A missing login opens
 * LoginDialog, and a missing VIP opens a prompt that leads to VipActivity. The path of the saved
 * snapshot is kept in path. A second save is then refused, and sharing reuses that file instead of
 * rendering again. myShow clears path for each new pair of images.
 */
package com.yc.logo.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.BaseClickListener;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.logo.R;
import com.yc.logo.ui.VipActivity;
import com.yc.logo.utils.SaveUtils;
import com.yc.logo.utils.VipUtils;

public class AiDialog extends BaseDialog implements BaseClickListener {

    /**
     * VIP prompt reused by both save and share. Its OK button opens VipActivity.
     */
    private CommonDialog commonDialog;

    private ImageView icon1,icon2;
    private RequestOptions options = new RequestOptions().errorOf(R.drawable.error_img).placeholder(R.drawable.zwt).dontAnimate().centerInside();

    private View layout;

    /**
     * Path of the snapshot written for the images now shown, or empty when none has been saved
     * yet.
     */
    private String path;

    public AiDialog(@NonNull Context context) {
        super(context);
    }

    public void myShow(String ic1,String ic2) {
        myShow();
        // Cleared on every show, so a new image pair is not blocked by the previous pair's save.
        path="";
        Glide.with(icon1.getContext()).load(ic1).apply(options).into(icon1);
        Glide.with(icon2.getContext()).load(ic2).apply(options).into(icon2);

    }
    @Override
    protected void initView() {
        setContentView(R.layout.dialog_ai);
        commonDialog = new CommonDialog(context);
        commonDialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
        commonDialog.setOk("开通VIP");
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                context.startActivity(new Intent(context, VipActivity.class));
            }
        });
        findViewById(R.id.tv_ai_sj).setOnClickListener(this);
        findViewById(R.id.tv_ai_xz).setOnClickListener(this);
        findViewById(R.id.tv_ai_fx).setOnClickListener(this);
        layout = findViewById(R.id.fl_ai);
        icon1 = findViewById(R.id.iv_ai_icon1);
        icon2 = findViewById(R.id.iv_ai_icon2);
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ai_sj:

                break;
            case R.id.tv_ai_xz:
            // Save checks run in order: login, then VIP, then whether this pair was already saved.
            // Each failed check returns early without writing anything.
            if (!SPUtils.isLogin()) {
                new LoginDialog(context).myShow();
                return;
            }
            if (!VipUtils.isVip()) {

                commonDialog.myShow();
                return;
            }
                if (!DataUtils.isEmpty(path)) {

                    Toaster.toast("已保存保存");
                    return;
                }
              // Renders the current layout, both images included, to a bitmap and saves it, then
              // records the use through VipUtils.saveNumber.
              path = SaveUtils.saveBitmapAi(BitmapUtils.getViewBp(layout));
                VipUtils.saveNumber();
                if (!DataUtils.isEmpty(path)) {

                    Toaster.toast("保存成功");

                }
                break;
            case R.id.tv_ai_fx:
                if (!SPUtils.isLogin()) {
                    new LoginDialog(context).myShow();
                    return;
                }
                if (!VipUtils.isVip()) {

                    commonDialog.myShow();
                    return;
                }
                // Share renders and saves only when nothing is saved yet. Saving and then sharing
                // therefore uses one file and one saveNumber call.
                if (DataUtils.isEmpty(path)) {
                    path = SaveUtils.saveBitmapAi(BitmapUtils.getViewBp(layout));
                    VipUtils.saveNumber();
                }


                // Shares whatever file path is held at this point.
                SystemShareUtils.shareFile(path);
                break;
          }
    }
}
