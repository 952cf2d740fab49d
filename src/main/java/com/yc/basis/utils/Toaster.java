/*
 * Shows a short toast from any thread, using the application context.
 */
package com.yc.basis.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.basis.entrance.MyApplication;

/**
 * 任意线程都可以调用的 Toast
 */
public class Toaster {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toast(String msg) {
        // On the main thread it shows at once; on any other thread it posts to the main looper,
        // because a Toast must be made on a thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
