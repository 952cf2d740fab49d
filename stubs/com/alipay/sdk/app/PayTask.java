/*
 * Stand-in: replaces the Alipay SDK's PayTask, which no registry serves. Nothing is paid: payV2
 * answers as if the user cancelled (resultStatus 6001). Only a test may call answerPaid(true) to
 * make it answer success (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * 支付结果：resultStatus、memo、result
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "处理成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }

    /**
     * 仅供测试：让 payV2 回答已支付
     */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }
}
