/*
 * Application entry point that stores itself in a static context field, then initializes the
 * shared basis library with itself.
 */
package com.yc.logo;

import android.app.Application;
import android.content.Context;

import com.yc.basis.entrance.MyApplication;

public class MyApp extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context =this;
        MyApplication.init(this);

    }


}
