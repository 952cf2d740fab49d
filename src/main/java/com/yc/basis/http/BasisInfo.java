/*
 * Opens the bundled user agreement and privacy policy pages in WebActivity. Both entry points
 * build an intent that carries the asset url and the title under WebActivity's keys.
 */
package com.yc.basis.http;

import android.content.Context;
import android.content.Intent;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.ui.WebActivity;

/**
 * 用户协议和隐私政策，页面随应用放在 assets 里
 */
public class BasisInfo {

    public static final String XY_URL = "file:///android_asset/xy.html";
    public static final String ZC_URL = "file:///android_asset/zc.html";

    /**
     * 用户协议
     */
    public static void startXY() {
        start(XY_URL, "用户协议");
    }

    /**
     * 隐私政策
     */
    public static void startZC() {
        start(ZC_URL, "隐私政策");
    }

    private static void start(String url, String title) {
        Context context = MyApplication.context;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.URL, url);
        intent.putExtra(WebActivity.TITLE, title);
        // The activity is started from the application Context rather than an Activity, so the new
        // task flag is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
