/*
 * Runs an Alipay order off the main thread and reports the outcome through EventBus. startAlipay
 * stores the activity and order string in static fields, then starts a thread running payRunnable,
 * which reads them back, so both fields are set before the thread starts. The handler turns status
 * 9000 into a success PayEntity and every other status into a toast plus a failure PayEntity.
 */
package com.yc.logo.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝支付
 **/
public class ZFBPay {
    private static Activity myActivity;
    /**
     * Shared by payRunnable and mHandler's switch; the runnable sets the literal 1001, so the two
     * must stay equal.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private static String orderInfo = "";

    /**
     * 自这里启动支付宝
     *
     * @param myActivity
     */
    public static void startAlipay(Activity myActivity, String orderInfo) {
        ZFBPay.myActivity = myActivity;
        ZFBPay.orderInfo = orderInfo;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(myActivity);
            // payV2 blocks until the payment flow ends, which is why it runs on its own thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            MyLog.e("result  " + result.toString());
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * The no-argument constructor binds to the looper of the thread that first initialises ZFBPay,
     * and that is where handleMessage runs.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string decides the branch.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        EventBus.getDefault()
                                .post(new PayEntity("支付成功"));
                    } else {
                        //支付失败
                        Toaster.toast("支付失败");
                        EventBus.getDefault()
                                .post(new PayEntity("支付失败"));
                    }
                    break;
                }
            }
        }
    };

}
