/*
 * Static holder of the application Context; helpers that read it before init get null.
 */
package com.yc.basis.entrance;

import android.app.Application;
import android.content.Context;

/**
 * 基础库入口：保存应用的 Context，供工具类使用
 */
public class MyApplication {

    public static Context context;

    public static void init(Application app) {
        context = app;
    }
}
