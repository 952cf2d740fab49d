/*
 * Phone-and-code login screen: the user requests an SMS code, types it, ticks the agreement line
 * and submits. The agreement line is one TextView doing two jobs: a click on it toggles the stored
 * agreement flag and its left tick icon, while two ClickableSpans over the policy names open the
 * matching pages. A successful code request starts a 60-second countdown that keeps the send
 * button disabled, and onDestroy cancels it. Both network calls show the loading layout and remove
 * it in their success and error callbacks.
 */
package com.yc.logo.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.logo.R;

/**
 * 登录
 */
public class LoginActivity extends BasisBaseActivity {

    private EditText phone, yzm;
    private TextView send;

    private TextView xy;
    /**
     * Full agreement sentence; desc and desc2 must appear in it verbatim, because initData finds
     * them with indexOf.
     */
    private String value;

    private String desc = "用户协议";
    private String desc2 = "隐私政策";

    private CountDownTimer timer;

    /**
     * 页面布局样式
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);

        xy = findViewById(R.id.tv_login_xy);
        // Built here rather than in a field initialiser because getString needs the activity
        // context, which is not attached at construction.
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;

        send.setOnClickListener(this);
        xy.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
    }

    /**
     * 绑定数据和点击方法回调
     */
    @Override
    protected void initData() {
        // indexOf gives the first match, so with a 2-character app name desc starts at 9
        // (7-character prefix plus 2) and its span covers 9 to 13, while desc2 starts at 14 after
        // the joining character. A phrase missing from value gives -1, which setSpan rejects.
        int index = value.indexOf(desc);
        int index2 = value.indexOf(desc2);
        SpannableString spannableString = new SpannableString(value);

        // Both spans disable xy for 200 ms while their page opens, blocking further taps on the
        // line during that window.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline; the colour comes from the ForegroundColorSpan
                // set below.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Each phrase gets a click span and a colour span over the same range, so the coloured
        // text is exactly the tappable text.
        spannableString.setSpan(clickableSpan, index, index + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, index2, index2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), index, index + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), index2, index2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        xy.setText(spannableString);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        xy.setMovementMethod(LinkMovementMethod.getInstance());

        // Clears the stored agreement flag each time this screen opens, so the user has to tick
        // the line again before logging in.
        SPUtils.setAgree(false);
        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }
    }

    /**
     * Called only from the SMS success callback, so a failed send leaves the button enabled.
     */
    private void time() {
        // 60000 ms total with a tick every 1000 ms; integer division truncates, so 42700 ms left
        // shows as 42S.
        timer = new CountDownTimer(60000, 1000) {
            //1分钟
            @Override
            public void onTick(long millisUntilFinished) {
                //每秒改变按钮文字
                send.setEnabled(false);
                send.setText((millisUntilFinished / 1000) + "S");//防止计时过程中重复点击
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        };
        timer.start();//开始计时
    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the send button after the activity is
        // gone.
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_dl://登录
            {
                // Checks run in order and stop at the first failure: phone length exactly 11, code
                // length exactly 6, then the agreement flag; only length is tested, not content.
                if (phone.getText()
                        .toString()
                        .length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                if (yzm.getText()
                        .toString()
                        .length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                // The loading layout is removed in both callbacks, so every outcome of the request
                // clears it.
                showLoadLayout();
                HttpCommon.mobileLogin(phone.getText()
                        .toString(), yzm.getText()
                        .toString(), new BaseHttpListener() {
                                                   @Override
                                                   public void success(Object data) {
                                                       Toaster.toast("登录成功");
                                                       finish();
                                                       removeLoadLayout();
                                                   }

                                                   @Override
                                                   public void error(String data) {
                                                       removeLoadLayout();
                                                   }
                                               });
                break;
            }
            case R.id.tv_login_xy://用户勾选
            {
                // Icon and stored flag flip together, so the icon shows the value the login check
                // will read.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
            }
            case R.id.tv_login_send://获取验证码
            {
                // Sending a code needs only an 11-character phone; the agreement flag is not
                // checked here.
                if (phone.getText()
                        .toString()
                        .length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                HttpCommon.sms(phone.getText()
                        .toString(), new BaseHttpListener() {
                                                   @Override
                                                   public void success(Object data) {
                                                       // The countdown starts only when the request
                                                       // succeeds.
                                                       time();
                                                       Toaster.toast("发送成功");
                                                       removeLoadLayout();
                                                   }

                                                   @Override
                                                   public void error(String data) {
                                                       removeLoadLayout();
                                                   }
                                               });
                break;
            }
            default: {
                break;
            }
        }
    }
}
