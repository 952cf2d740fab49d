/*
 * Writes error-level log lines under one fixed tag; a null message is logged as the text "null".
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {

    private static final String TAG = "MyLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
